/*
 * Shows the read-only details of one task passed in as a serializable argument: a status badge,
 * the title, a due-date range, the project, the location, the reference number and the remark.
 * newInstance stores the task under "TASK", and onCreate reads it back. onCreateView inflates the
 * layout, and initInstances finds the views and then calls bindData to fill them. The toolbar's
 * home item finishes the host activity.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumJobStatus;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.TaskModel;

public class PreviewJobFragment extends Fragment {

    //region Widget UIs
    private LinearLayout lyt_parent;
    private TextView tvJobTitle;
    private TextView tvProjectName;
    private TextView tvLocationName;
    private TextView tvStatus;
    private TextView tvDueDate;
    private TextView tvRefNo;
    private TextView tvRemark;
    //endregion

    //region declare variables
    private enumJobStatus mJobStatus;
    //endregion

    //region declare variables
    private TaskModel mTask;
    //endregion

    public PreviewJobFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment PreviewJobFragment.
     */
    public static PreviewJobFragment newInstance(TaskModel task) {
        PreviewJobFragment fragment = new PreviewJobFragment();
        Bundle args = new Bundle();
        args.putSerializable("TASK", task);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // The key "TASK" must match the one used in newInstance. mTask must be set before
        // onCreateView, because bindData reads it with no null check.
        mTask = (TaskModel) getArguments().getSerializable("TASK");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preview_job, container, false);
        initInstances(view);
        return view;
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // handle arrow click here
        if (menuItem.getItemId() == android.R.id.home) {
            // The home item finishes the whole host activity instead of popping only this
            // fragment.
            getActivity().finish(); // close this activity and return to original one
            return true;
        }

        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Init all UIs widget
     *
     * @param rootView
     */
    private void initInstances(View rootView) {
        // setHasOptionsMenu(true) is what makes onOptionsItemSelected receive the home item.
        setHasOptionsMenu(true);
        lyt_parent = (LinearLayout) rootView.findViewById(R.id.lyt_parent);
        tvJobTitle = (TextView) rootView.findViewById(R.id.tvJobTitle);
        tvProjectName = (TextView) rootView.findViewById(R.id.tvProjectName);
        tvLocationName = (TextView) rootView.findViewById(R.id.tvLocationName);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvDueDate = (TextView) rootView.findViewById(R.id.tvDueDate);
        tvRefNo = (TextView) rootView.findViewById(R.id.tvRefNo);
        tvRemark = (TextView) rootView.findViewById(R.id.tvRemark);
        bindData();
    }

    /**
     * Init data or Init parameter
     *
     * @param savedInstanceState
     */
    private void init(Bundle savedInstanceState) {

    }

    /**
     * Binding Data to UIs
     */
    private void bindData() {
        // getJobStatus() is used as an index into enumJobStatus.values(). For example, 0 picks the
        // first constant, and any value outside 0 to count-1 throws
        // ArrayIndexOutOfBoundsException.
        tvStatus.setText(enumJobStatus.values()[mTask.getJobStatus()].getName());
        tvStatus.setTextColor(getResources().getColor(R.color.white));
        // A constant outside these four cases keeps the background from the layout, while the text
        // is still white.
        switch(enumJobStatus.values()[mTask.getJobStatus()]) {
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
        }

        tvJobTitle.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getJobDetail()));

        // The text is built in steps. Start only gives "<start>", end only gives " - <end>", both
        // give "<start> - <end>", and neither gives the localized no_time string.
        String str_dueDate = "";

        if(mTask.getStartTime() != null) {
            str_dueDate = Utils.getDateString(mTask.getStartTime(), Constant.FullDateFormatDMY);
        }

        if(mTask.getEndTime() != null) {
            str_dueDate += " - " + Utils.getDateString(mTask.getEndTime(), Constant.FullDateFormatDMY);
        }

        if(str_dueDate.length() == 0) {
            str_dueDate = Utils.getLocalizedContext().getString(R.string.no_time);
        }

        tvDueDate.setText(Utils.getBlankIfStringNullOrEmpty(str_dueDate));

        // The project name is set only for a positive project id; otherwise the view keeps the
        // layout's text.
        if(mTask.getProjectId() > 0) {
            tvProjectName.setText(mTask.getProjectName());
        }

        // The location is resolved from the task through DBUtils. A null result leaves the
        // location view unchanged.
        MasLocation location = DBUtils.getLocationFromMyTask(mTask);
        if(location != null) {
            tvLocationName.setText(location.getLocationText());
        }

        tvRefNo.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getJobCode()));

        // A null remark leaves the view's existing text, while an empty remark sets it to blank.
        if(mTask.getRemark() != null) {
            tvRemark.setText(Utils.getBlankIfStringNullOrEmpty(mTask.getRemark()));
        }
    }
}
