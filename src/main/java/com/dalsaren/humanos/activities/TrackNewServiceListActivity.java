package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.TrackNewServiceListFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Tracks service requests by year and status tab. The year tabs are labelled up to next year, and
 * the current year is selected first.
 */
public class TrackNewServiceListActivity extends AppCompatActivity {

    public static final String EXTRA_IS_APPROVED = "EXTRA_IS_APPROVED";

    private TrackNewServiceListFragment mFragment;
    private int mSelectedYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
    private int mCurTabIndex;

    public TrackNewServiceListActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_service_status_list);

        if (savedInstanceState == null) {
            mFragment = TrackNewServiceListFragment.newInstance(getIntent().getBooleanExtra(EXTRA_IS_APPROVED, false), mSelectedYear);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, mFragment)
                    .commit();
        } else {
            mFragment = (TrackNewServiceListFragment) getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_viewpager));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.label_service_menu_track_service_status);

        TabLayout tabYear = findViewById(R.id.tabYear);
        for (int i = tabYear.getTabCount() - 1, year = mSelectedYear + 1; i >= 0; i--, year--) {
            tabYear.getTabAt(i).setText(String.valueOf(year));
        }
        if (tabYear.getTabCount() > 1) {
            tabYear.getTabAt(tabYear.getTabCount() - 2).select();
        }
        tabYear.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mSelectedYear = Integer.parseInt(tab.getText().toString());
                mFragment.getChangeService(mSelectedYear, mCurTabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        ((TabLayout) findViewById(R.id.tabStatus)).addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mCurTabIndex = tab.getPosition();
                mFragment.getChangeService(mSelectedYear, mCurTabIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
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
