/*
 * Shows one bulk expense in BulkExpenseDetailFragment. When an existing expense is passed, the
 * consideration list fragment is also placed in a second container, keyed by the expense id. The
 * fab button in this layout is exposed as a public field.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.fragments.BulkExpenseDetailFragment;
import com.dalsaren.humanos.fragments.RICOH_ConsiderationListFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ExpenseModel;

public class BulkExpenseDetailActivity extends AppCompatActivity {

    /**
     * EXTRA_OBJ holds the ExpenseModel, which is null for a new expense. The other keys carry an
     * approved flag, an int status that defaults to 0, and a multi-expense flag.
     */
    public static final String EXTRA_OBJ = "EXTRA_OBJ";
    public static final String EXTRA_IS_APPROVED = "EXTRA_IS_APPROVED";
    public static final String EXTRA_EXPENSE_STATUS = "EXTRA_EXPENSE_STATUS";
    public static final String EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE = "EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE";

    /**
     * The field is public, so code holding a reference to this activity can reach the button found
     * in onCreate.
     */
    public FloatingActionButton fab;

    public BulkExpenseDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_consideration_bulk_expense);

        // The expense is read outside the saved-state check, but it is used only on first
        // creation.
        ExpenseModel expense = (ExpenseModel) getIntent().getSerializableExtra(EXTRA_OBJ);
        fab = findViewById(R.id.fab);

        // A new expense (no EXTRA_OBJ) has no consideration list yet.
        if (savedInstanceState == null) {
            // Both fragments go into one transaction, so they are committed together. After
            // recreation neither is added again, because the fragment manager restores both.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, BulkExpenseDetailFragment.newInstance(expense, getIntent().getBooleanExtra(EXTRA_IS_APPROVED, false),
                            getIntent().getIntExtra(EXTRA_EXPENSE_STATUS, 0), getIntent().getBooleanExtra(EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE, false)));
            if (expense != null) {
                // Uses approval type Expense with the expense's id and a false flag. getExpenseID
                // is safe here because the null case is skipped.
                transaction.add(R.id.contentConsideration, RICOH_ConsiderationListFragment.newInstance(enumApprovalType.Expense, expense.getExpenseID(), false));
            }
            transaction.commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_bulk_expense);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed and returns true so the item counts as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
