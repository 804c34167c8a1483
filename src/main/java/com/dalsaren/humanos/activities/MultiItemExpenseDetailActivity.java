/*
 * Opens the expense-detail form in a fragment, with a toolbar and an up button. The expense model,
 * the two multi-item flags and an option number come from intent extras, are stored in public
 * fields, and are passed unchanged to MultiItemExpenseDetailFragment when the activity is first
 * created.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.MultiItemExpenseDetailFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ExpenseDetailModel;

public class MultiItemExpenseDetailActivity extends AppCompatActivity {
    public static final String EXTRA_EXPENSE_DETAIL = "EXTRA_EXPENSE_DETAIL";
    public static final String EXTRA_IS_ADD_EXPENSE_MULTI_ITEM = "EXTRA_IS_ADD_EXPENSE_MULTI_ITEM";
    public static final String EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM = "EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM";

    public static final String EXTRA_EXPENSE_OPTION = "EXTRA_EXPENSE_OPTION";
    
    public boolean isEnableExpenseMultiItem = false;
    public ExpenseDetailModel pExpenseDetail;
    public boolean isAddExpenseMultiItem = false;

    public int pExpenseOption = 0;

    public MultiItemExpenseDetailActivity() {
        super();
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_consideration);

        final Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is missing, so pExpenseDetail can be
        // null. The booleans default to false and the option defaults to 0.
        pExpenseDetail = (ExpenseDetailModel) intent.getSerializableExtra(EXTRA_EXPENSE_DETAIL);
        isAddExpenseMultiItem = intent.getBooleanExtra(EXTRA_IS_ADD_EXPENSE_MULTI_ITEM, false);
        isEnableExpenseMultiItem = intent.getBooleanExtra(EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM, false);
        pExpenseOption = intent.getIntExtra(EXTRA_EXPENSE_OPTION, 0);

        // Skipped on recreation so the restored fragment is not added a second time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, MultiItemExpenseDetailFragment.newInstance(pExpenseDetail, isAddExpenseMultiItem, isEnableExpenseMultiItem, pExpenseOption))
                    .commit();
        }
        initInstances();
        Utils.systemBarLolipop(this);
    }

    private void initInstances() {
        initToolbar();
    }

    private void initToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.add_expense_details);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves exactly like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }
}
