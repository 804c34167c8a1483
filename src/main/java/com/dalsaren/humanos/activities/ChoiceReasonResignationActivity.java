/*
 * Lists resignation reasons through ChoiceReasonResignationFragment and returns the one the user
 * taps. The fragment reports the tap through its FragmentListener. This activity then wraps the
 * chosen model and the caller's index into a RESULT_OK intent and finishes.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChoiceReasonResignationFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignReasonModel;

public class ChoiceReasonResignationActivity extends AppCompatActivity implements ChoiceReasonResignationFragment.FragmentListener {

    /**
     * This key is used in both directions. The caller sends an index under it and gets the same
     * value back under the same key, or -1 if none was sent. The reason itself travels under the
     * string "RESIGNATION_REASON", so callers should use the constant rather than a literal.
     */
    public static final String EXTRA_INDEX_RESIGNATION_REASON = "EXTRA_INDEX_RESIGNATION_REASON";
    public static final String EXTRA_RESIGNATION_REASON = "RESIGNATION_REASON";

    public ChoiceReasonResignationActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        if (savedInstanceState == null) {
            // newInstance takes no arguments, so nothing from the intent reaches the fragment. The
            // add runs only on a fresh start, not after recreation.
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChoiceReasonResignationFragment.newInstance())
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.menu_submit_resignation);
        Utils.systemBarLolipop(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like Back and yields RESULT_CANCELED with no data.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResignationReasonItemClicked(ResignReasonModel selectedItem) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESIGNATION_REASON, selectedItem);
        intent.putExtra(EXTRA_INDEX_RESIGNATION_REASON, getIntent().getIntExtra(EXTRA_INDEX_RESIGNATION_REASON, -1));
        setResult(RESULT_OK, intent);
        finish();
    }
}
