/*
 * Lists issue reports of one type. It reads a report ID, a mode ordinal, an activities type code
 * and an issue type name from the Intent. On first creation it hands them to the list fragment,
 * then titles the toolbar with the issue type name. The up arrow behaves like the back button.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.fragments.IssueReportListFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class IssueReportListActivity extends AppCompatActivity {
    public static final String EXTRA_REQ_ID = "EXTRA_REQ_ID";
    public static final String EXTRA_REQ_INIT_DATE_MILLIS = "EXTRA_REQ_INIT_DATE_MILLIS";
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String EXTRA_IS_APPROVED = "EXTRA_IS_APPROVED";
    public static final String ACTIVITIES_TYPE = "ACTIVITIES_TYPE";
    public static final String ISSUE_TYPE_NAME = "ISSUE_TYPE_NAME";
    private long mReportID = 0;
    private enumFragmentMode mFragmentMode;
    private int activitiesType;
    private boolean mIsRequestByOwn = false;
    private boolean mIsShow4OnlyDetail = false;
    private String issueTypeName = "";

    public IssueReportListActivity() {
        super();LocaleUtils.updateConfig(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // A missing extra gives 0, which is passed to the list fragment unchanged.
        mReportID = this.getIntent().getLongExtra(EXTRA_REQ_ID, 0);
        // The mode extra indexes enumFragmentMode.values() by ordinal, defaulting to the first
        // constant; an index past the end throws.
        mFragmentMode = enumFragmentMode.values()[this.getIntent().getIntExtra(EXTRA_MODE, 0)];
        // Defaults to 1 when the caller sets no ACTIVITIES_TYPE.
        activitiesType = this.getIntent().getIntExtra(ACTIVITIES_TYPE, 1);
        issueTypeName = this.getIntent().getStringExtra(ISSUE_TYPE_NAME);
        // Skipped on recreation, because the fragment manager re-attaches the saved list fragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentContainer, IssueReportListFragment.newInstance(mReportID, mFragmentMode.getValue(),activitiesType,issueTypeName))
                    .commit();
        }

        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        setSupportActionBar(((Toolbar) findViewById(R.id.toolbar)));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title is the raw extra; if the caller omits ISSUE_TYPE_NAME, the value passed here
        // is null.
        getSupportActionBar().setTitle(issueTypeName);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the toolbar's up arrow and is routed to onBackPressed; any other
        // item falls through to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
