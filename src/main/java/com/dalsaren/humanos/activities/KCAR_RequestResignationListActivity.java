/*
 * Lists resignation requests for one of three roles chosen by two Intent flags. Both flags are
 * passed to the list fragment on first creation and also pick the toolbar title. The up arrow acts
 * as back.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.KCAR_RequestResignationListFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class KCAR_RequestResignationListActivity extends AppCompatActivity {
    public static final String EXTRA_IS_SIGNATURE_RESIGNATION = "EXTRA_IS_SIGNATURE_RESIGNATION";

    public static final String EXTRA_IS_APPROVER_RESIGNATION = "EXTRA_IS_APPROVER_RESIGNATION";


    public boolean mIsApproverResignation = false;

    public boolean mIsSignatureResignation = false;

    public KCAR_RequestResignationListActivity() {
        super();
        LocaleUtils.updateConfig(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // Both flags default to false, which selects the submit-resignation role.
        mIsSignatureResignation = this.getIntent().getBooleanExtra(EXTRA_IS_SIGNATURE_RESIGNATION, false);
        mIsApproverResignation = this.getIntent().getBooleanExtra(EXTRA_IS_APPROVER_RESIGNATION, false);

        // Adds the list fragment only on first creation, since the fragment manager restores it
        // after a configuration change.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentContainer, KCAR_RequestResignationListFragment.newInstance(mIsApproverResignation, mIsSignatureResignation))
                    .commit();
        }

        // initInstances sets up the toolbar, so it must run after setContentView.
        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        String pTitle;

        // The signature flag takes priority. If it is true, the request title is used whatever the
        // approver flag says. If not, the approver flag gives the approve title, and both false
        // gives the submit title.
        if (mIsSignatureResignation)
            pTitle = getString(R.string.menu_request_resign);
        else
            if (mIsApproverResignation)
                pTitle = getString(R.string.menu_approve_resignation);
            else
                pTitle = getString(R.string.menu_submit_resignation);

        getSupportActionBar().setTitle(pTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home, the up arrow, is consumed as a back press; other items go to the
        // superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
