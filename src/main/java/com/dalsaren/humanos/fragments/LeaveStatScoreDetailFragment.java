/*
 * Shows one year's leave score: a total and the points for sick leave, personal leave, absence and
 * lateness. newInstance stores the year in the arguments, and onCreate copies it into
 * pSelectedYear. onCreateView then looks up the views and starts the first request right away. The
 * Retrofit callback keeps the first summary entry and calls bindData, which writes the bilingual
 * labels and the points with two decimals. changeYear swaps the year and repeats the request. A
 * progress dialog is shown before each request and closed when the callback runs.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.CustomDialog.DialogType;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultScoreLeaveStatDao;
import com.dalsaren.humanos.models.result.result.ScoreLeaveSummaryModel;

import java.text.NumberFormat;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaveStatScoreDetailFragment extends Fragment {

    /**
     * Created in initInstances, so it is null until onCreateView has run; changeYear called
     * earlier hands a null dialog to Utils.setupProgressDialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Year sent as the only request parameter; 0 when the "YEAR" argument is absent, and
     * overwritten by changeYear.
     */
    public int pSelectedYear;
    /**
     * Entry shown by bindData; it survives a response whose list is null or empty, so the previous
     * year's numbers stay on screen in that case.
     */
    public ScoreLeaveSummaryModel mScoreLeaveSummaryItem;

    private TextView tvScoreLeave;
    private TextView tvSickLeaveName;
    private TextView tvSubSickLeaveName;
    private TextView tvSickLeavePoints;

    private TextView tvPersonalLeaveName;
    private TextView tvSubPersonalLeaveName;
    private TextView tvPersonalLeavePoints;

    private TextView tvAbsentName;
    private TextView tvSubAbsentName;
    private TextView tvAbsentPoints;

    private TextView tvLateName;
    private TextView tvSubLateName;
    private TextView tvLatePoints;

    private LinearLayout lytSickLeave;
    private LinearLayout lytPersonalLeave;
    private LinearLayout lytAbsent;
    private LinearLayout lytLate;

    /**
     * The year goes into the arguments Bundle under "YEAR", which onCreate reads back, so it
     * survives the framework re-creating the fragment through the empty constructor.
     */
    public static LeaveStatScoreDetailFragment newInstance(int selectedYear) {
        LeaveStatScoreDetailFragment fragment = new LeaveStatScoreDetailFragment();
        Bundle args = new Bundle();
        args.putInt("YEAR", selectedYear);
        fragment.setArguments(args);
        return fragment;
    }

    public LeaveStatScoreDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() returns null for an instance built with the bare constructor, so this
        // line then throws; newInstance is the way to create the fragment.
        pSelectedYear = getArguments().getInt("YEAR", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_leave_stat_score_detail, container, false);
        // initInstances also fires the request, so every creation of the view, including after a
        // configuration change, loads the data again.
        initInstances(view);
        return view;
    }

    private void initInstances(View rootView) {
        // The dialog is bound to the context of the current view creation and is replaced each
        // time the view is rebuilt.
        mProgressDialog = new ProgressDialog(getContext());

        tvScoreLeave = rootView.findViewById(R.id.tvScoreLeave);

        tvSickLeaveName = rootView.findViewById(R.id.tvSickLeaveName);
        tvSubSickLeaveName = rootView.findViewById(R.id.tvSubSickLeaveName);
        tvSickLeavePoints = rootView.findViewById(R.id.tvSickLeavePoints);

        tvPersonalLeaveName = rootView.findViewById(R.id.tvPersonalLeaveName);
        tvSubPersonalLeaveName = rootView.findViewById(R.id.tvSubPersonalLeaveName);
        tvPersonalLeavePoints = rootView.findViewById(R.id.tvPersonalLeavePoints);

        tvAbsentName = rootView.findViewById(R.id.tvAbsentName);
        tvSubAbsentName = rootView.findViewById(R.id.tvSubAbsentName);
        tvAbsentPoints = rootView.findViewById(R.id.tvAbsentPoints);

        tvLateName = rootView.findViewById(R.id.tvLateName);
        tvSubLateName = rootView.findViewById(R.id.tvSubLateName);
        tvLatePoints = rootView.findViewById(R.id.tvLatePoints);

        lytSickLeave = rootView.findViewById(R.id.lyt_SickLeave);
        lytPersonalLeave = rootView.findViewById(R.id.lyt_PersonalLeave);
        lytAbsent = rootView.findViewById(R.id.lyt_Absent);
        lytLate = rootView.findViewById(R.id.lyt_Late);

        // The request starts only after every view field is assigned, because the callback's
        // bindData writes into them.
        getScoreLeaveStat();

    }

    private void bindData() {

        initLocalizeText();

        if (mScoreLeaveSummaryItem != null) {

            // Locale.US with min and max fraction digits both set to 2 gives a fixed format: 3.5
            // becomes "3.50" and 1234.567 becomes "1,234.57", since grouping is on by default.
            NumberFormat formatter = NumberFormat.getInstance(Locale.US);
            formatter.setMinimumFractionDigits(2);
            formatter.setMaximumFractionDigits(2);

            tvScoreLeave.setText(String.valueOf(formatter.format(mScoreLeaveSummaryItem.getTotalPoints())));

            tvSickLeavePoints.setText(String.valueOf(formatter.format(mScoreLeaveSummaryItem.getSickLeavePoints())));

            tvPersonalLeavePoints.setText(String.valueOf(formatter.format(mScoreLeaveSummaryItem.getPersonalLeavePoints())));

            tvAbsentPoints.setText(String.valueOf(formatter.format(mScoreLeaveSummaryItem.getAbsentPoints())));

            tvLatePoints.setText(String.valueOf(formatter.format(mScoreLeaveSummaryItem.getLatePoints())));

        }
    }

    /**
     * In the Thai locale the Thai name is the main label and English is the subtitle. In any other
     * locale the order is swapped.
     */
    private void initLocalizeText() {
        if (Utils.isThaiCurrentAppLocale()) {
            tvSickLeaveName.setText("ลาป่วย");
            tvSubSickLeaveName.setText("Sick Leave");

            tvPersonalLeaveName.setText("ลากิจ");
            tvSubPersonalLeaveName.setText("Personal Leave");

            tvAbsentName.setText("ขาดงาน");
            tvSubAbsentName.setText("Absent");

            tvLateName.setText("สาย");
            tvSubLateName.setText("Late");

        } else {
            tvSickLeaveName.setText("Sick Leave");
            tvSubSickLeaveName.setText("ลาป่วย");

            tvPersonalLeaveName.setText("Personal Leave");
            tvSubPersonalLeaveName.setText("ลากิจ");

            tvAbsentName.setText("Absent");
            tvSubAbsentName.setText("ขาดงาน");

            tvLateName.setText("Late");
            tvSubLateName.setText("สาย");
        }
    }

    /**
     * Lets the parent reuse this fragment for another year. The field is updated before the
     * request, which reads it.
     */
    public void changeYear(int selectedYear) {
        pSelectedYear = selectedYear;
        getScoreLeaveStat();
    }

    private void getScoreLeaveStat() {
        // The dialog is shown before enqueue, and both callback methods close it first, so it does
        // not stay open on any reply.
        Utils.setupProgressDialog(mProgressDialog, getString(R.string.loading));

        // enqueue is asynchronous, and on Android Retrofit delivers the callbacks on the main
        // thread, so they can touch the views directly.
        Call<ResultScoreLeaveStatDao> call = HttpManager.getInstance().getService().getScoreLeaveSummary(pSelectedYear);
        call.enqueue(new Callback<ResultScoreLeaveStatDao>() {
            @Override
            public void onResponse(Call<ResultScoreLeaveStatDao> call, Response<ResultScoreLeaveStatDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultScoreLeaveStatDao result = response.body();
                        // A null body or a null nested object throws NullPointerException here,
                        // and the catch below reports its message in an error dialog.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Only the first entry of the list is shown. A null or empty list keeps
                            // the previous item, and bindData still runs to set the labels.
                            if (result.getData().getScoreLeaveSummary() != null
                                    && !result.getData().getScoreLeaveSummary().isEmpty()) {
                                mScoreLeaveSummaryItem = result.getData().getScoreLeaveSummary().get(0);
                            }
                            bindData();

                        } else {
                            // The server answered but flagged an error code, so its error detail
                            // text is shown.
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), DialogType.ERROR,
                                        builder -> builder.message(result.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        // Non-2xx HTTP status: the dialog shows the HTTP reason phrase.
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }
                    }
                } catch (Exception e) {
                    // isAdded() is checked first because getParentFragmentManager() throws
                    // IllegalStateException on a fragment that is not attached.
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), DialogType.ERROR,
                                builder -> builder.message(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultScoreLeaveStatDao> call, Throwable t) {
                // Called for network or conversion failures. The toast text comes from the
                // application-wide context in Contextor, so it does not need the fragment's
                // context.
                dismissProgressDialog();
                if (getActivity() != null && isAdded()) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Does nothing when the dialog was never built or is already closed, so both callback paths
     * can call it without checks.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

}
