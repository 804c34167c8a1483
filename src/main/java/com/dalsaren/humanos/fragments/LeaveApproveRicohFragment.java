/*
 * Shows one leave request for review and lets the viewer approve, reject or check it. On every
 * resume, loadData fetches the leave by the ID from the arguments and converts its times from UTC
 * to local. It stores the leave in mLeave and then runs bindData to fill the views and child
 * fragments, setButtonStatus to set the buttons from the status and the manager flag, and
 * getLeaveStatData to load the requester's leave statistics into the list. Tapping a button opens
 * a confirmation dialog. Its OK calls submit, which sends mLeave as JSON to the matching endpoint,
 * saves the returned leave locally, posts a sticky update event and closes the activity.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumUserGroup;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.LeaveChoicesDataItem;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.LeaveStatItemDao;
import com.dalsaren.humanos.models.result.ResultLeaveDao;
import com.dalsaren.humanos.models.result.ResultLeaveOnlineDao;
import com.dalsaren.humanos.models.result.ResultLeaveStatDao;
import com.dalsaren.humanos.models.result.item.ContactDataItem;
import com.dalsaren.humanos.views.adapters.LeaveStatListAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the fetched leave and every view reference between network callbacks. Retrofit's enqueue
 * delivers callbacks on the Android main thread, so the callbacks below update views directly.
 */
public class LeaveApproveRicohFragment extends Fragment {

    /**
     * Tag under which the attachment list fragment is added, so it can be found by tag later.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";

    private EditText
            etReason,
            etFullName,
            etNote;

    private ImageView
            ivContact,
            imvLeaveAttnFile;
    private TextView
            tvLeaveType,
            tvStatus,
            tvRequestTime,
            tvApprovers,
            tvFromDateTime,
            tvToDateTime,
            tvApprovedTime,
            tvLeaveUserFullName,
            tvAmountLeaveDay,
            tvLeaveChoice,
            tvLeaveSubType,
            tvStartDate,
            tvCarryUseAmtTime,
            tvOnDate,
            tvBranchAndDept;

    private LinearLayout
            lyt_button_approve,
            lty_requester_info,
            lyt_leave_approver,
            lyt_on_date,
            lty_attn_file,
            lyt_leave_approved_time,
            lyt_leave_sub_type,
            lyt_from_time,
            lyt_to_time,
            lyt_start_date,
            lyt_carry_use_amt_time,
            lyt_leave_choice;

    private Button
            btnReject,
            btnApprove,
            btnCheck;

    private Space space;

    private RecyclerView recyclerView;

    private LeaveStatListAdapter mAdapter;

    private FrameLayout
            ltyRequesterInfoFragment,
            lytAttachFilesFragment;

    /**
     * Manager flag copied from the leave response. setButtonStatus compares it with "Y", so a null
     * value makes that call throw, and loadData's catch block then shows the exception in an error
     * dialog.
     */
    private String IsManager;

    /**
     * Loading dialog shared by loadData. submit and getLeaveStatData each build their own dialog,
     * so dismissing one indicator does not close another that is still in flight.
     */
    private ProgressDialog mProgressDialog;

    /**
     * Read from the arguments in onCreate and sent as a string to the leave lookup on every
     * resume.
     */
    private long mLeaveID;

    private boolean
            isFirstHaft = false,
            isSecondHaft = false;

    private Boolean
            leaveCustomFirst = false,
            leaveCustomSecond = false;

    /**
     * The leave being shown, with its times already in local time. bindData, setButtonStatus,
     * getLeaveStatData and submit all read it, so none of them may run before loadData's success
     * branch assigns it.
     */
    private LeaveModel mLeave;

    /**
     * Latest statistics rows from getLeaveStatData, passed to the adapter.
     */
    private List<LeaveStatItemDao> mLeaveStatItemDao;

    private String leaveChoiceValue = "";

    LeaveChoicesDataItem leaveChoice;

