/*
 * Hosts the new-welfare detail screen. It reads the record ID, owner ID, start-date millis, a mode
 * ordinal and an approved flag from the launching Intent. It then places the detail fragment in
 * the main container and, for an existing record, a consideration list for the NewWelfare approval
 * type in the second container. The toolbar title is chosen afterwards from the approved flag and
 * the record ID.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.fragments.HMOS_NewWelfareDetailFragment;
import com.dalsaren.humanos.fragments.RICOH_ConsiderationListFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class HMOS_NewWelfareDetailActivity extends AppCompatActivity {
    public static final String EXTRA_MEDICAL_ID = "MEDICAL_ID";
    public static final String EXTRA_MEDICAL_INIT_DATE_MILLIS = "MEDICAL_INIT_DATE_MILLIS";
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String EXTRA_OWNER_ID = "EXTRA_OWNER_ID";
    public static final String EXTRA_IS_APPROVED = "EXTRA_IS_APPROVED";
    public static final String EXTRA_IS_LAST_APPROVE = "EXTRA_IS_LAST_APPROVE";
    private long mMedicalID = 0;
    private enumFragmentMode mFragmentMode;
    private Boolean mIsLastApprove;
    private Boolean mIsApproved;
    private long mOwnerID;


    /**
     * Calls LocaleUtils.updateConfig before any lifecycle callback runs, so it takes effect ahead
     * of setContentView in onCreate.
     */
    public HMOS_NewWelfareDetailActivity() {
        super();
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_consideration);

        // A missing extra yields 0, and the later check mMedicalID > 0 treats 0 or any negative ID
        // as a new record.
        mMedicalID = getIntent().getLongExtra(EXTRA_MEDICAL_ID, 0);
        mOwnerID = getIntent().getLongExtra(EXTRA_OWNER_ID, 0);
        // -1 is the value handed to the fragment when the caller gives no date.
        long medicalInitDateMillis = getIntent().getLongExtra(EXTRA_MEDICAL_INIT_DATE_MILLIS, -1);

        // The mode extra is an ordinal into enumFragmentMode.values(). A missing extra gives 0,
        // the first constant, and a number outside the array's range throws
        // ArrayIndexOutOfBoundsException.
        mFragmentMode = enumFragmentMode.values()[getIntent().getIntExtra(EXTRA_MODE, 0)];
        mIsApproved = getIntent().getBooleanExtra(EXTRA_IS_APPROVED, false);

        // savedInstanceState is null only on first creation. On recreation the fragment manager
        // restores the fragments it saved, so adding them again would put a second copy in each
        // container.
        if (savedInstanceState == null) {
            // Example: ID 42 adds both fragments in one transaction, while ID 0 adds only the
            // detail fragment and leaves contentConsideration empty.
            if (mMedicalID > 0) {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.contentContainer, HMOS_NewWelfareDetailFragment.newInstance(mMedicalID, medicalInitDateMillis, mFragmentMode.getValue(), mIsApproved, mOwnerID))
                        .add(R.id.contentConsideration, RICOH_ConsiderationListFragment.newInstance(enumApprovalType.NewWelfare, mMedicalID, false))
                        .commit();
            } else {
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.contentContainer, HMOS_NewWelfareDetailFragment.newInstance(mMedicalID, medicalInitDateMillis, mFragmentMode.getValue(), mIsApproved, mOwnerID))
                        .commit();
            }

        }

        // Runs after setContentView because initToolbar looks up R.id.toolbar in the inflated
        // layout.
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
        // When approved, the detail title is shown whatever the ID. Otherwise ID 0 gives the
        // add-new title and any other ID the edit title.
        if (mIsApproved)
            getSupportActionBar().setTitle(R.string.title_welfare_detail);
        else
            getSupportActionBar().setTitle(getString(mMedicalID == 0 ? R.string.title_add_new_welfare_information : R.string.title_edit_welfare));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow arrives as android.R.id.home and is handled like the back button.
        // Other items go to the superclass.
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
