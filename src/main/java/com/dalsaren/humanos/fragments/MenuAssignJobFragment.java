/*
 * Shows up to three menu cards, each with a job count passed in through newInstance arguments. A
 * card whose count is zero is hidden, and the request card also needs the UseRequestJobFeature
 * environment flag. The assign-job and job-detail cards both open JobListActivity, and the request
 * card opens ApproveRequestJobListActivity with EXTRA_IS_APPROVED set to false. The counts are
 * read in onCreate and applied to the views once, in onCreateView.
 */
package com.dalsaren.humanos.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ApproveRequestJobListActivity;
import com.dalsaren.humanos.activities.JobListActivity;
import com.dalsaren.humanos.managers.DBUtils;


public class MenuAssignJobFragment extends Fragment {
    private CardView cvAssignJob, cvJobDetail, cvRequestJob;
    private static final String EXTRA_TOTAL_ASSIGN_JOB = "EXTRA_TOTAL_ASSIGN_JOB";
    private static final String EXTRA_TOTAL_JOB_DETAIL = "EXTRA_TOTAL_JOB_DETAIL";
    private static final String EXTRA_TOTAL_REQUEST_JOB = "EXTRA_TOTAL_REQUEST_JOB";
    private TextView tvTotalAssign,tvTotalJob,tvTotalRequest;
    /**
     * Only reqJobTotal has an explicit initializer, but int fields start at zero anyway, so all
     * three counts are zero until onCreate reads the arguments.
     */
    int assignJobTotal,jobDetailTotal, reqJobTotal = 0;

    public MenuAssignJobFragment() {
    }

    public static MenuAssignJobFragment newInstance(int assignJobTotal,int jobDetailTotal,int reqJobTotal) {
        Bundle bundle = new Bundle();
        MenuAssignJobFragment fragment = new MenuAssignJobFragment();
        bundle.putInt(EXTRA_TOTAL_ASSIGN_JOB, assignJobTotal);
        bundle.putInt(EXTRA_TOTAL_JOB_DETAIL, jobDetailTotal);
        bundle.putInt(EXTRA_TOTAL_REQUEST_JOB, reqJobTotal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Without arguments all three counts stay zero, and bindData then hides every card.
        if (null != getArguments()) {
            assignJobTotal = getArguments().getInt(EXTRA_TOTAL_ASSIGN_JOB, 0);
            jobDetailTotal = getArguments().getInt(EXTRA_TOTAL_JOB_DETAIL, 0);
            reqJobTotal = getArguments().getInt(EXTRA_TOTAL_REQUEST_JOB, 0);
        }
        if (null != savedInstanceState) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_menu_assign_job, container, false);
        initInstances(root);
        return root;
    }

    private void init(Bundle savedInstanceState) {
    }

    private void initInstances(View root) {
        cvAssignJob = (CardView) root.findViewById(R.id.cvAssignJob);
        cvJobDetail = (CardView) root.findViewById(R.id.cvJob);
        cvRequestJob = (CardView) root.findViewById(R.id.cvRequestJob);
        tvTotalAssign = root.findViewById(R.id.tvTotalAssignJob);
        tvTotalJob = root.findViewById(R.id.tvTotalJob);
        tvTotalRequest = root.findViewById(R.id.tvTotalRequestJob);

        cvAssignJob.setOnClickListener(onClickListener);
        cvJobDetail.setOnClickListener(onClickListener);
        cvRequestJob.setOnClickListener(onClickListener);

        bindData();
    }

    private void bindData(){
        // When the environment value is absent it falls back to false, which hides the request
        // card whatever its count.
        boolean useRequestFeature = DBUtils.getBoolEnvironment("UseRequestJobFeature",false);
        if(assignJobTotal > 0){
            // The count is followed by the list label; for example, a count of 3 gives "3" plus a
            // space and the label_list string.
            tvTotalAssign.setText(String.format("%s %s",assignJobTotal,getString(R.string.label_list)));
        }else{
            cvAssignJob.setVisibility(View.GONE);
        }
        if(jobDetailTotal > 0){
            tvTotalJob.setText(String.format("%s %s",jobDetailTotal,getString(R.string.label_list)));
        }else{
            cvJobDetail.setVisibility(View.GONE);
        }
        // The request card stays visible only when the count is above zero and the feature flag is
        // on; for example, a count of 5 with the flag off still hides it.
        if(reqJobTotal > 0){
            if(useRequestFeature) {
                tvTotalRequest.setText(String.format("%s %s", reqJobTotal, getString(R.string.label_list)));
            }else{
                cvRequestJob.setVisibility(View.GONE);
            }
        }else{
            cvRequestJob.setVisibility(View.GONE);
        }
    }

    /**
     * A single listener serves all three cards and tells them apart by comparing the clicked view
     * with the card references set in initInstances.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Both cards open the same list with no extras, so the list screen gets no hint about
            // which card was tapped.
            if (view == cvAssignJob || view == cvJobDetail) {
                Intent intent = new Intent(getActivity(), JobListActivity.class);
                startActivity(intent);
            }else if (view == cvRequestJob){
                Intent intent = new Intent(getActivity(), ApproveRequestJobListActivity.class);
                intent.putExtra("EXTRA_IS_APPROVED", false);
                startActivity(intent);
            }
        }
    };

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
