/*
 * Hosts ChangeApproverSelectItemFragment as a picker. The select type and the already chosen
 * section and department come from the intent, so the fragment can take the earlier choices into
 * account. The Up arrow behaves like the back key.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChangeApproverSelectItemFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.MasDepartmentModel;
import com.dalsaren.humanos.models.result.MasSectionModel;

public class ChangeApproverSelectItemActivity extends AppCompatActivity {

    /**
     * EXTRA_SELECT_TYPE is an int that defaults to 0. The two selected extras are Serializable
     * models and may be absent.
     */
    public static final String EXTRA_SELECT_TYPE = "SELECT_TYPE";
    public static final String EXTRA_SELECTED_SECTION = "EXTRA_SELECTED_SECTION";
    public static final String EXTRA_SELECTED_DEPARTMENT = "EXTRA_SELECTED_DEPARTMENT";

    public ChangeApproverSelectItemActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // A missing section or department arrives as null, and the last two fragment arguments are
        // fixed at false and 0. The fragment is added only when there is no saved state, which
        // keeps rotation from adding a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChangeApproverSelectItemFragment.newInstance(getIntent().getIntExtra(EXTRA_SELECT_TYPE, 0), (MasSectionModel) getIntent().getSerializableExtra(EXTRA_SELECTED_SECTION), (MasDepartmentModel) getIntent().getSerializableExtra(EXTRA_SELECTED_DEPARTMENT), false, 0))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_change_approver);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's Up arrow goes through onBackPressed, and true marks it as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
