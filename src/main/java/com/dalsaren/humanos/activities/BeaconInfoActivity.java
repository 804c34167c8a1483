/*
 * Shows a growing list of beacons while the screen is visible. EventBus messages are fed in, each
 * range report is looked up in the local beacon table, and new matches are added to a list that
 * the adapter shares. The subscription exists only between onStart and onStop, and the list stays
 * in memory for the life of the activity.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.views.adapters.ExtraLocationBeaconListAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the known beacons that the ranging reports (DidRangeBeaconsInRegion, major and minor in
 * the two params) while the screen is shown.
 */
public class BeaconInfoActivity extends AppCompatActivity {

    /**
     * The same list instance is passed to the adapter in onCreate. Adding to it and then notifying
     * refreshes the view without building a new adapter. It is never cleared, so a beacon stays
     * listed after it leaves range.
     */
    private final List<MasBeacon> mBeacons = new ArrayList<>();
    private RecyclerView recyclerView;

    public BeaconInfoActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.beacon_in_range);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is set before the subscription opens in onStart, so the event handler can
        // call getAdapter safely.
        recyclerView.setAdapter(new ExtraLocationBeaconListAdapter(this, mBeacons));
        Utils.systemBarLolipop(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart ties the subscription to visibility. Because the handler is
        // sticky, the last posted EventBusMessage is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        // Unregistering before super.onStop stops events from reaching the screen while it is
        // hidden.
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * ThreadMode.MAIN runs this method on the main thread, which is needed because it updates the
     * RecyclerView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(EventBusMessage event) {
        // Only DidRangeBeaconsInRegion messages are handled, and other topics are ignored.
        if (event.getTopic() == EventBusMessage.enumTopic.DidRangeBeaconsInRegion) {
            // The two params are converted with Integer.valueOf, so each must hold a decimal
            // integer. For example, params 1 and 5 look up the stored beacon with those two
            // values, and no matching row gives null.
            MasBeacon beacon = DBUtils.getMasBeacon(Integer.valueOf(event.getParam1()), Integer.valueOf(event.getParam2()));
            // Unknown beacons are skipped. contains relies on MasBeacon.equals to reject repeats,
            // so the same beacon reported again adds no row.
            if (beacon != null && !mBeacons.contains(beacon)) {
                mBeacons.add(beacon);
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }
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
