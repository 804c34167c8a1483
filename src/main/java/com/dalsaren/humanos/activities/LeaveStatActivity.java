/*
 * Shows leave statistics for one year in a swipeable pager with a summary page, an optional score
 * page and a detail page, plus a row of year tabs. onCreate reads the score-page flag and then
 * asks the server for the fiscal year; the views are wired only when that request succeeds. From
 * then on, mSelectedYear is the shared state: the year tabs set it, and loadData passes it to the
 * fragment of the page now showing. Swiping to another page also calls loadData, so each page is
 * refreshed with the current year when it is shown.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.fragments.LeaveStatDetailFragment;
import com.dalsaren.humanos.fragments.LeaveStatScoreDetailFragment;
import com.dalsaren.humanos.fragments.LeaveStatSummaryFragment;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.result.ResultFiscalYear;
import com.dalsaren.humanos.views.adapters.PageTitleFragmentAdapter;

import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveStatActivity extends AppCompatActivity {
    /**
     * Pager positions as used by loadData. With the score page on, the pages are summary 0, score
     * 1 and detail 2. With it off, they are summary 0 and detail 1. Position 1 is therefore either
     * score or detail.
     */
    public static final int SCORE_OR_DETAIL_STAT = 1;
    public static final int DETAIL_STAT = 2;

    public static final String INIT_YEAR = "YEAR";
    public static final int SUMMARY_STAT = 0;

    private ViewPager mPagerStatType;
    private TabLayout mTabYear;

    /**
     * Replaced by the server's fiscal year before any view reads it, because initInstance runs
     * only after a successful fiscal-year response.
     */
    private int mSelectedYear = Calendar.getInstance(TimeZone.getDefault()).get(Calendar.YEAR);
    private boolean isEnableScorePage = false;

    private LeaveStatSummaryFragment summaryFragment;
    private LeaveStatDetailFragment detailFragment;
    private LeaveStatScoreDetailFragment scoreFragment;

    public LeaveStatActivity() {
        super();
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leave_statistic);
        // Must be read before getFiscalYear, because setupViewPager checks it to decide whether
        // the score page is added.
        isEnableScorePage = DBUtils.getBoolEnvironment("EnableScorePage", false);
        getFiscalYear();
    }

    private void initInstance() {
        Toolbar toolbar = findViewById(R.id.toolbar_viewpager);
        mPagerStatType = findViewById(R.id.viewpager);
        mTabYear = findViewById(R.id.tabYear);
        TabLayout mTabStat = findViewById(R.id.tabs);

        prepareActionBar(toolbar);
        setupViewPager(mPagerStatType);

        mTabStat.setupWithViewPager(mPagerStatType);


        int currentYear = mSelectedYear;
        // Labels the year tabs from the last one back, starting at the selected year plus one.
        // With three tabs and a fiscal year Y, the labels are Y-1, Y and Y+1.
        for (int i = mTabYear.getTabCount(), YEAR = currentYear + 1; i > 0; i--) {
            TabLayout.Tab tabYear = mTabYear.getTabAt(i - 1);
            if (tabYear != null) {
                tabYear.setText(String.valueOf(YEAR));
            }
            YEAR--;
        }
        // select the last year tab
        mTabYear.getTabAt(mTabYear.getTabCount() - 1).select();

        // The listeners are added only after labelling and after the first selection, so those
        // steps do not call loadData. initFiscalYear then selects the fiscal-year tab, which fires
        // onTabSelected and loads the first data.
        mTabYear.addOnTabSelectedListener(onTabYearSelectedListener());
        mPagerStatType.addOnPageChangeListener(statTypeChangeListener);

        initFiscalYear();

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
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void prepareActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.tab_header_leave_stat));
    }

    private void setupViewPager(ViewPager pagerStatType) {
        PageTitleFragmentAdapter adapter = new PageTitleFragmentAdapter(getSupportFragmentManager());

        // The null checks keep fragments that already exist. Each fragment receives the year
        // current at creation; later years reach it through changeYear.
        if (summaryFragment == null) {
            summaryFragment = LeaveStatSummaryFragment.newInstance(mSelectedYear);
        }
        if (detailFragment == null) {
            detailFragment = LeaveStatDetailFragment.newInstance(mSelectedYear);
        }

        if (scoreFragment == null) {
            scoreFragment = LeaveStatScoreDetailFragment.newInstance(mSelectedYear);
        }

        adapter.addFragment(summaryFragment,
                getString(R.string.tab_header_leave_summary));
        // When the score page is added here, the detail page moves from position 1 to position 2,
        // which matches the constants at the top.
        if (isEnableScorePage) {
            adapter.addFragment(scoreFragment,
                    getString(R.string.tab_header_leave_score));
        }

        adapter.addFragment(detailFragment,
                getString(R.string.tab_header_leave_detail));

        pagerStatType.setAdapter(adapter);
    }

    private void initFiscalYear() {
        for (int i = 0; i < mTabYear.getTabCount(); i++) {
            TabLayout.Tab tab = mTabYear.getTabAt(i);
            String textYear = String.valueOf(mSelectedYear);
            // Finds the tab whose label equals the selected year. Selecting a different tab
            // notifies the year listener, which stores the year again and calls loadData.
            if (textYear.equals(tab.getText())) {
                tab.select();
            }

        }
    }

    // region Fiscal Year

    private void getFiscalYear() {
        HttpManager.getInstance().getService().getFiscalYear()
                .enqueue(new Callback<ResultFiscalYear>() {
                    @Override
                    public void onResponse(Call<ResultFiscalYear> call,
                                           @SuppressWarnings("NullableProblems") Response<ResultFiscalYear> response) {
                        try {

                            if (response.isSuccessful()) {
                                ResultFiscalYear body = response.body();
                                // The screen is built only on a SUCCESS error code. On any other
                                // outcome the layout stays without pager, tabs or toolbar setup.
                                if (body.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mSelectedYear = body.getData().getYear();
                                    initInstance();
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultFiscalYear> call,
                                          @SuppressWarnings("NullableProblems") Throwable t) {
                    }
                });
    }
    // endregion

    // region Other Method
    private void loadData() {
        // Updates the fragment at the current position only. For example, with the score page off,
        // position 1 calls detailFragment.changeYear. With it on, position 1 refreshes the score
        // page and then, by falling through, the detail page as well.
        int currentPos = mPagerStatType.getCurrentItem();
        switch (currentPos) {
            case SUMMARY_STAT:
                summaryFragment.changeYear(mSelectedYear);
                break;
            case SCORE_OR_DETAIL_STAT:
                if (isEnableScorePage) {
                    scoreFragment.changeYear(mSelectedYear);
                } else {
                    detailFragment.changeYear(mSelectedYear);
                }
                // falls through: the detail page is refreshed as well
            case DETAIL_STAT:
                detailFragment.changeYear(mSelectedYear);
                break;
        }
    }

    private TabLayout.OnTabSelectedListener onTabYearSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Reads the year back from the tab label, so every tab must already carry a
                // numeric label from the labelling loop.
                mSelectedYear = Integer.parseInt(tab.getText().toString());
                loadData();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    ViewPager.OnPageChangeListener statTypeChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Each page change pushes the year now selected to the newly shown page, so a page
            // that was off screen when the year changed is brought up to date.
            loadData();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    //endregion
}
