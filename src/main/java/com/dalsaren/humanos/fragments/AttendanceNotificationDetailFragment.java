/*
 * Shows the detail of one attendance notification, identified by an integer id passed in the
 * fragment arguments. When the view is created it reads that id, finds its views and fetches the
 * record through HttpManager's Retrofit service while an indeterminate progress dialog is shown. A
 * successful response stores the first model of the returned list. It then fills in the clock
 * type, time, date and device name, and embeds a RequesterInfo2Fragment with the requester's
 * details in a child container. Failures show an error dialog, and the pending call is kept so
 * that destroying the view cancels it and closes the dialog.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumClockType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.data.AttendanceNotificationDataDao;
import com.dalsaren.humanos.models.result.item.AttendanceNotificationModel;
import com.dalsaren.humanos.models.result.result.AttendanceNotificationDao;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceNotificationDetailFragment extends Fragment {
    private ProgressDialog mProgressDialog;
    /**
     * Kept so onDestroyView can cancel the request if the view goes away before the response
     * arrives.
     */
    private Call<AttendanceNotificationDao> mCall;
    /**
     * Set only by a successful response and read by bindData and setRequesterInfoFragment, so it
     * stays null until then.
     */
    AttendanceNotificationModel attendanceNotification;

    Integer contentPrimaryKey;
    FrameLayout lytRequesterInfoFragment;
    private TextView tvClockType,tvRecordableTime,tvAttendanceDate,tvDeviceName;

    /**
     * Stores the id under "EXTRA_OBJ_ID", the key onCreateView reads back; a fragment whose
     * arguments lack that key reads the id as 0.
     */
    public static Fragment newInstance(Integer objId) {
        AttendanceNotificationDetailFragment fragment = new AttendanceNotificationDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("EXTRA_OBJ_ID", objId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View fragmentView = inflater.inflate(R.layout.fragment_attendance_notification_detail, container, false);

        // Must be set before initInstances, because initInstances starts the request that sends
        // this key.
        contentPrimaryKey = getArguments().getInt("EXTRA_OBJ_ID", 0);
        // Initialize UI references.
        initInstances(fragmentView, savedInstanceState);

        return fragmentView;
    }

    private void init(Bundle savedInstanceState) {
        // Init Fragment level's variable(s) here
    }

    private void initInstances(View rootView, Bundle savedInstanceState) {

        mProgressDialog = new ProgressDialog(getContext());
        // Init 'View' instance(s) with rootView.findViewById here
        lytRequesterInfoFragment = (FrameLayout) rootView.findViewById(R.id.lytRequesterInfoFragment);
        tvClockType = (TextView) rootView.findViewById(R.id.tvClockType);
        tvRecordableTime = (TextView) rootView.findViewById(R.id.tvRecordableTime);
        tvAttendanceDate = (TextView) rootView.findViewById(R.id.tvAttendanceDate);
        tvDeviceName = (TextView) rootView.findViewById(R.id.tvDeviceName);

       // The request starts each time the view is created, so a recreated view fetches the record
       // again.
       getAttendanceNotification();
    }

    private void getAttendanceNotification() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.show();

        // The call is queued asynchronously, and both callbacks run after this method has
        // returned.
        mCall = HttpManager.getInstance().getService().getAttendanceNotification(contentPrimaryKey);
        mCall.enqueue(new Callback<AttendanceNotificationDao>() {
            @Override
            public void onResponse(Call<AttendanceNotificationDao> call, Response<AttendanceNotificationDao> response) {
                // Dismissed first so the dialog closes whatever the outcome below.
                dismissProgressDialog();
                try {

                    // A failed HTTP status or an empty body shows the response message.
                    if (response.isSuccessful()) {
                        AttendanceNotificationDao dataDao = response.body();
                        if (dataDao != null) {
                            // A response can be HTTP-successful yet carry an application error
                            // code; only SUCCESS leads to binding, otherwise the server's error
                            // detail is shown.
                            if (dataDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                AttendanceNotificationDataDao obj= dataDao.getData();
                                // A null data object leaves the screen unbound and shows no
                                // message.
                                if(obj!=null){

                                    // Only the first model is used; an empty list throws here and
                                    // lands in the catch below, which shows the exception message.
                                    attendanceNotification=obj.getAttendanceNotificationModelList().get(0);

                                    bindData();
                                }
                            } else {
                                    Utils.showDialogError(getContext(), dataDao.getResultDao().getErrorDetail());
                                }
                        } else {
                            Utils.showDialogError(getContext(), response.message());
                        }
                    } else {
                        Utils.showDialogError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    // The error dialog needs a live context, so it is skipped once the fragment is
                    // no longer attached.
                    if (getActivity() != null && isAdded()){
                        Utils.showDialogError(getContext(), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<AttendanceNotificationDao> call, Throwable t) {
                dismissProgressDialog();
                // A call cancelled in onDestroyView ends up here, so a cancellation shows no
                // error.
                if (call.isCanceled()) return;
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    private void dismissProgressDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        // Cancels before the views go away so no callback tries to bind into a destroyed layout.
        if (mCall != null) mCall.cancel();
        dismissProgressDialog();
        super.onDestroyView();
    }

    private void bindData() {
        // Runs first, so the requester panel is placed before the text fields are filled.
        setRequesterInfoFragment(lytRequesterInfoFragment);
        enumClockType clockType = enumClockType.NA;
        try {
            // The attendance type is used as an index into enumClockType's declaration order; a
            // value outside that range, negative included, throws and leaves the type as NA, shown
            // as the "not specify" label.
            clockType = enumClockType.values()[attendanceNotification.getAttendanceType()];
        }
        catch (IndexOutOfBoundsException ex){
        }

        switch (clockType) {
            case NA:
                tvClockType.setText(getString(R.string.label_not_specify));
                break;
            case CLOCK_IN:
                tvClockType.setText(getString(R.string.clock_in));
                break;
            case CLOCK_OUT:
                tvClockType.setText(getString(R.string.clock_out));
                break;
        }

        // Clock time and date use different patterns from Constant, and the device name falls back
        // to blank when null or empty.
        tvRecordableTime.setText(Utils.getDateString(attendanceNotification.getClockTime(), Constant.TimeFullHourFormat));
        tvAttendanceDate.setText(Utils.getDateString(attendanceNotification.getOnDate(), Constant.FullDateFormatDMY3));
        tvDeviceName.setText(Utils.getBlankIfStringNullOrEmpty(attendanceNotification.getDeviceName()));
    }

    private void setRequesterInfoFragment(View container) {
        // Guarded because the child fragment is built from the model's requester fields.
        if(attendanceNotification != null) {
            FragmentTransaction fragmentTransaction =
                    getChildFragmentManager().beginTransaction();

            // Replace rather than add, so calling this again swaps the child instead of stacking
            // another one in the same container.
            fragmentTransaction.replace(container.getId(), RequesterInfo2Fragment.newInstance(
                    attendanceNotification.getEmployeeCode(),
                    attendanceNotification.getReqFullName(),
                    attendanceNotification.getRequesterBranchName(),
                    attendanceNotification.getRequesterDepartmentName(),
                    attendanceNotification.getRequesterWorkPositionName(),
                    attendanceNotification.getReqPhotoFile()
                    ));
            // The transaction is scheduled by commit and is not applied immediately.
            fragmentTransaction.commit();
        }
    }


    private void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restore Instance State here
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Save Instance State here
        super.onSaveInstanceState(outState);
    }
}
