/*
 * Shows the detail of one time sheet, using the ID, approval flag, month and status read from the
 * launch intent. A Draft sheet gets only the detail fragment. Any other status also gets a
 * consideration list for the TimeSheet approval type in a second container. The floating action
 * button's visibility and that container's background are then chosen from the approval flag and
 * the status.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumTimeSheetStatus;
import com.dalsaren.humanos.fragments.RICOH_ConsiderationListFragment;
import com.dalsaren.humanos.fragments.TimeSheetDetailFragment;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class TimeSheetDetailActivity extends AppCompatActivity {

    /**
     * Public; its visibility is decided in setShowFabMenu from the approval flag and the status.
     */
    public FloatingActionButton fabAdd;
    private FrameLayout lytConsideration;
    public static final String EXTRA_TIMESHEET_ID = "EXTRA_TIMESHEET_ID";
    public static final String EXTRA_TIMESHEET_APPROVAL = "EXTRA_TIMESHEET_APPROVAL";
    public static final String EXTRA_TIMESHEET_MONTH = "EXTRA_TIMESHEET_MONTH";
    public static final String EXTRA_TIMESHEET_STATUS = "EXTRA_TIMESHEET_STATUS";

    private long mTimeSheetID;
    private boolean mIsApprove;
    private int mTimeSheetStatus;
    private String mOnMonth;
    private String mTitleTimeSheet;

    public TimeSheetDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timesheet_toolbar_consideration);

        // Missing extras leave ID 0, approval false, month null and status 0; a status of 0
        // reaches the draft test like any other value.
        mTimeSheetID = getIntent().getLongExtra(EXTRA_TIMESHEET_ID, 0);
        mIsApprove = getIntent().getBooleanExtra(EXTRA_TIMESHEET_APPROVAL, false);
        mOnMonth = getIntent().getStringExtra(EXTRA_TIMESHEET_MONTH);
        mTimeSheetStatus = getIntent().getIntExtra(EXTRA_TIMESHEET_STATUS, 0);
        // Checks the draft case first; both branches require savedInstanceState to be null so that
        // a recreation reuses the restored fragments.
        if(savedInstanceState==null && mTimeSheetStatus ==enumTimeSheetStatus.Draft.getValue())
        {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, TimeSheetDetailFragment.newInstance(mIsApprove,mTimeSheetID,mTimeSheetStatus))
                    .commit();
        }
        else if (savedInstanceState == null) {
            // For any non-draft status, adds the detail and consideration fragments in one
            // transaction so they appear together.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, TimeSheetDetailFragment.newInstance(mIsApprove,mTimeSheetID,mTimeSheetStatus))
                    .add(R.id.contentConsideration, RICOH_ConsiderationListFragment.newInstance(enumApprovalType.TimeSheet, mTimeSheetID,false))
                    .commit();
        }
        initInstances();

        Utils.systemBarLolipop(this);
    }

    /**
     * The views must be looked up before setShowFabMenu, which dereferences both of them.
     */
    private void initInstances() {
        fabAdd = (FloatingActionButton) findViewById(R.id.fab);
        lytConsideration = findViewById(R.id.contentConsideration);
        setShowFabMenu();
        initToolbar();
    }
    private void setShowFabMenu() {
        // For an approver the button is always hidden and the container background is left as the
        // layout defines it.
        if(mIsApprove)
        {
            fabAdd.setVisibility(View.GONE);
        } else {
            //-- Normal User
            if(mTimeSheetStatus == enumTimeSheetStatus.Waiting.getValue() || mTimeSheetStatus == enumTimeSheetStatus.Approved.getValue()){
                // A normal user sees the button only when the sheet is neither Waiting nor
                // Approved, for example a Draft.
                fabAdd.setVisibility(View.GONE);
            } else {
                fabAdd.setVisibility(View.VISIBLE);
            }

            // A Draft sheet has no consideration fragment, so its empty container gets the grey
            // background while every other status gets white.
            if (mTimeSheetStatus==enumTimeSheetStatus.Draft.getValue()){
                lytConsideration.setBackgroundColor(Contextor.getInstance().getContext().getResources().getColor(R.color.grey_bg));
            }else{
                lytConsideration.setBackgroundColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
            }
        }
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.title_time_sheet));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            // Up behaves exactly like the back key.
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
