package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.UnusualClockTimeFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;

public class UnusualClockTimeActivity extends AppCompatActivity {

    public static final String EXTRA_TIME_ATTENDANCE = "TIME_ATTENDANCE";
    public static final String EXTRA_SUBMIT_TYPE = "SUBMIT_TYPE";
    public static final String EXTRA_OPTION_TYPE = "OPTION_TYPE";

    public UnusualClockTimeActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, UnusualClockTimeFragment.newInstance((TimeAttendanceDataItem) getIntent().getSerializableExtra(EXTRA_TIME_ATTENDANCE), getIntent().getIntExtra(EXTRA_SUBMIT_TYPE, 0), getIntent().getIntExtra(EXTRA_OPTION_TYPE, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_request_attendance);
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

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
}
