/*
 * Hosts ChooseProjectTimesheetFragment as a picker screen started for a result. The caller's
 * project id goes into the fragment, and when the fragment reports a tapped project through its
 * listener, the activity returns that project and closes. Leaving by the up arrow sets no result,
 * so the caller sees RESULT_CANCELED.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.fragments.ChooseProjectTimesheetFragment;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ProjectModel;

public class ChooseProjectTimeSheetActivity extends AppCompatActivity implements ChooseProjectTimesheetFragment.FragmentListener {

    /**
     * Input key, read with getLongExtra, so a caller that leaves it out passes 0 to the fragment.
     */
    public static final String EXTRA_PROJECT_ID = "EXTRA_PROJECT_ID";
    public static final String EXTRA_PROJECT = "PROJECT";

    public ChooseProjectTimeSheetActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_toolbar);

        // Adds the fragment only on first creation. On recreation the fragment manager restores
        // the fragment itself, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, ChooseProjectTimesheetFragment.newInstance(getIntent().getLongExtra(EXTRA_PROJECT_ID, 0)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.projects);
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
    public void onProjectItemClicked(ProjectModel projectItem) {
        Intent intent = new Intent();
        // The chosen project goes back under EXTRA_PROJECT, not under the input key. setResult
        // comes before finish so that the caller receives this intent.
        intent.putExtra(EXTRA_PROJECT, projectItem);
        setResult(RESULT_OK, intent);
        finish();
    }
}
