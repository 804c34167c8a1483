/*
 * Lets the user pick a year and month from two spinners and submit a time sheet request for that
 * month. initInstances fills the year list with the previous, current and next year and the month
 * list with twelve names, then preselects the current year and month. Tapping the save menu item
 * opens a confirmation dialog, and confirming calls submitTimeSheet. submitTimeSheet turns the two
 * spinner positions into the first day of the chosen month, formats it and sends it through the
 * HTTP service. A successful result closes the host activity with RESULT_OK; any other outcome
 * shows an error and leaves the screen open.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumTimeSheetMonth;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultTimeSheetDao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RequestTimeSheetFragment extends Fragment {


    /**
     * Set in onCreateOptionsMenu; holds the menu that carries the save action.
     */
    private Menu mOptionMenu;
    /**
     * Created in initInstances and shown while the create call is in flight; both callback paths
     * dismiss it through hideProgressDialog.
     */
    private ProgressDialog mProgressDialog;
    private LinearLayout lytOnMonth, lytOnYear;
    private Spinner SpinnerYears, SpinnerMonth;
    /**
     * Reused for every submit. Only year, month and day are set on it, so its time of day stays as
     * it was when the fragment was created.
     */
    private Calendar mSelectedOnMonth = Calendar.getInstance();
    /**
     * Backing data for the two spinners. submitTimeSheet relies on spinner positions indexing
     * straight into these lists.
     */
    ArrayList<Integer> mYearList;
    ArrayList<String> mMonthList;

    private View viewTitleHorizontalHeaderLine;

    /**
     * Builds the fragment with an empty arguments bundle; nothing is read back from it.
     */
    public static RequestTimeSheetFragment newInstance() {
        RequestTimeSheetFragment fragment = new RequestTimeSheetFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    public RequestTimeSheetFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_request_time_sheet, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    /**
     * Only called because initInstances enabled setHasOptionsMenu; inflates the menu that holds
     * the save action.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mOptionMenu = menu;
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The request only goes out after the user confirms in the dialog; showing the dialog does
        // not send anything yet.
        if (item.getItemId() == R.id.action_save) {
            // Returning true consumes the save tap without opening the dialog.
            if (!validateRequiredData()) {
                return true;
            }
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                builder.message(getString(R.string.confirm_save_time_sheet_header));
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        submitTimeSheet();
                    }
                });
            });

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void init(Bundle savedInstanceState) {
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        mProgressDialog = new ProgressDialog(getActivity());
        // Needed for onCreateOptionsMenu to be called at all; it is switched on here, while the
        // view is being created.
        setHasOptionsMenu(true);

        lytOnMonth = rootView.findViewById(R.id.lyt_on_month);
        lytOnYear = rootView.findViewById(R.id.lyt_on_year);

        SpinnerYears = rootView.findViewById(R.id.spinner_years);
        SpinnerMonth = rootView.findViewById(R.id.spinner_month);
        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewHorizontalHeaderLine);
        // INVISIBLE hides the line but keeps its space in the layout, unlike GONE.
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        mYearList = new ArrayList<Integer>();

        // Example: if the current year is Y, the loop below adds Y-1, Y and Y+1, giving three
        // entries.
        int current_year = Calendar.getInstance().get(Calendar.YEAR);
        int next_year = current_year + 1;

        for (int i = current_year - 1; i <= next_year; i++) {
            mYearList.add(i);
        }

        mMonthList = new ArrayList<>();
        // Indexes 1 to 12 give January to December, so list position p holds month p+1. This
        // matches Calendar's zero-based MONTH.
        for (int i = 1; i <= 12; i++) {
            mMonthList.add(getMonthTimeSheet(i));
        }
        // Creating adapter for spinner
        ArrayAdapter<Integer> dataYearAdapter = new ArrayAdapter<Integer>(getActivity(),
                android.R.layout.simple_spinner_item, mYearList);
        // Drop down layout style
        dataYearAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinnerYears.setAdapter(dataYearAdapter);

        // With the three years above, size minus 2 is position 1, which is the current year.
        SpinnerYears.setSelection(mYearList.size() - 2);
        SpinnerYears.setOnItemSelectedListener(itemSelectedYearListener);

        // Creating adapter for spinner
        ArrayAdapter<String> dataMonthAdapter =
                new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, mMonthList);
        // Drop down layout style
        dataMonthAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        SpinnerMonth.setAdapter(dataMonthAdapter);
        // Calendar.MONTH is zero-based, so it is used directly as the spinner position.
        SpinnerMonth.setSelection(Calendar.getInstance().get(Calendar.MONTH));
        SpinnerMonth.setOnItemSelectedListener(itemSelectedMonthListener);
    }

    /**
     * Both selection listeners do nothing. The chosen values are read from the spinners only when
     * the request is submitted.
     */
    AdapterView.OnItemSelectedListener itemSelectedYearListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        }
    };
    AdapterView.OnItemSelectedListener itemSelectedMonthListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        }
    };

    /**
     * Maps 1 to 12 onto the month enum's display names; any other index yields an empty string.
     */
    private String getMonthTimeSheet(int index) {
        switch (index) {
            case 1:
                return enumTimeSheetMonth.Jan.getName();
            case 2:
                return enumTimeSheetMonth.Feb.getName();
            case 3:
                return enumTimeSheetMonth.Mar.getName();
            case 4:
                return enumTimeSheetMonth.Apr.getName();
            case 5:
                return enumTimeSheetMonth.May.getName();
            case 6:
                return enumTimeSheetMonth.Jun.getName();
            case 7:
                return enumTimeSheetMonth.Jul.getName();
            case 8:
                return enumTimeSheetMonth.Aug.getName();
            case 9:
                return enumTimeSheetMonth.Sep.getName();
            case 10:
                return enumTimeSheetMonth.Oct.getName();
            case 11:
                return enumTimeSheetMonth.Nov.getName();
            case 12:
                return enumTimeSheetMonth.Dec.getName();
        }
        return "";
    }

    private boolean validateRequiredData() {
        return true;
    }

    /**
     * Shows an indeterminate progress dialog, then sends the request asynchronously. Each callback
     * hides the dialog before doing anything else.
     */
    private void submitTimeSheet() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        // The year comes from the list by position, the month position is passed as Calendar's
        // zero-based month, and the day is pinned to 1. Example: year position 1 and month
        // position 2 give the 1st of March of the current year.
        mSelectedOnMonth.set(mYearList.get(SpinnerYears.getSelectedItemPosition()), SpinnerMonth.getSelectedItemPosition(), 1);
        // Locale.US keeps the formatted text independent of the device's locale settings.
        String onMonth = new SimpleDateFormat(Constant.ISO8601Format, Locale.US).format(mSelectedOnMonth.getTime());

        HttpManager.getInstance().getService().createTimeSheet(onMonth)
                .enqueue(new Callback<ResultTimeSheetDao>() {
                    @Override
                    public void onResponse(Call<ResultTimeSheetDao> call, Response<ResultTimeSheetDao> response) {
                        // Dismissed before any branch, so neither the early return nor an
                        // exception leaves it on screen.
                        hideProgressDialog();
                        try {
                            if (response.isSuccessful()) {
                                ResultTimeSheetDao result = response.body();
                                // A successful HTTP response can still carry a service-level error
                                // code; only SUCCESS counts as done.
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                                    Utils.showToast(getString(R.string.submit_successfully));
                                    // RESULT_OK tells the caller that a time sheet was created,
                                    // before this activity closes.
                                    getActivity().setResult(Activity.RESULT_OK);
                                    getActivity().finish();


                                    return;
                                }
                                // Service-level error: its detail text is shown and the screen
                                // stays open for another try.
                                Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                            } else {
                                // Non-2xx response: the HTTP status message is shown instead.
                                Utils.showCallServiceError(getContext(), response.message());
                            }
                        } catch (Exception ex) {
                            // Any exception while reading the result, such as a missing body, is
                            // reported only while the fragment is still attached. The fragment may
                            // have been detached while the call was running.
                            if (getActivity() != null && isAdded())
                                Utils.showCallServiceError(getContext(), ex.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultTimeSheetDao> call, Throwable t) {
                        hideProgressDialog();
                        // Transport failure: a fixed network message is shown instead of the
                        // throwable's text, again only while attached.
                        if (getActivity() != null && isAdded())
                            Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                    }
                });
    }

    /**
     * Checks isShowing first, so calling this when the dialog is already gone does nothing.
     */
    private void hideProgressDialog() {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
