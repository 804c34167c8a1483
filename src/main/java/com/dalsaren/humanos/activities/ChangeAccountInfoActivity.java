/*
 * Hosts ChangeAccountInfoFragment under a change-account-info toolbar. The kind of change comes
 * from an int extra, and the Up arrow behaves like the back key.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChangeAccountInfoFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class ChangeAccountInfoActivity extends AppCompatActivity {

    /**
     * Read with getIntExtra, so a caller that omits it gets change type 0.
     */
    public static final String EXTRA_CHANGE_TYPE = "EXTRA_CHANGE_TYPE";

    public ChangeAccountInfoActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // The fragment is created only on first launch with the change type, and recreation reuses
        // the restored instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChangeAccountInfoFragment.newInstance(getIntent().getIntExtra(EXTRA_CHANGE_TYPE, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_change_account_info);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up is mapped to onBackPressed, and true stops further handling of the item.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
