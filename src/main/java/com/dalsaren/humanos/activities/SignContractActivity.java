/*
 * Hosts SignContractFragment for one contract request and returns the saved signature as an
 * activity result. onCreate reads the request id and hands it to the fragment on first creation.
 * When the fragment calls onSaveSignature, the file name, contract id and signature-from-system
 * flag go into a new intent with RESULT_OK, and the activity finishes. Back or the Up arrow finish
 * with no result, so the caller sees RESULT_CANCELED.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.SignContractFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class SignContractActivity extends AppCompatActivity implements SignContractFragment.FragmentListener {

    private int reqContractID;

    public static final String EXTRA_REQ_CONTRACT_ID = "EXTRA_REQ_CONTRACT_ID";
    /**
     * EXTRA_REQ_CONTRACT_ID is the input key. This key and the two signature keys are written only
     * to the result intent.
     */
    public static final String EXTRA_CONTRACT_ID = "EXTRA_CONTRACT_ID";

    public static final String EXTRA_SIGNATURE_FROM_SYSTEM = "EXTRA_SIGNATURE_FROM_SYSTEM";
    public static final String EXTRA_SIGNATURE_FILE_NAME = "EXTRA_SIGNATURE_FILE_NAME";

    public SignContractActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_toolbar);

        // A missing request id reads as 0 and is passed to the fragment as it is.
        reqContractID = getIntent().getIntExtra(EXTRA_REQ_CONTRACT_ID, 0);

        // This is skipped after recreation, when the fragment manager has already restored the
        // fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SignContractFragment.newInstance(reqContractID))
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
        getSupportActionBar().setTitle(R.string.label_contract_Signature);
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
    public void onSaveSignature(String fineName, int contractID, boolean signatureFromSystem) {
        // Post back
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SIGNATURE_FILE_NAME, fineName);
        // The id returned is the one the fragment reports, not reqContractID.
        intent.putExtra(EXTRA_CONTRACT_ID, contractID);
        intent.putExtra(EXTRA_SIGNATURE_FROM_SYSTEM, signatureFromSystem);

        setResult(RESULT_OK, intent);
        finish();
    }

}
