/*
 * Lets the user pick a service type. ChooseServiceTypeFragment is shown seeded with the current
 * choice, and its listener callback sends the picked type back to the caller with RESULT_OK and
 * closes the screen.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChooseServiceTypeFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.MasServiceTypes;

public class ChooseServiceTypeActivity extends AppCompatActivity implements ChooseServiceTypeFragment.FragmentListener {

    /**
     * One key for both directions: the caller's current type comes in under it, and the picked
     * type returns under it.
     */
    public static final String EXTRA_SERVICE_TYPE = "SERVICE_TYPE";

    public ChooseServiceTypeActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            // A caller without the extra passes null to the fragment. The fragment is added only
            // on first creation, because a restored fragment would otherwise be duplicated.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChooseServiceTypeFragment.newInstance((MasServiceTypes) getIntent().getParcelableExtra(EXTRA_SERVICE_TYPE)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_service);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow behaves like back, and since setResult is never called on this path,
            // the caller receives RESULT_CANCELED.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServiceTypesItemClicked(MasServiceTypes requestMasServiceTypes) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SERVICE_TYPE, requestMasServiceTypes);
        setResult(RESULT_OK, intent);
        finish();
    }
}
