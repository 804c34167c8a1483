/*
 * A picker that fetches OT reasons from the server, shows them with the caller's current reason
 * handed to the adapter, and returns the tapped one. The request is enqueued in onCreate after the
 * toolbar and RecyclerView are ready. The success callback feeds showItems, and a tap leaves
 * through returnResult with RESULT_OK. Failures only display a message.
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
import com.dalsaren.humanos.models.result.item.MasOtReasonDataItem;
import com.dalsaren.humanos.models.result.result.ResultOtReasonDao;
import com.dalsaren.humanos.views.adapters.OtReasonsListAdapter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChooseOtReasonActivity extends AppCompatActivity {

    /**
     * The key "OT_REASON" carries the current reason in and the chosen one out. Unlike the
     * Parcelable pickers, this value is read back with getSerializableExtra, so the caller must
     * store a Serializable MasOtReasonDataItem or nothing.
     */
    public static final String EXTRA_OT_REASON = "OT_REASON";

    /**
     * Set up in onCreate before the request goes out, so the callback never sees it unset.
     */
    private RecyclerView recyclerView;

    public ChooseOtReasonActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toolbar_list);

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_ot_reason);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        Utils.systemBarLolipop(this);

        // An asynchronous call with no arguments. Its callback runs on the main thread, which
        // allows direct view updates.
        HttpManager.getInstance().getService().getOtReason().enqueue(new Callback<ResultOtReasonDao>() {
            @Override
            public void onResponse(Call<ResultOtReasonDao> call, Response<ResultOtReasonDao> response) {
                // The list is shown only for an HTTP 2xx status, a non-null body and the SUCCESS
                // error code. Every other reply shows the HTTP status message.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    showItems(response.body().getData());
                } else {
                    Utils.showCallServiceError(ChooseOtReasonActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultOtReasonDao> call, Throwable t) {
                // Transport or conversion failure. Only the error message appears, and the screen
                // stays open and empty.
                Utils.showCallServiceError(ChooseOtReasonActivity.this, t.getMessage());
            }
        });
    }

    private void showItems(List<MasOtReasonDataItem> items) {
        // The cast fails if the caller stored some other Serializable type under the key. Without
        // the extra, the adapter gets null.
        OtReasonsListAdapter adapter = new OtReasonsListAdapter(this, items, (MasOtReasonDataItem) getIntent().getSerializableExtra(EXTRA_OT_REASON));
        // A tap sends back only the tapped item and closes the picker right away.
        adapter.setOnItemClickListener((view, obj, position) -> returnResult(new Intent().putExtra(EXTRA_OT_REASON, obj)));
        recyclerView.setAdapter(adapter);
    }

    private void returnResult(Intent data) {
        // Back or Up skips this method, so the caller then gets RESULT_CANCELED and no data.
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
