/*
 * Shows one contact's details by passing the ContactModel from the intent to
 * ContactDetailOnlineFragment, under the contacts title. It sets no result, and the up arrow goes
 * back.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ContactDetailOnlineFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ContactModel;

public class ContactDetailActivity extends AppCompatActivity {

    /**
     * Read as a Parcelable, so a missing extra reaches the fragment as null.
     */
    public static final String EXTRA_CONTACT = "CONTACT";

    /**
     * Calls LocaleUtils.updateConfig when the instance is built, before onCreate or any other
     * lifecycle callback runs.
     */
    public ContactDetailActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // Adds the fragment only on first creation, since a recreated activity already has it
        // restored.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ContactDetailOnlineFragment.newInstance((ContactModel) getIntent().getParcelableExtra(EXTRA_CONTACT)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_contacts);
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
