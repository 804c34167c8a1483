/*
 * A picker that loads projects from the server and returns the tapped project to its caller. The
 * caller's current project may arrive either as a ProjectModel or as a MasProject. showItems
 * converts the second form into a ProjectModel so the adapter always gets a single type. onCreate
 * prepares views and enqueues the call, the success callback calls showItems, and a tap finishes
 * through returnResult with RESULT_OK.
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
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasProject;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.views.adapters.ProjectListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseProjectActivity extends AppCompatActivity {

    /**
     * The key "PROJECT" is used both ways. On the way in it may hold a ProjectModel or a
     * MasProject; on the way out it holds the tapped row's item.
     */
    public static final String EXTRA_PROJECT = "PROJECT";

    /**
     * Assigned in onCreate before the request, so the callback can always use it.
     */
    private RecyclerView recyclerView;

    public ChooseProjectActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.projects);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Utils.systemBarLolipop(this);

        // The string "Y" is passed unchanged to the service. The reply wraps the list twice, so
        // the callback reads data from inside data.
        HttpManager.getInstance().getService().getAllProject("Y").enqueue(new Callback<ResultListWrapper<List<ProjectModel>>>() {
            @Override
            public void onResponse(Call<ResultListWrapper<List<ProjectModel>>> call, Response<ResultListWrapper<List<ProjectModel>>> response) {
                // Requires an HTTP 2xx status, a parsed body and the SUCCESS error code. Otherwise
                // the HTTP status message is shown.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    showItems(response.body().getData().getData());
                } else {
                    Utils.showCallServiceError(ChooseProjectActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultListWrapper<List<ProjectModel>>> call, Throwable t) {
                // Transport or parse failure shows the throwable's text, and no list appears.
                Utils.showCallServiceError(ChooseProjectActivity.this, t.getMessage());
            }
        });
    }

    private void showItems(List<ProjectModel> items) {
        // hasExtra is checked first so getExtras() is only called when the intent has extras. The
        // value is read untyped because it may be one of two classes.
        Object previous = getIntent().hasExtra(EXTRA_PROJECT) ? getIntent().getExtras().get(EXTRA_PROJECT) : null;
        if (previous instanceof MasProject) { // the job editor and the clock check's job info pass the synced project
            // Only the project id is copied into the new ProjectModel. The adapter can therefore
            // rely on the id, but every other field of this converted value keeps its default.
            ProjectModel synced = new ProjectModel();
            synced.setProjectID(((MasProject) previous).getProjectId());
            previous = synced;
        }
        // The incoming extra must be null, a ProjectModel or a MasProject. Any other type fails
        // this cast with a ClassCastException.
        ProjectListAdapter adapter = new ProjectListAdapter(this, items, (ProjectModel) previous);
        // The caller always receives an item from the fetched list, even if it passed a MasProject
        // in.
        adapter.setOnItemClickListener((view, obj, position) -> returnResult(new Intent().putExtra(EXTRA_PROJECT, obj)));
        recyclerView.setAdapter(adapter);
    }

    private void returnResult(Intent data) {
        // Reached only by tapping a row. Back or Up returns RESULT_CANCELED.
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
