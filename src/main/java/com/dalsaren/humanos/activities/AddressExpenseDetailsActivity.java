/*
 * Shows an expense detail in AddressExpenseDetailsFragment and returns the item the user picks to
 * the caller as an activity result. The caller supplies the detail and an enable flag as extras.
 * When the fragment reports a click through FragmentListener, the chosen detail goes back under
 * EXTRA_OBJ_EXPENSE_DETAIL with RESULT_OK, and this screen closes.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.AddressExpenseDetailsFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ExpenseDetailModel;

public class AddressExpenseDetailsActivity extends AppCompatActivity implements AddressExpenseDetailsFragment.FragmentListener {

    /**
     * EXTRA_EXPENSE_DETAIL and EXTRA_ENABLE_ADDRESS_EXPENSE_DETAIL are input keys read in
     * onCreate. EXTRA_OBJ_EXPENSE_DETAIL is the key of the returned result.
     */
    public static final String EXTRA_EXPENSE_DETAIL = "EXTRA_EXPENSE_DETAIL";
    public static final String EXTRA_ENABLE_ADDRESS_EXPENSE_DETAIL = "EXTRA_ENABLE_ADDRESS_EXPENSE_DETAIL";
    public static final String EXTRA_OBJ_EXPENSE_DETAIL = "EXTRA_OBJ_EXPENSE_DETAIL";

    public AddressExpenseDetailsActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // The fragment is added only on first creation, because a restored fragment would
        // otherwise be duplicated. A missing detail extra gives null and a missing flag gives
        // false, and both go to the fragment as they are.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, AddressExpenseDetailsFragment.newInstance((ExpenseDetailModel) getIntent().getSerializableExtra(EXTRA_EXPENSE_DETAIL), getIntent().getBooleanExtra(EXTRA_ENABLE_ADDRESS_EXPENSE_DETAIL, false)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_expense);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up closes the screen through onBackPressed, so no result is set and the caller receives
        // RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClicked(ExpenseDetailModel expenseDetail) {
        // Called by the fragment. The caller finds the detail under EXTRA_OBJ_EXPENSE_DETAIL in
        // the returned intent, and finish ends this screen right after the result is set.
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBJ_EXPENSE_DETAIL, expenseDetail);
        setResult(RESULT_OK, intent);
        finish();
    }
}
