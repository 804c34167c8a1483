/*
 * Hosts the password-change screen by placing a ChangePasswordFragment in a toolbar layout, with
 * the toolbar's Up arrow acting as Back. The activity keeps no state of its own; everything the
 * fragment needs comes from the three intent extras below.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChangePasswordFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Read once in onCreate. The flag must be stored as a boolean and the other two as strings; if
     * one is missing, the fragment receives false or null.
     */
    public static final String EXTRA_IS_FORCE_CHANGE = "EXTRA_IS_FORCE_CHANGE";
    public static final String EXTRA_USERNAME = "EXTRA_USERNAME";
    public static final String EXTRA_PASSWORD = "EXTRA_PASSWORD";

    public ChangePasswordActivity() {
        // Called during construction, which is before onCreate inflates the layout or sets the
        // toolbar title.
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // Runs only on a fresh launch. After recreation the fragment manager restores the existing
        // fragment, and adding it again would stack a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChangePasswordFragment.newInstance(getIntent().getBooleanExtra(EXTRA_IS_FORCE_CHANGE, false), getIntent().getStringExtra(EXTRA_USERNAME), getIntent().getStringExtra(EXTRA_PASSWORD)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_change_password);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up takes the same path as the system Back key. Returning true marks the tap as handled,
        // so the superclass never sees it.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
