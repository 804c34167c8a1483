/*
 * A picker for issue types that needs no server call. It lists every enumIssueType constant except
 * NA and returns the tapped constant's ordinal as an int. The adapter's click handler feeds
 * returnResult, which sets RESULT_OK and finishes.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumIssueType;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.views.adapters.IssueTypeListAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChooseIssueTypeActivity extends AppCompatActivity {

    /**
     * Carries an int ordinal, not the enum itself. The caller maps it back through
     * enumIssueType.values().
     */
    public static final String EXTRA_OBJ_ISSUE_TYPE = "EXTRA_OBJ_ISSUE_TYPE";

    private RecyclerView recyclerView;

    public ChooseIssueTypeActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.msg_required_issue_type);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Utils.systemBarLolipop(this);

        // Copied into an ArrayList because the list from Arrays.asList has a fixed size, and the
        // remove below would throw UnsupportedOperationException on it.
        List<enumIssueType> types = new ArrayList<>(Arrays.asList(enumIssueType.values()));
        // NA is hidden from the list but keeps its place in the declaration order. Ordinals
        // therefore do not shift: a type declared third returns 2 whether or not NA comes before
        // it.
        types.remove(enumIssueType.NA);
        IssueTypeListAdapter adapter = new IssueTypeListAdapter(this, types);
        // The ordinal comes from the enum's declaration order. Reordering constants in
        // enumIssueType changes the numbers callers receive.
        adapter.setOnItemClickListener((view, obj, position) -> returnResult(new Intent().putExtra(EXTRA_OBJ_ISSUE_TYPE, obj.ordinal())));
        recyclerView.setAdapter(adapter);
    }

    private void returnResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up acts as Back. No result is set, so the caller sees RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
