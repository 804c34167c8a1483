/*
 * Hosts ChooseServiceSubTypeFragment as a picker started for a result. The fragment is seeded with
 * an id and a previously chosen sub type from the intent, and the activity hands back the sub type
 * the fragment reports through its listener. The up arrow leaves through onBackPressed without
 * calling setResult, so the caller then gets RESULT_CANCELED.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChooseServiceSubTypeFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.MasServiceSubTypes;

public class ChooseServiceSubTypeActivity extends AppCompatActivity implements ChooseServiceSubTypeFragment.FragmentListener {

    public static final String EXTRA_SERVICE_SUB_TYPE_ID = "SERVICE_SUB_TYPE_ID";
    /**
     * Used in both directions: as input it carries the current selection, and the result intent
     * reuses it for the new selection, so callers read the same key back.
     */
    public static final String EXTRA_OBJ_SERVICE_SUB_TYPE = "EXTRA_OBJ_SERVICE_SUB_TYPE";

    public ChooseServiceSubTypeActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            // A missing id extra gives 0 and a missing object gives null, and both reach the
            // fragment unchanged. The fragment is added only when there is no saved state, because
            // the fragment manager restores it otherwise.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChooseServiceSubTypeFragment.newInstance(getIntent().getLongExtra(EXTRA_SERVICE_SUB_TYPE_ID, 0), (MasServiceSubTypes) getIntent().getParcelableExtra(EXTRA_OBJ_SERVICE_SUB_TYPE)))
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
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onServiceSubTypesItemClicked(MasServiceSubTypes masServiceSubTypes) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_OBJ_SERVICE_SUB_TYPE, masServiceSubTypes);
        setResult(RESULT_OK, intent);
        finish();
    }
}
