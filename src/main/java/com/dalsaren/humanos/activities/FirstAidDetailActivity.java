package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.FirstAidDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class FirstAidDetailActivity extends AppCompatActivity {

    public static final String EXTRA_FIRST_AID_ID = "EXTRA_FIRST_AID_ID";
    public static final String EXTRA_MODE = "EXTRA_MODE";
    public static final String EXTRA_IS_APPROVED = "EXTRA_IS_APPROVED";

    public FirstAidDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, FirstAidDetailFragment.newInstance(getIntent().getIntExtra(EXTRA_FIRST_AID_ID, 0), getIntent().getIntExtra(EXTRA_MODE, 0), getIntent().getBooleanExtra(EXTRA_IS_APPROVED, false)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_first_aid);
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
