/*
 * Hosts SYNTEC_OverTimeDetailFragment for one overtime request. The request id comes from
 * EXTRA_REQ_ID and the mode from EXTRA_MODE, under the overtime toolbar title with an up arrow
 * that acts as back.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.SYNTEC_OverTimeDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class SYNTEC_OverTimeDetailActivity extends AppCompatActivity {

    public static final String EXTRA_REQ_ID = "EXTRA_REQ_ID";
    public static final String EXTRA_MODE = "EXTRA_MODE";

    public SYNTEC_OverTimeDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // This is skipped on recreation, when the FragmentManager has already restored the
        // fragment.
        if (savedInstanceState == null) {
            // Only the first and third arguments come from the intent, and the second and fourth
            // are passed as 0 on every launch. Missing extras also give 0.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, SYNTEC_OverTimeDetailFragment.newInstance(getIntent().getLongExtra(EXTRA_REQ_ID, 0), 0, getIntent().getIntExtra(EXTRA_MODE, 0), 0))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_overtime);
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
