/*
 * A picker for report locations of one issue type. It sends the type id from the intent to the
 * server, lists the returned locations with the caller's current location handed to the adapter,
 * and returns the tapped one. onCreate sets up views and enqueues the call. The callback either
 * calls showItems or shows an error, and a tap leaves through returnResult with RESULT_OK.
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
import com.dalsaren.humanos.models.result.ResultIssueReportLocationDao;
import com.dalsaren.humanos.models.result.item.IssueReportLocationItem;
import com.dalsaren.humanos.views.adapters.IssueReportLocationListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseIssueLocationActivity extends AppCompatActivity {

    /**
     * The location key is the string "ISSUE_REPORT_LOCATION" and works both ways: the caller's
     * current location in, the chosen one out. EXTRA_ISSUE_TYPE_ID must be an int; it is read with
     * getIntExtra and defaults to 0.
     */
    public static final String EXTRA_ISSUE_REPORT_LOCATION = "ISSUE_REPORT_LOCATION";
    public static final String EXTRA_ISSUE_TYPE_ID = "EXTRA_ISSUE_TYPE_ID";

    /**
     * Assigned before the request is enqueued, so the callback can always reach it.
     */
    private RecyclerView recyclerView;

    public ChooseIssueLocationActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.label_report_location);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Utils.systemBarLolipop(this);

        // If the caller omits the type id, the request goes out with 0 rather than failing
        // locally. The callback arrives on the main thread.
        HttpManager.getInstance().getService().getIssueLocationsList(getIntent().getIntExtra(EXTRA_ISSUE_TYPE_ID, 0)).enqueue(new Callback<ResultIssueReportLocationDao>() {
            @Override
            public void onResponse(Call<ResultIssueReportLocationDao> call, Response<ResultIssueReportLocationDao> response) {
                // Only an HTTP 2xx status with a body whose error code is SUCCESS shows the list.
                // Any other outcome shows the HTTP status message.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    showItems(response.body().getData());
                } else {
                    Utils.showCallServiceError(ChooseIssueLocationActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultIssueReportLocationDao> call, Throwable t) {
                // Transport or parse failure shows the throwable's message and leaves the list
                // empty.
                Utils.showCallServiceError(ChooseIssueLocationActivity.this, t.getMessage());
            }
        });
    }

    private void showItems(List<IssueReportLocationItem> items) {
        // The incoming location must be null or a Parcelable IssueReportLocationItem, because of
        // the direct cast. It is read here, after the data arrives.
        IssueReportLocationListAdapter adapter = new IssueReportLocationListAdapter(this, items, (IssueReportLocationItem) getIntent().getParcelableExtra(EXTRA_ISSUE_REPORT_LOCATION));
        // The result holds only the tapped item. Its row position is not sent back.
        adapter.setOnItemClickListener((view, obj, position) -> returnResult(new Intent().putExtra(EXTRA_ISSUE_REPORT_LOCATION, obj)));
        recyclerView.setAdapter(adapter);
    }

    private void returnResult(Intent data) {
        // Only a tap reaches here. Back or Up leaves the caller with RESULT_CANCELED and no data.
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
