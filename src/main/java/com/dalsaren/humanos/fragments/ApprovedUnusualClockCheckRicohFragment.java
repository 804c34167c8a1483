/*
 * Displays one clock-in or clock-out attendance request, fetched from the server by id, and lets
 * the current user reject, check or approve it. onCreate reads the id and approver flag from the
 * arguments. onCreateView binds the views and starts loadData, whose callback stores the request
 * in mRequestAttendanceItem and then fills the labels, the icon, the button visibility, the real
 * and valid clock times and the optional attachments. Each action button opens a confirmation
 * dialog; on OK, submit copies the note fields into that same item and posts it as JSON to the
 * endpoint for that button. A successful submit closes the activity. mProgressDialog is shared by
 * the load and submit calls and is dismissed on every response path.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumClockTimeStatus;
import com.dalsaren.humanos.constants.enumRequestAttendanceStatus;
import com.dalsaren.humanos.constants.enumRequestType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.RequestAttendanceItem;
import com.dalsaren.humanos.models.result.ResultRequestAttendanceOnlineDao;
import com.dalsaren.humanos.models.result.ResultTimeAttendanceDao;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApprovedUnusualClockCheckRicohFragment extends Fragment {
    /**
     * Tag under which the attachments fragment is added in setAttachFilesFragment, so the parent
     * fragment manager can look it up again.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    private LinearLayout lyt_location;
    private ImageView ivContact;
    private TextView tvUserFullName;
    private TextView tvBranchAndDept;
    private ImageView ivRequestType;
    private TextView tvRequestType;
    private TextView tvOnDate;
    private TextView tvClockTime;
    private TextView tvStatus;
    private TextView tvApprove;
    private TextView tvApproveTime;
    private TextView tvValidTime;
    private TextView tvReasonName;
    private EditText etNote;
    private EditText etNoteFromApprove;
    private TextView tvRealClockTime;

    private Button btnReject;
    private Button btnApprove;
    private Button btnCheck;
    private LinearLayout lyt_approve;
    private LinearLayout lyt_approve_time;
    private LinearLayout lyt_button_approve;
    private LinearLayout lyt_reason;
    private LinearLayout lyt_note_from_approve;
    private ProgressDialog mProgressDialog;

    private MasLocation mSelectedLocation;
    /**
     * Request id from the arguments; loadData widens it to a long for the fetch call.
     */
    private Integer mReqAttendId;
    /**
     * True when the screen is opened in approver mode; setButtonStatus uses it first, but its
     * later checks can still override the result.
     */
    private Boolean mIsApprove;
    /**
     * Set only when loadData gets a SUCCESS result with a non-null item; bindData, setDisplayIcon,
     * setButtonStatus and the loadTimeAttendance callback all read it, so they run only after it
     * is assigned. submit serializes this same object after prepareSubmitData writes the notes
     * into it.
     */
    private RequestAttendanceItem mRequestAttendanceItem;
    /**
     * Server flag from the load response; setButtonStatus compares it with "Y".
     */
    private String IsManager;
    private Space space;
    private LinearLayout lty_requester_info;
    private FrameLayout ltyRequesterInfoFragment;
    private FrameLayout lytAttachFilesFragment;
    private LinearLayout lyt_attn_file;

    /**
     * The two argument keys must match the ones onCreate reads; this factory is what makes
     * getArguments non-null there.
     */
    public static Fragment newInstance(Integer reqAttendId, Boolean isApprove) {
        ApprovedUnusualClockCheckRicohFragment fragment = new ApprovedUnusualClockCheckRicohFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_OBJ_ID", reqAttendId);
        args.putBoolean("EXTRA_IS_APPROVED", isApprove);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // getInt yields 0 when the key is missing, which would then be sent as the request id.
        this.mReqAttendId = getArguments().getInt("EXTRA_OBJ_ID");
        this.mIsApprove = getArguments().getBoolean("EXTRA_IS_APPROVED", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View rootView = inflater.inflate(R.layout.fragment_approved_unusual_clock_check_ricoh, container, false);
        initInstances(rootView);
        return rootView;
    }

    /**
     * Binds every view field, sets the reason row visibility, creates the progress dialog and
     * starts loading. The listeners are attached after loadData returns, but the fetch is
     * asynchronous, so its callback runs only after this method has finished.
     */
    private void initInstances(View rootView) {
        lyt_location = (LinearLayout) rootView.findViewById(R.id.lyt_location);
        // The location row is both disabled and hidden, so it takes no clicks and no space on this
        // screen.
        lyt_location.setEnabled(false);
        lyt_location.setVisibility(View.GONE);

        ivRequestType = (ImageView) rootView.findViewById(R.id.ivRequestType);
        tvRequestType = (TextView) rootView.findViewById(R.id.tvRequestType);
        tvOnDate = (TextView) rootView.findViewById(R.id.tvOnDate);
        tvClockTime = (TextView) rootView.findViewById(R.id.tvClockTime);

        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);

        tvApprove = (TextView) rootView.findViewById(R.id.tvApprovers);
        tvApproveTime = (TextView) rootView.findViewById(R.id.tvApprovedTime);
        tvValidTime = (TextView) rootView.findViewById(R.id.tvValidTime);
        tvRealClockTime = (TextView) rootView.findViewById(R.id.tvRealClockTime);
        tvReasonName = (TextView) rootView.findViewById(R.id.tvReasonName);
        etNote = (EditText) rootView.findViewById(R.id.etNote);
        etNoteFromApprove = (EditText) rootView.findViewById(R.id.etNoteFromApprovers);

        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        btnApprove = (Button) rootView.findViewById(R.id.btnApprove);
        btnCheck = (Button) rootView.findViewById(R.id.btnCheck);
        lyt_approve = (LinearLayout) rootView.findViewById(R.id.lyt_approver);
        lyt_approve_time = (LinearLayout) rootView.findViewById(R.id.lyt_approved_time);

        lyt_button_approve = (LinearLayout) rootView.findViewById(R.id.lyt_button_approve);
        lyt_reason = (LinearLayout) rootView.findViewById(R.id.lyt_reason);
        lyt_note_from_approve = (LinearLayout) rootView.findViewById(R.id.lyt_note_from_approve);
        space = (Space) rootView.findViewById(R.id.space);
        lty_requester_info = (LinearLayout) rootView.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = (FrameLayout) rootView.findViewById(R.id.lytRequesterInfoFragment);
        lyt_attn_file = (LinearLayout) rootView.findViewById(R.id.lyt_attn_file);
        lytAttachFilesFragment = (FrameLayout) rootView.findViewById(R.id.lytAttachFilesFragment);

        // The reason row is shown only when the reclock-master setting is on; bindData still fills
        // tvReasonName either way.
        if (Utils.IsShowUseReclockMaster()) {
            lyt_reason.setVisibility(View.VISIBLE);
        } else {
            lyt_reason.setVisibility(View.GONE);
        }

        // The dialog must exist before loadData, which shows it right away.
        mProgressDialog = new ProgressDialog(getContext());
        loadData();

        btnReject.setOnClickListener(clickListener);
        btnApprove.setOnClickListener(clickListener);
        btnCheck.setOnClickListener(clickListener);
    }

    /**
     * Shared by all three buttons: it picks the label and the dialog type from the clicked view.
     * On OK it passes the same view on to submit, which checks identity again to choose the
     * endpoint. For example, btnCheck gives the "check" string, DialogType.CONFIRM, and then
     * approveRequestAttendance.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            final String message;
            if (v == btnReject) {
                message = getString(R.string.reject);
            } else if (v == btnApprove) {
                message = getString(R.string.approve);
            } else if (v == btnCheck) {
                message = getString(R.string.check);
            } else {
                message = "";
            }
            if (message != null) {
                // Approve maps to the APPROVE dialog style and Reject to REJECT; any other view,
                // including btnCheck, falls through to CONFIRM.
                CustomDialog.show(getContext(), v == btnApprove ?
                                CustomDialog.DialogType.APPROVE : v == btnReject ?
                                CustomDialog.DialogType.REJECT :
                                CustomDialog.DialogType.CONFIRM,
                        builder -> {
                            builder.title(getString(R.string.alert_confirm));
                            builder.message(message);
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    // The request is sent only after the user confirms; cancelling
                                    // the dialog sends nothing.
                                    submit(v);
                                }
                            });
                        });
            }
        }
    };

    /**
     * Shows a loading dialog and fetches the request. A SUCCESS result with an item binds the
     * whole screen. A missing item, a server error code, a non-2xx reply, an exception or a
     * network failure each shows an error dialog whose OK button finishes the activity, because
     * there is nothing to show without the item.
     */
    private void loadData() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.loading));
        mProgressDialog.show();

        // mReqAttendId is unboxed to int and widened; a null id would throw here, before the call
        // is made.
        long reqattid = Long.valueOf(mReqAttendId);
        Call<ResultRequestAttendanceOnlineDao> call = HttpManager.getInstance().getService().getRequestAttendance(reqattid);
        call.enqueue(new Callback<ResultRequestAttendanceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultRequestAttendanceOnlineDao> call, Response<ResultRequestAttendanceOnlineDao> response) {
                try {
                    // Dismissed first so that every branch below, including the catch, leaves no
                    // loading dialog on screen.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultRequestAttendanceOnlineDao resultObj = response.body();
                        // An HTTP 2xx is not enough; the payload's own error code must also be
                        // SUCCESS before the item is used.
                        if (resultObj.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            RequestAttendanceItem requestAttendanceItem = resultObj.getRequestAttendanceDao().getRequestAttendanceItem();
                            if (requestAttendanceItem != null) {
                                mRequestAttendanceItem = requestAttendanceItem;
                                // Must be assigned before setButtonStatus, which calls equals on
                                // it.
                                IsManager = resultObj.getRequestAttendanceDao().getIsManager();

                                // Order matters: the item is stored above before these calls,
                                // because each one reads mRequestAttendanceItem.
                                // loadTimeAttendance also reads it again when its own response
                                // arrives.
                                bindData();
                                setDisplayIcon();
                                setButtonStatus(IsManager);
                                loadTimeAttendance(mRequestAttendanceItem.getTimeAttendanceID());

                                // The attachments section stays hidden unless the
                                // UseRequestAttendancePhoto environment flag is true; its default
                                // is false.
                                if (DBUtils.getBoolEnvironment("UseRequestAttendancePhoto", false)) {
                                    lyt_attn_file.setVisibility(View.VISIBLE);
                                    setAttachFilesFragment(lytAttachFilesFragment, mRequestAttendanceItem);
                                }

                            } else {
                                // The server answered SUCCESS but sent no item, so the user sees
                                // "not found" and the screen closes on OK.
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(),
                                            CustomDialog.DialogType.ERROR,
                                            builder -> {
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
                            // The attached-fragment check keeps the dialog from being built after
                            // the fragment has left its activity.
                            if (getActivity() != null && isAdded()) {
                                CustomDialog.show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            // Shows the server's own error detail text.
                                            builder.message(resultObj.getResultDao().getErrorDetail());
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
                        // Non-2xx reply: the HTTP reason phrase is shown as the message.
                        if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(response.message());
                                        builder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    });
                        }
                    }
                } catch (Exception e) {
                    // Any exception thrown while handling the response ends up here; its message
                    // is shown and the screen closes on OK.
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(e.getMessage());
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
            }

            @Override
            public void onFailure(Call<ResultRequestAttendanceOnlineDao> call, Throwable t) {
                // Transport failure: shows the not-found dialog and also a network-error toast,
                // both only while the fragment is still attached.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    if (getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(),
                                CustomDialog.DialogType.ERROR,
                                builder -> {
                                    builder.message(getString(R.string.not_found_item));
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                });
                    }
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Fills tvRealClockTime and tvValidTime from the linked time-attendance record. Both are
     * cleared first, so a record that comes back null leaves the real clock time blank. Unlike
     * loadData, errors here show a dialog without closing the screen.
     */
    private void loadTimeAttendance(long timeAttendanceId) {
        tvRealClockTime.setText("");
        tvValidTime.setText("");

        Call<ResultTimeAttendanceDao> call = HttpManager.getInstance().getService().getTimeAttendance(timeAttendanceId);
        call.enqueue(new Callback<ResultTimeAttendanceDao>() {
            @Override
            public void onResponse(Call<ResultTimeAttendanceDao> call, Response<ResultTimeAttendanceDao> response) {
                try {
                    // The load dialog may already be gone; dismissProgressDialog checks isShowing,
                    // so calling it again is harmless.
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultTimeAttendanceDao resultObj = response.body();
                        if (resultObj.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            TimeAttendanceDataItem data = resultObj.getData().getTimeAttendance();

                            if (data != null) {
                                // The time shown depends on both type and status. For example, an
                                // approved ClockOut request shows getLogClockOutTime, while a
                                // waiting or rejected one shows getClockOutTime. A type that is
                                // neither ClockIn nor ClockOut shows "-".
                                if (mRequestAttendanceItem.getRequestType() == enumRequestType.ClockIn.getValue()) {

                                    if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
                                        tvRealClockTime.setText(Utils.getDateString(data.getLogClockInTime(), Constant.FullDateTimeNoYearTH));
                                    } else {
                                        tvRealClockTime.setText(Utils.getDateString(data.getClockInTime(), Constant.FullDateTimeNoYearTH));
                                    }

                                } else if (mRequestAttendanceItem.getRequestType() == enumRequestType.ClockOut.getValue()) {
                                    if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
                                        tvRealClockTime.setText(Utils.getDateString(data.getLogClockOutTime(), Constant.FullDateTimeNoYearTH));
                                    } else {
                                        tvRealClockTime.setText(Utils.getDateString(data.getClockOutTime(), Constant.FullDateTimeNoYearTH));
                                    }
                                } else {
                                    tvRealClockTime.setText("-");
                                }

                                // The valid window is rendered as "start - end", both in
                                // TimeFullHourFormat.
                                tvValidTime.setText(Utils.getDateString(data.getValidClockInTime(), Constant.TimeFullHourFormat) + " - " + Utils.getDateString(data.getValidClockOutTime(), Constant.TimeFullHourFormat));

                            } else {
                                // No record: only the valid window gets "-", while the real clock
                                // time keeps the empty text set at the top.
                                tvValidTime.setText("-");
                            }

                        } else {
                            // Errors from this secondary call show a dialog with no listener, so
                            // the request screen stays usable.
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            builder.message(resultObj.getResultDao().getErrorDetail());
                                        });
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(response.message());
                                    });
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(e.getMessage());
                                    });

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultTimeAttendanceDao> call, Throwable t) {
                // A network failure here only shows a toast; the request details already bound
                // stay on screen.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * The server's integers are used directly as enum ordinals, so each must lie within its enum's
     * value range. Otherwise the array index throws, and the catch in loadData turns that into an
     * error dialog. Types other than ClockIn or ClockOut, and statuses other than Normal or
     * LateOrEarly, keep the icon set in the layout.
     */
    private void setDisplayIcon() {
        enumRequestType reqType = enumRequestType.values()[mRequestAttendanceItem.getRequestType()];
        enumClockTimeStatus enumClockTimeStatus = com.dalsaren.humanos.constants.enumClockTimeStatus.values()[mRequestAttendanceItem.getClockTimeStatus()];
        switch (reqType) {
            case ClockIn:
                if (enumClockTimeStatus == com.dalsaren.humanos.constants.enumClockTimeStatus.Normal) {
                    ivRequestType.setImageResource(R.drawable.ic_clockin_normal);
                } else if (enumClockTimeStatus == com.dalsaren.humanos.constants.enumClockTimeStatus.LateOrEarly) {
                    ivRequestType.setImageResource(R.drawable.ic_clockin_late);
                }
                break;
            case ClockOut:
                if (enumClockTimeStatus == com.dalsaren.humanos.constants.enumClockTimeStatus.Normal) {
                    ivRequestType.setImageResource(R.drawable.ic_clockout_normal);
                } else if (enumClockTimeStatus == com.dalsaren.humanos.constants.enumClockTimeStatus.LateOrEarly) {
                    ivRequestType.setImageResource(R.drawable.ic_clockout_late);
                }
                break;
        }
    }

    /**
     * Copies the loaded request into the labels and note fields. It assumes mRequestAttendanceItem
     * is set, since only the first block checks for null.
     */
    private void bindData() {
        if (mRequestAttendanceItem != null) {
            // Requester details are shown only when the viewer is not the requester; then
            // RequesterInfoFragment is placed into its container.
            if (PreferenceManager.getInstance().getUserId() == mRequestAttendanceItem.getUserId()) {

                lty_requester_info.setVisibility(View.GONE);
            } else {

                lty_requester_info.setVisibility(View.VISIBLE);
                setRequesterInfoFragment(ltyRequesterInfoFragment);
            }
        }

        // The requester's note is read-only here; prepareSubmitData still copies its text back
        // unchanged.
        etNote.setEnabled(false);

        // Unknown request type values are labelled with NA's name rather than left blank.
        if (mRequestAttendanceItem.getRequestType() == com.dalsaren.humanos.constants.enumRequestType.ClockIn.getValue()) {
            tvRequestType.setText(com.dalsaren.humanos.constants.enumRequestType.ClockIn.getName());
        } else if (mRequestAttendanceItem.getRequestType() == com.dalsaren.humanos.constants.enumRequestType.ClockOut.getValue()) {
            tvRequestType.setText(com.dalsaren.humanos.constants.enumRequestType.ClockOut.getName());
        } else {
            tvRequestType.setText(com.dalsaren.humanos.constants.enumRequestType.NA.getName());
        }

        tvOnDate.setText(Utils.getDateString(mRequestAttendanceItem.getOnDate(), Constant.UnusualApproveOnDateFormat));
        tvClockTime.setText(Utils.getDateString(mRequestAttendanceItem.getClockTime(), Constant.FullDateTimeNoYearTH));
        // Approver name and time exist only after a decision, so both rows are hidden while the
        // status is Wait.
        if (mRequestAttendanceItem.getRequestStatus() != enumRequestAttendanceStatus.Wait.getValue()) {
            tvApprove.setText(Utils.getBlankIfStringNullOrEmpty(mRequestAttendanceItem.getApproverFullName()));
            // Date and time of the decision, joined by three spaces.
            tvApproveTime.setText(Utils.getDate4Leave(mRequestAttendanceItem.getApproveTime()) + "   " + Utils.getTimeFullHour(mRequestAttendanceItem.getApproveTime()));

            // The approver note stays editable for rejected requests and is locked only once the
            // request is approved.
            if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
                etNoteFromApprove.setEnabled(false);
            }

        } else {
            lyt_approve.setVisibility(View.GONE);
            lyt_approve_time.setVisibility(View.GONE);
        }

        // A reason id of 0 means no reason was chosen, so a placeholder string is shown instead of
        // the external reason name.
        if (mRequestAttendanceItem.getReasonID() == 0) {
            tvReasonName.setText(getString(R.string.no_selected_reason));
        } else {
            tvReasonName.setText(Utils.getBlankIfStringNullOrEmpty(mRequestAttendanceItem.getExternalReasonName()));
        }

        etNote.setText(Utils.getBlankIfStringNullOrEmpty(mRequestAttendanceItem.getNote()));
        etNoteFromApprove.setText(mRequestAttendanceItem.getApproveNote());

        // The static helper returns the same TextView it was given, so this assignment keeps the
        // same reference.
        tvStatus = setRequestStatus(com.dalsaren.humanos.constants.enumRequestAttendanceStatus.values()[mRequestAttendanceItem.getRequestStatus()], tvStatus);
    }

    /**
     * Replaces whatever is in the container with the given view's id by a RequesterInfoFragment
     * built from the requester fields of the loaded item. The parent fragment manager is used, and
     * nothing happens while the item is null.
     */
    private void setRequesterInfoFragment(View rootView) {
        if (mRequestAttendanceItem != null) {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction ft1 = fragmentManager.beginTransaction();
            ft1.replace(rootView.getId(),
                    RequesterInfoFragment.newInstance(
                            mRequestAttendanceItem.getEmployeeCode(),
                            mRequestAttendanceItem.getReqFullName(),
                            mRequestAttendanceItem.getRequesterBranchName(),
                            mRequestAttendanceItem.getRequesterDepartmentName(),
                            mRequestAttendanceItem.getRequesterWorkPositionName(),
                            mRequestAttendanceItem.getReqPhotoFile()));
            ft1.commit();
        }
    }

    /**
     * The checks run in sequence, and later ones override earlier visibility. Trace 1: approver
     * mode, status Wait, user not in the current task gives VISIBLE, then GONE. Trace 2: approver
     * mode, status Approved, user in the current task gives GONE, then VISIBLE, with Approve and
     * Check disabled.
     */
    private void setButtonStatus(String IsManager) {
        if (mIsApprove) {
            if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Rejected.getValue()) {
                btnReject.setEnabled(false);
                btnApprove.setEnabled(false);
                btnCheck.setEnabled(false);

                lyt_button_approve.setVisibility(View.GONE);

            } else if (mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
                btnApprove.setEnabled(false);
                btnCheck.setEnabled(false);

                lyt_button_approve.setVisibility(View.GONE);

            } else {
                lyt_button_approve.setVisibility(View.VISIBLE);

            }
        } else {
            lyt_button_approve.setVisibility(View.GONE);
        }

        // Being in the current task re-shows the buttons for any status except Rejected; not being
        // in it hides them even in approver mode.
        if (mRequestAttendanceItem.getIsUserInCurrentTask()) {
            if (mRequestAttendanceItem.getRequestStatus() != enumRequestAttendanceStatus.Rejected.getValue()) {

                lyt_button_approve.setVisibility(View.VISIBLE);
            }
        } else {
            lyt_button_approve.setVisibility(View.GONE);
        }

        // Only managers get the Approve button and its spacer made visible; for others their
        // visibility stays as the layout sets it.
        if (IsManager.equals("Y")) {
            btnApprove.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
        }
        // A non-manager looking at an approved request also loses Reject, so no enabled action
        // remains.
        if (!IsManager.equals("Y") && mRequestAttendanceItem.getRequestStatus() == enumRequestAttendanceStatus.Approved.getValue()) {
            btnReject.setEnabled(false);
        }
    }

    /**
     * Builds the avatar URL from the contact photo base plus the requester's file name, which
     * becomes empty when null. Glide loads it as a circle at original size, caches all versions on
     * disk, and uses the unknown avatar both while loading and on error.
     */
    private void bindPhoto() {
        String url = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(mRequestAttendanceItem.getReqPhotoFile());
        Glide.with(this).load(url).
                transform(new CircleTransform(getActivity())).diskCacheStrategy(DiskCacheStrategy.ALL).
                placeholder(R.drawable.unknown_avatar).dontAnimate().override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).error(R.drawable.unknown_avatar).into(ivContact);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Dismissed before destruction so the dialog window does not outlive the fragment.
        dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Safe to call at any time: it does nothing when the dialog was never created or is not
     * showing.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Copies the edited text fields into the shared item, so the JSON that submit builds carries
     * the current notes.
     */
    private void prepareSubmitData() {
        mRequestAttendanceItem.setNote(etNote.getText().toString());
        mRequestAttendanceItem.setApproveNote(etNoteFromApprove.getText().toString());
    }

    /**
     * Chooses the endpoint by button identity. Approve calls forceApproveRequestAttendance, Reject
     * calls rejectRequestAttendance, and Check calls approveRequestAttendance. Each sends the
     * whole item serialized with HttpManager's Gson.
     */
    private void submit(View v) {
        Call<ResultRequestAttendanceOnlineDao> call;
        prepareSubmitData();

        if (v == btnApprove) {
            call = HttpManager.getInstance().getService()
                    .forceApproveRequestAttendance(HttpManager.getInstance().getGson().toJson(mRequestAttendanceItem));
        } else if (v == btnReject) {
            call = HttpManager.getInstance().getService()
                    .rejectRequestAttendance(HttpManager.getInstance().getGson().toJson(mRequestAttendanceItem));
        } else if (v == btnCheck) {
            call = HttpManager.getInstance().getService()
                    .approveRequestAttendance(HttpManager.getInstance().getGson().toJson(mRequestAttendanceItem));
        } else {
            // Any other view shows an error and returns before the progress dialog or a network
            // call is started.
            Utils.showCallServiceError(getContext(), getString(R.string.error));
            return;
        }

        // The dialog is shown only once a call has been chosen, so the early return above never
        // leaves it open.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();

        call.enqueue(new Callback<ResultRequestAttendanceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultRequestAttendanceOnlineDao> call, Response<ResultRequestAttendanceOnlineDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultRequestAttendanceOnlineDao resultObj = response.body();
                        // On success a toast is shown and the activity finishes. Every error path
                        // below only shows a dialog, leaving the screen open for another try.
                        if (resultObj.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            builder.message(resultObj.getResultDao().getErrorDetail());
                                        });
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            dismissProgressDialog();
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            builder.message(response.message());
                                        });
                            }
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(),
                                    CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(e.getMessage());
                                    });

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestAttendanceOnlineDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Sets the status label text and picks a background and text colour for Wait, Approved or
     * Rejected. Any other status keeps the layout's styling. Colours are read through the
     * Contextor context, so the method needs no fragment instance. It returns the view it was
     * given.
     */
    public static TextView setRequestStatus(enumRequestAttendanceStatus status, TextView tvStatus) {
        tvStatus.setText(Utils.getBlankIfStringNullOrEmpty(status.getName()));
        switch (status) {
            case Wait:
                tvStatus.setBackgroundResource(R.drawable.round_orange_opacity);
                tvStatus.setTextColor(Contextor.getInstance()
                        .getContext()
                        .getResources()
                        .getColor(R.color.orange));
                break;
            case Approved:
                tvStatus.setBackgroundResource(R.drawable.round_green_opacity);
                tvStatus.setTextColor(Contextor.getInstance()
                        .getContext()
                        .getResources()
                        .getColor(R.color.green));
                break;
            case Rejected:
                tvStatus.setBackgroundResource(R.drawable.round_red_opacity);
                tvStatus.setTextColor(Contextor.getInstance()
                        .getContext()
                        .getResources()
                        .getColor(R.color.red));
                break;
        }
        return tvStatus;
    }

    /**
     * Builds the attachment list from the item's five file slots after reordering them, skipping
     * null slots, and shows it in an AttachFilesFragment that replaces the container's content. A
     * null item gives an empty list, but the fragment is still added.
     */
    private void setAttachFilesFragment(View rootView, RequestAttendanceItem item) {
        ArrayList<AttachFileItem> items = new ArrayList<>();

        if (item != null) {
            // reOrderAttnFile rewrites the slots on the passed item itself, so reitem and item are
            // the same object.
            RequestAttendanceItem reitem = reOrderAttnFile(item);

            if (reitem.getAttnFile() != null) {
                items.add(new AttachFileItem(reitem.getAttnFile()));
            }
            if (reitem.getAttnFile2() != null) {
                items.add(new AttachFileItem(reitem.getAttnFile2()));
            }
            if (reitem.getAttnFile3() != null) {
                items.add(new AttachFileItem(reitem.getAttnFile3()));
            }
            if (reitem.getAttnFile4() != null) {
                items.add(new AttachFileItem(reitem.getAttnFile4()));
            }
            if (reitem.getAttnFile5() != null) {
                items.add(new AttachFileItem(reitem.getAttnFile5()));
            }
        }

        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction ft1 = fragmentManager.beginTransaction();
        ft1.replace(rootView.getId(),
                AttachFilesFragment.newInstance(items,
                        0,
                        false, false, false, false,
                        Constant.getAttachFileUrl(),
                        1024,
                        80),
                ATTACH_FILE_FRAGMENT_TAG);
        ft1.commit();
    }

    /**
     * Sorts the five attachment names and writes them back into the five slots in the new order,
     * changing the given item. The same object is returned.
     */
    private RequestAttendanceItem reOrderAttnFile(RequestAttendanceItem item) {
        List<String> items = new ArrayList<>();
        items.add(item.getAttnFile());
        items.add(item.getAttnFile2());
        items.add(item.getAttnFile3());
        items.add(item.getAttnFile4());
        items.add(item.getAttnFile5());

        // Two non-null names are compared as rhs.compareTo(lhs), in descending order: for example,
        // "c" versus "a" gives a positive result, so "c" comes first. When only rhs is null, the
        // non-null left name sorts ahead of it.
        Collections.sort(items, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs == null) {
                    return rhs != null ? 0 : -1;
                }
                if (rhs == null) {
                    return -1;
                }
                return rhs.compareTo(lhs);
            }
        });

        // The sorted list always has five entries, because all five slots were added above, nulls
        // included, so get(0) to get(4) are all in range.
        item.setAttnFile(items.get(0));
        item.setAttnFile2(items.get(1));
        item.setAttnFile3(items.get(2));
        item.setAttnFile4(items.get(3));
        item.setAttnFile5(items.get(4));

        return item;
    }
}
