/*
 * Hosts RequestTimeSheetDetailFragment for one time-sheet entry, forwarding five intent extras:
 * the time-sheet id, the detail id, the approve flag, the status and the detail month. The toolbar
 * uses the same time-sheet title as RequestTimeSheetActivity, and its up arrow acts as back.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.RequestTimeSheetDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class RequestTimeSheetDetailActivity extends AppCompatActivity {

    public static final String EXTRA_TIMESHEET_ID = "EXTRA_TIMESHEET_ID";
    public static final String EXTRA_TIMESHEET_DETAIL_ID = "EXTRA_TIMESHEET_DETAIL_ID";
    public static final String EXTRA_TIMESHEET_APPROVE = "EXTRA_TIMESHEET_APPROVE";
    public static final String EXTRA_TIMESHEET_STATUS = "EXTRA_TIMESHEET_STATUS";
    public static final String EXTRA_TIMESHEET_DETAIL_MONTH = "EXTRA_TIMESHEET_DETAIL_MONTH";

    public RequestTimeSheetDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // The fragment is added only on first creation; after that the FragmentManager restores
        // it.
        if (savedInstanceState == null) {
            // The two ids and the month are read with getLongExtra, and the status with
            // getIntExtra. A value put with a different type is not converted; Bundle returns the
            // default instead, so callers must put longs under the three long keys. Missing extras
            // give 0 or false.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, RequestTimeSheetDetailFragment.newInstance(getIntent().getLongExtra(EXTRA_TIMESHEET_ID, 0), getIntent().getLongExtra(EXTRA_TIMESHEET_DETAIL_ID, 0), getIntent().getBooleanExtra(EXTRA_TIMESHEET_APPROVE, false), getIntent().getIntExtra(EXTRA_TIMESHEET_STATUS, 0), getIntent().getLongExtra(EXTRA_TIMESHEET_DETAIL_MONTH, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_time_sheet);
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
}
