/*
 * Lets the user pick a location from SelectLocationDistanceFragment and returns it as
 * EXTRA_SELECTED_LOCATION with RESULT_OK. The fragment receives the starting location id, the
 * location text and a request type from the intent. Its onItemClicked callback ends the activity
 * with a result, while a back press or the up arrow finishes without one.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.SelectLocationDistanceFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.MasAutoLocationModel;

public class SelectLocationDistanceActivity extends AppCompatActivity implements SelectLocationDistanceFragment.FragmentListener {

    public static final String EXTRA_REQUEST_TYPE = "EXTRA_REQUEST_TYPE";
    public static final String EXTRA_FROM_LOCATION_ID = "EXTRA_FROM_LOCATION_ID";
    public static final String EXTRA_FROM_LOCATION_TEXT = "EXTRA_FROM_LOCATION_TEXT";
    public static final String EXTRA_SELECTED_LOCATION = "EXTRA_SELECTED_LOCATION";

    public SelectLocationDistanceActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // The fragment is added only on first creation; after recreation the FragmentManager
        // restores it instead.
        if (savedInstanceState == null) {
            // Missing extras become 0 for the location id and the request type, and null for the
            // location text.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SelectLocationDistanceFragment.newInstance(getIntent().getLongExtra(EXTRA_FROM_LOCATION_ID, 0), getIntent().getStringExtra(EXTRA_FROM_LOCATION_TEXT), getIntent().getIntExtra(EXTRA_REQUEST_TYPE, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.locations);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press, which sets no result.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The selected MasAutoLocationModel is the only extra in the result.
     */
    @Override
    public void onItemClicked(MasAutoLocationModel locationModel) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SELECTED_LOCATION, locationModel);
        setResult(RESULT_OK, intent);
        finish();
    }
}
