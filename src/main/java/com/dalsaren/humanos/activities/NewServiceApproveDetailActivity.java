/*
 * Shows the details of one service request for approval in the main container, and its
 * consideration list in a second container. The approved flag, the service ID and a status index
 * are read from the intent. Both fragments are added in one transaction, only on first creation,
 * and only when the request is marked approved and has a positive ID; otherwise this activity
 * leaves both containers empty.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumApprovedServiceStatus;
import com.dalsaren.humanos.fragments.NewServiceApproveDetailFragment;
import com.dalsaren.humanos.fragments.RICOH_ConsiderationListFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;

public class NewServiceApproveDetailActivity extends AppCompatActivity {
    public static final String EXTRA_OBJ_ID = "EXTRA_OBJ_ID";
    public static final String EXTRA_APPROVED = "EXTRA_APPROVED";
    public static final String EXTRA_APPROVE_STATUS = "EXTRA_APPROVE_STATUS";

    private EmployeeServiceModel mReqServiceItem;
    private boolean mIsApproved;
    private long mServiceID = 0;
    private enumApprovedServiceStatus mFragmentMode;

    public NewServiceApproveDetailActivity() {
        super();
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_consideration);
        final Intent intent = getIntent();

        mIsApproved = intent.getBooleanExtra(EXTRA_APPROVED, false);
        mServiceID = intent.getLongExtra(EXTRA_OBJ_ID, 0);
        // The extra is an index into the enum's declared constants: 0 or a missing extra gives the
        // first constant, and an index past the end throws ArrayIndexOutOfBoundsException. The
        // fragment then receives getValue(), not this index.
        mFragmentMode = enumApprovedServiceStatus.values()[intent.getIntExtra(EXTRA_APPROVE_STATUS, 0)];

        // All three conditions must hold. For example, an unapproved request, or an ID of 0, adds
        // neither the detail nor the consideration list.
        if (savedInstanceState == null && mIsApproved && mServiceID > 0) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, NewServiceApproveDetailFragment.newInstance(mIsApproved, mServiceID, mFragmentMode.getValue()))
                    .add(R.id.contentConsideration,
                            RICOH_ConsiderationListFragment.newInstance(
                                    enumApprovalType.Service, mServiceID, false
                            )
                    )
                    .commit();
        }

        initInstances();
    }

    private void initInstances() {
        initToolbar();
        // Runs after initToolbar, so the system-bar call comes once the action bar is set.
        Utils.systemBarLolipop(this);
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_approve_service));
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
}
