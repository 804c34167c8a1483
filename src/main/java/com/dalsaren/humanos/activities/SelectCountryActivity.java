/*
 * Lets the user pick a country shown by SelectCountryFragment and hands it back to the caller as
 * an activity result. The choice comes in through onItemClicked, the FragmentListener callback
 * this activity implements. Backing out without a choice leaves the result at RESULT_CANCELED.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.SelectCountryFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.CountryItem;

public class SelectCountryActivity extends AppCompatActivity implements SelectCountryFragment.FragmentListener {

    /**
     * The key string is "OBJ_COUNTRY", not the constant's name, so callers must read the result
     * with this constant.
     */
    public static final String EXTRA_OBJ_COUNTRY = "OBJ_COUNTRY";

    public SelectCountryActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SelectCountryFragment.newInstance())
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.country);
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

    /**
     * Puts the chosen CountryItem into the result intent, sets RESULT_OK and finishes, which
     * returns control to the caller's result handler.
     */
    @Override
    public void onItemClicked(CountryItem mSelectCountry) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBJ_COUNTRY, mSelectCountry);
        setResult(RESULT_OK, intent);
        finish();
    }
}
