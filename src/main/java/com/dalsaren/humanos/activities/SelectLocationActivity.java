/*
 * Lets the user pick a location or a beacon through SelectLocationFragment and returns the choice
 * as an activity result. The fragment is seeded with the last location, the device's current
 * location and a caller type from the intent. Each of its three FragmentListener callbacks builds
 * a result intent, sets RESULT_OK and finishes. Leaving with back sets no result, so the caller
 * sees RESULT_CANCELED.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.fragments.SelectLocationFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class SelectLocationActivity extends AppCompatActivity implements SelectLocationFragment.FragmentListener {

    /**
     * These keys are shared by the launch intent and the result intent, and OBJ_CURRENT_LOCATION
     * is used in both directions.
     */
    public static final String OBJ_CHOSEN_LOCATION = "CHOSEN_LOCATION";
    public static final String OBJ_CURRENT_LOCATION = "CURRENT_LOCATION";
    public static final String OBJ_LAST_LOCATION = "LAST_LOCATION";
    public static final String OBJ_LOCATION_CLOCK_IN = "OBJ_LOCATION_CLOCK_IN";
    public static final String OBJ_LOCATION_CLOCK_OUT = "OBJ_LOCATION_CLOCK_OUT";
    public static final String OBJ_CLOCK_IN_BEACON = "OBJ_CLOCK_IN_BEACON";
    public static final String OBJ_CLOCK_OUT_BEACON = "OBJ_CLOCK_OUT_BEACON";
    public static final String FAKE_LOCATION_DETECTED = "FAKE_LOCATION_DETECTED";
    public static final String OBJ_CALLER_TYPE = "OBJ_CALLER_TYPE";

    public SelectLocationActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            // The fragment always starts with enumLocationType.NA. A missing last or current
            // location arrives as null, and a missing caller type as 0.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SelectLocationFragment.newInstance(enumLocationType.NA, (MasLocation) getIntent().getParcelableExtra(OBJ_LAST_LOCATION), (Location) getIntent().getParcelableExtra(OBJ_CURRENT_LOCATION), getIntent().getIntExtra(OBJ_CALLER_TYPE, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.locations);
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
     * The chosen location goes under three keys (chosen, clock-in and clock-out), so a caller can
     * read whichever one fits its flow. No beacon keys are set.
     */
    @Override
    public void onLocationItemClicked(MasLocation location, Location currentLocation) {
        Intent intent = new Intent();
        intent.putExtra(OBJ_CHOSEN_LOCATION, location);
        intent.putExtra(OBJ_LOCATION_CLOCK_IN, location);
        intent.putExtra(OBJ_LOCATION_CLOCK_OUT, location);
        intent.putExtra(OBJ_CURRENT_LOCATION, currentLocation);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Works like a location pick, and also adds the beacon under both the clock-in and clock-out
     * beacon keys.
     */
    @Override
    public void onBeaconItemClicked(MasLocation location, Location currentLocation, MasBeacon beacon) {
        Intent intent = new Intent();
        intent.putExtra(OBJ_CHOSEN_LOCATION, location);
        intent.putExtra(OBJ_LOCATION_CLOCK_IN, location);
        intent.putExtra(OBJ_LOCATION_CLOCK_OUT, location);
        intent.putExtra(OBJ_CURRENT_LOCATION, currentLocation);
        intent.putExtra(OBJ_CLOCK_IN_BEACON, beacon);
        intent.putExtra(OBJ_CLOCK_OUT_BEACON, beacon);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The result is still RESULT_OK, so callers must check FAKE_LOCATION_DETECTED before reading
     * any location key. No location keys are set on this path.
     */
    @Override
    public void onFakeLocationDetected() {
        Intent intent = new Intent();
        intent.putExtra(FAKE_LOCATION_DETECTED, true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
