/*
 * Shows one bulk overtime request for approval or read-only preview. newInstance packs the request
 * id, mode and a detail-only flag into arguments, onCreate reads them, onCreateView binds the
 * views, and every onResume reloads the request through refreshData. A successful load fills
 * mReqOtItem and mReqOtDetailList, then binds the header fields, refreshes the list and button
 * states, and embeds a requester info child fragment. Button clicks open a confirmation dialog.
 * Reject submits at once, while approve and check first ask the server for limit warnings, show
 * each one in turn, then call submit, which finishes the activity when the server reports success.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumOtOption;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.NeedConfirmDialogMessage;
import com.dalsaren.humanos.models.result.RequestOvertimeDetailItem;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.ResultNeedConfirmDialog;
import com.dalsaren.humanos.models.result.result.ResultBulkOvertimeDao;
import com.dalsaren.humanos.views.adapters.RICOH_BulkRequestOvertimeListAdapter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BulkOvertimeApproveFragment extends Fragment {

    private LinearLayout lytStart, lytEnd, lytStatus, lyt_project;
    private TextView tvStartDate, tvEndDate, tvProjectName, tvStatus, tvRequestTime;
    private EditText etTaskDetail, etApproverNote;
    private LinearLayout lytApprovalNote, lyt_approval_button, lyt_overtime_title;
    private RecyclerView recyclerView, approveRecyclerView, checkerRecyclerView;
    private TextView tvNotFoundItems;
    private Button btnRejectAll, btnApproveAll, btnCheck;
    private Space space;
    private FrameLayout ltyRequesterInfoFragment;
    private RadioButton rdoIsOverNight, rdoNotOverNight;
    private SwipeRefreshLayout lytSwipeRefresh;

    private RICOH_BulkRequestOvertimeListAdapter mAdapter;

    /**
     * Chosen by ordinal from EXTRA_MODE in onCreate; it controls button visibility in initInstance
     * and whether refreshData calls setButtonStatus.
     */
    private enumFragmentMode mFragmentMode;
    private long mOvertimeID;

    /**
     * Stays null until the first successful load. bindData, setButtonStatus, prepareSubmitData and
     * submit all dereference it, so they run only after refreshData has filled it.
     */
    private RequestOvertimeItem mReqOtItem;
    /**
     * Private and never reassigned in this class, so it stays Waiting and refreshAdapter always
     * takes its default branch.
     */
    private enumOtStatus mLastItemSelected = enumOtStatus.Waiting;
    private Boolean isTotalWorking = false;
    /**
     * Read from EXTRA_IS_CALENDAR. When true, refreshAdapter shows only the detail rows whose user
     * id matches the logged-in user.
     */
    private boolean mIsShow4OnlyDetail = false;

    /**
     * Starts empty so setAdapter can build the adapter before any data arrives; each successful
     * refresh replaces it by reference with the server's list.
     */
    private List<RequestOvertimeDetailItem> mReqOtDetailList = new ArrayList<>();
    /**
     * Queue of server warnings for the pending approval; it is consumed from index 0, one
     * confirmation dialog per message.
     */
    private List<NeedConfirmDialogMessage> needConfirmMsgList;

    private ProgressDialog mProgressDialog;

    public BulkOvertimeApproveFragment() {
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Home finishes the whole host activity rather than popping this fragment.
            getActivity().finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * These three argument keys must match the ones onCreate reads; pMode is the ordinal of an
     * enumFragmentMode constant.
     */
    public static BulkOvertimeApproveFragment newInstance(long pOtID, int pMode, boolean pIsShow4OnlyDetail) {
        BulkOvertimeApproveFragment fragment = new BulkOvertimeApproveFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("EXTRA_REQ_ID", pOtID);
        bundle.putInt("EXTRA_MODE", pMode);
        bundle.putBoolean("EXTRA_IS_CALENDAR", pIsShow4OnlyDetail);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The stored int is used as an array index, so a value outside the range of
            // enumFragmentMode.values() throws ArrayIndexOutOfBoundsException.
            mFragmentMode = enumFragmentMode.values()[getArguments().getInt("EXTRA_MODE")];
            mOvertimeID = getArguments().getLong("EXTRA_REQ_ID");
            mIsShow4OnlyDetail = getArguments().getBoolean("EXTRA_IS_CALENDAR");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_approve_bulk_overtime, container, false);
        initInstance(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on each resume means the status and buttons are fresh after returning from
        // another screen, at the cost of one network call per resume.
        refreshData();
    }

    private void initInstance(View view) {
        // Needed so that onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);

        lytStart = view.findViewById(R.id.lyt_start_date);
        tvStartDate = view.findViewById(R.id.tvStartDate);
        lytEnd = view.findViewById(R.id.lyt_end_date);
        tvEndDate = view.findViewById(R.id.tvEndDate);
        tvProjectName = view.findViewById(R.id.tvProjectName);
        lyt_project = view.findViewById(R.id.lyt_project);
        etTaskDetail = view.findViewById(R.id.etTaskDetail);
        lytStatus = view.findViewById(R.id.lyt_status);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvRequestTime = view.findViewById(R.id.tvRequestTime);
        lytApprovalNote = view.findViewById(R.id.lyt_approval_note);
        etApproverNote = view.findViewById(R.id.etApprovalNote);
        lyt_approval_button = view.findViewById(R.id.lyt_approval_button);
        lyt_overtime_title = view.findViewById(R.id.lyt_overtime_title);
        recyclerView = view.findViewById(R.id.recyclerViewOvertime);
        btnRejectAll = view.findViewById(R.id.btnRejectAll);
        btnApproveAll = view.findViewById(R.id.btnApproveAll);
        btnCheck = view.findViewById(R.id.btnCheck);
        space = view.findViewById(R.id.space);
        ltyRequesterInfoFragment = view.findViewById(R.id.lytRequesterInfoFragment);

        rdoIsOverNight = view.findViewById(R.id.rdoIsOverNight);
        rdoNotOverNight = view.findViewById(R.id.rdoNotOverNight);

        btnRejectAll.setOnClickListener(onClickListener);
        btnApproveAll.setOnClickListener(onClickListener);
        btnCheck.setOnClickListener(onClickListener);

        lyt_overtime_title.setVisibility(View.VISIBLE);

        // Both listed modes make the overnight radio buttons read-only, because they only display
        // otOption. Any other mode leaves the button row at its layout default.
        switch (mFragmentMode) {
            case Approve:
                lyt_approval_button.setVisibility(View.VISIBLE);
                rdoIsOverNight.setEnabled(false);
                rdoNotOverNight.setEnabled(false);
                break;

            case Preview:
                lyt_approval_button.setVisibility(View.GONE);
                rdoIsOverNight.setEnabled(false);
                rdoNotOverNight.setEnabled(false);
                break;

        }

        // Created once and reused by showProgress and hideProgress on each refresh; a dismissed
        // dialog can be shown again on the next call.
        mProgressDialog = new ProgressDialog(getContext());

        // Must run after recyclerView is looked up above, since setAdapter attaches to it.
        setAdapter();
    }

    private void showProgress() {
        // The guard keeps a second refresh from re-showing a dialog that is already visible.
        if (!mProgressDialog.isShowing()) {
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setMessage(getString(R.string.loading));
            mProgressDialog.show();
        }
    }

    private void hideProgress() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Asynchronous load by mOvertimeID. The callbacks run on the main thread and hide the shared
     * progress dialog first in both the success and the failure path.
     */
    private void refreshData() {
        showProgress();

        Call<ResultBulkOvertimeDao> call = HttpManager.getInstance().getService()
                .getBulkOTApprove(mOvertimeID);
        call.enqueue(new Callback<ResultBulkOvertimeDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultBulkOvertimeDao> call, @NonNull Response<ResultBulkOvertimeDao> response) {
                hideProgress();

                if (response.isSuccessful()) {
                    ResultBulkOvertimeDao bulkOt = response.body();
                    if (bulkOt != null) {
                        // Only a SUCCESS code moves on to binding. Any other code shows the
                        // server's error detail, and a null body is ignored after the dialog is
                        // hidden.
                        if (bulkOt.getResultDao().getErrorCode().equals(enumSyncErrorCode.SUCCESS)) {
                            mReqOtItem = bulkOt.getData().getReqOtItem();
                            mReqOtDetailList = bulkOt.getData().getReqOtDetailList();

                            // Order matters: bindData and refreshAdapter read the new mReqOtItem
                            // and list, and refreshAdapter's enabled states are later refined by
                            // setButtonStatus.
                            bindData();
                            calTotalWorkingHour();
                            refreshAdapter();

                            // Runs after mReqOtItem is set, so the null check inside
                            // setRequesterInfoFragment passes.
                            setRequesterInfoFragment(ltyRequesterInfoFragment);

                            // Preview keeps the button row hidden as set in initInstance, so the
                            // server's manager flag is not consulted there.
                            if (mFragmentMode != enumFragmentMode.Preview) {
                                setButtonStatus(bulkOt.getData().getIsManager());
                            }

                        } else {
                            Utils.showDialogError(getContext(), bulkOt.getResultDao().getErrorDetail());
                        }
                    }

                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultBulkOvertimeDao> call, @NonNull Throwable t) {
                hideProgress();

                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Maps request status and role to the button row. Rejected hides the row. Approved shows the
     * role's button but disabled. Any other status shows it with the enabled state left from
     * refreshAdapter. A manager sees approve-all and a non-manager sees check, for example a
     * non-manager viewing an Approved request gets a visible but disabled check button. The reject
     * button's visibility is not changed here.
     */
    private void setButtonStatus(boolean isManager) {
        if (mReqOtItem.getOtStatus() == enumOtStatus.Rejected.getValue()) {

            lyt_approval_button.setVisibility(View.GONE);

        } else if (mReqOtItem.getOtStatus() == enumOtStatus.Approved.getValue()) {

            lyt_approval_button.setVisibility(View.VISIBLE);

            if (isManager) {
                btnApproveAll.setVisibility(View.VISIBLE);
                btnCheck.setVisibility(View.GONE);

                btnApproveAll.setEnabled(false);
            } else {
                btnApproveAll.setVisibility(View.GONE);
                btnCheck.setVisibility(View.VISIBLE);

                btnCheck.setEnabled(false);
            }

        } else {

            lyt_approval_button.setVisibility(View.VISIBLE);

            if (isManager) {
                btnApproveAll.setVisibility(View.VISIBLE);
                btnCheck.setVisibility(View.GONE);
            } else {
                btnApproveAll.setVisibility(View.GONE);
                btnCheck.setVisibility(View.VISIBLE);
            }
        }
    }

    private void refreshAdapter() {
        // Filtering uses the user id from preferences. For example, with three detail rows of
        // which one belongs to the current user, the adapter receives just that one row.
        if (mIsShow4OnlyDetail) {
            List<RequestOvertimeDetailItem> reqOtDetailItems = new ArrayList<>();
            for (RequestOvertimeDetailItem d : mReqOtDetailList) {
                if (PreferenceManager.getInstance().getUserId() == d.getUserID()) {
                    reqOtDetailItems.add(d);
                }
            }
            mAdapter.reloadData(reqOtDetailItems, mReqOtItem);
        } else {
            mAdapter.reloadData(mReqOtDetailList, mReqOtItem);
        }

        // Both this check and the visibility below use the full mReqOtDetailList, not the filtered
        // list. An empty list disables approve-all and reject-all.
        if (mReqOtDetailList.size() > 0) {
            switch (mLastItemSelected) {
                case Approved:
                    btnApproveAll.setEnabled(false);
                    btnRejectAll.setEnabled(true);
                    break;

                case Rejected:
                    btnApproveAll.setEnabled(false);
                    btnRejectAll.setEnabled(false);
                    break;

                default:
                    btnApproveAll.setEnabled(true);
                    btnRejectAll.setEnabled(true);
                    break;
            }
        } else {
            btnApproveAll.setEnabled(false);
            btnRejectAll.setEnabled(false);
        }

        recyclerView.setVisibility(mReqOtDetailList.size() > 0 ? View.VISIBLE : View.GONE);
    }

    private void setAdapter() {
        // Built over the initial empty list; reloadData later supplies the loaded rows together
        // with the header item.
        mAdapter = new RICOH_BulkRequestOvertimeListAdapter(getActivity(), mReqOtDetailList, false);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);
    }

    private void bindData() {
        // All three timestamps use the same day/month/year 24-hour pattern.
        tvStartDate.setText(Utils.getDateString(mReqOtItem.getOtStart(), "d/M/yyyy HH:mm"));
        tvEndDate.setText(Utils.getDateString(mReqOtItem.getOtEnd(), "d/M/yyyy HH:mm"));
        etTaskDetail.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getTaskDetail()));
        // The request's reason field is shown in the approver note box, and prepareSubmitData
        // writes the box back into that same field.
        etApproverNote.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getReason()));
        tvRequestTime.setText(Utils.getDateString(mReqOtItem.getCreateTime(), "d/M/yyyy HH:mm"));

        // The status integer is used as an index into enumOtStatus.values() to choose the label.
        // The returned TextView replaces the field.
        tvStatus = Utils.setOvertimeStatus(enumOtStatus.values()[mReqOtItem.getOtStatus()], tvStatus);

        // otOption is a bit set: a nonzero AND with the IsOverNight bit checks the overnight
        // button, and anything else checks the other one.
        if ((mReqOtItem.otOption & enumOtOption.IsOverNight.getValue()) > 0) {
            rdoIsOverNight.setChecked(true);
        } else {
            rdoNotOverNight.setChecked(true);
        }
    }

    /**
     * Null-safe dismiss for the per-call dialog created in checkOvertimeReachLimit, separate from
     * the shared refresh dialog.
     */
    private void dismissProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * One listener shared by the three action buttons. It picks the dialog style and message from
     * the clicked button's id, then defers the action to the dialog's OK button.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // A field, so it survives between clicks. Each button sets it before the dialog is shown;
        // btnCheck uses CONFIRM.
        CustomDialog.DialogType dialogType = CustomDialog.DialogType.CONFIRM;

        @Override
        public void onClick(View view) {
            String message = "";

            switch (view.getId()) {
                case R.id.btnApproveAll:
                    dialogType = CustomDialog.DialogType.APPROVE;
                    message = getString(R.string.approve_all);
                    break;

                case R.id.btnRejectAll:
                    dialogType = CustomDialog.DialogType.REJECT;
                    message = getString(R.string.reject_all);
                    break;

                case R.id.btnCheck:
                    dialogType = CustomDialog.DialogType.CONFIRM;
                    message = getString(R.string.check);
                    break;
            }

            final String dialogMessage = message;
            // The message is copied into a final local so the builder lambda can capture it.
            CustomDialog.show(getContext(), dialogType, builder -> showMessageWithListener(dialogMessage, view, builder));
        }

        private void showMessageWithListener(String message, View view, CustomDialog.Builder dialog) {
            dialog.message(message);
            dialog.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    // Reject skips the limit check and submits directly; approve and check go
                    // through the server warning flow first.
                    if (view == btnRejectAll) {
                        submit(view);
                    } else {
                        checkOvertimeReachLimit(view);
                    }
                }
            });
        }
    };

    /**
     * Sets isTotalWorking to true if any detail row has the BreakCondition bit. It never sets the
     * flag back to false, so a true value carries over to later refreshes.
     */
    private void calTotalWorkingHour() {
        for (RequestOvertimeDetailItem item : mReqOtDetailList) {
            if ((item.getOtDetailOption() & enumOtOption.BreakCondition.getValue()) > 0) {
                isTotalWorking = true;
            }
        }
    }

    /**
     * Clears the warning queue, then copies the approver note into mReqOtItem before it is
     * serialized into the request. The last argument is "Y" for any non-null button, which is
     * always the case from the click listener, and "N" only for null.
     */
    private void checkOvertimeReachLimit(View btnApproveOrReject) {
        needConfirmMsgList = new ArrayList<>();
        prepareSubmitData();

        Call<ResultNeedConfirmDialog> call = HttpManager.getInstance().getService()
                .checkOvertimeReachLimit(PreferenceManager.getInstance().getUserId(), HttpManager.getInstance().getGson().toJson(mReqOtItem), btnApproveOrReject == null ? "N" : "Y");

        // A dialog created per call, distinct from mProgressDialog, that cannot be dismissed by
        // touching outside while the check runs.
        ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        call.enqueue(new Callback<ResultNeedConfirmDialog>() {
            @Override
            public void onResponse(@NonNull Call<ResultNeedConfirmDialog> call, @NonNull Response<ResultNeedConfirmDialog> response) {
                dismissProgressDialog(progressDialog);

                // A null body or null result makes the code below throw, and the catch reports
                // that as a service error instead of crashing.
                try {
                    if (response.isSuccessful()) {
                        ResultNeedConfirmDialog resultNeedConfirmDialog = response.body();
                        if (resultNeedConfirmDialog.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Stores the server's message list, which may be empty or null.
                            // prepareConfirmDialogOrSubmitAction handles both cases by submitting
                            // straight away.
                            needConfirmMsgList = resultNeedConfirmDialog.getData().getMsgData();

                            prepareConfirmDialogOrSubmitAction(btnApproveOrReject);
                        } else {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(resultNeedConfirmDialog.getResultDao().getErrorDetail()));
                        }
                    } else {
                        Utils.showCallServiceError(getContext(),response.message());
                    }


                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(),e.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultNeedConfirmDialog> call, @NonNull Throwable t) {
                // On failure the UI is touched only while the fragment is still attached; the
                // toast text comes from the application context.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog(progressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Drives the warning loop: while messages remain it shows the first one, and once none remain
     * it submits. For example, two warnings mean two OK taps, then one submit.
     */
    private void prepareConfirmDialogOrSubmitAction(View btnApproveOrReject) {
        if (needConfirmMsgList != null && needConfirmMsgList.size() > 0) {
            showConfirmDialog(needConfirmMsgList.get(0), btnApproveOrReject);
        } else {
            submit(btnApproveOrReject);
        }
    }

    private void showConfirmDialog(NeedConfirmDialogMessage needConfirmDialogMessage,
                                   View btnApproveOrReject
    ) {
        CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
            builder.message(needConfirmDialogMessage.getMessage());
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    // The head is removed before recursing so the next call shows the following
                    // message. Closing a dialog without OK leaves the queue unchanged and sends
                    // nothing.
                    needConfirmMsgList.remove(0);
                    prepareConfirmDialogOrSubmitAction(btnApproveOrReject);
                }
            });
        });
    }

    /**
     * Copies the approver note box into the request's reason field. Submit calls this again, so
     * any edits made while the warnings were showing are also sent.
     */
    private void prepareSubmitData() {
        mReqOtItem.setReason(etApproverNote.getText().toString());
    }

    /**
     * Chooses the endpoint by button id. Approve-all sends the single request object as JSON,
     * while reject-all and check send it wrapped in a one-element list. Any other id returns
     * without a call.
     */
    private void submit(View view) {
        prepareSubmitData();

        Call<ResultDataDao> call;
        if (view.getId() == R.id.btnApproveAll) {
            String json = HttpManager.getInstance().getGson().toJson(mReqOtItem);
            call = HttpManager.getInstance().getService().forceApproveOvertime(json);

        } else if (view.getId() == R.id.btnRejectAll) {
            List<RequestOvertimeItem> reqOtIDs = new ArrayList<>();
            reqOtIDs.add(mReqOtItem);

            String json = HttpManager.getInstance().getGson().toJson(reqOtIDs);
            call = HttpManager.getInstance().getService().rejectAllRequestOvertime(json);

        } else if (view.getId() == R.id.btnCheck) {
            List<RequestOvertimeItem> reqOtIDs = new ArrayList<>();
            reqOtIDs.add(mReqOtItem);

            String json = HttpManager.getInstance().getGson().toJson(reqOtIDs);
            call = HttpManager.getInstance().getService().approveAllRequestOvertime(json);
        } else {
            return;
        }
        call.enqueue(new Callback<ResultDataDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultDataDao> call, @NonNull Response<ResultDataDao> response) {
                if (response.isSuccessful()) {
                    ResultDataDao result = response.body();
                    if (result != null) {
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Closes the screen only while the fragment is still attached to an
                            // activity; otherwise the success result has no visible effect.
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultDataDao> call, @NonNull Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    private void setRequesterInfoFragment(View view) {
        // Skipping the commit once state is saved avoids the IllegalStateException that
        // FragmentTransaction.commit throws after onSaveInstanceState.
        if (mReqOtItem != null && isAdded() && !getChildFragmentManager().isStateSaved()) {
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            // replace rather than add, so each refresh swaps out the previous requester fragment
            // instead of stacking another copy in the same container.
            ft.replace(view.getId(),
                    RequesterInfoFragment.newInstance(mReqOtItem.getEmployeeCode(),
                            mReqOtItem.getReqFullName(), mReqOtItem.getRequesterBranchName(),
                            mReqOtItem.getRequesterDepartmentName(),
                            mReqOtItem.getRequesterWorkPositionName(),
                            mReqOtItem.getReqPhotoFile()));
            ft.commit();
        }
    }
}
