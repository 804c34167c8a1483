/*
 * A screen for one day of a shift-change request: it shows the date, the current timetable, the
 * target timetable and a day-off checkbox. newInstance packs the request, the timetable list, the
 * edit flag and a default timetable ID into arguments, which onCreate unpacks before onCreateView
 * binds the views through initInstances and bindData. In edit mode, tapping the target row opens a
 * timetable picker; the picker's result writes the new ID into the request and sets the day-off
 * flag from the chosen timetable's weekday flags. The accept menu item checks that a target
 * timetable is set, then passes the same edited request object to the host activity.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestChangeShiftDetail;
import com.dalsaren.humanos.models.result.TimeTableModel;
import com.dalsaren.humanos.models.result.result.ResultRestrictHolidayText;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must implement FragmentListener, because the accept action casts getActivity()
 * to it.
 */
public class ChangeShiftPeriodDetailFragment extends Fragment {

    /**
     * The request shown by this screen: click and dialog listeners edit it in place, and the same
     * instance goes to the host on accept.
     */
    private RequestChangeShiftDetail mChangeShiftDetails;

    TextView tvOnDate, tvFromTimeTable, tvToTimeTable;
    AppCompatCheckBox chkIsDayOff;
    LinearLayout lyt_to_time_table;

    /**
     * Every lookup by ID and the picker use this list; it stays null when no arguments were set.
     */
    ArrayList<TimeTableModel> mListTimeTable = null;
    // List time table is active
    ArrayList<TimeTableModel> pListTimeTableActive = new ArrayList<>();

    /**
     * Boxed Long read in onCreate, defaulting to 0 when the key is absent.
     */
    Long mDefaultTimeTableID;

    /**
     * Decides whether the click listeners are attached and whether the accept menu item is shown.
     */
    boolean mIsCanEdit = false;

    String mIsAllowDayOff = "";

    private Calendar mDate = Calendar.getInstance();

    public ChangeShiftPeriodDetailFragment() {
        // Required empty public constructor
    }

