/*
 * Drives a screen for requesting, reviewing and approving a change of work shifts across a date
 * range. On first resume it downloads the request with its per-day details and shift list. Picking
 * a new start or end date downloads the days of that range again. It keeps a working list of days
 * alongside an untouched baseline list and shows the working list in a RecyclerView. Users edit
 * days one at a time through a detail activity, or choose a shift and an option and apply it to
 * every day; saving then sends only the days that differ from the baseline. Approvers see the same
 * data read-only and send approve or reject with a note, and every network call shows a progress
 * dialog and reports failures in a dialog or toast.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChangeShiftPeriodDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumChangeShiftOptions;
import com.dalsaren.humanos.constants.enumChangeShiftPeriodStatus;
import com.dalsaren.humanos.constants.enumChangeShiftType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.LeaveModel;
import com.dalsaren.humanos.models.result.RequestChangeShiftDetail;
import com.dalsaren.humanos.models.result.RequestChangeShiftModel;
import com.dalsaren.humanos.models.result.ResultChangeShiftListOnline;
import com.dalsaren.humanos.models.result.ResultTimeTableDao;
import com.dalsaren.humanos.models.result.TimeTableModel;
import com.dalsaren.humanos.models.result.result.ResultChangeShiftDetail;
import com.dalsaren.humanos.views.adapters.ChangeShiftPeriodListAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the date picker listener so that both the start and end pickers report back here;
 * onDateSet tells them apart by the dialog's tag.
 */
