/*
 * Lists the user's service records in ServiceListFragment, filtered by a row of year tabs and a
 * row of status tabs. onCreate adds the fragment for the current year and approval flag, or picks
 * up the restored one. initInstances then labels the year tabs and attaches the listeners. Both
 * listeners update the shared mSelectedYear and mCurTabIndex and call getChangeService with the
 * pair, so every reload uses the latest year together with the latest status tab.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ServiceListFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.Calendar;
import java.util.TimeZone;

public class ServiceListActivity extends AppCompatActivity {

    private int mSelectedYear;
    private ServiceListFragment serviceListFragment;
    /**
     * This is read once from EXTRA_IS_APPROVED, defaulting to false, and is fixed into the
     * fragment when the fragment is built.
     */
    private boolean mIsApproved;
    /**
     * This is the position of the selected status tab. initInstances resets it to 0 before any
     * status tab event arrives.
     */
    private int mCurTabIndex;

    public static final String EXTRA_IS_APPROVED = "EXTRA_IS_APPROVED";
    public static final String INIT_YEAR = "YEAR";

    public ServiceListActivity(){
        // This is the current year in the device's default time zone. onCreate builds the fragment
        // with it, and initInstances sets it again.
        mSelectedYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
        LocaleUtils.updateConfig(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service);

        Intent intent = getIntent();
        mIsApproved = intent.getBooleanExtra(EXTRA_IS_APPROVED, false);

        // Built on every onCreate but added only on first creation; after recreation the restored one is used.
        serviceListFragment = ServiceListFragment.newInstance(mIsApproved, mSelectedYear);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, serviceListFragment)
                    .commit();
        } else {
            // After recreation the field points at the restored fragment, so the tab listeners
            // reload the instance actually on screen.
            serviceListFragment = (ServiceListFragment) getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        }

        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        mSelectedYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_viewpager);
        TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabYear);
        TabLayout mTabStatus = (TabLayout) findViewById(R.id.tabStatus);
        mCurTabIndex = 0;
        TabLayout mTabLayoutStatus = (TabLayout) findViewById(R.id.tabs);

        // ActionBar
        prepareActionBar(toolbar);

        // Label the year tabs, the last one being next year
        int iCount = mTabLayout.getTabCount();
        // Worked case: with four tabs and current year Y, the loop runs from index 3 down to 0 and
        // labels the tabs Y+1, Y, Y-1 and Y-2. That puts the current year at index iCount-2.
        int yearIndex = mSelectedYear + 1;
        for(int i = iCount; i > 0; i--){
            TabLayout.Tab tab = mTabLayout.getTabAt(i-1);
            if (tab != null) {
                tab.setText(String.valueOf(yearIndex));
            }
            yearIndex-=1;
        }

        // Select the current year
        mTabLayout.getTabAt(iCount-2).select();

        // Set Tabs Listener
        mTabLayout.addOnTabSelectedListener(onTabSelectedListener());
        mTabStatus.addOnTabSelectedListener(onTabSelectedStatusListener());

        Utils.systemBarLolipop(this);
    }

    // Prepare the ActionBar
    private void prepareActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_service));
    }

    private void setupViewPager(ViewPager viewPager) {
        // The fragment is built only when the field is still null, using the current approval flag
        // and year.
        if (serviceListFragment == null) {
            serviceListFragment = ServiceListFragment.newInstance(mIsApproved, mSelectedYear);
        }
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

    private TabLayout.OnTabSelectedListener onTabSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                try {
                    // The year comes from the tab label. A label that is not a number leaves the
                    // previous year in place.
                    mSelectedYear = Integer.parseInt(tab.getText().toString());
                }catch (NumberFormatException e){
                }

                serviceListFragment.getChangeService(mSelectedYear, mCurTabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    private TabLayout.OnTabSelectedListener onTabSelectedStatusListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Assign the selected status tab
                mCurTabIndex = tab.getPosition();

                serviceListFragment.getChangeService(mSelectedYear, mCurTabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

}