    /**
     * The keys written here must match the ones onCreate reads; the request must be Serializable
     * and each timetable Parcelable, so the arguments survive the fragment being recreated.
     */
    public static ChangeShiftPeriodDetailFragment newInstance(RequestChangeShiftDetail changeShiftDetails, ArrayList<TimeTableModel> listTimeTable, boolean isCanEdit, long mDefaultTimeTableID) {
        ChangeShiftPeriodDetailFragment fragment = new ChangeShiftPeriodDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_CHANGE_SHIFT_PERIOD_DETAIL", changeShiftDetails);
        args.putParcelableArrayList("EXTRA_TIME_TABLE", listTimeTable);
        args.putBoolean("EXTRA_IS_CAN_EDIT", isCanEdit);
        args.putLong("EXTRA_TIME_TABLE_DEFAULT", mDefaultTimeTableID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default, and bindData would then dereference a
        // null request.
        if (getArguments() != null) {
            mChangeShiftDetails = (RequestChangeShiftDetail) getArguments().getSerializable("EXTRA_CHANGE_SHIFT_PERIOD_DETAIL");
            mListTimeTable = getArguments().getParcelableArrayList("EXTRA_TIME_TABLE");
            mIsCanEdit = getArguments().getBoolean("EXTRA_IS_CAN_EDIT", false);
            mDefaultTimeTableID = getArguments().getLong("EXTRA_TIME_TABLE_DEFAULT", 0);


        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_change_shift_period_detail, container, false);
        initInstances(rootView);

        return rootView;
    }

    private void initInstances(View rootView) {

        tvOnDate = rootView.findViewById(R.id.tvOnDate);
        tvFromTimeTable = rootView.findViewById(R.id.tvFromTimeTable);
        tvToTimeTable = rootView.findViewById(R.id.tvToTimeTable);
        chkIsDayOff = rootView.findViewById(R.id.chkIsDayOff);
        lyt_to_time_table = rootView.findViewById(R.id.lyt_to_time_table);

        // The context is taken here, once the fragment is attached; the field itself is declared
        // near the end of the class.
        mProgressDialog = new ProgressDialog(getContext());

        // Without this call onCreateOptionsMenu would never run and the accept item would not
        // appear.
        setHasOptionsMenu(true);

        // Read-only mode removes the target row's drawable and makes the checkbox neither
        // focusable nor clickable, so nothing can change the request.
        if (mIsCanEdit) {
            lyt_to_time_table.setOnClickListener(clickListener);
            chkIsDayOff.setOnClickListener(clickListener);
        } else {
            tvToTimeTable.setCompoundDrawables(null, null, null, null);
            chkIsDayOff.setFocusable(false);
            chkIsDayOff.setClickable(false);
        }
        bindData();
    }

    private void bindData() {

        // The date text is formatted with the locale stored in PreferenceManager.
        String dateStr = Utils.getDateString(this.mChangeShiftDetails.getOnDate(), Constant.DayMonthWithDayName, PreferenceManager.getInstance().getLocale());
        tvOnDate.setText(dateStr);

        TimeTableModel fromTimeTable = getTimeTable(this.mChangeShiftDetails.getFromTimeTableID());
        String strFromTimeTable = Utils.getTimeTableCodeAndTime(fromTimeTable);
        tvFromTimeTable.setText(strFromTimeTable);

        // getTimeTable takes a primitive long, so passing a null Long would throw while unboxing;
        // the check sends a null timetable to the formatter instead.
        TimeTableModel toTimeTable = this.mChangeShiftDetails.getToTimeTableID() == null ? null : getTimeTable(this.mChangeShiftDetails.getToTimeTableID());
        String strToTimeTable = Utils.getTimeTableCodeAndTime(toTimeTable);
        tvToTimeTable.setText(strToTimeTable);

        getTimeTable(mDefaultTimeTableID);

        // Only the exact value "Y" checks the box; any other non-null value leaves it unchecked.
        boolean isOff = this.mChangeShiftDetails.getIsDayOff().equals("Y") ? true : false;
        chkIsDayOff.setChecked(isOff);

        this.mChangeShiftDetails.getOnDate();


    }

    /**
     * Formats the date with the ISO 8601 format from Constant and sends the request
     * asynchronously. A result counts as usable only when the HTTP response succeeds, the error
     * code is SUCCESS and the text is non-null; the text is then kept in mIsAllowDayOff, and every
     * other outcome shows a warning dialog.
     */
    private void getRestrictHoliday(Date onDate) {
        mDate.setTime(onDate);
        String strDate = Constant.Iso8601Format.format(mDate.getTime());

        Call<ResultRestrictHolidayText> call = HttpManager.getInstance().getService().getRestrictHoliday(strDate);
        call.enqueue(new Callback<ResultRestrictHolidayText>() {
            @Override
            public void onResponse(Call<ResultRestrictHolidayText> call, Response<ResultRestrictHolidayText> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultRestrictHolidayText result = response.body();
                        // If the body or its parts are null, the NullPointerException lands in the
                        // catch below and shows the generic not-found warning.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            String restrictHoliday = result.getData().getRestrictHolidayText();
                            if (restrictHoliday != null) {
                                mIsAllowDayOff = restrictHoliday;
                            } else {
                                if (getParentFragmentManager() != null) {
                                    Utils.showWarningMessageDialog(getContext(),
                                            getString(R.string.error), getString(R.string.not_found_item));
                                }
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                Utils.showWarningMessageDialog(getContext(),
                                        getString(R.string.error), result.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        // The response can arrive after the fragment has left its activity, and
                        // getString then throws, so the dialog is shown only while the fragment is
                        // added.
                        if (getActivity() != null && isAdded()) {
                            if (getParentFragmentManager() != null) {
                                Utils.showWarningMessageDialog(getContext(),
                                        getString(R.string.error), getString(R.string.not_found_item));
                            }
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded()) {
                        if (getParentFragmentManager() != null) {
                            Utils.showWarningMessageDialog(getContext(),
                                    getString(R.string.error), getString(R.string.not_found_item));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRestrictHolidayText> call, Throwable t) {
                Utils.showWarningMessageDialog(getContext(),
                        getString(R.string.error), getString(R.string.not_found_item));
            }
        });
    }

    /**
     * Linear search that returns the first match, so a duplicate ID resolves to its earliest
     * entry, and returns null when nothing matches. Example: with IDs 3, 7 and 9 in the list, 7
     * returns the second entry and 5 returns null.
     */
    private TimeTableModel getTimeTable(long timeTableID) {
        for (TimeTableModel timeTable : mListTimeTable) {
            if (timeTable.getTimeTableID() == timeTableID) {
                return timeTable;
            }
        }
        return null;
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_accept_change, menu);
        // Not editable: the inflated accept item is hidden instead of being left out of the menu
        // resource.
        if (!mIsCanEdit) {
            menu.findItem(R.id.action_acccept).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_acccept:
                // Returns true even when validation fails, so the tap is consumed and the user
                // sees the error on the target row instead.
                if (!validateRequiredData()) {
                    return true;
                }

                // Hands over the edited request itself; the host decides what confirmation means.
                FragmentListener listener = (FragmentListener) getActivity();
                listener.onConfirmChangeShift(this.mChangeShiftDetails);

                return true;

            case android.R.id.home:
                // Home closes the whole activity, not just this fragment.
                getActivity().finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Event is click
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // One listener serves both views, so the clicked view is matched by identity.
            if (v == lyt_to_time_table) {
                TimeTableModel nShiftTimeTable = getTimeTable(mChangeShiftDetails.getToTimeTableID());
                SelectTimeTableDialog dlg = SelectTimeTableDialog.newInstance(mListTimeTable, nShiftTimeTable);
                dlg.setOnDialogResultListener(mDlgResultSelectTimeTable);
                dlg.show(getParentFragmentManager(), "SelectTimeTableDialog");
            } else if (v == chkIsDayOff) {
                // The checkbox has already toggled when onClick runs, so isChecked gives the new
                // state, which is stored as "Y" or "N".
                if (chkIsDayOff.isChecked()) {
                    mChangeShiftDetails.setIsDayOff("Y");
                } else {
                    mChangeShiftDetails.setIsDayOff("N");
                }
            }
        }
    };

    SelectTimeTableDialog.OnDialogResultListener mDlgResultSelectTimeTable = new SelectTimeTableDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(TimeTableModel timeTable) {
            // Clears the required-field error that validateRequiredData may have set earlier.
            tvToTimeTable.setError(null);

            mChangeShiftDetails.setToTimeTableID(timeTable.getTimeTableID());
            String strToTimeTable = Utils.getTimeTableCodeAndTime(timeTable);
            tvToTimeTable.setText(strToTimeTable);

            // A local Calendar is used to read the weekday of the request date in the device's
            // default time zone.
            Calendar mCalendar = Calendar.getInstance();
            mCalendar.setTime(mChangeShiftDetails.getOnDate());

            // If the time table does not work on this weekday, the day is marked as day off
            if (!mChangeShiftDetails.getIsHoliday().equals("Y")) {
                // Skipped entirely when the request's holiday flag is "Y", so the day-off flag
                // keeps its current value. Otherwise only the branch for today's weekday can
                // match. Example: a Sunday date and a timetable whose Sunday flag is "N" give day
                // off "Y" and a checked box. Objects.equals is null-safe, so a null or "Y" flag
                // for that day falls through to the final branch.
                if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY && (Objects.equals(timeTable.getIsWorkOnSunday(), "N"))) {
                    mChangeShiftDetails.setIsDayOff("Y");
                    chkIsDayOff.setChecked(true);
                } else if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && (Objects.equals(timeTable.getIsWorkOnMonday(), "N"))) {
                    mChangeShiftDetails.setIsDayOff("Y");
                    chkIsDayOff.setChecked(true);
                } else if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY && (Objects.equals(timeTable.getIsWorkOnTuesday(), "N"))) {
                    mChangeShiftDetails.setIsDayOff("Y");
                    chkIsDayOff.setChecked(true);
                } else if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY && (Objects.equals(timeTable.getIsWorkOnWednesday(), "N"))) {
                    mChangeShiftDetails.setIsDayOff("Y");
                    chkIsDayOff.setChecked(true);
                } else if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY && (Objects.equals(timeTable.getIsWorkOnThursday(), "N"))) {
                    mChangeShiftDetails.setIsDayOff("Y");
                    chkIsDayOff.setChecked(true);
                } else if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && (Objects.equals(timeTable.getIsWorkOnFriday(), "N"))) {
                    mChangeShiftDetails.setIsDayOff("Y");
                    chkIsDayOff.setChecked(true);
                } else if (mCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY && (Objects.equals(timeTable.getIsWorkOnSaturday(), "N"))) {
                    mChangeShiftDetails.setIsDayOff("Y");
                    chkIsDayOff.setChecked(true);
                } else {
                    // The chosen timetable works on this weekday, so any earlier day-off mark is
                    // cleared in both the request and the checkbox.
                    mChangeShiftDetails.setIsDayOff("N");
                    chkIsDayOff.setChecked(false);
                }
            }
        }
    };

    private boolean validateRequiredData() {
        boolean isOk = true;

        // Both null and 0 mean no target was chosen; 0 is also the default that onCreate uses for
        // a missing timetable ID.
        if (mChangeShiftDetails.getToTimeTableID() == null || mChangeShiftDetails.getToTimeTableID() == 0) {
            tvToTimeTable.setError(getText(R.string.error_message_required_note));
            isOk = false;
        }

        return isOk;
    }

    private void hideProgressDialog(ProgressDialog dialog) {
        // Dismisses only a dialog that is showing, so calling this twice is harmless.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private ProgressDialog mProgressDialog;

    /**
     * Callback the host implements; it receives the same request instance this screen edited, not
     * a copy.
     */
    public interface FragmentListener {

        void onConfirmChangeShift(RequestChangeShiftDetail changeShiftDetail);

    }
}