public class ChangeShiftPeriodFragment extends Fragment implements CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Tags given to the two date pickers when they are shown; onDateSet compares the dialog's tag
     * with these to decide which end of the range to update.
     */
    private static final String FLAG_TAG_START_DATE_PICKER = "FLAG_TAG_START_DATE_PICKER";
    private static final String FLAG_TAG_END_DATE_PICKER = "FLAG_TAG_END_DATE_PICKER";
    /**
     * Header of the request being viewed or built. It stays null until the first load succeeds,
     * and onResume uses that null to choose between downloading and redrawing from memory.
     * loadData and reloadMonthAttendance replace it with an empty model when the server sends no
     * header.
     */
    RequestChangeShiftModel mRequestChangeShift;

    /**
     * Ends of the selected range. initInstances sets them to now and the last day of this month, a
     * load replaces them with the request's own dates, and prepareSubmitData copies them into the
     * header.
     */
    Date mSelectedFromDate = null;
    long mSelectedFromTimeTableID = 0;
    long mFromTimeAttendanceID = 0;
    Date mSelectedToDate = null;
    long mToTimeAttendanceID = 0;
    long mSelectedToTimeTableID = 0;

    enumChangeShiftType mChangeShiftType = enumChangeShiftType.NA;
    enumChangeShiftOptions mSelectedOptions;

    long mChangeShiftID = 0;
    /**
     * Status value taken from the arguments; onCreateOptionsMenu compares it with
     * enumChangeShiftPeriodStatus values to pick which menu items show.
     */
    int mChangeShiftStatus = 0;

    /**
     * Shift chosen for the bulk apply. Apply is enabled only when both this and mSelectedOptions
     * are non-null, and the apply handler relies on both being set.
     */
    TimeTableModel mSelectedTimeTable = null;

    /**
     * Copy of the shift list fed to the shift selection dialog; it is cleared before each refill
     * so repeated taps do not duplicate entries.
     */
    ArrayList<TimeTableModel> pListTimeTableActive = new ArrayList<TimeTableModel>();

    private LinearLayout lyt_start_date;
    private LinearLayout lyt_end_date;
    private LinearLayout lyt_options;
    private LinearLayout lytNewShift;
    private LinearLayout lytStatus;
    private TextView tvStartDate;
    private TextView tvEndDate;
    private TextView tvNewShift;
    private TextView tvOptions;
    private TextView tvStatus;
    private Button btnApply;
    private RecyclerView recyclerView;
    private ChangeShiftPeriodListAdapter mAdapter;
    private ProgressDialog mProgressDialog;
    private Menu mOptionMenu;

    private LinearLayout lyt_approval_note;
    private LinearLayout lyt_button_approve;
    private LinearLayout lyt_panel_top;

    private FrameLayout ltyRequesterInfoFragment;
    private EditText etApprovalNote;
    private Button btnReject;
    private Button btnApprove;

    private boolean mIsApproval;
    private List<ApprovalTaskItem> mApprovalTaskList;
    /**
     * Working per-day list, shown by the adapter and edited in place. mDefaultChangeShiftDetails
     * is the baseline from the server: apply uses it to restore day-off flags, and
     * prepareSubmitData compares against it to mark edits. Both lists are emptied together
     * whenever a date changes.
     */
    private List<RequestChangeShiftDetail> mChangeShiftDetails = new ArrayList<>();
    private List<RequestChangeShiftDetail> mDefaultChangeShiftDetails = new ArrayList<>();
    private List<TimeTableModel> mListTimeTable;
    private List<TimeTableModel> mListDefaultTimeTable;

    List<LeaveModel> mLeaveList = null;

    String mIsAllowDayOff = "";

    /**
     * Shared click handler that identifies the source view by reference. It is attached to the
     * date, shift and option rows only for new requests, and to approve and reject only in
     * approval mode.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Tapping the shift row downloads the shift list and opens the selection dialog once
            // the list arrives.
            if (view == lytNewShift) {
                loadData4Display(true);
            } else if (view == lyt_start_date) {

                // Preselects the picker on the currently chosen start date rather than on today.
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(mSelectedFromDate.getTime());

                CalendarDatePickerDialogFragment calDatePickerDlg = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(ChangeShiftPeriodFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH),
                                nowCalendar.get(Calendar.DAY_OF_MONTH));
                // Shown with the start tag so that onDateSet updates the start of the range.
                calDatePickerDlg.show(getParentFragmentManager(), FLAG_TAG_START_DATE_PICKER);
            } else if (view == lyt_end_date) {
                Calendar nowCalendar = Calendar.getInstance();
                nowCalendar.setTimeInMillis(mSelectedToDate.getTime());

                CalendarDatePickerDialogFragment calDatePickerDlg = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(ChangeShiftPeriodFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(nowCalendar.get(Calendar.YEAR), nowCalendar.get(Calendar.MONTH),
                                nowCalendar.get(Calendar.DAY_OF_MONTH));
                // Shown with the end tag so that onDateSet updates the end of the range.
                calDatePickerDlg.show(getParentFragmentManager(), FLAG_TAG_END_DATE_PICKER);
            } else if (view == btnApply) {
                if (mSelectedTimeTable != null) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                        builder.title(getString(R.string.change_shift_reset_all_date));
                        builder.message(Utils.getTimeTableCodeAndTime(mSelectedTimeTable));
                    });
                } else {
                    if (getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> builder.message(getString(R.string.change_shift_please_select_time_table)));
                    }
                }
            } else if (view == btnReject) {
                // Approve and reject both ask for confirmation first; only the OK press sends the
                // decision, with true for approve and false for reject.
                if (validateRequiredData()) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, builder -> {
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                submitApproveOrReject(false);
                            }
                        });
                    });
                }
            } else if (view == btnApprove) {
                if (validateRequiredData()) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, builder -> {
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                submitApproveOrReject(true);
                            }
                        });
                    });
                }
            } else if (view == lyt_options) {
                // Lists every option of enumChangeShiftOptions. The chosen position is mapped back
                // to the enum and shown, and Apply is enabled once a shift has also been chosen.
                SelectionEnumDialog<KeyValuePair> dlg = new SelectionEnumDialog<>();
                dlg = dlg.newInstance(getString(R.string.label_options),
                        Utils.getEnumList(enumChangeShiftOptions.class));
                dlg.setOnDialogResultListener(new SelectionEnumDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult(int position) {
                        mSelectedOptions = enumChangeShiftOptions.valueOf(position);
                        tvOptions.setText(mSelectedOptions.getName());

                        if (mSelectedTimeTable != null && mSelectedOptions != null) btnApply.setEnabled(true);
                    }
                });
                dlg.show(getParentFragmentManager(), "Dialog");
            }
        }
    };

    /**
     * Receives the shift picked in SelectTimeTableDialog, shows its code and time, and enables
     * Apply if an option is already chosen.
     */
    SelectTimeTableDialog.OnDialogResultListener mDlgResultSelectTimeTable = new SelectTimeTableDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(TimeTableModel timeTable) {

            mSelectedTimeTable = timeTable;
            tvNewShift.setText(Utils.getTimeTableCodeAndTime(timeTable));

            if (mSelectedTimeTable != null && mSelectedOptions != null) btnApply.setEnabled(true);
        }
    };

    /**
     * Opens the detail screen for the tapped day with editing allowed. The position travels with
     * the intent and comes back in the result, so the right row is replaced. This listener is set
     * on the adapter only for new requests.
     */
    ChangeShiftPeriodListAdapter.OnItemClickListener onClickedItem = new ChangeShiftPeriodListAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, RequestChangeShiftDetail changeShiftDetail, int position) {

            openChangeShiftPeriodDetailActivityForResult(changeShiftDetail, position, true);

        }
    };

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created, as
     * registerForActivityResult requires. A RESULT_OK carrying a detail and a non-negative index
     * replaces that row of the working list and redraws it. A RESULT_OK missing either shows a
     * not-found error, and any other result code is ignored.
     */
    ActivityResultLauncher<Intent> changeShiftPeriodDetailActivityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent data = result.getData();
                                RequestChangeShiftDetail data_result = (RequestChangeShiftDetail) data.getSerializableExtra("RESULT_CONFIRM_CHANGE_SHIFT_DETAIL");
                                int itemIndexUpdated = data.getIntExtra("RESULT_ITEM_INDEX", -1);
                                if (data_result != null && itemIndexUpdated >= 0) {
                                    // Only the working list changes here. The baseline entry is
                                    // left as it was, so prepareSubmitData will see the difference
                                    // and mark the day as edited.
                                    mChangeShiftDetails.set(itemIndexUpdated, data_result);

                                    // The adapter may not exist yet if no list has loaded, so it
                                    // is created on demand; refreshAdapter needs an existing one.
                                    if (mAdapter == null)
                                        setAdapter(mChangeShiftDetails);
                                    else
                                        refreshAdapter(mChangeShiftDetails);

                                } else {
                                    if (getParentFragmentManager() != null) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                                builder -> builder.message(getString(R.string.not_found_item)));
                                    }
                                }
                            }
                        }
                    });

    public ChangeShiftPeriodFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the inputs into arguments so they survive fragment recreation. changeShiftType must be
     * a valid ordinal of enumChangeShiftType, because onCreate indexes values() with it. An id of
     * 0 together with an NA status is treated as a new request by the menu.
     */
    public static ChangeShiftPeriodFragment newInstance(long changeShiftID, int changeShiftType, int changeShiftStatus, boolean isApprovalView) {
        ChangeShiftPeriodFragment fragment = new ChangeShiftPeriodFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_CHANGE_SHIFT_ID", changeShiftID);
        args.putInt("EXTRA_CHANGE_SHIFT_TYPE", changeShiftType);
        args.putInt("EXTRA_CHANGE_SHIFT_STATUS", changeShiftStatus);
        args.putBoolean("EXTRA_IS_APPROVE_VIEW", isApprovalView);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments must be set, which newInstance does; any missing key falls back to 0 or false.
        mChangeShiftID = getArguments().getLong("EXTRA_CHANGE_SHIFT_ID", 0);
        mChangeShiftStatus = getArguments().getInt("EXTRA_CHANGE_SHIFT_STATUS", 0);
        int changeShiftType = getArguments().getInt("EXTRA_CHANGE_SHIFT_TYPE", 0);

        mIsApproval = getArguments().getBoolean("EXTRA_IS_APPROVE_VIEW", false);

        // Looks the type up by ordinal position: a type of 2 selects the third enum constant, and
        // a number outside the range throws.
        mChangeShiftType = enumChangeShiftType.values()[changeShiftType];
    }

    @Override
    public void onResume() {
        super.onResume();

        // mRequestChangeShift is null on a fresh start or after a failed load, so the data is
        // downloaded. When it is set, either restored from saved state or kept from an earlier
        // load such as before opening the detail activity, the screen is redrawn from memory so
        // local edits are not overwritten.
        if (mRequestChangeShift == null) {
            loadData();
        } else {
            reloadDataFromSaveState();
        }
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
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the working and baseline lists, the shift list, the chosen shift and the range so
        // onActivityCreated can restore them. The casts require those lists to be ArrayList
        // instances at runtime.
        outState.putSerializable("mRequestChangeShift", mRequestChangeShift);
        outState.putSerializable("mChangeShiftDetails", (ArrayList<RequestChangeShiftDetail>) mChangeShiftDetails);
        outState.putSerializable("mDefaultChangeShiftDetails", (ArrayList<RequestChangeShiftDetail>) mDefaultChangeShiftDetails);
        outState.putParcelableArrayList("mListTimeTable", (ArrayList<TimeTableModel>) mListTimeTable);
        outState.putParcelable("mSelectedTimeTable", mSelectedTimeTable);
        outState.putSerializable("mSelectedFromDate", mSelectedFromDate);
        outState.putSerializable("mSelectedToDate", mSelectedToDate);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs before onResume, so a restored mRequestChangeShift makes onResume redraw the screen
        // instead of downloading again.
        if (savedInstanceState != null) {
            mRequestChangeShift = (RequestChangeShiftModel) savedInstanceState.getSerializable("mRequestChangeShift");
            mChangeShiftDetails = (List<RequestChangeShiftDetail>) savedInstanceState.getSerializable("mChangeShiftDetails");
            mDefaultChangeShiftDetails = (List<RequestChangeShiftDetail>) savedInstanceState.getSerializable("mDefaultChangeShiftDetails");
            mListTimeTable = savedInstanceState.getParcelableArrayList("mListTimeTable");
            mSelectedTimeTable = savedInstanceState.getParcelable("mSelectedTimeTable");
            mSelectedFromDate = (Date) savedInstanceState.getSerializable("mSelectedFromDate");
            mSelectedToDate = (Date) savedInstanceState.getSerializable("mSelectedToDate");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
    // region :: menu
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Keeps a reference to the menu so bindData can change the delete item's visibility later,
        // once the request has loaded.
        inflater.inflate(R.menu.menu_delete_save, menu);
        mOptionMenu = menu;

        // Approvers never get save or delete, and the early return skips the super call.
        if (mIsApproval) {
            menu.findItem(R.id.action_save).setVisible(false);
            menu.findItem(R.id.action_delete).setVisible(false);
            return;
        } else {
            // Menu state follows the status. A new request (id 0, status NA) shows save only, a
            // request still Waiting shows delete only, and any other status shows neither.
            if (mChangeShiftID == 0 && mChangeShiftStatus == enumChangeShiftPeriodStatus.NA.getValue()) {
                // new item
                menu.findItem(R.id.action_save).setVisible(true);
                menu.findItem(R.id.action_delete).setVisible(false);
            } else {
                if (mChangeShiftStatus == enumChangeShiftPeriodStatus.Waiting.getValue()) {
                    menu.findItem(R.id.action_save).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(true);
                } else {
                    menu.findItem(R.id.action_save).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);
                }
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        // The up arrow closes the hosting activity.
        if (itemId == android.R.id.home) {
            getActivity().finish();
            return true;
        } else if (itemId == R.id.action_delete) {
            // Delete and save both ask for confirmation, and only the OK press calls submitDelete
            // or submit. Each branch returns true so the selection counts as handled.
            if (validateDelete()) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitDelete();
                        }
                    });
                });
            } else {
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                        builder -> builder.message(getString(R.string.no_item)));
            }

            return true;
        } else if (itemId == R.id.action_save) {
            if (validateRequiredData()) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.message(getString(R.string.save));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submit();
                        }
                    });
                });

            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    // endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_change_shift_period, container, false);
        // All view lookups and listener wiring happen here, so the view fields are set only after
        // onCreateView; the network callbacks that write to views rely on that.
        initInstances(view);

        return view;
    }

    private void initInstances(View view) {
        // Lets this fragment add its delete and save menu.
        setHasOptionsMenu(true);
        mProgressDialog = new ProgressDialog(getContext());

        tvStartDate = (TextView) view.findViewById(R.id.tvStartDate);
        tvEndDate = (TextView) view.findViewById(R.id.tvEndDate);
        tvNewShift = (TextView) view.findViewById(R.id.tvNewShift);
        tvOptions = (TextView) view.findViewById(R.id.tvOptions);
        etApprovalNote = view.findViewById(R.id.etApprovalNote);

        btnApply = (Button) view.findViewById(R.id.btnApply);
        btnReject = (Button) view.findViewById(R.id.btnReject);
        btnApprove = (Button) view.findViewById(R.id.btnApprove);

        lyt_start_date = (LinearLayout) view.findViewById(R.id.lyt_start_date);
        lyt_end_date = (LinearLayout) view.findViewById(R.id.lyt_end_date);
        lytNewShift = (LinearLayout) view.findViewById(R.id.lyt_new_shift);
        lytStatus = (LinearLayout) view.findViewById(R.id.lyt_status);
        lyt_button_approve = (LinearLayout) view.findViewById(R.id.lyt_button_approve);
        lyt_panel_top = (LinearLayout) view.findViewById(R.id.lyt_panel_top);
        ltyRequesterInfoFragment = view.findViewById(R.id.lytRequesterInfoFragment);
        lyt_approval_note = view.findViewById(R.id.lyt_approval_note);
        lyt_options = (LinearLayout) view.findViewById(R.id.lyt_options);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // The default range for a new request runs from now to the last date of the current month.
        // For example, opened on the 10th, it covers the 10th through the month's end. A later
        // load replaces these with the request's dates.
        mSelectedFromDate = Calendar.getInstance().getTime();
        mSelectedToDate = Utils.getLastDateOfCurrentMonth();

        tvStartDate.setText(Utils.getDateString(mSelectedFromDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));
        tvEndDate.setText(Utils.getDateString(mSelectedToDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));

        // Apply starts disabled and is enabled only when both a shift and an option have been
        // chosen, which the handler below depends on.
        btnApply.setEnabled(false);
        // After confirmation, rewrites every day in the working list according to the chosen
        // option and then redraws the list.
        btnApply.setOnClickListener(v -> {
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                builder.title(getString(R.string.msg_apply_to_all_shifts));
                builder.message(mSelectedTimeTable.getTimeTableText());

                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        for (RequestChangeShiftDetail item : mChangeShiftDetails) {
                            switch (mSelectedOptions) {
                                // OnlyClockTime changes the shift and resets the day-off flag from
                                // the baseline entry at the same index. This assumes the two lists
                                // share order and length. indexOf matches by equals and returns
                                // the first equal item.
                                case OnlyClockTime:
                                    item.setToTimeTableID(mSelectedTimeTable.getTimeTableID());
                                    RequestChangeShiftDetail defaultItem = mDefaultChangeShiftDetails.get(mChangeShiftDetails.indexOf(item));
                                    item.setIsDayOff(defaultItem.getIsDayOff());
                                    break;
                                // ClockTimeAndDayOff also derives the day-off flag from the new
                                // shift's weekday flags, and holidays keep their current flag.
                                // Example: on a Sunday with a shift whose Sunday flag is N, the
                                // day becomes a day off. On a Monday whose Monday flag is Y, no
                                // branch matches, so the day is set to N.
                                case ClockTimeAndDayOff:
                                    item.setToTimeTableID(mSelectedTimeTable.getTimeTableID());

                                    // check holiday
                                    Calendar cal = Calendar.getInstance();
                                    cal.setTime(item.getOnDate());

                                    // getIsHoliday must be non-null here, because equals is called
                                    // on it.
                                    if (!item.getIsHoliday().equals("Y")) {
                                        if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY &&
                                                Objects.equals(mSelectedTimeTable.getIsWorkOnSunday(), "N")) {
                                            item.setIsDayOff("Y");
                                        } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY && Objects.equals(mSelectedTimeTable.getIsWorkOnMonday(), "N")) {
                                            item.setIsDayOff("Y");
                                        } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY && Objects.equals(mSelectedTimeTable.getIsWorkOnTuesday(), "N")) {
                                            item.setIsDayOff("Y");
                                        } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY && Objects.equals(mSelectedTimeTable.getIsWorkOnWednesday(), "N")) {
                                            item.setIsDayOff("Y");
                                        } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY && Objects.equals(mSelectedTimeTable.getIsWorkOnThursday(), "N")) {
                                            item.setIsDayOff("Y");
                                        } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY && Objects.equals(mSelectedTimeTable.getIsWorkOnFriday(), "N")) {
                                            item.setIsDayOff("Y");
                                        } else if (cal.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY && Objects.equals(mSelectedTimeTable.getIsWorkOnSaturday(), "N")) {
                                            item.setIsDayOff("Y");
                                        } else {
                                            item.setIsDayOff("N");
                                        }
                                    }

                                    break;
                            }
                        }

                        // Redraws in place and keeps the scroll position.
                        refreshAdapter(mChangeShiftDetails);
                    }
                });
            });
        });

        // Approve and reject respond only in approval mode; bindData decides whether their panel
        // is visible.
        if (mIsApproval) {
            btnApprove.setOnClickListener(clickListener);
            btnReject.setOnClickListener(clickListener);
        }

        // Existing requests are view-only here: the editing controls are hidden, the date rows get
        // no click handler and the note panel is shown. New requests get the pickers and
        // selectors, and the note panel is hidden.
        if (mChangeShiftID > 0) {
            lytNewShift.setVisibility(View.GONE);
            lyt_options.setVisibility(View.GONE);
            btnApply.setVisibility(View.GONE);
            tvStartDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            tvEndDate.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            lyt_approval_note.setVisibility(View.VISIBLE);
        } else {
            lyt_start_date.setOnClickListener(clickListener);
            lyt_end_date.setOnClickListener(clickListener);
            lytNewShift.setOnClickListener(clickListener);
            lyt_options.setOnClickListener(clickListener);
            lyt_approval_note.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        // Starts from the current moment, so the chosen date keeps the current time of day.
        // Calendar months count from 0, matching the month the picker was preselected with.
        Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.set(Calendar.MONTH, monthOfYear);
        selectedCalendar.set(Calendar.YEAR, year);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        // Any date change discards both lists and clears the visible rows before the new range is
        // downloaded, so per-day edits made so far are lost.
        mChangeShiftDetails = new ArrayList<>();
        mDefaultChangeShiftDetails = new ArrayList<>();
        if (mAdapter != null)
            refreshAdapter(mChangeShiftDetails);

        // The tag set when the dialog was shown tells which end to update; either way the range is
        // then fetched again.
        if (dialog.getTag().equals(FLAG_TAG_START_DATE_PICKER)) {
            mSelectedFromDate = selectedCalendar.getTime();

            if (mSelectedTimeTable != null && mSelectedOptions != null) btnApply.setEnabled(true);
            tvStartDate.setText(Utils.getDateString(mSelectedFromDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));
            reloadMonthAttendance();

        } else if (dialog.getTag().equals(FLAG_TAG_END_DATE_PICKER)) {
            mSelectedToDate = selectedCalendar.getTime();

            if (mSelectedTimeTable != null && mSelectedOptions != null) btnApply.setEnabled(true);
            tvEndDate.setText(Utils.getDateString(mSelectedToDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));
            reloadMonthAttendance();
        }
    }

    /**
     * Applies the loaded header to the screen. It runs after loadData has set mRequestChangeShift,
     * which the approval branch dereferences without a check.
     */
    private void bindData() {
        if (mChangeShiftID == 0) {
            tvStartDate.setText(Utils.getDateString(mSelectedFromDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));
            tvEndDate.setText(Utils.getDateString(mSelectedToDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));
            lytStatus.setVisibility(View.GONE);
        }

        // Approval layout: the requester card appears only when the viewer is not the requester,
        // and the note is editable only when the server allows approval. The approve panel shows
        // only for requests that are neither approved nor rejected. The editing controls are
        // hidden and the list is disabled.
        if (mIsApproval) {
            if (PreferenceManager.getInstance().getUserId() != mRequestChangeShift.getUserID())
                setRequesterInfoFragment(ltyRequesterInfoFragment);

            etApprovalNote.setText(mRequestChangeShift.getApproveNote());
            etApprovalNote.setEnabled(mRequestChangeShift.getIsVisibleForApprove());

            if (mRequestChangeShift.getIsVisibleForApprove()) {
                if (!(mRequestChangeShift.getChangeShiftStatus() == enumChangeShiftPeriodStatus.Approved.getValue() ||
                        mRequestChangeShift.getChangeShiftStatus() == enumChangeShiftPeriodStatus.Rejected.getValue())) {
                    lyt_button_approve.setVisibility(View.VISIBLE);
                } else {
                    lyt_button_approve.setVisibility(View.GONE);
                    etApprovalNote.setEnabled(false);
                }
            } else {
                lyt_button_approve.setVisibility(View.GONE);
            }

            lytNewShift.setVisibility(View.GONE);
            btnApply.setVisibility(View.GONE);
            lytStatus.setVisibility(View.GONE);
            recyclerView.setEnabled(false);
            lyt_approval_note.setVisibility(View.VISIBLE);
        } else {
            // For the requester, the server flag decides whether delete stays visible. When the
            // menu already exists, this overrides the status rule from onCreateOptionsMenu.
            if (mRequestChangeShift != null) {
                if (mOptionMenu != null)
                    mOptionMenu.findItem(R.id.action_delete).setVisible(mRequestChangeShift.getIsVisibleOptionMenu());

                etApprovalNote.setText(mRequestChangeShift.getApproveNote());
                etApprovalNote.setEnabled(mRequestChangeShift.getIsVisibleForApprove());
            }
        }

    }

    /**
     * Fills the header from the current selection, always as a throughout-month change in Waiting
     * status, then returns only the days that differ from the baseline. Each day is matched to the
     * baseline by date and counts as edited when its target shift or day-off flag differs.
     * Example: baseline shift 5 with day-off N and working shift 7 with N gives edit true, so the
     * day is sent. Days with no baseline match, or every day when the baseline is empty, keep the
     * edit flag they already had.
     */
    private List<RequestChangeShiftDetail> prepareSubmitData() {
        // main
        mRequestChangeShift.setUserID(PreferenceManager.getInstance().getUserId());
        mRequestChangeShift.setFromDate(mSelectedFromDate);
        mRequestChangeShift.setToDate(mSelectedToDate);
        mRequestChangeShift.setChangeShiftType(enumChangeShiftType.ChangeThroughoutMonth.getValue());
        mRequestChangeShift.setChangeShiftStatus(enumChangeShiftPeriodStatus.Waiting.getValue());

        // detail
        mChangeShiftDetails.forEach(detail -> {
            if (!mDefaultChangeShiftDetails.isEmpty()) {
                RequestChangeShiftDetail objDefault = mDefaultChangeShiftDetails.stream()
                        .filter(x -> (x.getOnDate().equals(detail.getOnDate())))
                        .findFirst()
                        .orElse(null);
                if (objDefault != null) {
                    if (Objects.equals(detail.getToTimeTableID(), objDefault.getToTimeTableID())
                            && Objects.equals(detail.getIsDayOff(), objDefault.getIsDayOff())) {
                        detail.setEdit(false);
                    } else {
                        detail.setEdit(true);
                    }
                }
            }
        });

        List<RequestChangeShiftDetail> details = new ArrayList<>();
        // An empty result means nothing changed, and submit reports that instead of sending.
        if (mChangeShiftDetails.stream().anyMatch(RequestChangeShiftDetail::isEdit)) {
            mChangeShiftDetails.forEach(detail -> {
                if (detail.isEdit()) details.add(detail);
            });
        }

        return details;
    }

    /**
     * Dismisses only when the dialog is showing, so calling this twice or before show has no
     * effect.
     */
    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Downloads the user's shift list with argument 0 and stores it for the detail screen. It
     * copies the list into the selection list and, when isOpenDialog is true, opens the shift
     * selection dialog.
     */
    private void loadData4Display(boolean isOpenDialog) {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        Call<ResultTimeTableDao> call = HttpManager.getInstance().getService().getMyTimeTable(0);
        call.enqueue(new Callback<ResultTimeTableDao>() {
            @Override
            public void onResponse(Call<ResultTimeTableDao> call, Response<ResultTimeTableDao> response) {
                // The progress dialog is hidden first on every response path. Any exception
                // inside, such as one from a missing body, ends in an error dialog.
                hideProgressDialog(mProgressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultTimeTableDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // success
                            mListTimeTable = result.getResultTimeTableDataDao().getTimeTableList();
                            mListDefaultTimeTable = result.getResultTimeTableDataDao().getDefaultTimeTable();

                            pListTimeTableActive.clear();

                            for (TimeTableModel tm : mListTimeTable) {
                                pListTimeTableActive.add(tm);
                            }

                            if (isOpenDialog) {
                                SelectTimeTableDialog dlg = SelectTimeTableDialog.newInstance(pListTimeTableActive, null);
                                dlg.setOnDialogResultListener(mDlgResultSelectTimeTable);
                                dlg.show(getParentFragmentManager(), "SelectTimeTableDialog");
                            }

                        } else {
                            // Error dialogs are shown only while the fragment is still attached,
                            // since the response can arrive after the user has left the screen.
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(result.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }

                    }
                } catch (Exception er) {
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> builder.message(er.getMessage()));
                    }
                }

            }

            @Override
            public void onFailure(Call<ResultTimeTableDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    hideProgressDialog(mProgressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Downloads the request for mChangeShiftID with its per-day lists and shift list, then builds
     * or refreshes the adapter and calls bindData.
     */
    private void loadData() {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        Call<ResultChangeShiftListOnline> call = HttpManager.getInstance().getService().getChangeShiftPeriod(mChangeShiftID, 0L);
        call.enqueue(new Callback<ResultChangeShiftListOnline>() {
            @Override
            public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                hideProgressDialog(mProgressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultChangeShiftListOnline result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // success
                            mChangeShiftDetails = result.getData().getRequestChangeShiftDetailList();
                            // The server supplies a separate baseline copy, so edits to the
                            // working list do not change it.
                            mDefaultChangeShiftDetails = result.getData().getCloneRequestChangeShiftDetailList();
                            mListTimeTable = result.getData().getTimeTableList();

                            if (result.getData().getChangeShiftList() != null) {
                                // Only the first header is used. The server's dates are in UTC and
                                // are converted to local time before they are shown or submitted
                                // again.
                                mRequestChangeShift = result.getData().getChangeShiftList().get(0);

                                if (mRequestChangeShift.getFromDate() != null)
                                    mRequestChangeShift.setFromDate(Utils.utcToLocal(mRequestChangeShift.getFromDate()));
                                if (mRequestChangeShift.getToDate() != null)
                                    mRequestChangeShift.setToDate(Utils.utcToLocal(mRequestChangeShift.getToDate()));
                                if (mRequestChangeShift.getRequestTime() != null)
                                    mRequestChangeShift.setRequestTime(Utils.utcToLocal(mRequestChangeShift.getRequestTime()));
                                if (mRequestChangeShift.getApproveTime() != null)
                                    mRequestChangeShift.setApproveTime(Utils.utcToLocal(mRequestChangeShift.getApproveTime()));
                                if (mRequestChangeShift.getPublishTime() != null)
                                    mRequestChangeShift.setPublishTime(Utils.utcToLocal(mRequestChangeShift.getPublishTime()));

                                mSelectedFromDate = mRequestChangeShift.getFromDate();
                                mSelectedToDate = mRequestChangeShift.getToDate();

                                tvStartDate.setText(Utils.getDateString(mSelectedFromDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));
                                tvEndDate.setText(Utils.getDateString(mSelectedToDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));

                                // Finds the shift the request targets and shows it as the
                                // selection. getToTimeTableID must be non-null because it is
                                // unboxed here. If no shift matches, the previous selection stays.
                                for (TimeTableModel row : mListTimeTable) {
                                    if (row.getTimeTableID() == mRequestChangeShift.getToTimeTableID().longValue()) {
                                        mSelectedTimeTable = row;
                                        tvNewShift.setText(Utils.getTimeTableCodeAndTime(row));
                                        break;
                                    }
                                }
                            } else {
                                // With no header, an empty model is kept so that prepareSubmitData
                                // and the approval calls have an object to fill.
                                mRequestChangeShift = new RequestChangeShiftModel();
                            }

                            if (mAdapter == null)
                                setAdapter(mChangeShiftDetails);
                            else
                                refreshAdapter(mChangeShiftDetails);

                            // Called last because it needs both mRequestChangeShift and the list
                            // to be in place.
                            bindData();

                        } else {
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(result.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }

                    }
                } catch (Exception er) {
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> builder.message(er.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    hideProgressDialog(mProgressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Creates the adapter over the given list and the shift list and installs it with a vertical
     * LinearLayoutManager, which refreshAdapter casts to. Rows are clickable only for new
     * requests, so saved requests cannot be edited day by day.
     */
    private void setAdapter(List<RequestChangeShiftDetail> list) {
        mAdapter = new ChangeShiftPeriodListAdapter(getActivity(), list, mListTimeTable, mLeaveList);
        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(mLayoutManager);

        if (mChangeShiftID == 0) {
            mAdapter.setOnItemClickListener(onClickedItem);
        }
    }

    /**
     * Swaps the list into the existing adapter and scrolls back to the first fully visible row, so
     * a redraw does not jump to the top. It needs mAdapter and the LinearLayoutManager from
     * setAdapter, which is why callers check mAdapter first.
     */
    private void refreshAdapter(List<RequestChangeShiftDetail> list) {

        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();

        mAdapter.swapItems(list);
        mAdapter.notifyDataSetChanged();

        recyclerView.getLayoutManager().scrollToPosition(lastVisibleItemPosition);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Sends the day, its index, the full shift list and the day's original shift to the detail
     * activity. The index is returned as RESULT_ITEM_INDEX so the launcher callback can replace
     * the right row.
     */
    private void openChangeShiftPeriodDetailActivityForResult(RequestChangeShiftDetail object, int position, boolean isCanEdit) {

        Intent myActivity = new Intent(getActivity(), ChangeShiftPeriodDetailActivity.class);

        // Set data
        myActivity.putExtra("EXTRA_ITEM_INDEX", position);
        myActivity.putExtra("EXTRA_CHANGE_SHIFT_PERIOD_DETAIL", object);
        myActivity.putParcelableArrayListExtra("EXTRA_TIME_TABLE", new ArrayList<>(mListTimeTable));
        myActivity.putExtra("EXTRA_TIME_TABLE_DEFAULT", object.getFromTimeTableID());
        myActivity.putExtra("EXTRA_IS_CAN_EDIT", isCanEdit);

        changeShiftPeriodDetailActivityLauncher.launch(myActivity);

    }

    /**
     * Sends the header and only the edited days. An id above 0 updates the existing request;
     * otherwise a new one is created. On success the hosting activity closes, and any failure
     * leaves the screen open with an error.
     */
    private void submit() {

        List<RequestChangeShiftDetail> listItemSubmit = prepareSubmitData();

        if (listItemSubmit.isEmpty()) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                    builder -> builder.message(getString(R.string.msg_not_change_any_shift)));
            return;
        }

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        // Both parts are serialized to JSON with the shared Gson and sent with the multipart form
        // media type. The header is serialized after prepareSubmitData has filled it.
        RequestBody data = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mRequestChangeShift));
        RequestBody dataDetail = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(listItemSubmit));

        Call<ResultChangeShiftDetail> call = (mChangeShiftID > 0) ?
                HttpManager.getInstance().getService().UpdateChangeShiftPeriod(data, dataDetail)
                : HttpManager.getInstance().getService().CreateChangeShiftPeriod(data, dataDetail);
        call.enqueue(new Callback<ResultChangeShiftDetail>() {
            @Override
            public void onResponse(Call<ResultChangeShiftDetail> call, Response<ResultChangeShiftDetail> response) {
                hideProgressDialog(mProgressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultChangeShiftDetail result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            getActivity().finish();
                        } else {
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(result.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }

                    }
                } catch (Exception er) {
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> builder.message(er.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftDetail> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    hideProgressDialog(mProgressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    private boolean validateDelete() {
        return true;
    }

    private boolean validateRequiredData() {
        return true;
    }

    /**
     * Deletes the request by id and closes the activity on success; it is reached only after the
     * confirmation dialog.
     */
    private void submitDelete() {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();

        Call<ResultChangeShiftDetail> call = HttpManager.getInstance().getService().DeleteChangeShiftPeriod(mChangeShiftID);
        call.enqueue(new Callback<ResultChangeShiftDetail>() {
            @Override
            public void onResponse(Call<ResultChangeShiftDetail> call, Response<ResultChangeShiftDetail> response) {
                hideProgressDialog(mProgressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultChangeShiftDetail result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            getActivity().finish();
                        } else {
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(result.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> builder.message(response.message()));
                        }
                    }
                } catch (Exception er) {
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> builder.message(er.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftDetail> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    hideProgressDialog(mProgressDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Copies the typed note into the header, then sends the whole header as JSON to the approve or
     * reject endpoint. On success it shows a toast, returns RESULT_OK to the caller and closes.
     */
    private void submitApproveOrReject(boolean isApprove) {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        mRequestChangeShift.setApproveNote(etApprovalNote.getText().toString());

        Call<ResultChangeShiftListOnline> call = (isApprove) ?
                HttpManager.getInstance().getService().approveChangeShiftPeriod(HttpManager.getInstance().getGson().toJson(mRequestChangeShift)) :
                HttpManager.getInstance().getService().rejectChangeShiftPeriod(HttpManager.getInstance().getGson().toJson(mRequestChangeShift));
        call.enqueue(new Callback<ResultChangeShiftListOnline>() {
            @Override
            public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                hideProgressDialog(mProgressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultChangeShiftListOnline result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            // submit success
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception er) {
                    Utils.showCallServiceError(getContext(), er.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                // Here the progress dialog is hidden before the attached check rather than after
                // it.
                hideProgressDialog(mProgressDialog);
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Builds the requester card from the header and puts it into the container with the given
     * view's id, through the parent fragment manager. Does nothing when the header is null.
     */
    private void setRequesterInfoFragment(View view) {
        if (mRequestChangeShift != null) {
            FragmentTransaction transaction = getParentFragmentManager()
                    .beginTransaction();
            transaction.replace(view.getId(), RequesterInfoFragment.newInstance(mRequestChangeShift.getEmployeeCode(),
                    mRequestChangeShift.getReqFullName(), mRequestChangeShift.getRequesterBranchName(),
                    mRequestChangeShift.getRequesterDepartmentName(), mRequestChangeShift.getRequesterWorkPositionName(),
                    mRequestChangeShift.getReqPhotoFile()));
            transaction.commit();
        }
    }

    /**
     * Downloads the days between the selected dates, formatted as ISO 8601, and replaces both
     * lists. If the server returns a header, its dates become the selection and the labels are
     * updated; otherwise an empty model is used. Unlike loadData, it neither calls bindData nor
     * changes the selected shift.
     */
    private void reloadMonthAttendance() {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        // =====================================================================
        // Get attendance for the selected period.
        // =====================================================================
        Call<ResultChangeShiftListOnline> call = HttpManager.getInstance().getService().getToMonthAttendance(
                Constant.Iso8601Format.format(mSelectedFromDate.getTime()),
                Constant.Iso8601Format.format(mSelectedToDate.getTime()));
        call.enqueue(new Callback<ResultChangeShiftListOnline>() {
            @Override
            public void onResponse(Call<ResultChangeShiftListOnline> call, Response<ResultChangeShiftListOnline> response) {
                hideProgressDialog(mProgressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultChangeShiftListOnline result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            mChangeShiftDetails = result.getData().getRequestChangeShiftDetailList();
                            mDefaultChangeShiftDetails = result.getData().getCloneRequestChangeShiftDetailList();

                            if (result.getData().getChangeShiftList() != null) {
                                mRequestChangeShift = result.getData().getChangeShiftList().get(0);

                                if (mRequestChangeShift.getFromDate() != null)
                                    mRequestChangeShift.setFromDate(Utils.utcToLocal(mRequestChangeShift.getFromDate()));
                                if (mRequestChangeShift.getToDate() != null)
                                    mRequestChangeShift.setToDate(Utils.utcToLocal(mRequestChangeShift.getToDate()));
                                if (mRequestChangeShift.getRequestTime() != null)
                                    mRequestChangeShift.setRequestTime(Utils.utcToLocal(mRequestChangeShift.getRequestTime()));
                                if (mRequestChangeShift.getApproveTime() != null)
                                    mRequestChangeShift.setApproveTime(Utils.utcToLocal(mRequestChangeShift.getApproveTime()));
                                if (mRequestChangeShift.getPublishTime() != null)
                                    mRequestChangeShift.setPublishTime(Utils.utcToLocal(mRequestChangeShift.getPublishTime()));

                                mSelectedFromDate = mRequestChangeShift.getFromDate();
                                mSelectedToDate = mRequestChangeShift.getToDate();

                                tvStartDate.setText(Utils.getDateString(mSelectedFromDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));
                                tvEndDate.setText(Utils.getDateString(mSelectedToDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));

                            } else {
                                mRequestChangeShift = new RequestChangeShiftModel();
                            }

                            if (mAdapter == null)
                                setAdapter(mChangeShiftDetails);
                            else
                                refreshAdapter(mChangeShiftDetails);

                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception er) {
                    Utils.showCallServiceError(getContext(), er.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultChangeShiftListOnline> call, Throwable t) {
                hideProgressDialog(mProgressDialog);
                if (getActivity() != null && isAdded()) {
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                }
            }
        });
    }

    /**
     * Redraws from the fields already in memory, with no network call. Each step checks for null
     * because a restored bundle may lack any of them.
     */
    private void reloadDataFromSaveState() {
        if (mChangeShiftDetails != null) {
            if (mAdapter == null)
                setAdapter(mChangeShiftDetails);
            else
                refreshAdapter(mChangeShiftDetails);
        }

        // A restored shift selection re-enables apply when an option is also chosen.
        if (mSelectedTimeTable != null) {
            tvNewShift.setText(Utils.getTimeTableCodeAndTime(mSelectedTimeTable));
            if (mSelectedOptions != null) btnApply.setEnabled(true);
        }

        if (mSelectedFromDate != null)
            tvStartDate.setText(Utils.getDateString(mSelectedFromDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));

        if (mSelectedToDate != null)
            tvEndDate.setText(Utils.getDateString(mSelectedToDate, Constant.FullDate4Leave, PreferenceManager.getInstance().getLocale()));
    }
}
