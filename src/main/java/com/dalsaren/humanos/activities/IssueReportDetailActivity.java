/*
 * Shows one issue report in a single container. It reads the report ID, start-date millis, a mode
 * ordinal, an activities type code and an issue type name from the Intent, and passes all five to
 * the detail fragment on first creation. The CALL_FROM constants are the values callers put in
 * ACTIVITIES_TYPE. The toolbar gets a close icon in place of the up arrow and a title chosen by
 * mode.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.fragments.IssueReportDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class IssueReportDetailActivity extends AppCompatActivity {
    public static final String EXTRA_REQ_ID = "EXTRA_REQ_ID";
    public static final String EXTRA_REQ_INIT_DATE_MILLIS = "EXTRA_REQ_INIT_DATE_MILLIS";
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String ACTIVITIES_TYPE = "ACTIVITIES_TYPE";
    /**
     * Values for the ACTIVITIES_TYPE extra, one per area that can launch this screen.
     */
    public static final int CALL_FROM_SAFETY = 1;
    public static final int CALL_FROM_EH = 2;
    public static final int CALL_FROM_IDEAS = 3;
    public static final String ISSUE_TYPE_NAME = "ISSUE_TYPE_NAME";
    private long mReportID = 0;
    private enumFragmentMode mFragmentMode;
    private int activitiesType;
    private boolean mIsRequestByOwn = false;
    private boolean mIsShow4OnlyDetail = false;
    private String issueTypeName = "";

    public IssueReportDetailActivity() {
        // Locale config is applied in the constructor, before onCreate inflates any layout.
        super();LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        mReportID = getIntent().getLongExtra(EXTRA_REQ_ID, 0);
        // -1 is what the fragment receives when no date extra is present.
        long requestInitDateMillis = getIntent().getLongExtra(EXTRA_REQ_INIT_DATE_MILLIS, -1);
        // The mode extra is an ordinal into enumFragmentMode.values(), with 0 as the default; a
        // number past the last constant throws.
        mFragmentMode = enumFragmentMode.values()[getIntent().getIntExtra(EXTRA_MODE, 0)];
        // A missing extra gives 1, the same value as CALL_FROM_SAFETY.
        activitiesType = getIntent().getIntExtra(ACTIVITIES_TYPE, 1);
        // When the extra is absent this returns null and replaces the "" initializer. That null
        // then reaches both the fragment and the toolbar title.
        issueTypeName = getIntent().getStringExtra(ISSUE_TYPE_NAME);
        // The fragment is added only when there is no saved state, since the fragment manager
        // restores it on recreation.
        if (savedInstanceState == null) {
                // Both branches build the same transaction, so the report ID's value does not
                // change what is shown.
                if (mReportID > 0)
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.contentContainer, IssueReportDetailFragment.newInstance(mReportID, requestInitDateMillis, mFragmentMode.getValue(),activitiesType,issueTypeName))
                            .commit();
                else
                    getSupportFragmentManager()
                            .beginTransaction()
                            .add(R.id.contentContainer, IssueReportDetailFragment.newInstance(mReportID, requestInitDateMillis, mFragmentMode.getValue(),activitiesType,issueTypeName))
                            .commit();
        }

        initInstances();
    }

    private void initInstances() {
        initToolbar();
        Utils.systemBarLolipop(this);
    }

    private void initToolbar() {
        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The close drawable replaces the default up arrow. This class does not override
        // onOptionsItemSelected, so a tap on it goes to AppCompatActivity's own handling.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white);
        // Approve mode shows the fixed activities label, and every other mode shows the issue type
        // name from the Intent.
        if (mFragmentMode == enumFragmentMode.Approve){
            getSupportActionBar().setTitle(R.string.label_activities);
        }else if (mFragmentMode == enumFragmentMode.Create)
            getSupportActionBar().setTitle(issueTypeName);
        else
            getSupportActionBar().setTitle(issueTypeName);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
