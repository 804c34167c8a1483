package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.UserLocationFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;

/**
 * Hosts UserLocationFragment under its own toolbar with back and save buttons. The launching
 * intent's extras become the fragment's arguments, and save is enabled while a location is
 * selected.
 */
public class UserLocationActivity extends AppCompatActivity implements UserLocationFragment.OnSelectionStateChanged {

    private View btnSave;

    public UserLocationActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolbar_user_location);

        if (savedInstanceState == null) {
            UserLocationFragment fragment = new UserLocationFragment();
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, fragment)
                    .commit();
        }

        ((TextView) findViewById(R.id.title_toolbar_user_location)).setText(R.string.title_toolbar_user_location);
        findViewById(R.id.btnBack).setOnClickListener(v -> onBackPressed());
        btnSave = findViewById(R.id.btnSave);
        btnSave.setEnabled(false);
        btnSave.setOnClickListener(v -> ((UserLocationFragment) getSupportFragmentManager().findFragmentById(R.id.container)).onSave());
        Utils.systemBarLolipop(this);
    }

    @Override
    public void onSelectionChanged(boolean hasSelection) {
        btnSave.setEnabled(hasSelection);
    }

    public void onSaveSuccess(int savedCount) {
        setResult(RESULT_OK);
        finish();
    }
}
