/*
 * Shows the user's own document requests or those awaiting their approval, and the same activity
 * also serves as the detail host. onCreate picks one of two layouts depending on whether EXTRA_OBJ
 * is present, and only the list layout sets recyclerView; onResume uses that field to decide
 * whether to fetch. The list is fetched on every resume, so coming back from a detail screen
 * reloads it. The pending Retrofit call kept in mCall is cancelled in onPause. List taps and the
 * add button both start new instances of this activity with EXTRA_OBJ set.
 */
package com.dalsaren.humanos.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumApproverResponsible;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTaskStatus;
import com.dalsaren.humanos.fragments.RequestDocumentDetailFragment;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.RequestDocumentItem;
import com.dalsaren.humanos.models.result.result.ResultRequestDocumentListOnlineDao;
import com.dalsaren.humanos.views.adapters.RequestDocumentListAdapter;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists my document requests (Preview mode) or those waiting for my approval (Approve mode).
 * Started with EXTRA_OBJ it hosts the detail of that request instead; a tap on the list opens it
 * that way.
 */
public class RequestDocumentListActivity extends AppCompatActivity {

    /**
     * Holds the int from enumFragmentMode.getValue(), which onCreate reads back as an index into
     * enumFragmentMode.values().
     */
    public static final String EXTRA_FRAGMENT_MODE = "EXTRA_FRAGMENT_MODE";
    public static final String EXTRA_OBJ = "EXTRA_OBJ";

    /**
     * Stays null in detail mode, and onResume returns early in that case.
     */
    private RecyclerView recyclerView;
    private enumFragmentMode mFragmentMode;
    /**
     * The request in flight, kept so that onPause can cancel it; it is null when nothing is
     * pending.
     */
    private Call<ResultRequestDocumentListOnlineDao> mCall;

    public RequestDocumentListActivity() {
        LocaleUtils.updateConfig(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no extra, the index 0 selects the first constant; an index outside values() throws
        // ArrayIndexOutOfBoundsException.
        mFragmentMode = enumFragmentMode.values()[getIntent().getIntExtra(EXTRA_FRAGMENT_MODE, 0)];
        // hasExtra only checks for the key. So the add button's intent, which puts EXTRA_OBJ with
        // a null item, also counts as detail mode and gives the fragment a null
        // RequestDocumentItem in Create mode.
        boolean isDetail = getIntent().hasExtra(EXTRA_OBJ);
        setContentView(isDetail ? R.layout.activity_simple_toolbar : R.layout.activity_request_document_list);

        if (isDetail && savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentContainer, RequestDocumentDetailFragment.newInstance(
                            (RequestDocumentItem) getIntent().getSerializableExtra(EXTRA_OBJ), mFragmentMode))
                    .commit();
        }

        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_request_document);
        if (!isDetail) {
            recyclerView = findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            FloatingActionButton fab = findViewById(R.id.fab);
            // The button is hidden for approvers. In every other mode it starts this activity in
            // Create mode with a null item.
            fab.setVisibility(mFragmentMode == enumFragmentMode.Approve ? View.GONE : View.VISIBLE);
            fab.setOnClickListener(v -> startActivity(new Intent(this, RequestDocumentListActivity.class)
                    .putExtra(EXTRA_FRAGMENT_MODE, enumFragmentMode.Create.getValue())
                    .putExtra(EXTRA_OBJ, (RequestDocumentItem) null)));
        }
        Utils.systemBarLolipop(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recyclerView == null) {
            return;
        }
        // Captured as final so the anonymous callback can read it when building the adapter.
        final boolean isApprove = mFragmentMode == enumFragmentMode.Approve;
        Call<ResultRequestDocumentListOnlineDao> call = isApprove
                ? HttpManager.getInstance().getService().getRequestDocumentForApprove(mFragmentMode.getValue(), 0, 0, null,
                        enumApproverResponsible.NA.getValue(), enumTaskStatus.Action.getValue())
                : HttpManager.getInstance().getService().getMyRequestDocumentList(mFragmentMode.getValue(), 0, 0, null);
        mCall = call;
        call.enqueue(new Callback<ResultRequestDocumentListOnlineDao>() {
            @Override
            public void onResponse(Call<ResultRequestDocumentListOnlineDao> call, Response<ResultRequestDocumentListOnlineDao> response) {
                // A result counts only when the HTTP call succeeded, a body was parsed and its
                // error code is SUCCESS. Otherwise the dialog shows response.message(), which is
                // the HTTP status text.
                if (response.isSuccessful() && response.body() != null
                        && response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                    // Each load builds a new adapter that replaces the old one.
                    RequestDocumentListAdapter adapter = new RequestDocumentListAdapter(RequestDocumentListActivity.this,
                            response.body().getRequestDocumentDataDao().getRequestDocumentItemsList(), isApprove, false);
                    // The tapped item is passed on together with the current mode, which sends the
                    // new instance into detail mode.
                    adapter.setOnItemClickListener((view, obj, pos) -> startActivity(
                            new Intent(RequestDocumentListActivity.this, RequestDocumentListActivity.class)
                                    .putExtra(EXTRA_FRAGMENT_MODE, mFragmentMode.getValue())
                                    .putExtra(EXTRA_OBJ, obj)));
                    recyclerView.setAdapter(adapter);
                } else {
                    Utils.showCallServiceError(RequestDocumentListActivity.this, response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultRequestDocumentListOnlineDao> call, Throwable t) {
                // Cancelling in onPause still delivers onFailure, and returning here keeps an
                // error dialog from appearing when the user leaves the screen.
                if (call.isCanceled()) {
                    return;
                }
                Utils.showCallServiceError(RequestDocumentListActivity.this, t.getMessage());
            }
        });
    }

    @Override
    protected void onPause() {
        // Cancelling here stops a response from being handled while the screen is paused; the next
        // onResume starts a fresh call.
        if (mCall != null) {
            mCall.cancel();
            mCall = null;
        }
        super.onPause();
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
