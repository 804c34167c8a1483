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
import com.dalsaren.humanos.fragments.EditMasterProjectFragment;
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

/**
 * Lists the projects. Started with EXTRA_PROJECT it hosts the editor of that project instead; a
 * tap on the list opens it that way.
 */
public class MasterProjectActivity extends AppCompatActivity {

    public static final String EXTRA_PROJECT = "PROJECT";

    private RecyclerView recyclerView;

    public MasterProjectActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean isEditor = getIntent().hasExtra(EXTRA_PROJECT);
        setContentView(isEditor ? R.layout.activity_simple_toolbar : R.layout.activity_toolbar_list);

        if (isEditor && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, EditMasterProjectFragment.newInstance((ProjectModel) getIntent().getExtras().get(EXTRA_PROJECT)))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.projects);
        if (!isEditor) {
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
        }
        Utils.systemBarLolipop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recyclerView == null) {
            return;
        }
        HttpManager.getInstance().getService().getAllProject(null).enqueue(new Callback<ResultListWrapper<List<ProjectModel>>>() {
            @Override
            public void onResponse(Call<ResultListWrapper<List<ProjectModel>>> call, Response<ResultListWrapper<List<ProjectModel>>> response) {
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    ProjectListAdapter adapter = new ProjectListAdapter(MasterProjectActivity.this, response.body().getData().getData(), null);
                    adapter.setOnItemClickListener((view, obj, position) -> startActivity(
                            new Intent(MasterProjectActivity.this, MasterProjectActivity.class).putExtra(EXTRA_PROJECT, obj)));
                    recyclerView.setAdapter(adapter);
                } else {
                    Utils.showCallServiceError(MasterProjectActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultListWrapper<List<ProjectModel>>> call, Throwable t) {
                Utils.showCallServiceError(MasterProjectActivity.this, t.getMessage());
            }
        });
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
