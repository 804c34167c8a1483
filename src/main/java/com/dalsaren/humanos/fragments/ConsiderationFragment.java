/*
 * Shows who considers one leave, overtime or expense request and at what stage. When the view is
 * created it queues two Retrofit calls at once: one for the request's approval tasks and one for
 * the request itself. The callbacks can return in either order. On success, the task callback
 * fills the consideration lines for the current type, and each item callback fills them again once
 * the task list is non-empty. The shared fields mApprovalTaskList and the item models carry data
 * between the callbacks, and a separate delete path updates the local leave and closes the
 * activity.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.Leave;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.ResultApprovalTask;
import com.dalsaren.humanos.models.result.ResultExpenseListOnlineDao;
import com.dalsaren.humanos.models.result.ResultLeaveDao;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.models.result.ResultRequestOvertimeDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All network callbacks run on the main thread and write to the fields below. The update methods
 * read whatever is stored at that moment, so they tolerate being run more than once.
 */
public class ConsiderationFragment extends Fragment {

    private RecyclerView recyclerView;
    private LinearLayout lyt_consideration_parent;
    private TextView tvConsideration1;
    private TextView tvConsideration2;
    /**
     * Starts empty rather than null, so the size checks in the item callbacks work before the task
     * response arrives. getApprovalTask replaces the whole list instead of adding to it.
     */
    private List<ApprovalTaskItem> mApprovalTaskList = new ArrayList<>();
    private enumApprovalType mApprovalType;
    /**
     * This id is sent both to the approval-task request and to the request for the item that
     * matches mApprovalType.
     */
    private long  mKeyID;
    /**
     * These three models are filled by their load callbacks and stay null until then. Only the
     * update method for the matching type reads each one.
     */
    LeaveModel mLeaveOnline;
    RequestOvertimeItem mReqOtItem;
    ExpenseModel mExpense;
    /**
     * Kept in a field, not in the arguments Bundle, so only an instance built by
     * newInstance(Leave) has it; submitDelete reads it.
     */
    private Leave mLeave;
    private SwipeRefreshLayout mSwipeRefresh;
    public static final String EXTRA_APPROVAL_TYPE = "EXTRA_APPROVAL_TYPE";
    public static final String EXTRA_KEY_ID = "EXTRA_KEY_ID";
    /**
     * Shared dialog, created lazily and reused by loadLeaveOnline and showProgressDialog.
     * loadReqOvertime and submitDelete use their own local dialogs instead.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Create a new instance of this fragment
     *
     * @return An instance of this fragment
     */
    public static ConsiderationFragment newInstance(enumApprovalType approvalType, long keyID) {
        // Type and id go into the arguments so they survive fragment recreation; onCreate reads
        // them back.
        ConsiderationFragment fragment = new ConsiderationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_APPROVAL_TYPE,approvalType);
        bundle.putLong(EXTRA_KEY_ID,keyID);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a fragment for the leave's approval tasks; the leave itself is kept in mLeave.
     */
    public static ConsiderationFragment newInstance(Leave leave) {
        ConsiderationFragment fragment = new ConsiderationFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_APPROVAL_TYPE, enumApprovalType.Leave);
        args.putLong(EXTRA_KEY_ID, leave.getLeaveId());
        fragment.setArguments(args);
        // Set directly on the instance after the arguments, because a Leave object is not put in
        // the Bundle.
        fragment.mLeave = leave;
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Assumes the fragment was built through a newInstance factory; getArguments() would
        // otherwise have no Bundle to read.
        mApprovalType = (enumApprovalType) getArguments().getSerializable(EXTRA_APPROVAL_TYPE);
        mKeyID = getArguments().getLong(EXTRA_KEY_ID);
        if (savedInstanceState != null) {
            // onRestoreInstanceState reads nothing, so after recreation the state comes only from
            // the arguments and from fresh requests.
            onRestoreInstanceState(savedInstanceState);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching, since the fragment manager adds it to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_approval_task, container, false);
        initInstances(view);
        return view;
    }
    private void init(Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
    }
    /**
     * Init all views and events
     */
    private void initInstances(View view) {
        // The views are looked up before any request is queued, so every callback that writes text
        // finds them set.
        lyt_consideration_parent = view.findViewById(R.id.lyt_consideration_parent);
        tvConsideration1 = view.findViewById(R.id.tvConsideration1);
        tvConsideration2 = view.findViewById(R.id.tvConsideration2);

        // The task request and the item request below run in parallel. For example, if tasks
        // arrive first, chStatusApproval draws with whatever item is loaded, and the item callback
        // redraws once its data is stored.
        getApprovalTask(mApprovalType,mKeyID);
        // mApprovalType holds a single value, so at most one of these three loads runs. Any other
        // type gets only the task request and is drawn by bindData.
        if(enumApprovalType.Leave == mApprovalType)
        {
                loadLeaveOnline(mKeyID);
        }
        if(enumApprovalType.OT == mApprovalType)
        {
            loadReqOvertime(mKeyID);

        }
        if(enumApprovalType.Expense == mApprovalType)
        {
            loadExpense(mKeyID);

        }
    }
    /**
     * Builds both lines from the generic per-task detail, with no item data. With exactly one task
     * only line one is set; any other size fills line one from position 1 and line two from
     * position 2.
     */
    private void bindData()
    {
        // The parent and both lines are made visible even when line two gets no text here.
        lyt_consideration_parent.setVisibility(View.VISIBLE);
        tvConsideration1.setVisibility(View.VISIBLE);
        tvConsideration2.setVisibility(View.VISIBLE);
        if(mApprovalTaskList.size() == 1)
        {
            String consider1 = getString(R.string.approval_task_consider1)+" : "+ Utils.getConsiderDetailItem(mApprovalTaskList,1);
            tvConsideration1.setText(consider1);

        }else{
            String consider1 = getString(R.string.approval_task_consider1)+" : "+ Utils.getConsiderDetailItem(mApprovalTaskList,1);
            tvConsideration1.setText(consider1);
            String consider2 = getString(R.string.approval_task_consider2)+" : "+ Utils.getConsiderDetailItem(mApprovalTaskList,2);
            tvConsideration2.setText(consider2);

        }

    }
    /**
     * Chooses, per task, between item-aware and generic text. If task 0's approval level equals
     * its sequence number, line one uses the leave-specific detail; otherwise bindData fills the
     * generic lines. With exactly two tasks, if task 1's level equals its sequence number, line
     * one is reset to generic and line two gets the leave detail. Example: tasks (level 2, seq 1)
     * and (level 2, seq 2) give generic lines first, then a generic line one and a leave-aware
     * line two.
     */
    private void updateUIConsiderationLeave()
    {
        lyt_consideration_parent.setVisibility(View.VISIBLE);
        tvConsideration1.setVisibility(View.VISIBLE);
        tvConsideration2.setVisibility(View.VISIBLE);
        // When tasks arrive before the leave, this does nothing. loadLeaveOnline calls the method
        // again after storing the leave.
        if(mLeaveOnline != null)
        {
            // get(0) needs a non-empty list; both callers reach this only after tasks were stored.
            ApprovalTaskItem item = mApprovalTaskList.get(0);
            if(item.getApprovalLevel() == item.getSeqNo())
            {
                String consider1 = getString(R.string.approval_task_consider1)+" : "+ Utils.getConsiderDetailLeaveItem(mLeaveOnline,mApprovalTaskList,1);
                tvConsideration1.setText(consider1);
            }else{
                bindData();
            }
            // A third task or more is never looked at here; only list sizes of exactly two reach
            // the second check.
            if(mApprovalTaskList.size()==2)
            {
                ApprovalTaskItem item2 = mApprovalTaskList.get(1);
                if(item2.getApprovalLevel() == item2.getSeqNo())
                {
                    String consider1 = getString(R.string.approval_task_consider1)+" : "+ Utils.getConsiderDetailItem(mApprovalTaskList,1);
                    tvConsideration1.setText(consider1);
                    String consider2 = getString(R.string.approval_task_consider2)+" : "+ Utils.getConsiderDetailLeaveItem(mLeaveOnline,mApprovalTaskList,2);
                    tvConsideration2.setText(consider2);
                }
            }
        }
    }
    /**
     * Same selection as the leave variant, using the expense detail. It has no guard on mExpense,
     * and loadExpense calls it again once the expense is stored.
     */
    private void updateUIConsiderationExpense()
    {
        lyt_consideration_parent.setVisibility(View.VISIBLE);
        tvConsideration1.setVisibility(View.VISIBLE);
        tvConsideration2.setVisibility(View.VISIBLE);
        ApprovalTaskItem item = mApprovalTaskList.get(0);
        if(item.getApprovalLevel() == item.getSeqNo())
        {
            String consider1 = getString(R.string.approval_task_consider1)+" : "+ Utils.getConsiderDetailExpenseItem(mExpense,mApprovalTaskList,1);
            tvConsideration1.setText(consider1);
        }else{
            bindData();
        }
        // Exactly two tasks are needed for line two to get the expense-aware text. Line one is
        // then rewritten with the generic detail.
        if(mApprovalTaskList.size()==2)
        {
            ApprovalTaskItem item2 = mApprovalTaskList.get(1);
            if(item2.getApprovalLevel() == item2.getSeqNo())
            {
                String consider1 = getString(R.string.approval_task_consider1)+" : "+ Utils.getConsiderDetailItem(mApprovalTaskList,1);
                tvConsideration1.setText(consider1);
                String consider2 = getString(R.string.approval_task_consider2)+" : "+ Utils.getConsiderDetailExpenseItem(mExpense,mApprovalTaskList,2);
                tvConsideration2.setText(consider2);
            }
        }
    }
    /**
     * Same selection as the leave variant, using the overtime detail. loadReqOvertime calls it
     * again once mReqOtItem is set.
     */
    private void updateUIConsiderationOvertime()
    {
        lyt_consideration_parent.setVisibility(View.VISIBLE);
        tvConsideration1.setVisibility(View.VISIBLE);
        tvConsideration2.setVisibility(View.VISIBLE);
        ApprovalTaskItem item = mApprovalTaskList.get(0);
        if(item.getApprovalLevel() == item.getSeqNo())
        {
            String consider1 = getString(R.string.approval_task_consider1)+" : "+ Utils.getConsiderDetailOvertimeItem(mReqOtItem,mApprovalTaskList,1);
            tvConsideration1.setText(consider1);
        }else{
            bindData();
        }
        // Exactly two tasks are needed for line two to get the overtime-aware text, and line one
        // is then rewritten with the generic detail.
        if(mApprovalTaskList.size()==2)
        {
            ApprovalTaskItem item2 = mApprovalTaskList.get(1);
            if(item2.getApprovalLevel() == item2.getSeqNo())
            {
                String consider1 = getString(R.string.approval_task_consider1)+" : "+ Utils.getConsiderDetailItem(mApprovalTaskList,1);
                tvConsideration1.setText(consider1);
                String consider2 = getString(R.string.approval_task_consider2)+" : "+ Utils.getConsiderDetailOvertimeItem(mReqOtItem,mApprovalTaskList,2);
                tvConsideration2.setText(consider2);
            }
        }
    }
    /**
     * Loads the overtime request behind a local progress dialog. On every path the dialog is
     * dismissed, and every error, whether HTTP, server code, missing item, exception or network,
     * shows the same not-found dialog whose OK button finishes the host activity.
     */
    private void loadReqOvertime(long id) {
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        // Long.valueOf boxes the value and the assignment unboxes it again, so the id is passed
        // unchanged.
        long numberLong = Long.valueOf(id); // Chuyển đổi kiểu dữ liệu thành long
        HttpManager.getInstance().getService().getRequestOvertime(numberLong).enqueue(new Callback<ResultRequestOvertimeDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultRequestOvertimeDao> call, @NonNull Response<ResultRequestOvertimeDao> response) {
                try{
                    if(response.isSuccessful())
                    {
                        // The dialog is closed before the body is read, so a later exception does
                        // not leave it open; the catch block dismisses it as well.
                        dismissProgressDialog(progressDialog);
                        ResultRequestOvertimeDao result = response.body();
                        // Only an error code of SUCCESS counts as a result; any other code falls
                        // through to the not-found dialog.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            RequestOvertimeItem ot = result.getRequestOverTimeDao().getRequestOvertimeItem();
                            // A successful response with no item inside is treated the same as a
                            // missing record.
                            if(ot != null)
                            {
                                mReqOtItem = ot;
                                // When tasks are not yet loaded, drawing waits for
                                // getApprovalTask, which calls chStatusApproval.
                                if(mApprovalTaskList.size() > 0)
                                {
                                    updateUIConsiderationOvertime();
                                }
                            }else{
                                if(getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(getString(R.string.not_found_item));
                                        builder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    });
                                }
                            }
                        } else {
                            if(getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(getString(R.string.not_found_item));
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                });
                            }
                        }
                    }else{
                        dismissProgressDialog(progressDialog);
                        if(getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(getString(R.string.not_found_item));
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        getActivity().finish();
                                    }
                                });
                            });
                        }
                    }
                }catch (Exception e)
                {
                    // A null body or a failure while reading it lands here. isAdded() prevents
                    // getString and getActivity from being used on a detached fragment.
                    dismissProgressDialog(progressDialog);
                    if(isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(getString(R.string.not_found_item));
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    getActivity().finish();
                                }
                            });
                        });
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResultRequestOvertimeDao> call, @NonNull Throwable t) {
                // Transport failures get the same not-found dialog, not a network message.
                dismissProgressDialog(progressDialog);
                if(isAdded()) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(getString(R.string.not_found_item));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                getActivity().finish();
                            }
                        });
                    });
                }

            }
        });
    }
    /**
     * Fetches the leave, converts its times to local time and stores it for the leave update.
     * Unlike the overtime load, its error dialogs have no listener, so the activity stays open.
     */
    private void loadLeaveOnline(long leaveID) {
        if(mProgressDialog == null)
            mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();
        HttpManager.getInstance().getService().getLeave(leaveID).enqueue(new Callback<ResultLeaveOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultLeaveOnlineDao> call, @NonNull Response<ResultLeaveOnlineDao> response) {
               // Dismissed first, before the try block, so every branch below, including the
               // exception path, leaves the dialog closed.
               dismissProgressDialog();
                try{
                    if(response.isSuccessful())
                    {
                        ResultLeaveOnlineDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Only the first leave in the returned list is used; an empty list
                            // shows the not-found dialog.
                            if (result.getData().getLeave().size() > 0) {
                                LeaveModel leaveOnlineModel = result.getData().getLeave().get(0);
                                // Start and end dates are always converted from UTC. The three
                                // optional times are converted only when present, so nulls are
                                // left as they are.
                                leaveOnlineModel.setStartDate(Utils.utcToLocal(leaveOnlineModel.getStartDate()));
                                leaveOnlineModel.setEndDate(Utils.utcToLocal(leaveOnlineModel.getEndDate()));
                                if (leaveOnlineModel.getApproveTime() != null) {
                                    leaveOnlineModel.setApproveTime(Utils.utcToLocal(leaveOnlineModel.getApproveTime()));
                                }
                                if (leaveOnlineModel.getCreateTime() != null) {
                                    leaveOnlineModel.setCreateTime(Utils.utcToLocal(leaveOnlineModel.getCreateTime()));
                                }
                                if (leaveOnlineModel.getOnDateLeaveEnd() != null) {
                                    leaveOnlineModel.setOnDateLeaveEnd(Utils.utcToLocal(leaveOnlineModel.getOnDateLeaveEnd()));
                                }
                                mLeaveOnline = leaveOnlineModel;
                                // Draws only when tasks are already loaded; otherwise the later
                                // task callback draws through chStatusApproval.
                                if(mApprovalTaskList.size()>0)
                                {
                                    updateUIConsiderationLeave();
                                }


                            } else {
                                if(getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(getString(R.string.not_found_item));
                                    });
                                }
                            }
                        } else {
                            if(getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    // When the server's error code is not SUCCESS, its own error
                                    // detail is shown as the message.
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    }else{
                        if(getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                // An HTTP failure shows the response's status message.
                                builder.message(response.message());
                            });
                        }
                    }
                }catch (Exception e)
                {
                    if(isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(e.getMessage());
                        });
                    }
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResultLeaveOnlineDao> call, @NonNull Throwable t) {
                dismissProgressDialog();
                // Network failures give a toast instead of a dialog, and the resource is read
                // through Contextor's context instead of the fragment's.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }
    /**
     * Loads the expense with no progress dialog and no user feedback. An unsuccessful response, a
     * non-success code, an empty list, an exception or a network failure all leave the screen as
     * it is.
     */
    private void loadExpense(Long expID) {
        HttpManager.getInstance().getService().getExpense(expID).enqueue(new Callback<ResultExpenseListOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultExpenseListOnlineDao> call, @NonNull Response<ResultExpenseListOnlineDao> response) {
                try {

                    if (response.isSuccessful())
                    {
                        ResultExpenseListOnlineDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (result.getData().getExpenses().size() > 0) {
                                // Only the first expense in the returned list is stored.
                                mExpense = result.getData().getExpenses().get(0);
                                // A redraw happens only when tasks are already present; otherwise
                                // chStatusApproval draws once tasks arrive.
                                if(mApprovalTaskList.size() > 0)
                                {
                                    updateUIConsiderationExpense();
                                }

                            }
                        }
                    }
                }catch (Exception e)
                {

                }
            }
            @Override
            public void onFailure(@NonNull Call<ResultExpenseListOnlineDao> call, @NonNull Throwable t) {

            }
        });
    }
    /**
     * Sends the enum's numeric value together with the object id, so the server returns tasks for
     * that one request type and record.
     */
    private void getApprovalTask(enumApprovalType approvalType,long objectID) {
        HttpManager.getInstance().getService().getApprovalTask(approvalType.getValue(),objectID).enqueue(new Callback<ResultApprovalTask>() {
            @Override
            public void onResponse(@NonNull Call<ResultApprovalTask> call, @NonNull Response<ResultApprovalTask> response) {
                try{
                    if(response.isSuccessful())
                    {
                        ResultApprovalTask result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Replaces the list reference. The item callbacks read this new list
                            // for their size checks and later updates.
                            mApprovalTaskList = result.getData().getApprovalTaskList();

                            // Called on every successful task load, whether or not the matching
                            // item has arrived yet.
                            chStatusApproval(mApprovalType);
                        }
                    }

                }catch (Exception e)
                {

                }
            }
            @Override
            public void onFailure(@NonNull Call<ResultApprovalTask> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * Routes drawing to the update method for the request type. Any type other than Leave, OT or
     * Expense uses the generic bindData text.
     */
    private  void chStatusApproval(enumApprovalType approvalType)
    {
        switch (approvalType)
        {
            case Leave:
                updateUIConsiderationLeave();

                break;
            case OT:
                updateUIConsiderationOvertime();
                break;
            case Expense:
                updateUIConsiderationExpense();
                break;
            default:
                bindData();
                // Thực thi khối lệnh nếu không có giá trị nào khớp

        }

    }

    /**
     * Creates the shared dialog once and reuses it, resetting its message each time it is shown.
     */
    private void showProgressDialog() {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();
    }
    /**
     * Safe to call before any dialog exists, because it checks the shared field for null.
     */
    private void dismissProgressDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Dismisses only a dialog that is still showing, so calling it twice, as the overtime success
     * and exception paths can, does no harm.
     */
    private void dismissProgressDialog(ProgressDialog progressDialog) {
        if(progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Receives saved state from onCreate but reads nothing, so no field is restored from it.
     */
    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Has no null check; its callers pass a dialog they just created and showed.
     */
    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    /**
     * Deletes mLeave on the server. It requires the fragment to have been built by
     * newInstance(Leave), since only that sets mLeave.
     */
    private void submitDelete() {

            final ProgressDialog progressDialog = new ProgressDialog(getContext());
            progressDialog.setIndeterminate(true);
            progressDialog.setMessage(getString(R.string.submitting));
            progressDialog.show();

            HttpManager.getInstance().getService().deleteLeave(mLeave.getLeaveId()).enqueue(new Callback<ResultLeaveDao>() {
                @Override
                public void onResponse(@NonNull Call<ResultLeaveDao> call, @NonNull Response<ResultLeaveDao> response) {
                    try {
                        if (response.isSuccessful()) {
                            ResultLeaveDao result = response.body();
                            if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                // The local copy is flagged as deleted and written back with
                                // insertOrReplace, which overwrites the existing row with the same
                                // key instead of adding a new one.
                                mLeave.setIsDeleted("Y");
                                ((MainApplication) Contextor.getInstance().getContext().
                                        getApplicationContext()).getDaoSession().
                                        getLeaveDao().insertOrReplace(mLeave);

                                hideProgressDialog(progressDialog);
                                Utils.showToast(getString(R.string.submit_successfully));
                                // Posted sticky, so a subscriber that registers after this
                                // activity finishes still receives the updated leave id.
                                EventBus.getDefault().postSticky(
                                        new EventBusMessage(EventBusMessage.enumTopic.
                                                DATA_LEAVE_UPDATED, String.valueOf(mLeave.getLeaveId())));
                                // Finishing the activity closes the screen once the deletion is
                                // saved locally and announced.
                                getActivity().finish();
                            } else {
                                hideProgressDialog(progressDialog);
                                // A non-success server code shows the server's error detail and
                                // keeps the screen open.
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(result.getResultDao().getErrorDetail());
                                });
                            }
                        } else {
                            hideProgressDialog(progressDialog);
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    } catch (Exception ex) {
                        // Any exception, such as a null body, closes the dialog and shows the
                        // exception's own message.
                        hideProgressDialog(progressDialog);
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(ex.getMessage());
                        });
                    }

                }


                @Override
                public void onFailure(@NonNull Call<ResultLeaveDao> call, @NonNull Throwable t) {
                    hideProgressDialog(progressDialog);
                    // A transport failure shows the generic network error, and the screen stays
                    // open.
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(getString(R.string.error_network));
                    });

                }
            });

    }
}
