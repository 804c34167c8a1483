/*
 * Lists, for one day, the user's jobs and the tasks assigned to them, both fetched from the server
 * in a single call. mOnDate is set in onCreate and used as the request date; getOnlineJob runs
 * when the view is built and on each visible resume, replaces mJobList and mTaskList on success,
 * and showOnlineJob rebuilds both adapters from them. The two click listeners turn a tapped row
 * into an Intent: jobs open OnlineJobActivity for editing, and tasks open OnlineJobActivity or
 * PreviewJobActivity depending on whether mOnDate matches Utils.getToday(). Errors at any stage
 * are shown with Utils.showDialogError.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.HumanOSCustomFragment;
import com.dalsaren.humanos.activities.OnlineJobActivity;
import com.dalsaren.humanos.activities.PreviewJobActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumSourceType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.JobModel;
import com.dalsaren.humanos.models.result.item.TaskModel;
import com.dalsaren.humanos.models.result.result.ResultOnlineJobWithTask;
import com.dalsaren.humanos.views.adapters.OnlineAssignedJobListAdapter;
import com.dalsaren.humanos.views.adapters.OnlineJobListAdapter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LegacyOnlineJobFragment extends HumanOSCustomFragment
        implements SwipeRefreshLayout.OnRefreshListener {

    private FloatingActionButton fab;
    private RecyclerView recyclerJob, recyclerAssignJob;
    private LinearLayout lytJob, lytAssignJob;
    private Calendar mOnDate = Calendar.getInstance(TimeZone.getDefault());
    private ProgressDialog mProgressDialog;

    private Calendar mClockCheckOnDate;
    /**
     * Replaced as a whole by each successful fetch; clickOnlineJobListener searches it to find a
     * job's task.
     */
    private List<TaskModel> mTaskList = new ArrayList<>();
    private List<JobModel> mJobList = new ArrayList<>();

    OnlineJobListAdapter.OnItemClickListener clickOnlineJobListener = new OnlineJobListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, JobModel obj, int position) {
            Intent intent = new Intent(getActivity(), OnlineJobActivity.class);
            // Task extras are added only when the job has a positive task id and
            // Utils.getJobCreatedByTaskOnline returns a task with a positive id. For example, a
            // job with task id 7 whose lookup gives null, or gives a task with id 0, falls back to
            // the same extras as a job without a task: edit mode and JOB_GUID only.
            if (obj.getTaskID() != null && obj.getTaskID() > 0){
                TaskModel taskModel = Utils.getJobCreatedByTaskOnline(mTaskList, obj.getTaskID());
                if (taskModel != null && taskModel.getTaskId() > 0){
                    intent.putExtra("JOB_GUID", obj.getJobGuid());
                    intent.putExtra("TASK_ID", taskModel.getTaskId());
                    // Passes the day being shown, in milliseconds, along with the task.
                    intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", mOnDate.getTimeInMillis());
                    intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
                } else {
                    intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
                    intent.putExtra("JOB_GUID", obj.getJobGuid());
                }
            } else {
                intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
                intent.putExtra("JOB_GUID", obj.getJobGuid());
            }

            startActivity(intent);
        }
    };

    OnlineAssignedJobListAdapter.OnItemClickListener clickOnlineAssignJobListener = new OnlineAssignedJobListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, TaskModel obj, int position) {
            // The new model carries the date, SystemJob source and task id, but only its JOB_GUID
            // is passed on below, and only in the OnlineJobActivity branch.
            JobModel newJobModel = new JobModel();
            newJobModel.setOnDate(mOnDate.getTime());
            newJobModel.setSourceType(enumSourceType.SystemJob.getValue());
            newJobModel.setTaskID(obj.getTaskId()); //ส่งไป จาก taskList ไปไว้ที่ JobModel datamember
            // The two comparisons together pass only when both millisecond values are equal, with
            // Utils.getToday() called once for each side: 1000 against 1000 passes, while 999 or
            // 1001 goes to PreviewJobActivity with the whole task.
            if (mOnDate.getTimeInMillis() >= Utils.getToday().getTimeInMillis() &&
                    mOnDate.getTimeInMillis() <= Utils.getToday().getTimeInMillis()) {
                Intent intent = new Intent(getActivity(), OnlineJobActivity.class);
                intent.putExtra("TASK_ID", obj.getTaskId());
                intent.putExtra("JOB_GUID", newJobModel.getJobGuid());
                intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
                startActivity(intent);
            } else {
                Intent intent = new Intent(getActivity(), PreviewJobActivity.class);
                intent.putExtra("TASK", obj);
                startActivity(intent);
            }
        }
    };

    public static LegacyOnlineJobFragment newInstance() {
        LegacyOnlineJobFragment onlineJobFragment = new LegacyOnlineJobFragment();
        Bundle args = new Bundle();
        onlineJobFragment.setArguments(args);
        return onlineJobFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Replaces the field's initial calendar; the value after Utils.removeTime is what every
        // request and intent in this class uses as the shown day.
        mOnDate = Calendar.getInstance(TimeZone.getDefault(), Locale.US);
        mOnDate = Utils.removeTime(mOnDate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_legacy_online_job, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        mProgressDialog = new ProgressDialog(getActivity());

        lytJob = (LinearLayout) rootView.findViewById(R.id.lyt_job);
        lytAssignJob = (LinearLayout) rootView.findViewById(R.id.lyt_assigned_job);
        fab = (FloatingActionButton) rootView.findViewById(R.id.fab);

        recyclerJob = (RecyclerView) rootView.findViewById(R.id.recyclerViewJob);
        recyclerJob.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerJob.setHasFixedSize(true);
        recyclerJob.setItemAnimator(new DefaultItemAnimator());

        recyclerAssignJob = (RecyclerView) rootView.findViewById(R.id.recyclerViewAssignJob);
        recyclerAssignJob.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerAssignJob.setHasFixedSize(true);
        recyclerAssignJob.setItemAnimator(new DefaultItemAnimator());

        // The first fetch runs as soon as the views exist; onResume fetches again when the page is
        // visible, so on first display the request can run twice.
        getOnlineJob();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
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

    @Override
    public void onRefresh() {
        // Batch sync data from Server
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the fetch while the page is not marked visible; setUserVisibleHint calls back into
        // this method once it becomes visible while resumed.
        if (!getUserVisibleHint()) return;
        getOnlineJob();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Make sure that we are currently visible
        if (isVisibleToUser && this.isResumed()) {
            // Only manually call onResume if fragment is already visible
            // Otherwise allow natural fragment lifecycle to call onResume
            onResume();
        }
    }

    private void getOnlineJob() {
        String forDate = Utils.getDateString(mOnDate, Constant.ISO8601Format);
        HttpManager.getInstance().getService().getAllJobWithTask(forDate,"Y").enqueue(new Callback<ResultOnlineJobWithTask>() {
            @Override
            public void onResponse(Call<ResultOnlineJobWithTask> call, Response<ResultOnlineJobWithTask> response) {
                // An HTTP success whose result code is SUCCESS replaces both lists and redraws;
                // any other result code shows its error detail; a null body does nothing; an HTTP
                // error shows the error body text, or the IOException message if reading it fails;
                // a network failure goes to onFailure.
                if (response.isSuccessful()){
                    ResultOnlineJobWithTask result = response.body();
                    if (result != null){
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS){
                            mJobList = result.getData().getJobList();
                            mTaskList = result.getData().getTaskList();
                            showOnlineJob();
                        } else {
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                }else {
                    try {
                        Utils.showDialogError(getContext(), response.errorBody().string());
                    } catch (IOException e) {
                        Utils.showDialogError(getContext(), e.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultOnlineJobWithTask> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    private void showOnlineJob() {

        // New adapters are built on every refresh rather than updating old ones, and each section
        // is hidden when its adapter has zero items, so an empty task list hides lyt_assigned_job
        // entirely.
        OnlineJobListAdapter jobAdapter = new OnlineJobListAdapter(getActivity(), mJobList);
        recyclerJob.setAdapter(jobAdapter);
        lytJob.setVisibility(jobAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        jobAdapter.setOnItemClickListener(clickOnlineJobListener);

        OnlineAssignedJobListAdapter assignedAdapter = new OnlineAssignedJobListAdapter(getActivity(), mTaskList);
        recyclerAssignJob.setAdapter(assignedAdapter);
        lytAssignJob.setVisibility(assignedAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        assignedAdapter.setOnItemClickListener(clickOnlineAssignJobListener);
    }
}
