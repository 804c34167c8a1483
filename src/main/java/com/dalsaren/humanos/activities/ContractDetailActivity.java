/*
 * Opens ContractDetailFragment for a single contract request whose id the caller passes in the
 * intent, under the employment-contract title. Nothing is returned to the caller.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ContractDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class ContractDetailActivity extends AppCompatActivity {

    /**
     * Read with getIntExtra, not getLongExtra, so the caller must put an int. A missing extra, or
     * one stored as a long, yields 0.
     */
    public static final String EXTRA_REQUEST_CONTRACT_ID = "EXTRA_REQUEST_CONTRACT_ID";

    public ContractDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // Skipped on recreation, because the fragment manager has already restored the fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ContractDetailFragment.newInstance(getIntent().getIntExtra(EXTRA_REQUEST_CONTRACT_ID, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Set after setSupportActionBar so that it titles the toolbar.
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
}
