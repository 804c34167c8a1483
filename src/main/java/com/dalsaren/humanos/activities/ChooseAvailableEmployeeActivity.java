/*
 * A picker that loads from the server the employees available for one time-attendance id and
 * returns the tapped one to its caller. onCreate sets up the toolbar and an empty RecyclerView,
 * then enqueues the request. On a successful reply, showItems attaches an adapter whose click
 * handler calls returnResult, which sets RESULT_OK and finishes. Any failure only shows an error
 * and leaves the list empty.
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
import com.dalsaren.humanos.models.result.item.EmployeeModel;
import com.dalsaren.humanos.models.result.result.ResultEmployeeDao;
import com.dalsaren.humanos.views.adapters.EmployeeListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseAvailableEmployeeActivity extends AppCompatActivity {

    /**
     * The time-attendance id is read as a long; it is 0 if absent or stored as another type.
     * EXTRA_SELECTED_USER is only written, and it carries the tapped item back to the caller.
     */
    public static final String EXTRA_TIMEATTENDANCE_ID = "EXTRA_TIMEATTENDANCE_ID";
    public static final String EXTRA_SELECTED_USER = "EXTRA_SELECTED_USER";

    /**
     * Assigned in onCreate before the request is enqueued, so by the time the callback reaches
     * showItems it is already set.
     */
    private RecyclerView recyclerView;

    public ChooseAvailableEmployeeActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.label_employees);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Utils.systemBarLolipop(this);

        // The call runs asynchronously. On Android, Retrofit delivers this callback on the main
        // thread, which lets showItems update views directly.
        HttpManager.getInstance().getService().getAvailableEmployeeList(getIntent().getLongExtra(EXTRA_TIMEATTENDANCE_ID, 0)).enqueue(new Callback<ResultEmployeeDao>() {
            @Override
            public void onResponse(Call<ResultEmployeeDao> call, Response<ResultEmployeeDao> response) {
                // All three checks must pass: an HTTP 2xx status, a parsed body, and the service's
                // SUCCESS code. Otherwise the message shown is the HTTP status text, so a 200
                // reply with another error code shows the HTTP text rather than anything from the
                // body.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    showItems(response.body().getData());
                } else {
                    Utils.showCallServiceError(ChooseAvailableEmployeeActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultEmployeeDao> call, Throwable t) {
                // Reached on transport errors or when the body cannot be converted. Only the
                // throwable's message is shown.
                Utils.showCallServiceError(ChooseAvailableEmployeeActivity.this, t.getMessage());
            }
        });
    }

    private void showItems(List<EmployeeModel> items) {
        // The third adapter argument is null here. The department, location, OT-reason and project
        // pickers pass the caller's current item in that position.
        EmployeeListAdapter adapter = new EmployeeListAdapter(this, items, null);
        // A tap ends the screen at once. The result holds only the tapped item, not its position.
        adapter.setOnItemClickListener((view, obj, position) -> returnResult(new Intent().putExtra(EXTRA_SELECTED_USER, obj)));
        recyclerView.setAdapter(adapter);
    }

    private void returnResult(Intent data) {
        // Leaving by Back or Up never reaches here, so the caller then sees RESULT_CANCELED.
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
