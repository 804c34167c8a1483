/*
 * Shows one resignation request. It reads an int request ID, a ResignModel, an approve flag and a
 * preview flag from the Intent, and passes all four to the detail fragment on first creation. The
 * toolbar title is fixed, and the up arrow acts as back.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.KCAR_RequestResignationDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignModel;

public class KCAR_RequestResignationDetailActivity extends AppCompatActivity {
    public static final String EXTRA_REQUEST_RESIGNATION_ID = "EXTRA_REQUEST_RESIGNATION_ID";

    public static final String EXTRA_OBJ_REQUEST_RESIGNATION = "EXTRA_OBJ_REQUEST_RESIGNATION";

    public static final String EXTRA_IS_APPROVE_RESIGNATION = "EXTRA_IS_APPROVE_RESIGNATION";

    public static final String EXTRA_IS_PREVIEW = "EXTRA_IS_PREVIEW";



    private int pReqResignationID;

    private ResignModel pReqResignation;

    private boolean mIsApproveResignation;


    public KCAR_RequestResignationDetailActivity() {
        super();
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // Read with getIntExtra, so the caller must store an int. A long under this key makes
        // Bundle return the default 0.
        pReqResignationID = getIntent().getIntExtra(EXTRA_REQUEST_RESIGNATION_ID, 0);

        // Null when the caller supplies no model, and passed to the fragment as is.
        pReqResignation = (ResignModel) getIntent().getSerializableExtra(EXTRA_OBJ_REQUEST_RESIGNATION);


        mIsApproveResignation = getIntent().getBooleanExtra(EXTRA_IS_APPROVE_RESIGNATION, false);

        // The preview flag goes only to the fragment and is not kept in a field.
        boolean mIsPreview =  getIntent().getBooleanExtra(EXTRA_IS_PREVIEW, false);

        // Guarded by the saved state because the fragment manager restores the fragment after
        // recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentContainer, KCAR_RequestResignationDetailFragment.newInstance(pReqResignationID, pReqResignation, mIsApproveResignation, mIsPreview))
                    .commit();
        }

        // Runs after setContentView, which supplies the toolbar view.
        initInstances();
    }

    private void initInstances() {
        initToolbar();
        Utils.systemBarLolipop(this);
    }

    private void initToolbar() {
        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_request_resign_detail));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow is handled like the back button; other items go to the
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
