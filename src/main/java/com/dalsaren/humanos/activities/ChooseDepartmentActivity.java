/*
 * A picker that fetches the department list from the server, shows it with the caller's current
 * department handed to the adapter, and returns the tapped department. onCreate prepares the
 * toolbar and RecyclerView before enqueuing the request. The success callback feeds showItems,
 * whose click listener goes through returnResult to finish with RESULT_OK. Errors only display a
 * message.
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
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestDepartmentsItem;
import com.dalsaren.humanos.models.result.ResultDepartmentsDataDao;
import com.dalsaren.humanos.views.adapters.DepartmentListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseDepartmentActivity extends AppCompatActivity {

    /**
     * The same key "DEPARTMENT" carries the caller's current department in and the chosen one out.
     * The incoming value must be null or a Parcelable RequestDepartmentsItem, because showItems
     * casts it directly.
     */
    public static final String EXTRA_DEPARTMENT = "DEPARTMENT";

    /**
     * Set in onCreate ahead of the request, so the later callback always finds it.
     */
    private RecyclerView recyclerView;

    public ChooseDepartmentActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.department);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Utils.systemBarLolipop(this);

        // The request is asynchronous, and the callback arrives on the main thread, so showItems
        // can touch the RecyclerView.
        HttpManager.getInstance().getService().getDepartments().enqueue(new Callback<ResultDepartmentsDataDao>() {
            @Override
            public void onResponse(Call<ResultDepartmentsDataDao> call, Response<ResultDepartmentsDataDao> response) {
                // Success needs an HTTP 2xx status, a non-null body and the service's SUCCESS
                // code. The list sits one level deeper, inside the data object's department items.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    showItems(response.body().getData().getDepartmentsItem());
                } else {
                    // The text shown is the HTTP status message, even when the failure was only
                    // the service's error code.
                    Utils.showCallServiceError(ChooseDepartmentActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultDepartmentsDataDao> call, Throwable t) {
                // Network or conversion failure. The list stays empty and the user can still leave
                // with Back.
                Utils.showCallServiceError(ChooseDepartmentActivity.this, t.getMessage());
            }
        });
    }

    private void showItems(List<RequestDepartmentsItem> items) {
        // The previous department is read at display time, not in onCreate. Without the extra, the
        // adapter gets null.
        DepartmentListAdapter adapter = new DepartmentListAdapter(this, items, (RequestDepartmentsItem) getIntent().getParcelableExtra(EXTRA_DEPARTMENT));
        // The tapped item replaces the caller's value under the same key, and the activity
        // finishes immediately.
        adapter.setOnItemClickListener((view, obj, pos) -> returnResult(new Intent().putExtra(EXTRA_DEPARTMENT, obj)));
        recyclerView.setAdapter(adapter);
    }

    private void returnResult(Intent data) {
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Back or Up leaves without setting a result, so the caller receives RESULT_CANCELED.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
