package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.fragments.PreviewSubstituteShiftFragment;
import com.dalsaren.humanos.fragments.SubstituteShiftApproveFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class PreviewSubstituteShiftActivity extends AppCompatActivity {

    public static final String EXTRA_OBJ_ID = "EXTRA_OBJ_ID";
    public static final String EXTRA_IS_APPROVED = "EXTRA_IS_APPROVED";

    public PreviewSubstituteShiftActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        long id = getIntent().getLongExtra(EXTRA_OBJ_ID, 0);
        boolean isApproved = getIntent().getBooleanExtra(EXTRA_IS_APPROVED, false);

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, isApproved ? SubstituteShiftApproveFragment.newInstance(enumApprovalType.NA, id) : PreviewSubstituteShiftFragment.newInstance(id))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_substitute_shift);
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
