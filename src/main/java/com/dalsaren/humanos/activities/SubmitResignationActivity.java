/*
 * Hosts the resignation request form under a toolbar. The request ID from the launch intent
 * selects the mode: 0 creates a new request and adds only the form fragment. Any other value also
 * places a consideration list for the Resignation approval type in a second container. The enable
 * flag from the intent is passed through to the form.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.fragments.RICOH_ConsiderationListFragment;
import com.dalsaren.humanos.fragments.SubmitResignationFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class SubmitResignationActivity extends AppCompatActivity {

    public SubmitResignationActivity() {
        LocaleUtils.updateConfig(this);
    }

    /**
     * Both keys are read in onCreate; a missing extra gives 0 and false, which means create mode
     * with the form not enabled.
     */
    public static final String EXTRA_OBJ_REQUEST_RESIGNATION_ID = "EXTRA_OBJ_REQUEST_RESIGNATION_ID";
    public static final String EXTRA_IS_ENABLE_RESIGNATION = "EXTRA_IS_ENABLE_RESIGNATION";

    /**
     * Public and overwritten in onCreate from the launch intent, so their initial values only
     * matter before onCreate runs.
     */
    public int mRequestResignationID = 0;
    public boolean mResignationEnable = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_consideration);
        mRequestResignationID = getIntent().getIntExtra(EXTRA_OBJ_REQUEST_RESIGNATION_ID, 0);
        mResignationEnable = getIntent().getBooleanExtra(EXTRA_IS_ENABLE_RESIGNATION,false);

        // Fragments are added only on first creation; after a recreation the fragment manager
        // restores them, and adding again would duplicate them.
        if (savedInstanceState == null) {
            if(mRequestResignationID==0) {
                //Create Mode
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.contentContainer, SubmitResignationFragment.newInstance(mRequestResignationID, mResignationEnable))
                        .commit();
            }
            else
            {

                // Both fragments go into one transaction, so the form and its consideration list
                // appear together.
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.contentContainer, SubmitResignationFragment.newInstance(mRequestResignationID, mResignationEnable))
                        .add(R.id.contentConsideration, RICOH_ConsiderationListFragment.newInstance(enumApprovalType.Resignation, mRequestResignationID,false))
                        .commit();
            }
        }
        initInstances();
    }

    private void initInstances() {
        initToolbar();
        // Runs after the toolbar is set up, as part of initInstances.
        Utils.systemBarLolipop(this);
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.menu_submit_resignation));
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
