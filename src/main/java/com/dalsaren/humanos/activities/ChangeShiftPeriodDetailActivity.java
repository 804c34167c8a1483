/*
 * Lets the user view or edit one period detail and hands the confirmed detail back to the activity
 * that started this one for a result. onCreate builds the fragment from the detail, a time-table
 * list, an edit flag and a default time-table id. Later the fragment calls onConfirmChangeShift
 * through its FragmentListener, which packs the detail and the caller's row index into the result
 * and finishes.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChangeShiftPeriodDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestChangeShiftDetail;

public class ChangeShiftPeriodDetailActivity extends AppCompatActivity implements ChangeShiftPeriodDetailFragment.FragmentListener {

    /**
     * The fragment never reads this index. It is only echoed back as RESULT_ITEM_INDEX, so the
     * caller can tell which row of its own list the returned detail belongs to.
     */
    public static final String EXTRA_ITEM_INDEX = "EXTRA_ITEM_INDEX";
    public static final String EXTRA_CHANGE_SHIFT_PERIOD_DETAIL = "EXTRA_CHANGE_SHIFT_PERIOD_DETAIL";
    public static final String EXTRA_TIME_TABLE = "EXTRA_TIME_TABLE";
    public static final String EXTRA_TIME_TABLE_DEFAULT = "EXTRA_TIME_TABLE_DEFAULT";
    public static final String EXTRA_IS_CAN_EDIT = "EXTRA_IS_CAN_EDIT";
    /**
     * Keys the caller reads from the result intent in its activity-result handling.
     */
    public static final String RESULT_CONFIRM_CHANGE_SHIFT_DETAIL = "RESULT_CONFIRM_CHANGE_SHIFT_DETAIL";
    public static final String RESULT_ITEM_INDEX = "RESULT_ITEM_INDEX";

    public ChangeShiftPeriodDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            // The detail extra must be null or a Serializable RequestChangeShiftDetail, because it
            // is cast directly. A missing edit flag defaults to false and a missing default
            // time-table id to 0.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChangeShiftPeriodDetailFragment.newInstance((RequestChangeShiftDetail) getIntent().getSerializableExtra(EXTRA_CHANGE_SHIFT_PERIOD_DETAIL), getIntent().getParcelableArrayListExtra(EXTRA_TIME_TABLE), getIntent().getBooleanExtra(EXTRA_IS_CAN_EDIT, false), getIntent().getLongExtra(EXTRA_TIME_TABLE_DEFAULT, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_change_shift_period);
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

    /**
     * Example: if launched with EXTRA_ITEM_INDEX 2, a confirm returns RESULT_OK with the detail
     * and RESULT_ITEM_INDEX 2. If launched without it, the index comes back as -1. Leaving by Back
     * or Up sets no result, so the caller sees RESULT_CANCELED.
     */
    @Override
    public void onConfirmChangeShift(RequestChangeShiftDetail changeShiftDetail) {
        Intent intent = new Intent();
        intent.putExtra(RESULT_CONFIRM_CHANGE_SHIFT_DETAIL, changeShiftDetail);
        intent.putExtra(RESULT_ITEM_INDEX, getIntent().getIntExtra(EXTRA_ITEM_INDEX, -1));
        setResult(RESULT_OK, intent);
        finish();
    }
}
