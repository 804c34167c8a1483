/*
 * Shows one expense in ExpenseDetailFragment, handing it the ExpenseModel plus an approval flag
 * and a status number, all taken from the intent. No result is set, so back or up returns to the
 * caller with RESULT_CANCELED.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ExpenseDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ExpenseModel;

public class ExpenseDetailActivity extends AppCompatActivity {

    /**
     * Serializable extra cast to ExpenseModel; a missing extra gives null.
     */
    public static final String EXTRA_OBJ = "EXTRA_OBJ";
    /**
     * Boolean extra that reads as false when missing.
     */
    public static final String EXTRA_IS_APPROVED = "EXTRA_IS_APPROVED";
    /**
     * Int extra that reads as 0 when missing and is passed to the fragment as is.
     */
    public static final String EXTRA_EXPENSE_STATUS = "EXTRA_EXPENSE_STATUS";

    public ExpenseDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            // Added only on first creation, since the fragment manager restores the fragment
            // otherwise.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ExpenseDetailFragment.newInstance((ExpenseModel) getIntent().getSerializableExtra(EXTRA_OBJ), getIntent().getBooleanExtra(EXTRA_IS_APPROVED, false), getIntent().getIntExtra(EXTRA_EXPENSE_STATUS, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_expense);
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
