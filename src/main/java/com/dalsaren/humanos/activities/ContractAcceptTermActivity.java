/*
 * Shows contract terms for acceptance. The ContractRequestDataModel arrives as a Serializable
 * extra and ContractAcceptTermFragment displays it. When the fragment reports acceptance through
 * its listener, the activity returns the request data to the caller with RESULT_OK. Leaving by
 * back or the up arrow sets no result, so the caller sees RESULT_CANCELED.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ContractAcceptTermFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.result.ContractRequestDataModel;

public class ContractAcceptTermActivity extends AppCompatActivity implements ContractAcceptTermFragment.FragmentListener {

    /**
     * Input key, read with getSerializableExtra. The cast to ContractRequestDataModel throws
     * ClassCastException if the caller stored another type, while a missing extra gives null.
     */
    public static final String EXTRA_OBJ_CONTRACT_ACCEPT_TERMS = "EXTRA_OBJ_CONTRACT_ACCEPT_TERMS";
    /**
     * Output key, separate from the input key; onAcceptTermsContractClicked returns the data under
     * it.
     */
    public static final String EXTRA_REQUEST_DATA_CONTRACT = "EXTRA_REQUEST_DATA_CONTRACT";

    public ContractAcceptTermActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ContractAcceptTermFragment.newInstance((ContractRequestDataModel) getIntent().getSerializableExtra(EXTRA_OBJ_CONTRACT_ACCEPT_TERMS)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_employment_contract);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAcceptTermsContractClicked(ContractRequestDataModel requestData) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_REQUEST_DATA_CONTRACT, requestData);
        // setResult comes before finish so that the caller receives this intent.
        setResult(RESULT_OK, intent);
        finish();
    }
}
