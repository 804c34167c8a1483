/*
 * Loads the report for the current date from the server through Retrofit when the screen is
 * created, and puts the returned rows into a RecyclerView through AttendanceReportsAdapter. The
 * call is kept in a field so onDestroy can cancel it. The failure callback uses that cancellation
 * to tell a screen that is closing apart from a real network error.
 */
package com.dalsaren.humanos.activities;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.fragments.AttendanceReportsAdapter;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultAttendanceReport;

import java.util.Calendar;
import java.util.TimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists today's attendance report of the user's scope.
 */
public class AttendanceReportsActivity extends AppCompatActivity {

    /**
     * Set in onCreate before the request is sent. The response callback can attach the adapter
     * only after that.
     */
    private RecyclerView recyclerView;
    /**
     * Holds the pending request so onDestroy can cancel it. It is non-null after onCreate.
     */
    private Call<ResultAttendanceReport> reportCall;

    public AttendanceReportsActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_attendance_report);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Utils.systemBarLolipop(this);

        // The date is today's in the device's default time zone, formatted with
        // Constant.ISO8601Format. The request runs on every onCreate, including after rotation,
        // because no saved state is checked.
        String onDate = Utils.getDateString(Calendar.getInstance(TimeZone.getDefault()), Constant.ISO8601Format);
        reportCall = HttpManager.getInstance().getService().getAttendanceReport(onDate);
        // Retrofit's enqueue delivers these callbacks on the Android main thread, so the
        // RecyclerView can be changed in them directly.
        reportCall.enqueue(new Callback<ResultAttendanceReport>() {
            @Override
            public void onResponse(Call<ResultAttendanceReport> call, Response<ResultAttendanceReport> response) {
                // A list is shown only when three things hold: the HTTP status is 2xx, the body is
                // non-null, and the body's error code is SUCCESS. Any other case goes to the error
                // path.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    recyclerView.setAdapter(new AttendanceReportsAdapter(AttendanceReportsActivity.this, response.body().getData()));
                } else {
                    // response.message() is the HTTP status message, so a 2xx reply whose body
                    // error code is not SUCCESS still shows that HTTP message.
                    Utils.showCallServiceError(AttendanceReportsActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultAttendanceReport> call, Throwable t) {
                // A cancel from onDestroy also arrives here. Returning early keeps the error from
                // being shown for a screen that is closing.
                if (call.isCanceled()) {
                    return;
                }
                Utils.showCallServiceError(AttendanceReportsActivity.this, t.getMessage());
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops a late response from reaching this activity. It
        // also routes the call to onFailure with isCanceled true.
        if (reportCall != null) {
            reportCall.cancel();
        }
        super.onDestroy();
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
