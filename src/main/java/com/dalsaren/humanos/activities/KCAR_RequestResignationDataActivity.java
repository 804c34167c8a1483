/*
 * Edits extra resignation data and hands it back to the caller. A ResignModel and three boolean
 * flags come in as Intent extras and go to the data fragment. When the fragment reports a save
 * through its listener interface, the activity puts the model in a result Intent under
 * EXTRA_OBJ_RESULT, sets RESULT_OK and finishes. Leaving by back or the up arrow sets no result,
 * so the caller sees Android's default RESULT_CANCELED.
 */
package com.dalsaren.humanos.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.KCAR_RequestResignationDataFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignModel;

/**
 * Implementing the fragment's FragmentListener makes this activity the receiver of onSaveData.
 */
public class KCAR_RequestResignationDataActivity extends AppCompatActivity implements KCAR_RequestResignationDataFragment.FragmentListener {

    public static final String EXTRA_OBJ_RESULT = "EXTRA_OBJ_RESULT";

    public static final String EXTRA_OBJ_REQUEST_RESIGNATION = "EXTRA_OBJ_REQUEST_RESIGNATION";

    public static final String EXTRA_ENABLE_DISPLAY_RESIGNATION = "EXTRA_ENABLE_DISPLAY_RESIGNATION";

    public static final String EXTRA_IS_EDIT_SECURITY_DEPOSIT = "EXTRA_IS_EDIT_SECURITY_DEPOSIT";

    public static final String EXTRA_IS_EDIT_NOTE = "EXTRA_IS_EDIT_NOTE";

    private boolean mIsEnableResignationData;

    private boolean mIsEditSecurityDeposit;

    private boolean mIsEditNote;


    private ResignModel mResignationData;

    public KCAR_RequestResignationDataActivity() {
        super();
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // getSerializableExtra returns null when the extra is absent, so the fragment can receive
        // a null model.
        mResignationData = (ResignModel) getIntent().getSerializableExtra(EXTRA_OBJ_REQUEST_RESIGNATION);
        // All three flags default to false when the caller leaves them out.
        mIsEnableResignationData = getIntent().getBooleanExtra(EXTRA_ENABLE_DISPLAY_RESIGNATION, false);
        mIsEditSecurityDeposit = getIntent().getBooleanExtra(EXTRA_IS_EDIT_SECURITY_DEPOSIT, false);
        mIsEditNote = getIntent().getBooleanExtra(EXTRA_IS_EDIT_NOTE, false);

        // The fragment is added only on first creation; on recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentContainer, KCAR_RequestResignationDataFragment.newInstance(mResignationData, mIsEnableResignationData, mIsEditSecurityDeposit, mIsEditNote))
                    .commit();
        }

        // Called after setContentView so the toolbar in the inflated layout can be found.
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
        getSupportActionBar().setTitle(getString(R.string.title_resignation_more_details));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press, which finishes without setting a result.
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

    @Override
    public void onSaveData(ResignModel pData) {

        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBJ_RESULT, pData);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
