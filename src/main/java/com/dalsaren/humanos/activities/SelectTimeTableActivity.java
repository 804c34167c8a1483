/*
 * Shows a list of time tables passed in by the caller and returns the tapped one as SELECT_OBJ
 * with RESULT_OK. The list arrives as a parcelable array list in EXTRA_OBJ_LIST. There is no
 * fragment, so the adapter is rebuilt from the intent every time onCreate runs.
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
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.TimeTableModel;
import com.dalsaren.humanos.views.adapters.SelectTimeTableListAdapter;

import java.util.ArrayList;
import java.util.List;

public class SelectTimeTableActivity extends AppCompatActivity {

    public static final String EXTRA_OBJ = "EXTRA_OBJ";
    public static final String EXTRA_OBJ_LIST = "EXTRA_OBJ_LIST";
    public static final String SELECT_OBJ = "SELECT_OBJ";

    private RecyclerView recyclerView;

    public SelectTimeTableActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.request_change_shift_to_time_table);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Utils.systemBarLolipop(this);

        // A missing extra gives null, which is replaced by an empty list so the adapter always
        // receives a list.
        List<TimeTableModel> items = getIntent().getParcelableArrayListExtra(EXTRA_OBJ_LIST);
        SelectTimeTableListAdapter adapter = new SelectTimeTableListAdapter(this, items != null ? items : new ArrayList<>());
        // A tap packs the item into a fresh intent and returns it through returnResult.
        adapter.setOnItemClickListener((view, item, position) -> returnResult(new Intent().putExtra(SELECT_OBJ, item)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * The result is set before finish() so that the caller receives it. Leaving with back skips
     * this, and the caller gets RESULT_CANCELED.
     */
    private void returnResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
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
