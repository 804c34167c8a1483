/*
 * Lets the user pick a work location or beacon through SelectLocationNewUIFragment and hands the
 * choice back to the launching screen as an activity result. onCreate reads the last chosen
 * location, the current device location, the identify type and a caller code from the launching
 * intent, and passes them to the fragment, which is added only on first creation. The fragment
 * then calls one of the listener methods below. Each one packs its arguments into a new result
 * intent, sets RESULT_OK and finishes. Leaving through Back or the Up arrow finishes without a
 * result, so the caller sees RESULT_CANCELED.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumLocationIdentifyType;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.fragments.SelectLocationNewUIFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public class SelectLocationNewUIActivity extends AppCompatActivity
        implements SelectLocationNewUIFragment.FragmentListener {

    /**
     * These keys are read from the launching intent or written to the result intent, and the
     * trailing comments give the value type each one carries. OBJ_CURRENT_LOCATION and
     * OBJ_CURRENT_TYPE_LOCATION are used in both directions.
     */
    public static final String OBJ_CHOSEN_LOCATION = "CHOSEN_LOCATION"; // MasLocation
    public static final String OBJ_CURRENT_LOCATION = "CURRENT_LOCATION"; // Location
    public static final String OBJ_CURRENT_TYPE_LOCATION = "CURRENT_TYPE_LOCATION"; // enumLocationIdentifyType
    public static final String LOCATION_TYPE = "LOCATION_TYPE";

    public static final String OBJ_LAST_LOCATION = "LAST_LOCATION"; // MasLocation
    /**
     * Every selection callback writes the same chosen location under OBJ_CHOSEN_LOCATION, this key
     * and the clock-out key, so a caller may read whichever key fits its flow.
     */
    public static final String OBJ_LOCATION_CLOCK_IN = "OBJ_LOCATION_CLOCK_IN"; // MasLocation
    public static final String OBJ_LOCATION_CLOCK_OUT = "OBJ_LOCATION_CLOCK_OUT"; // MasLocation
    /**
     * These keys are filled only by the two beacon callbacks, and both keys get the same beacon.
     */
    public static final String OBJ_CLOCK_IN_BEACON = "OBJ_CLOCK_IN_BEACON";     // MasBeacon
    public static final String OBJ_CLOCK_OUT_BEACON = "OBJ_CLOCK_OUT_BEACON";   // MasBeacon
    public static final String OBJ_LOCATION_USERS_ID_LIST = "OBJ_LOCATION_USERS_ID_LIST";   // ArrayList<Integer>

    /**
     * onFakeLocationDetected sets this flag on its own, and its result still carries RESULT_OK, so
     * a caller must test the flag before reading the location keys.
     */
    public static final String FAKE_LOCATION_DETECTED = "FAKE_LOCATION_DETECTED"; // boolean

    /**
     * Caller codes 1 to 8 arrive under OBJ_CALLER_TYPE and are forwarded unchanged to the
     * fragment. mCallerType stays 0 when the key is absent.
     */
    public static final String OBJ_CALLER_TYPE = "OBJ_CALLER_TYPE";
    public static final int CALL_FROM_MAIN_CLOCKCHECK = 1;
    public static final int CALL_FROM_JOB_SELECT_LOCATION = 2;
    public static final int CALL_FROM_JOB_CLOCKCHECK = 3;
    public static final int CALL_FROM_RE_CLOCKCHECK = 4;
    public static final int CALL_QR_CODE_LOCATION = 5;
    public static final int CALL_FROM_EXPENSE = 6;
    public static final int CALL_FROM_FIRST_AID = 7;
    public static final int CALL_FROM_EXPENSE_CLOCKCHECK = 8;

    private Toolbar toolbar;
    private MasLocation mLastSelectedLocation;
    private enumLocationIdentifyType mCurrentTypeLocation;
    private Location mCurrentLocation;
    private boolean mIsSortDistance;
    private boolean isQRCodeLocation;

    // Caller type
    private int mCallerType = 0;
    /**
     * onCreate overwrites this list with the one under OBJ_LOCATION_USERS_ID_LIST.
     * getIntegerArrayListExtra yields null when that extra is missing, so this empty list does not
     * survive as a fallback.
     */
    List<Integer> mListMyLocationId = new ArrayList<>();

    public SelectLocationNewUIActivity() {
        // This runs in the constructor, so LocaleUtils.updateConfig is applied before onCreate
        // inflates the layout.
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple_toolbar);

        Intent intent = getIntent();
        mLastSelectedLocation = getIntent().getParcelableExtra(OBJ_LAST_LOCATION);
        mCurrentLocation = getIntent().getParcelableExtra(OBJ_CURRENT_LOCATION);
        mCurrentTypeLocation = (enumLocationIdentifyType) getIntent().getSerializableExtra(OBJ_CURRENT_TYPE_LOCATION);

        // getExtras() must be non-null here, so the launching intent has to carry at least one
        // extra. If the caller key is missing, it reads as 0.
        mCallerType = intent.getExtras().getInt(OBJ_CALLER_TYPE);

        // Location ids of the user
        mListMyLocationId = getIntent().getIntegerArrayListExtra(SelectLocationNewUIActivity.OBJ_LOCATION_USERS_ID_LIST);

        // The fragment manager restores its fragments after recreation, so adding only when there
        // is no saved state keeps a second fragment from being stacked in contentContainer. The
        // location type is always passed as enumLocationType.NA.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SelectLocationNewUIFragment.newInstance2(enumLocationType.NA, mLastSelectedLocation, mCurrentLocation, mCallerType, mCurrentTypeLocation))
                    .commit();
        }

        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        initToolbar();
    }

    private void initToolbar() {
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // getSupportActionBar is non-null because a toolbar was just installed. The home-as-up
        // arrow raises android.R.id.home, which onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.locations));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // The Up arrow is treated as Back, which finishes without setResult, so the caller
                // receives RESULT_CANCELED and no extras.
                onBackPressed();
                return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onLocationItemClicked(MasLocation selectedMasLocation, Location refreshedCurrentLocation) {
        Intent intent = new Intent();
        intent.putExtra(OBJ_CHOSEN_LOCATION, selectedMasLocation);
        intent.putExtra(OBJ_LOCATION_CLOCK_IN, selectedMasLocation);
        intent.putExtra(OBJ_LOCATION_CLOCK_OUT, selectedMasLocation);
        intent.putExtra(OBJ_CURRENT_LOCATION, refreshedCurrentLocation);
        // This returns the identify type received at launch rather than a fresh one.
        // onLocation2ItemClicked differs only in returning the type supplied by the fragment.
        intent.putExtra(OBJ_CURRENT_TYPE_LOCATION, mCurrentTypeLocation);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onLocation2ItemClicked(MasLocation selectedMasLocation, Location refreshedCurrentLocation, enumLocationIdentifyType currentLocationIdentifyType) {
        Intent intent = new Intent();
        intent.putExtra(OBJ_CHOSEN_LOCATION, selectedMasLocation);
        intent.putExtra(OBJ_LOCATION_CLOCK_IN, selectedMasLocation);
        intent.putExtra(OBJ_LOCATION_CLOCK_OUT, selectedMasLocation);
        intent.putExtra(OBJ_CURRENT_LOCATION, refreshedCurrentLocation);
        intent.putExtra(OBJ_CURRENT_TYPE_LOCATION, currentLocationIdentifyType);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBeaconItemClicked(MasLocation selectedMasLocation, Location refreshedCurrentLocation, MasBeacon selectedMasBeacon) {
        Intent intent = new Intent();
        intent.putExtra(OBJ_CHOSEN_LOCATION, selectedMasLocation);
        intent.putExtra(OBJ_LOCATION_CLOCK_IN, selectedMasLocation);
        intent.putExtra(OBJ_LOCATION_CLOCK_OUT, selectedMasLocation);
        intent.putExtra(OBJ_CURRENT_LOCATION, refreshedCurrentLocation);
        // This variant sets no OBJ_CURRENT_TYPE_LOCATION, so a caller reading that key gets null.
        // onBeacon2ItemClicked adds the type supplied by the fragment.
        intent.putExtra(OBJ_CLOCK_IN_BEACON, selectedMasBeacon);
        intent.putExtra(OBJ_CLOCK_OUT_BEACON, selectedMasBeacon);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBeacon2ItemClicked(MasLocation selectedMasLocation, Location refreshedCurrentLocation, MasBeacon selectedBeacon, enumLocationIdentifyType currentLocationIdentifyType) {
        Intent intent = new Intent();
        intent.putExtra(OBJ_CHOSEN_LOCATION, selectedMasLocation);
        intent.putExtra(OBJ_LOCATION_CLOCK_IN, selectedMasLocation);
        intent.putExtra(OBJ_LOCATION_CLOCK_OUT, selectedMasLocation);
        intent.putExtra(OBJ_CURRENT_LOCATION, refreshedCurrentLocation);
        intent.putExtra(OBJ_CURRENT_TYPE_LOCATION, currentLocationIdentifyType);
        intent.putExtra(OBJ_CLOCK_IN_BEACON, selectedBeacon);
        intent.putExtra(OBJ_CLOCK_OUT_BEACON, selectedBeacon);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFakeLocationDetected() {
        Intent intent = new Intent();
        // Only the flag is returned here; no location, beacon or type extras are set.
        intent.putExtra(FAKE_LOCATION_DETECTED, true);
        setResult(RESULT_OK, intent);
        finish();
    }
}
