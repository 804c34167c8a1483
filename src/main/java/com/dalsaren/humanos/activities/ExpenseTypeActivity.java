/*
 * A picker for expense types that handles two kinds of item: the fragment may report either a
 * MasExpenseType or an ExpenseTypeModel. Each overload of onExpenseTypeItemClicked returns the
 * pick under its own key with RESULT_OK before closing, so the caller can tell which kind came
 * back from which key the result holds. Back or the up arrow sets no result.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.databases.MasExpenseType;
import com.dalsaren.humanos.fragments.ExpenseTypeFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ExpenseTypeModel;

import java.util.ArrayList;

public class ExpenseTypeActivity extends AppCompatActivity implements ExpenseTypeFragment.FragmentListener {

    /**
     * Used both to pass the current online selection in and to return a newly picked
     * ExpenseTypeModel.
     */
    public static final String EXTRA_OBJ_SELECTED_ONLINE_ITEM = "EXTRA_OBJ_SELECTED_ONLINE_ITEM";
    /**
     * Read with getSerializableExtra and cast unchecked to ArrayList<ExpenseTypeModel>; a missing
     * extra gives null.
     */
    public static final String EXTRA_OBJ_ONLINE_ITEM_LIST = "EXTRA_OBJ_ONLINE_ITEM_LIST";
    /**
     * Output-only key for a picked MasExpenseType.
     */
    public static final String EXTRA_OBJ_SELECTED_ITEM = "EXTRA_OBJ_SELECTED_ITEM";

    public ExpenseTypeActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // Adds the fragment only on first creation; the fragment manager restores it after
        // recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ExpenseTypeFragment.newInstance((ExpenseTypeModel) getIntent().getParcelableExtra(EXTRA_OBJ_SELECTED_ONLINE_ITEM), (ArrayList<ExpenseTypeModel>) getIntent().getSerializableExtra(EXTRA_OBJ_ONLINE_ITEM_LIST)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.hint_expense_type);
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

    @Override
    public void onExpenseTypeItemClicked(MasExpenseType selectedItem) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBJ_SELECTED_ITEM, selectedItem);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onExpenseTypeItemClicked(ExpenseTypeModel selectedItem) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBJ_SELECTED_ONLINE_ITEM, selectedItem);
        setResult(RESULT_OK, intent);
        finish();
    }
}
