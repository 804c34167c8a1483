/*
 * Shows the approval tasks for one approval type and object id in a vertical list, and opens an
 * approver-change screen when a task is tapped. The type, id and action flag arrive through the
 * argument bundle built by newInstance and are read back in onCreate. Each onResume sends a
 * Retrofit request for the tasks. A successful result replaces the list and rebuilds the adapter.
 * Any failure is shown in an error dialog. The list section stays hidden until a load returns at
 * least one task.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChangeApproverActivity;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.ResultApprovalTask;
import com.dalsaren.humanos.views.adapters.RICOH_ConsiderationListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RICOH_ConsiderationListFragment extends Fragment {
    /**
     * Bundle keys for the arguments; the approval type is stored as its int value and turned back
     * into the enum with valueOf in onCreate.
     */
    private static final String ARG_APPROVAL_TYPE = "REQUEST_TYPE";
    private static final String ARG_OBJ_ID = "OBJ_ID";
    private static final String ARG_USE_ACTION = "USE_ACTION";

    private LinearLayout lyt_consideration;
    private RecyclerView recyclerView;
    private View viewTitleHorizontalHeaderLine;
    private RICOH_ConsiderationListAdapter mAdapter;
    private enumApprovalType mApprovalType;
    private long mObjId;
    private boolean mUseAction;

    private List<ApprovalTaskItem> listApprovalTask = new ArrayList<>();

    /**
     * Puts the settings into the arguments rather than fields, so they are restored when the
     * system recreates the fragment.
     */
    public static RICOH_ConsiderationListFragment newInstance(enumApprovalType type, long pObjId, boolean useAction) {
        RICOH_ConsiderationListFragment fragment = new RICOH_ConsiderationListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_APPROVAL_TYPE, type.getValue());
        args.putLong(ARG_OBJ_ID, pObjId);
        args.putBoolean(ARG_USE_ACTION, useAction);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mApprovalType = enumApprovalType.valueOf(getArguments().getInt(ARG_APPROVAL_TYPE, 0));
            mObjId = getArguments().getLong(ARG_OBJ_ID, 0);
            mUseAction = getArguments().getBoolean(ARG_USE_ACTION, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_ricoh_consideration_list, container, false);
        // Views are looked up here, before onResume starts the load, because setAdapter later uses
        // recyclerView and lyt_consideration.
        initInstance(view);

        return view;

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void initInstance(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        lyt_consideration = view.findViewById(R.id.lyt_consideration);
        // INVISIBLE keeps the header line's space in the layout, while GONE removes the section's
        // space until tasks are known.
        lyt_consideration.setVisibility(View.GONE);

        viewTitleHorizontalHeaderLine = view.findViewById(R.id.viewTitleHorizontalHeaderLine);
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);
    }

    private void setAdapter() {
        // For example, an empty task list gives GONE and three tasks give VISIBLE. A new adapter
        // is built on each call because the load replaces the list object instead of filling the
        // old one.
        lyt_consideration.setVisibility(listApprovalTask.size() > 0 ? View.VISIBLE : View.GONE);
        mAdapter = new RICOH_ConsiderationListAdapter(getActivity(), listApprovalTask, mUseAction, mApprovalType);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(onItemClickListener);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        //load approval task item
        loadApprovalTaskItem();
    }

    private void loadApprovalTaskItem() {
        // For the NA type no request is sent, so the list stays empty and the section stays
        // hidden.
        if (mApprovalType.getValue() != enumApprovalType.NA.getValue()) {
            Call<ResultApprovalTask> call = HttpManager.getInstance().getService().getApprovalTaskByType(mApprovalType.getValue(), mObjId);
            call.enqueue(new Callback<ResultApprovalTask>() {
                @Override
                public void onResponse(Call<ResultApprovalTask> call, Response<ResultApprovalTask> response) {
                    // The response can arrive after the fragment is detached, and this check stops
                    // it from touching the context or views then.
                    if (!isAdded()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        ResultApprovalTask resultApprovalTask = response.body();
                        if (resultApprovalTask != null) {
                            // An HTTP success still needs the server's own result code to be
                            // SUCCESS, otherwise the server's error detail is shown. A null body
                            // does nothing.
                            if (resultApprovalTask.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                listApprovalTask = resultApprovalTask.getData().getApprovalTaskList();
                                setAdapter();
                            } else {
                                Utils.showDialogError(getContext(), resultApprovalTask.getResultDao().getErrorDetail());
                            }
                        }

                    } else {
                        try {
                            // For a non-2xx response the raw error body text is shown; reading it
                            // can throw IOException, and then the exception message is shown
                            // instead.
                            Utils.showDialogError(getContext(), response.errorBody().string());
                        } catch (IOException e) {
                            Utils.showDialogError(getContext(), e.getMessage());
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultApprovalTask> call, Throwable t) {
                    if (isAdded()) {
                        Utils.showDialogError(getContext(), t.getMessage());
                    }
                }
            });
        }
    }

    /**
     * Passes the tapped task object, the approval type's int value and the object id to
     * ChangeApproverActivity; putExtra of the task needs ApprovalTaskItem to be Serializable or
     * Parcelable.
     */
    RICOH_ConsiderationListAdapter.OnItemClickListener onItemClickListener = new RICOH_ConsiderationListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ApprovalTaskItem obj, int position) {
            Intent intent = new Intent(getActivity(), ChangeApproverActivity.class);
            intent.putExtra("APP_TASK_ID", obj);
            intent.putExtra("APPROVAL_TYPE", mApprovalType.getValue());
            intent.putExtra("OBJ_ID", mObjId);
            startActivity(intent);
        }
    };
}
