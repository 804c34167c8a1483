/*
 * Shows one job request in ApproveRequestJobFragment. The job comes from a Serializable extra and
 * the EXTRA_IS_APPROVED flag from a boolean extra, and the Up arrow behaves like the back key.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ApproveRequestJobFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.JobModel;

public class ApproveRequestJobActivity extends AppCompatActivity {

    /**
     * The job extra must hold a JobModel, because onCreate casts it.
     */
    public static final String EXTRA_JOB = "JOB";
    public static final String EXTRA_IS_APPROVED = "EXTRA_IS_APPROVED";

    public ApproveRequestJobActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // The first fragment argument is always null from this screen. An absent job extra gives
        // null, and an absent flag gives false.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ApproveRequestJobFragment.newInstance(null, (JobModel) getIntent().getSerializableExtra(EXTRA_JOB), getIntent().getBooleanExtra(EXTRA_IS_APPROVED, false)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_request_job);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed, so it leaves this screen the same way the back key does.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
