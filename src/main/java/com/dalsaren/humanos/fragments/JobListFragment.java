/*
 * Shows two server-fetched lists, jobs and assigned tasks, for one selected day, and lets the user
 * step that day backward or forward, open an item, or start a new job. The selected day lives in
 * mOnDate, which onCreate resets to today without a time part; each arrow tap shifts it by one
 * day, relabels the header and fetches again. getOnlineJob sends the date to the server, stores
 * the returned job and task lists in mJobList and mTaskList, and showOnlineJob builds fresh
 * adapters from them. Item taps and the floating button open OnlineJobActivity or
 * PreviewJobActivity, passing IDs, the selected date and a mode through intent extras. A fetch
 * also runs on resume, but only while the page is visible to the user.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.HumanOSCustomFragment;
import com.dalsaren.humanos.activities.OnlineJobActivity;
import com.dalsaren.humanos.activities.PreviewJobActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumSourceType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.DBUtils;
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

public class JobListFragment extends HumanOSCustomFragment implements SwipeRefreshLayout.OnRefreshListener {
    private ProgressDialog mProgressDialog;
    private TextView tvEmpty;

    private FloatingActionButton fab;
    private TextView tvDay;
    private ImageView ivPrevious, ivNext;
    private RelativeLayout lytDaySelector;

    private int mCurTabIndex;
    /**
     * Placeholder only; onCreate replaces it with today's date stripped of its time before any
     * view reads it.
     */
    private Calendar mOnDate = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Shared between the assigned-task adapter and the job click handler, which looks up a job's
     * task in it; every successful fetch replaces it.
     */
    private List<TaskModel> mTaskList = new ArrayList<>();
    private List<JobModel> mJobList = new ArrayList<>();
    private LinearLayout lytAssignJob;
    private RecyclerView recyclerAssignJob;

    private TextView tvTitleSectionJobs;
    private LinearLayout lytJob;
    private RecyclerView recyclerJob;
    private TabLayout tabStatus;
    private RecyclerView recyclerView;
    /**
     * Read once in onCreate from the stored environment, defaulting to false; it decides whether
     * today's assigned task opens for editing or only as a preview.
     */
    private boolean mUseRequestJobFeature = false;

    /**
     * The Bundle is empty, so getArguments returns a non-null but empty Bundle.
     */
    public static JobListFragment newInstance() {
        JobListFragment fragment = new JobListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Must run before onCreateView, because initInstances formats and fetches using mOnDate
        // right away.
        mOnDate = Utils.removeTime(Calendar.getInstance(TimeZone.getDefault(), Locale.US));

        mUseRequestJobFeature = DBUtils.getBoolEnvironment("UseRequestJobFeature", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_job_list, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        mProgressDialog = new ProgressDialog(getActivity());
        tvEmpty = (TextView) rootView.findViewById(R.id.tvEmpty);
        tvDay = (TextView) rootView.findViewById(R.id.tvDay);
        ivPrevious = (ImageView) rootView.findViewById(R.id.ivPrevious);
        ivNext = (ImageView) rootView.findViewById(R.id.ivNext);
        lytDaySelector = (RelativeLayout)rootView.findViewById(R.id.lytDaySelector);

        lytJob = rootView.findViewById(R.id.lyt_job);
        lytAssignJob = rootView.findViewById(R.id.lyt_assigned_job);
        tvTitleSectionJobs = rootView.findViewById(R.id.tvTitleSectionJobs);

        fab = (FloatingActionButton)rootView.findViewById(R.id.fab);

        recyclerJob = (RecyclerView) rootView.findViewById(R.id.recyclerViewJob);
        recyclerJob.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerJob.setHasFixedSize(true);
        recyclerJob.setItemAnimator(new DefaultItemAnimator());
        recyclerAssignJob = (RecyclerView) rootView.findViewById(R.id.recyclerViewAssignJob);
        recyclerAssignJob.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerAssignJob.setHasFixedSize(true);
        recyclerAssignJob.setItemAnimator(new DefaultItemAnimator());

        // Setup any handles to view objects here
        ivPrevious.setOnClickListener(onClickedFilterOnDate);
        ivNext.setOnClickListener(onClickedFilterOnDate);
        fab.setOnClickListener(onClickedFab());

        // The label and the first fetch use the date set in onCreate, so the view shows today on
        // first display.
        setDisplayDay();
        getOnlineJob();
    }

    private void setDisplayDay() {
        // The header uses the Date with the day-month-year format, while the request in
        // getOnlineJob formats the Calendar as ISO 8601.
        tvDay.setText(Utils.getDateString(mOnDate.getTime(), Constant.FullDateFormatDMY));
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
        // swipe refresh is performed, sync the data from the server again
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Within a pager a hidden page is still resumed, so the fetch is skipped until the page is
        // actually shown.
        if(!getUserVisibleHint()) {
            return;
        }
        getOnlineJob();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible after it has already been resumed, onResume is called
        // directly so the visible page fetches fresh lists.
        if(isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    private void getOnlineJob(){
        String strDate = Utils.getDateString(mOnDate, Constant.ISO8601Format);
        // The request is async; the callback can arrive after the fragment has been detached,
        // which is why every UI path below checks isAdded.
        HttpManager.getInstance().getService().getAllJobWithTask(strDate, "Y").enqueue(new Callback<ResultOnlineJobWithTask>() {
            @Override
            public void onResponse(Call<ResultOnlineJobWithTask> call, Response<ResultOnlineJobWithTask> response) {
                if(response.isSuccessful()){
                    ResultOnlineJobWithTask result = response.body();
                    if(result != null){
                        // An HTTP success can still carry an application error code; only SUCCESS
                        // replaces the lists, and anything else shows the server's error detail
                        // instead.
                        if(result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS){
                            // Both lists are replaced wholesale rather than merged, so the screen
                            // always reflects just the last successful response for the chosen
                            // day.
                            mJobList = result.getData().getJobList();
                            mTaskList = result.getData().getTaskList();
                            showOnlineJob();
                        }else{
                            if(isAdded()) {
                                Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                            }
                        }
                    }
                }else{
                    if(isAdded()) {
                        // Reading the error body can throw IOException; in that case the HTTP
                        // status message is shown instead.
                        try {
                            Utils.showDialogError(getContext(), response.errorBody().string());
                        } catch (IOException e) {
                            Utils.showDialogError(getContext(), response.message());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultOnlineJobWithTask> call, Throwable t) {
                if(isAdded()) {
                    // Some throwables have a null message, so toString is used to give the dialog
                    // some text.
                    Utils.showDialogError(getContext(), t.getMessage() != null ? t.getMessage() : t.toString());
                }
            }
        });
    }

    View.OnClickListener onClickedFilterOnDate = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The same listener serves both arrows; an unknown id leaves the date unchanged but
            // still relabels and refetches.
            switch (view.getId()) {
                case R.id.ivNext:
                    Calendar nextDate = Utils.getShiftDay(mOnDate, +1);
                    // Copies the shifted instant into the existing Calendar instead of swapping
                    // the reference, so the mOnDate object itself is kept; for example, tapping
                    // next on 10 March makes it 11 March.
                    mOnDate.setTime(nextDate.getTime());
                    break;
                case R.id.ivPrevious:
                    Calendar preDate = Utils.getShiftDay(mOnDate, -1);
                    mOnDate.setTime(preDate.getTime());
                    break;
            }

            setDisplayDay();
            getOnlineJob();
        }
    };

    OnlineJobListAdapter.OnItemClickListener clickOnlineJobListener = new OnlineJobListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, JobModel job, int position) {
            Intent intent = new Intent(getActivity(), OnlineJobActivity.class);
            // Every branch opens edit mode with the job's GUID; TASK_ID and the selected date are
            // added only when the job has a task ID above zero that matches a loaded task with a
            // positive ID. For example, task ID 7 found in mTaskList adds TASK_ID 7, while a null
            // or 0 task ID takes the plain path.
            if(job.getTaskID() != null && job.getTaskID() > 0){
                TaskModel model = Utils.getJobCreatedByTaskOnline(mTaskList, job.getTaskID());
                if(model != null && model.getTaskId() >0){ // isOnline
                    intent.putExtra("JOB_GUID", job.getJobGuid());
                    intent.putExtra("TASK_ID", model.getTaskId());
                    intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", mOnDate.getTimeInMillis());
                    intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
                }else {
                    intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
                    intent.putExtra("JOB_GUID", job.getJobGuid());
                }
            }else{
                intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
                intent.putExtra("JOB_GUID",job.getJobGuid());
            }
            startActivity(intent);
        }
    };

    OnlineAssignedJobListAdapter.OnItemClickListener clickOnlineAssignJobListener = new OnlineAssignedJobListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, TaskModel task, int position) {
            // A temporary job carrying the date, source type and task ID; only its GUID is passed
            // on below.
            final JobModel job = new JobModel();
            job.setOnDate(mOnDate.getTime());
            job.setSourceType(enumSourceType.SystemJob.getValue());
            job.setTaskID(task.getTaskId());

            // today's task opens the job screen unless the request job feature is on
            if(mOnDate.getTimeInMillis() >= Utils.getToday().getTimeInMillis() && mOnDate.getTimeInMillis() <= Utils.getToday().getTimeInMillis() && !mUseRequestJobFeature) {
                Intent intent = new Intent(getActivity(), OnlineJobActivity.class);
                intent.putExtra("TASK_ID", task.getTaskId());
                intent.putExtra("JOB_GUID", job.getJobGuid());
                intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Edit.getValue());
                startActivity(intent);
            }else{ //otherwise just preview only.
                Intent intent = new Intent(getActivity(), PreviewJobActivity.class);
                // The whole task object travels in the intent, so TaskModel must be Serializable
                // or Parcelable for this putExtra call to compile.
                intent.putExtra("TASK", task);
                startActivity(intent);
            }

        }

    };

    private void showOnlineJob() {

        // Skips all view work if the response arrives after the fragment is detached, because
        // getResources and getActivity need an attached host.
        if(isAdded()) {
            tvTitleSectionJobs.setText(getResources().getString(R.string.section_job));
            // New adapters are built on every fetch rather than updating the old ones, so the last
            // response fully replaces what is on screen.
            OnlineJobListAdapter onlineJobListAdapter = new OnlineJobListAdapter(getActivity(), mJobList);
            recyclerJob.setAdapter(onlineJobListAdapter);
            // An empty list hides its whole section, title included, instead of showing an empty
            // list.
            lytJob.setVisibility(onlineJobListAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            onlineJobListAdapter.setOnItemClickListener(clickOnlineJobListener);

            OnlineAssignedJobListAdapter onlineAssignedJobListAdapter = new OnlineAssignedJobListAdapter(getActivity(), mTaskList);
            recyclerAssignJob.setAdapter(onlineAssignedJobListAdapter);
            lytAssignJob.setVisibility(onlineAssignedJobListAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
            onlineAssignedJobListAdapter.setOnItemClickListener(clickOnlineAssignJobListener);
        }

    }

    /**
     * Builds a new listener each call; only the fab id is handled, and it opens create mode with
     * the selected day's millis and no job GUID, so the new job starts on the day currently
     * displayed.
     */
    View.OnClickListener onClickedFab() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.fab:
                        Intent intent = new Intent(getActivity(), OnlineJobActivity.class);
                        intent.putExtra("EXTRA_REQ_INIT_DATE_MILLIS", mOnDate.getTimeInMillis());
                        intent.putExtra("EXTRA_MODE_JOB", enumFragmentMode.Create.getValue());
                        startActivity(intent);
                       break;
                }
            }
        };
    }
}
