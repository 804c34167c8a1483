/*
 * Shows a read-only preview of one task: the task passed in through the arguments is written into
 * labels at once, and two Retrofit requests fill the remaining fields later. newInstance stores
 * the task, onCreate reads it back, and onCreateView finds the views before bindData runs.
 * bindData fills the title, status, due date, project, location, reference and remark
 * synchronously, then starts getJobsDetail and getTaskHaveOvertime. The callbacks of those
 * requests write the subcontractor and department labels, the overtime radio buttons and the
 * overtime status label. For the overtime result, the response is stored in
 * mResultTaskHaveOvertime and mOTStatus first, and bindDataTaskHaveOvertime then reads those
 * fields.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumJobStatus;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultJobsDetailDao;
import com.dalsaren.humanos.models.result.ResultTaskHaveOvertimeText;
import com.dalsaren.humanos.models.result.data.JobsDetailDao;
import com.dalsaren.humanos.models.result.data.JobsDetailItem;
import com.dalsaren.humanos.models.result.item.TaskModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SYNTEC_PreviewJobFragment extends Fragment {

    /**
     * The task read from the arguments in onCreate; bindData reads it, so it must be set before
     * onCreateView runs.
     */
    private TaskModel mTask;
    private enumJobStatus mJobStatus;
    /**
     * Index into enumOtStatus.values(), parsed from the overtime response's status string; it
     * stays null when that string is empty, and then the OT status label is left unstyled.
     */
    private Integer mOTStatus;
    /**
     * Overtime flag text from the server; "Y" selects the get-OT radio and shows the status row,
     * and any other value selects no-OT and hides it.
     */
    private String mResultTaskHaveOvertime;

    private LinearLayout lyt_parent;
    private TextView tvJobTitle, tvProjectName;
    private TextView tvLocationName, tvStatus, tvDueDate, tvRefNo, tvRemark;
    private LinearLayout lytStatus;
    private TextView tvOtStatus,tvSubcontractor,tvJobDepartment;
    private RadioButton rdoGetOT,rdoNoOT;
    /**
     * These start empty and are replaced by the lists in the jobs-detail response; only the first
     * subcontractor and first department are displayed.
     */
    private List<JobsDetailItem> subcontractorItem = new ArrayList<>();
    private List<JobsDetailItem> jobsItem = new ArrayList<>();
    private List<JobsDetailItem> departmentItem = new ArrayList<>();


    public SYNTEC_PreviewJobFragment() {

    }

    /**
     * Puts the task in the arguments under the key "TASK", which onCreate reads back, so the two
     * keys must match; arguments are restored by the framework when the fragment is re-created.
     */
    public static SYNTEC_PreviewJobFragment newInstance(TaskModel task) {
        SYNTEC_PreviewJobFragment fragment = new SYNTEC_PreviewJobFragment();
        Bundle args = new Bundle();
        args.putSerializable("TASK", task);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments created by newInstance; the value is cast straight to TaskModel.
        mTask = (TaskModel) getArguments().getSerializable("TASK");
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.syntec_fragment_preview_job, container, false);
        initInstances(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        lyt_parent.requestFocus();

    }

    @Override
    public void onStart() {
        super.onStart();
    }




    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * The home (up) button finishes the whole hosting activity rather than popping this fragment.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                getActivity().finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void init(Bundle savedInstanceState) {

    }

    private void initInstances(View rootView) {
        // Needed so this fragment's onOptionsItemSelected receives the home item.
        setHasOptionsMenu(true);
        lyt_parent = (LinearLayout) rootView.findViewById(R.id.lyt_parent);
        tvJobTitle = (TextView) rootView.findViewById(R.id.tvJobTitle);
        tvProjectName = (TextView) rootView.findViewById(R.id.tvProjectName);
        tvLocationName = (TextView) rootView.findViewById(R.id.tvLocationName);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvDueDate = (TextView) rootView.findViewById(R.id.tvDueDate);
        tvRefNo = (TextView) rootView.findViewById(R.id.tvRefNo);
        tvRemark = (TextView) rootView.findViewById(R.id.tvRemark);
        lytStatus = (LinearLayout) rootView.findViewById(R.id.lyt_status);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvOtStatus = (TextView) rootView.findViewById(R.id.tvOtStatus);
        rdoGetOT=(RadioButton)rootView.findViewById(R.id.rdoGetOT);
        rdoNoOT=(RadioButton)rootView.findViewById(R.id.rdoNoOT);
        tvSubcontractor = (TextView) rootView.findViewById(R.id.tvSubcontractor);
        tvJobDepartment=(TextView) rootView.findViewById(R.id.tvJobDepartment);
        // Must run after every lookup above, because bindData and the callbacks it starts write
        // into these views.
        bindData();
    }

    private void bindData() {
        // The stored job status is used as an ordinal into enumJobStatus.values(); for example 0
        // picks the first declared constant, and the switch below uses the same index.
        tvStatus.setText(enumJobStatus.values()[mTask.getJobStatus()].getName());
        tvStatus.setTextColor(getResources().getColor(R.color.white));

        // Only these four statuses get a coloured background; any other status keeps the layout's
        // default background.
        switch (enumJobStatus.values()[mTask.getJobStatus()]) {
            case New:
                tvStatus.setBackgroundResource(R.drawable.round_job_status_new);
                break;
            case InProgress:
                tvStatus.setBackgroundResource(R.drawable.round_job_status_in_progress);
                break;
            case Success:
                tvStatus.setBackgroundResource(R.drawable.round_job_status_success);
                break;
            case Terminated:
                tvStatus.setBackgroundResource(R.drawable.round_job_status_terminated);
                break;
            default:
                break;
        }

        tvJobTitle.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getJobDetail()));

        // Asynchronous: the lines below run before the response arrives, and the subcontractor and
        // department labels are filled in the callback.
        getJobsDetail(mTask.getVendorId(),mTask.getDepartmentId());

        // Start and end times are converted from UTC to local time and formatted with
        // FullDateTimeFormat2. Both present gives "start - end", only an end gives " - end", and
        // neither falls back to the no_time string.
        String dueDateText = "";
        if (mTask.getStartTime() != null) {
            dueDateText = Utils.getDateString(Utils.utcToLocal(mTask
                    .getStartTime()), Constant.FullDateTimeFormat2);
        }
        if (mTask.getEndTime() != null) {
            dueDateText = dueDateText + " - " + Utils.getDateString(Utils.utcToLocal(mTask
                    .getEndTime()), Constant.FullDateTimeFormat2);
        }

        if (dueDateText.length() == 0) {
            dueDateText = Utils.getLocalizedContext().getString(R.string.no_time);
        }

        // Also asynchronous; the overtime radio buttons and status stay unset until its callback
        // binds them.
        getTaskHaveOvertime();
        tvDueDate.setText(Utils.getBlankIfStringNullOrEmpty(dueDateText));

        // The project name is set only for a positive project id; otherwise the label keeps its
        // layout text.
        if((mTask.getProjectId())>0) {
            tvProjectName.setText((mTask.getProjectName()));
        }

        // The location comes from the local database; when none is found the label is left
        // unchanged.
        MasLocation location = DBUtils.getLocationFromMyTask(mTask);
        if (location != null) {
            tvLocationName.setText(location.getLocationText());
        }
        tvRefNo.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getJobCode()));

        if (mTask.getRemark() != null) {
            tvRemark.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getRemark()));
        }
    }


    /**
     * Sets the label text from the status name, plus a matching background and text colour for
     * Waiting, Approved and Rejected; any other status gets the text only. It returns the same
     * TextView it was given, and it reads colours through Contextor rather than a fragment, so it
     * can be called statically.
     */
    public static TextView setRequestOTStatus(enumOtStatus otStatus, TextView tv_ot_status) {
        tv_ot_status.setText(Utils.getBlankIfStringNullOrEmpty(otStatus.getName()));
        switch (otStatus) {
            case Waiting:
                tv_ot_status.setBackgroundResource(R.drawable.round_orange_opacity);
                tv_ot_status.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.orange));
                break;
            case Approved:
                tv_ot_status.setBackgroundResource(R.drawable.round_green_opacity);
                tv_ot_status.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.green));
                break;
            case Rejected:
                tv_ot_status.setBackgroundResource(R.drawable.round_red_opacity);
                tv_ot_status.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.red));
                break;
            default:
                break;
        }

        return tv_ot_status;
    }

    /**
     * Runs from the overtime callback only after mResultTaskHaveOvertime has been assigned. Both
     * radio buttons are disabled afterwards, so they show the server's value and the user cannot
     * change it.
     */
    private void bindDataTaskHaveOvertime() {

        if (mResultTaskHaveOvertime.equals("Y")) {
            rdoGetOT.setChecked(true);
            lytStatus.setVisibility(View.VISIBLE);

        } else {
            rdoNoOT.setChecked(true);
            lytStatus.setVisibility(View.GONE);
        }
        rdoGetOT.setEnabled(false);
        rdoNoOT.setEnabled(false);
        if (mOTStatus != null) {
            // mOTStatus is used as an ordinal into enumOtStatus.values(); for example, a status
            // string of "1" selects the second declared constant.
            tvOtStatus = setRequestOTStatus(enumOtStatus.values()[mOTStatus],
                    tvOtStatus);
        }
    }

    /**
     * Fetches the overtime flag and status for this task id, which is sent as a string. With a
     * successful HTTP response, a SUCCESS code and non-null text, the values are stored and bound.
     * Null text or a failed HTTP response shows not_found_item. A non-success code shows the
     * server's error detail. Any exception thrown while handling the response also shows
     * not_found_item.
     */
    private void getTaskHaveOvertime() {
        Call<ResultTaskHaveOvertimeText> call = HttpManager.getInstance().getService()
                .getTaskHaveOvertime(String.valueOf(mTask.getTaskId()));
        call.enqueue(new Callback<ResultTaskHaveOvertimeText>() {
            @Override
            public void onResponse(Call<ResultTaskHaveOvertimeText> call,
                                   Response<ResultTaskHaveOvertimeText> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultTaskHaveOvertimeText resultDao = response.body();
                        if (resultDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            String result = resultDao.getRequestTaskHaveOvertime()
                                    .getTaskHaveOvertimeText();
                            String status = resultDao.getRequestTaskHaveOvertime()
                                    .getTaskHaveOTStatus();
                            if(result!=null){
                                mResultTaskHaveOvertime = result;
                                if (!Utils.isStringNullOrEmpty(status)) {
                                    // Integer.valueOf throws NumberFormatException on non-numeric
                                    // text; the catch below handles it by showing the not-found
                                    // dialog.
                                    mOTStatus = Integer.valueOf(status);
                                }
                                bindDataTaskHaveOvertime();
                            }else{
                                if(getParentFragmentManager()!=null){
                                    Utils.showWarningMessageDialog(getContext(),
                                            getString(R.string.error), getString(R.string.not_found_item));
                                }
                            }
                        } else {
                            if(getParentFragmentManager()!=null) {
                                Utils.showWarningMessageDialog(getContext(),
                                        getString(R.string.error), resultDao.getResultDao().getErrorDetail());
                            }
                        }
                    }else {
                        // getString throws IllegalStateException when the fragment is detached, so
                        // the dialog is built only while the fragment is still added to an
                        // activity.
                        if(getActivity() != null && isAdded()) {
                            if(getParentFragmentManager()!=null){
                                Utils.showWarningMessageDialog(getContext(),
                                        getString(R.string.error), getString(R.string.not_found_item));

                            }
                        }
                    }
                }catch (Exception e){
                    if (getActivity() != null && isAdded()) {
                        if(getParentFragmentManager()!=null){
                            Utils.showWarningMessageDialog(getContext(),
                                    getString(R.string.error), getString(R.string.not_found_item));
                        }
                    }
                }


            }

            @Override
            public void onFailure(Call<ResultTaskHaveOvertimeText> call,
                                  Throwable t) {
                // Called on a network or conversion error; the dialog is shown only if the
                // fragment is still attached.
                if (getActivity() != null && isAdded()) {
                    Utils.showWarningMessageDialog(getContext(),
                            getString(R.string.error), getString(R.string.not_found_item));
                }
            }
        });
    }


    /**
     * Null ids are sent as 0, and both ids are narrowed with intValue, so values outside the int
     * range wrap around. For example, vendorId null and departmentId 5 produce the request (0, 5).
     */
    private void getJobsDetail(Long vendorId, Long departmentId) {
        if (vendorId == null) {
            vendorId = 0L;
        }
        if (departmentId == null) {
            departmentId = 0L;
        }
        Call<ResultJobsDetailDao> call = HttpManager.getInstance().getService().getJobsDetail(vendorId.intValue(), departmentId.intValue());
        call.enqueue(new Callback<ResultJobsDetailDao>() {
            @Override
            public void onResponse(Call<ResultJobsDetailDao> call, Response<ResultJobsDetailDao> response) {
                if (response.isSuccessful()) {
                    ResultJobsDetailDao resultDao = response.body();
                    if (resultDao != null) {
                        if (resultDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            JobsDetailDao jobsDetailDao = resultDao.getData();

                            // These replace the initial empty lists with the lists from the
                            // response body.
                            subcontractorItem = jobsDetailDao.getSubcontractors();
                            jobsItem = jobsDetailDao.getJobsSyntec();
                            departmentItem = jobsDetailDao.getDepartments();

                            // The subcontractor label falls back to "-" when the list is empty or
                            // the first item's text is empty. The department label below falls
                            // back only when its list is empty.
                            if(subcontractorItem.size()>0){
                                if(subcontractorItem.get(0).getText().isEmpty()){
                                    tvSubcontractor.setText("-");
                                }else {
                                    tvSubcontractor.setText(subcontractorItem.get(0).getText());
                                }
                            }else{
                                tvSubcontractor.setText("-");
                            }

                            if(departmentItem.size()>0){
                                tvJobDepartment.setText(departmentItem.get(0).getText());
                            }else{
                                tvJobDepartment.setText("-");
                            }

                        } else {
                            // A SUCCESS check failure shows the server's error detail, a non-2xx
                            // response shows the HTTP message, and onFailure shows the throwable's
                            // message.
                            Utils.showDialogError(getContext(), resultDao.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultJobsDetailDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

}
