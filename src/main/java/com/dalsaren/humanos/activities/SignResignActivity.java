/*
 * Hosts SignResignFragment for one resignation request and returns the saved signature to the
 * launching screen. The request id from the launching intent goes to the fragment on first
 * creation. onSaveSignature later packs the file name, resign id and in-system flag into a new
 * intent, sets RESULT_OK and finishes. Back or the Up arrow finish with no result set.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.SignResignFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class SignResignActivity extends AppCompatActivity implements SignResignFragment.FragmentListener {

    private int reqResignID;

    public static final String EXTRA_REQ_RESIGN_ID = "EXTRA_REQ_RESIGN_ID";

    /**
     * These are output keys only: the resign id and both signature extras are written to the
     * result intent, and EXTRA_REQ_RESIGN_ID is the only key read at launch.
     */
    public static final String EXTRA_RESIGN_ID = "EXTRA_RESIGN_ID";

    public static final String EXTRA_SIGNATURE_IN_SYSTEM = "EXTRA_SIGNATURE_IN_SYSTEM";
    public static final String EXTRA_SIGNATURE_FILE_NAME = "EXTRA_SIGNATURE_FILE_NAME";

    public SignResignActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_toolbar);

        // This defaults to 0 when the launching intent has no request id.
        reqResignID = getIntent().getIntExtra(EXTRA_REQ_RESIGN_ID, 0);

        // The fragment manager restores the fragment after recreation, so it is added only when
        // there is no saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SignResignFragment.newInstance(reqResignID))
                    .commit();
        }

        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_resign_signature);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home: {
                onBackPressed();
                return true;
            }
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveSignature(String fineName, int resignID, boolean signInSystem) {
        // Post back
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SIGNATURE_FILE_NAME, fineName);
        // This sends the id reported by the fragment rather than reqResignID.
        intent.putExtra(EXTRA_RESIGN_ID, resignID);
        intent.putExtra(EXTRA_SIGNATURE_IN_SYSTEM, signInSystem);

        setResult(RESULT_OK, intent);
        finish();
    }
}
