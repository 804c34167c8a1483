/*
 * Shows ChooseWorkReplaceFragment, configured from two intent extras, and returns the
 * WorkReplaceModel the fragment reports as the activity's result before closing. Back or the up
 * arrow closes the screen without a result.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChooseWorkReplaceFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.WorkReplaceModel;

public class ChooseWorkReplaceActivity extends AppCompatActivity implements ChooseWorkReplaceFragment.FragmentListener {

    /**
     * Read with getStringExtra, so it is null when the caller leaves it out. Its content is passed
     * to the fragment as is.
     */
    public static final String EXTRA_CHECK_WORK_REPLACES = "EXTRA_CHECK_WORK_REPLACES";
    /**
     * Read as a long that defaults to 0.
     */
    public static final String EXTRA_USERID_REPLACEMENT_WORKER = "EXTRA_USERID_REPLACEMENT_WORKER";
    /**
     * Output key only: the selection comes back under it with RESULT_OK.
     */
    public static final String EXTRA_OBJ = "EXTRA_OBJ";

    public ChooseWorkReplaceActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            // Skipped when saved state exists, because the fragment manager has already restored
            // the fragment into contentContainer.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChooseWorkReplaceFragment.newInstance(getIntent().getStringExtra(EXTRA_CHECK_WORK_REPLACES), getIntent().getLongExtra(EXTRA_USERID_REPLACEMENT_WORKER, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.leave);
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
    public void onWorkReplacesItemClicked(WorkReplaceModel workReplace) {
        Intent intent = new Intent();
        // setResult runs before finish so the caller's onActivityResult gets this intent. No other
        // path in this class sets a result.
        intent.putExtra(EXTRA_OBJ, workReplace);
        setResult(RESULT_OK, intent);
        finish();
    }
}
