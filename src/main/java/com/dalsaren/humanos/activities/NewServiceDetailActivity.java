/*
 * Shows one service request in NewServiceDetailFragment, and shows its consideration list in a
 * second container once the request has an ID. onCreate reads the approved flag, ID, status index,
 * service status and edit-document flag from the intent. The detail fragment gets the same five
 * values in both branches; the ID only decides whether the consideration list is added too. The
 * toolbar has an up button that acts as back.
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
import com.dalsaren.humanos.fragments.NewServiceDetailFragment;
import com.dalsaren.humanos.fragments.RICOH_ConsiderationListFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;

public class NewServiceDetailActivity extends AppCompatActivity {
    public static final String EXTRA_OBJ_ID = "EXTRA_OBJ_ID";
    public static final String EXTRA_APPROVED = "EXTRA_APPROVED";
    public static final String EXTRA_APPROVE_STATUS = "EXTRA_APPROVE_STATUS";
    public static final String EXTRA_SERVICE_STATUS = "EXTRA_SERVICE_STATUS";
    public static final String EXTRA_SERVICE_EDIT_DOCUMENT = "EXTRA_SERVICE_EDIT_DOCUMENT";

    private EmployeeServiceModel mReqServiceItem;
    private boolean mIsApproved;
    private long mServiceID = 0;
    private enumApprovedServiceStatus mFragmentMode = null;
    private int mServiceStatus;
    private boolean mIsEditDocument;

    public NewServiceDetailActivity() {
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
        // The status extra is used as an enum index: 0 or a missing extra gives the first
        // constant, and an out-of-range index throws ArrayIndexOutOfBoundsException. The fragment
        // receives getValue(), not the index.
        mFragmentMode = enumApprovedServiceStatus.values()[intent.getIntExtra(EXTRA_APPROVE_STATUS, 0)];
        mServiceStatus = intent.getIntExtra(EXTRA_SERVICE_STATUS, 0);
        mIsEditDocument = intent.getBooleanExtra(EXTRA_SERVICE_EDIT_DOCUMENT, false);

        // An ID of 0 gets only the detail fragment and leaves the consideration container empty.
        if (savedInstanceState == null && mServiceID == 0) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, NewServiceDetailFragment.newInstance(
                            mIsApproved,
                            mServiceID,
                            mFragmentMode.getValue(),
                            mServiceStatus,
                            mIsEditDocument))
                    .commit();
        } else if (savedInstanceState == null && mServiceID > 0) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, NewServiceDetailFragment.newInstance(mIsApproved, mServiceID, mFragmentMode.getValue(), mServiceStatus, mIsEditDocument))
                    .add(R.id.contentConsideration,
                            RICOH_ConsiderationListFragment.newInstance(
                                    enumApprovalType.Service, mServiceID, false
                            )
                    )
                    .commit();
        }

        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_service));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the system back button.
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