    /**
     * Stores the leave ID in the argument bundle under "LEAVE_ID". The framework keeps arguments
     * when it recreates the fragment, so onCreate can always read the ID back.
     */
    public static LeaveApproveRicohFragment newInstance(long leaveID) {
        LeaveApproveRicohFragment fragment = new LeaveApproveRicohFragment();
        Bundle args = new Bundle();
        args.putLong("LEAVE_ID", leaveID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Precondition: the fragment was built through newInstance. Otherwise getArguments()
        // returns null and this line throws.
        mLeaveID = getArguments().getLong("LEAVE_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_leave_approve_ricoh, container, false);

        initInstances(view);

        return view;
    }

    /**
     * Looks up the views and wires all three action buttons to the one shared clickListener. It
     * runs before any data arrives, so the views show layout defaults until loadData binds the
     * leave.
     */
    private void initInstances(View view) {

        ivContact = view.findViewById(R.id.ivContact);
        etReason = view.findViewById(R.id.etReason);
        etNote = view.findViewById(R.id.etNote);

        tvLeaveType = view.findViewById(R.id.tvLeaveType);
        tvFromDateTime = view.findViewById(R.id.tvFromDateTime);
        tvToDateTime = view.findViewById(R.id.tvToDateTime);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvRequestTime = view.findViewById(R.id.tvRequestTime);
        tvApprovers = view.findViewById(R.id.tvApprovers);
        tvApprovedTime = view.findViewById(R.id.tvApprovedTime);
        tvAmountLeaveDay = view.findViewById(R.id.tvAmountLeaveDay);
        tvOnDate = view.findViewById(R.id.tvOnDate);

        lyt_on_date = view.findViewById(R.id.lyt_on_date);

        btnReject = view.findViewById(R.id.btnReject);
        btnApprove = view.findViewById(R.id.btnApprove);
        btnCheck = view.findViewById(R.id.btnCheck);
        space = view.findViewById(R.id.space);
        lyt_button_approve = view.findViewById(R.id.lyt_button_approve);

        // Created once per view, and reused by loadData on every resume.
        mProgressDialog = new ProgressDialog(getContext());

        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A fixed size lets RecyclerView skip re-measuring itself when the statistics rows change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        lty_attn_file = view.findViewById(R.id.lty_attn_file);

        lytAttachFilesFragment = view.findViewById(R.id.lytAttachFilesFragment);

        lty_requester_info = view.findViewById(R.id.lty_requester_info);

        ltyRequesterInfoFragment = view.findViewById(R.id.lytRequesterInfoFragment);

        lyt_leave_sub_type = view.findViewById(R.id.lyt_leave_sub_type);
        tvLeaveSubType = view.findViewById(R.id.tvLeaveSubType);
        tvLeaveChoice = view.findViewById(R.id.tvLeaveChoice);
        lyt_from_time = view.findViewById(R.id.lyt_from_time);
        lyt_to_time = view.findViewById(R.id.lyt_to_time);
        tvStartDate = view.findViewById(R.id.tvStartDate);
        tvCarryUseAmtTime = view.findViewById(R.id.tvCarryUseAmtTime);
        lyt_start_date = view.findViewById(R.id.lyt_start_date);
        lyt_carry_use_amt_time = view.findViewById(R.id.lyt_carry_use_amt_time);
        lyt_leave_choice = view.findViewById(R.id.lyt_leave_choice);

        btnReject.setOnClickListener(clickListener);
        btnApprove.setOnClickListener(clickListener);
        btnCheck.setOnClickListener(clickListener);
    }

    /**
     * Fetches the leave and, on success, runs bindData, setButtonStatus and getLeaveStatData in
     * that order. The statistics call reads mLeave.getUserId(), so it has to come after mLeave is
     * assigned. Both onResponse and onFailure hide the loading dialog before anything else.
     */
    private void loadData() {

        getActivity();
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        // The server answers with a list, and only its first element is used.
        HttpManager.getInstance().getService().getLeaveApproveList(String.valueOf(mLeaveID))
                .enqueue(new Callback<ResultLeaveOnlineDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                        hideProgressDialog(mProgressDialog);

                        try {
                            if (response.isSuccessful()) {
                                ResultLeaveOnlineDao result = response.body();
                                // If a successful response has a null body, this line throws and
                                // the catch block shows the exception message.
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS){
                                    if (result.getData().getLeave().size() > 0) {
                                        LeaveModel leave = result.getData().getLeave().get(0);

                                        // Start and end dates are converted without a null check,
                                        // so a leave missing either one fails here and ends in the
                                        // catch block. The three optional times are converted only
                                        // when they are present.
                                        leave.setStartDate(Utils.utcToLocal(leave.getStartDate()));
                                        leave.setEndDate(Utils.utcToLocal(leave.getEndDate()));
                                        if (leave.getApproveTime() != null)
                                            leave.setApproveTime(Utils.utcToLocal(leave.getApproveTime()));
                                        if (leave.getCreateTime() != null)
                                            leave.setCreateTime(Utils.utcToLocal(leave.getCreateTime()));
                                        if (leave.getOnDateLeaveEnd() != null)
                                            leave.setOnDateLeaveEnd(Utils.utcToLocal(leave.getOnDateLeaveEnd()));

                                        mLeave = leave;

                                        IsManager = result.getData().getIsManager();

                                        bindData();

                                        setButtonStatus(IsManager);

                                        // Statistics are requested for the year of
                                        // Utils.getToday(), not for the year of the leave's start
                                        // date.
                                        getLeaveStatData(Utils.getToday().get(Calendar.YEAR));
                                    } else {
                                        // An empty list means nothing matched the ID. Tapping OK
                                        // on this dialog closes the whole host activity.
                                        if (getParentFragmentManager() != null) {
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
                                    // The server returned an error code other than SUCCESS. Its
                                    // detail text is shown, and OK closes the activity.
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(result.getResultDao().getErrorDetail());
                                        builder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    });
                                }
                            }else {
                                // A non-2xx HTTP response shows only the status message. Unlike
                                // the two cases above, it leaves the activity open.
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(response.message());
                                    });
                                }

                            }
                        } catch (Exception e) {
                            // isAdded guards the dialog for the case where the fragment has
                            // detached before the response arrives.
                            if (isAdded()) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(e.getMessage());
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {
                        hideProgressDialog(mProgressDialog);
                        // A transport failure only shows a toast, and the screen keeps whatever it
                        // showed before.
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    }
                });
    }

    /**
     * Sets the button state from the leave status and the manager flag. For Rejected, all three
     * buttons are disabled and the bar is hidden. For Approved, approve and check are disabled,
     * and reject stays enabled only when the flag is "Y". For any other status the bar is shown.
     * Example: an Approved leave with flag "N" ends with all three buttons disabled.
     */
    private void setButtonStatus(String IsManager) {
        if (mLeave.getLeaveStatus() == enumLeaveStatus.Rejected.getValue()) {
            btnReject.setEnabled(false);
            btnApprove.setEnabled(false);
            btnCheck.setEnabled(false);
            lyt_button_approve.setVisibility(View.GONE);
        } else if (mLeave.getLeaveStatus() == enumLeaveStatus.Approved.getValue()) {
            btnApprove.setEnabled(false);
            btnCheck.setEnabled(false);
        } else {
            lyt_button_approve.setVisibility(View.VISIBLE);
        }

        // Only an exact, case-sensitive "Y" makes approve and the spacer visible. Any other value
        // leaves their visibility as set in the layout.
        if (IsManager.equals("Y")) {
            btnApprove.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
        }

        if (!IsManager.equals("Y") && mLeave.getLeaveStatus() == enumLeaveStatus.Approved.getValue()) {
            btnReject.setEnabled(false);
        }
    }

    /**
     * Fills every detail view from mLeave and replaces the requester and attachment child
     * fragments. It runs inside loadData's try block, so any exception here becomes an error
     * dialog.
     */
    private void bindData() {

        // Requester's Info
        setRequesterInfoFragment(ltyRequesterInfoFragment);

        // The type name is written only for a positive type ID. Otherwise the view keeps its
        // current text.
        if (mLeave.getLeaveTypeId() > 0)
            tvLeaveType.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getLeaveTypeName()));

        etReason.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getReason()));

        tvFromDateTime.setText(Utils.getDate4Leave(mLeave.getStartDate()));
        // The "to" field shows getOnDateLeaveEnd, not getEndDate.
        tvToDateTime.setText(Utils.getDate4Leave(mLeave.getOnDateLeaveEnd()));

        etNote.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getNote()));

        // The numeric status is used as an index into enumLeaveStatus.values(), so it must be a
        // valid ordinal. A value outside 0 to length-1 throws ArrayIndexOutOfBoundsException.
        // Utils.setLeaveStatus returns the view, which is reassigned here.
        tvStatus = Utils.setLeaveStatus(enumLeaveStatus.values()[mLeave.getLeaveStatus()], tvStatus);

        tvAmountLeaveDay.setText(Utils.getDisplayLeaveText(mLeave.getLeaveText()));

        // Date and time are joined with three spaces, giving "<date>   <time>".
        tvRequestTime.setText(Utils.getDate4Leave(mLeave.getCreateTime()) + "   " + Utils.getTimeFullHour(mLeave.getCreateTime()));

        // Approver name and approval time are written only once an approver ID exists. For a leave
        // without one, both views keep their layout text.
        if (mLeave.getApproveUserId() != null) {
            tvApprovers.setText(Utils.getBlankIfStringNullOrEmpty(mLeave.getApproversFullName()));
            tvApprovedTime.setText(Utils.getDate4Leave(mLeave.getApproveTime()) + "   " + Utils.getTimeFullHour(mLeave.getApproveTime()));
        }

        // Both calendars use the app's locale, and Utils.removeTime is applied to each before they
        // are compared, so only the date part decides the result.
        Calendar calendarStartDate = Calendar.getInstance(Utils.getCurrentLocale());
        calendarStartDate.setTime(mLeave.getStartDate());

        Calendar calendarOnDate = Calendar.getInstance(Utils.getCurrentLocale());

        if (mLeave.getExternalOnDate() != null) {
            calendarOnDate.setTime(mLeave.getExternalOnDate());

            // The on-date row is hidden when the external on-date matches the start date after
            // removeTime. It is shown with the on-date text when they differ.
            if (Utils.removeTime(calendarStartDate).equals(Utils.removeTime(calendarOnDate))) {
                lyt_on_date.setVisibility(View.GONE);
            } else {
                tvOnDate.setText(Utils.getDate4Leave(mLeave.getExternalOnDate()));
                lyt_on_date.setVisibility(View.VISIBLE);
            }
        } else {
            lyt_on_date.setVisibility(View.GONE);
        }

        // Any of the four half-day or custom flags forces the row visible, overriding the choice
        // made above.
        if (isFirstHaft || isSecondHaft || leaveCustomFirst || leaveCustomSecond)
            lyt_on_date.setVisibility(View.VISIBLE);


        // Attachments are bound last. reOrderAttnFile rewrites mLeave's five attachment fields in
        // place, so the reordered values are also what submit later sends.
        setAttachFilesFragment(lytAttachFilesFragment, mLeave);
    }

    private void getLeaveCarryUseAmtTime() {
        final Calendar calendar = Calendar.getInstance();

        Calendar startDate;
        if (mLeave.getStartDate() != null) {
            startDate = Utils.makeCalendar(mLeave.getStartDate());
        } else {
            startDate = calendar;
        }

        String date = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(startDate.getTime());

        HttpManager.getInstance().getService().getLeaveCarryUseAmtTimeV2(mLeave.getLeaveTypeId(), mLeave.getUserId(), date)
                .enqueue(new Callback<ResultLeaveOnlineDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveOnlineDao> call, Response<ResultLeaveOnlineDao> response) {
                        dismissProgressDialog();


                        try {
                            if (response.isSuccessful()) {
                                ResultLeaveOnlineDao resultLeaveOnline = response.body();
                                if (resultLeaveOnline.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                                    tvCarryUseAmtTime.setText(String.format("%s %s", resultLeaveOnline.getData().getLeaveCarryUseAmtTime(), getString(R.string.time)));
                                } else {
                                    Utils.showCallServiceError(getContext(), resultLeaveOnline.getResultDao().getErrorDetail());
                                }
                            } else {
                                Utils.showCallServiceError(getContext(), response.message());
                            }
                        } catch (Exception e) {
                            Utils.showCallServiceError(getContext(), e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultLeaveOnlineDao> call, Throwable t) {

                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));

                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                        }
                    }
                });
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void setDisplayLayout() {

        lyt_from_time.setVisibility((isFirstHaft || isSecondHaft || leaveCustomFirst || leaveCustomSecond) ? View.GONE : View.VISIBLE);

        lyt_to_time.setVisibility((isFirstHaft || isSecondHaft || leaveCustomFirst || leaveCustomSecond) ? View.GONE : View.VISIBLE);

        lyt_start_date.setVisibility((isFirstHaft || isSecondHaft || leaveCustomFirst || leaveCustomSecond) ? View.VISIBLE : View.GONE);

        lyt_carry_use_amt_time.setVisibility((mLeave.getIsAnnualLeave()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Replaces whatever fragment sits in the requester container with a new RequesterInfoFragment
     * built from mLeave. It uses the parent fragment manager and the container's view ID. Because
     * every resume reloads, each reload replaces the previous copy instead of stacking another
     * one.
     */
    private void setRequesterInfoFragment(View requesterInfoFragment) {
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(
                requesterInfoFragment.getId(),
                RequesterInfoFragment.newInstance(
                        mLeave.getEmployeeCode(),
                        mLeave.getReqFullName(),
                        mLeave.getRequesterBranchName(),
                        mLeave.getRequesterDepartmentName(),
                        mLeave.getRequesterWorkPositionName(),
                        mLeave.getReqPhotoFile()
                )
        );
        // commit runs asynchronously, and it throws IllegalStateException if the state has already
        // been saved. That can happen when a response arrives after onSaveInstanceState, and
        // loadData's catch block then reports it.
        transaction.commit();
    }

    /**
     * Builds the attachment list from the five slots in their reordered order, skipping null
     * slots, so a leave with two files gives a two-item list. A null leave gives an empty list.
     * The remaining arguments to AttachFilesFragment are passed unchanged.
     */
    private void setAttachFilesFragment(View attnFile, LeaveModel leave) {
        ArrayList<AttachFileItem> mAttachFiles = new ArrayList<>();
        if (leave != null) {

            leave = reOrderAttnFile(leave);

            if (leave.getAttnFile() != null) {
                mAttachFiles.add(new AttachFileItem(leave.getAttnFile()));
            }

            if (leave.getAttnFile2() != null) {
                mAttachFiles.add(new AttachFileItem(leave.getAttnFile2()));
            }

            if (leave.getAttnFile3() != null) {
                mAttachFiles.add(new AttachFileItem(leave.getAttnFile3()));
            }

            if (leave.getAttnFile4() != null) {
                mAttachFiles.add(new AttachFileItem(leave.getAttnFile4()));
            }

            if (leave.getAttnFile5() != null) {
                mAttachFiles.add(new AttachFileItem(leave.getAttnFile5()));
            }
        }


        // Each call replaces the fragment in the attachment container under
        // ATTACH_FILE_FRAGMENT_TAG, so repeated reloads keep a single attachment fragment there.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.replace(
                attnFile.getId(),
                AttachFilesFragment.newInstance(
                        mAttachFiles,
                        5,
                        false,
                        false,
                        false,
                        false,
                        Constant.getAttachFileUrl(),
                        1024,
                        80
                ),
                ATTACH_FILE_FRAGMENT_TAG
        );
        transaction.commit();
    }

    /**
     * Copies the five attachment slots into a list, sorts it, and writes the elements back into
     * slots one to five in sorted order. It mutates and returns the same leave object.
     */
    private LeaveModel reOrderAttnFile(LeaveModel leave) {

        List<String> sz = new ArrayList<>();
        sz.add(leave.getAttnFile());
        sz.add(leave.getAttnFile2());
        sz.add(leave.getAttnFile3());
        sz.add(leave.getAttnFile4());
        sz.add(leave.getAttnFile5());

        Collections.sort(sz, new Comparator<String>() {
            @Override
            public int compare(String s1, String s2) {
                if (s1 == null)
                    return s2 != null ? 0 : -1;
                if (s2 == null)
                    return -1;
                // Two non-null names compare in reverse natural order. For example, "b.jpg" sorts
                // before "a.jpg" because "a.jpg".compareTo("b.jpg") is negative.
                return s2.compareTo(s1);
            }
        });

        leave.setAttnFile(sz.get(0));
        leave.setAttnFile2(sz.get(1));
        leave.setAttnFile3(sz.get(2));
        leave.setAttnFile4(sz.get(3));
        leave.setAttnFile5(sz.get(4));

        return leave;
    }

    private void setVisibility4Manager() {
        ContactDataItem myInfo = PreferenceManager.getInstance().getMyContact();
        if (myInfo.getUserGroupID() != null) {
            enumUserGroup groupID = enumUserGroup.values()[myInfo.getUserGroupID()];

            switch (groupID) {
                case NA:
                case Employee:
                case Trainee:
                    btnReject.setVisibility(View.GONE);
                    btnApprove.setVisibility(View.GONE);
                    etNote.setEnabled(false);
                    break;

                case Admin:
                case MD:
                case Manager:
                    btnReject.setVisibility(View.VISIBLE);
                    btnApprove.setVisibility(View.VISIBLE);
                    etNote.setEnabled(true);
                    break;
            }
        } else {
            btnReject.setVisibility(View.GONE);
            btnApprove.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Reloads on every resume, so coming back from another screen refreshes the leave, the buttons
     * and the statistics. loadData runs before super.onResume.
     */
    @Override
    public void onResume() {
        loadData();
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void init(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Shared by all three buttons. It picks the action label by comparing the tapped view with the
     * stored buttons and shows that label as the message of a confirmation dialog. The dialog type
     * matches the button: APPROVE, REJECT, or CONFIRM for check. Nothing is sent until OK is
     * tapped, which passes the same view on to submit.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String action = "";

            if (v == btnReject) {
                action = getString(R.string.reject);
            } else if (v == btnApprove) {
                action = getString(R.string.approve);
            } else if (v == btnCheck) {
                action = getString(R.string.check);
            }

            if (action != null) {
                final String msg = action;
                Context context = getContext();
                CustomDialog.DialogType dialogType = v == btnApprove ? CustomDialog.DialogType.APPROVE : v == btnReject ? CustomDialog.DialogType.REJECT : CustomDialog.DialogType.CONFIRM;

                CustomDialog.show(context, dialogType, builder -> {
                    builder.message(msg);
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submit(v);
                        }
                    });
                });
            }
        }
    };

    /**
     * Dismisses the dialog only while it is showing, so a second call does nothing. The argument
     * must be non-null.
     */
    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Only the note is read back from the screen. Every other field goes out exactly as loaded.
     */
    private void prepareSubmitData() {
        mLeave.setNote(etNote.getText().toString());
    }

    /**
     * Sends the whole mLeave, serialized to JSON by the shared Gson, to the endpoint for the
     * tapped button: approve goes to forceApprove, reject to rejectLeave, and check to
     * approveLeave. Any other view shows an error and sends nothing.
     */
    private void submit(View v) {
        prepareSubmitData();
        Call<ResultLeaveDao> call;

        if (v == btnApprove) {
            call = HttpManager.getInstance().getService().forceApprove(HttpManager.getInstance().getGson().toJson(mLeave));
        } else if (v == btnReject) {
            call = HttpManager.getInstance().getService().rejectLeave(HttpManager.getInstance().getGson().toJson(mLeave));
        } else if (v == btnCheck) {
            call = HttpManager.getInstance().getService().approveLeave(HttpManager.getInstance().getGson().toJson(mLeave));
        } else {
            Utils.showCallServiceError(getContext(), getString(R.string.error));
            return;
        }

        ProgressDialog progressDialog;

        // This request gets its own dialog, separate from the shared loading dialog.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        call.enqueue(new Callback<ResultLeaveDao>() {
            @Override
            public void onResponse(Call<ResultLeaveDao> call, Response<ResultLeaveDao> response) {
                hideProgressDialog(progressDialog);

                try {
                    if (response.isSuccessful()) {
                        ResultLeaveDao result = response.body();
                        // On success, the returned leave is stored with insertOrReplace, which
                        // overwrites any local row with the same key. The method then shows a
                        // toast, posts the update event and finishes the activity.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                                    .getDaoSession().getLeaveDao()
                                    .insertOrReplace(result.getData().getLeave());

                            Utils.showToast(getString(R.string.submit_successfully));

                            // postSticky keeps the latest event of this type for subscribers that
                            // register later. The payload is the returned leave's ID as a string.
                            EventBus.getDefault().postSticky(new EventBusMessage(
                                    EventBusMessage.enumTopic.DATA_LEAVE_UPDATED,
                                    String.valueOf(result.getData().getLeave().getLeaveId()))
                            );

                            // Closes the host activity only on success. Every error path leaves
                            // the screen open, so the user can tap the button again.
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultLeaveDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Creates the adapter the first time statistics arrive.
     */
    private void setAdapter(List<LeaveStatItemDao> results) {
        mAdapter = new LeaveStatListAdapter(getActivity(), results);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * Records the first fully visible row, swaps in the new data, redraws every row, and then
     * scrolls back to the recorded position, so a reload does not move the list back to the top.
     */
    private void refreshList(List<LeaveStatItemDao> results) {
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(results);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    /**
     * Loads the requester's leave statistics for the given year in the app's language. The first
     * success creates the adapter, and later successes after each resume swap the data into the
     * existing adapter.
     */
    private void getLeaveStatData(int year) {

        ProgressDialog progressDialog;

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();


        int appLocalID = LocaleUtils.getAppLocalID();
        // mLeave.getUserId() is narrowed to int for this request, so mLeave must already be set
        // when this runs.
        HttpManager.getInstance().getService()
                .getLeaveStat(year, (int) mLeave.getUserId(), appLocalID)
                .enqueue(new Callback<ResultLeaveStatDao>() {
                    @Override
                    public void onResponse(Call<ResultLeaveStatDao> call, Response<ResultLeaveStatDao> response) {
                        hideProgressDialog(progressDialog);

                        try {
                            if (response.isSuccessful()) {
                                ResultLeaveStatDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                                    mLeaveStatItemDao = result.getLeaveStatDataDao().getLeaveStatItems();

                                    if (mAdapter == null) {
                                        setAdapter(mLeaveStatItemDao);
                                    } else {
                                        refreshList(mLeaveStatItemDao);
                                    }
                                } else {
                                    Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                                }
                            } else {
                                Utils.showCallServiceError(getContext(), response.message());
                            }
                        } catch (Exception e) {
                            Utils.showCallServiceError(getContext(), e.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultLeaveStatDao> call, Throwable t) {
                        hideProgressDialog(progressDialog);
                        // A transport failure shows an error dialog and leaves the current list
                        // unchanged.
                        Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                    }
                });
    }

}
