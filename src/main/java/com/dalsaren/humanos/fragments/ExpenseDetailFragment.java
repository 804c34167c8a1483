/*
 * Shows one expense claim so it can be viewed, edited, approved or rejected, and sends the result
 * to the server. onCreate reads the arguments and feature flags, onCreateView wires the views and
 * starts an initial data request, and that request's callback decides whether the form is
 * editable, fills every field and installs the attachment child fragment. Text watchers, date
 * pickers and activity results keep the amount, the total cost and the travel tables in step
 * through shared fields such as mIsExpenseAutoCal and mSelectedExpenseType. Save and approve first
 * fetch a nonce token and only then post. Files added with the AI option are encoded and sent for
 * extraction, whose reply fills the form.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.AutoLocationDistanceActivity;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.ExpenseTypeActivity;
import com.dalsaren.humanos.activities.SelectLocationActivity;
import com.dalsaren.humanos.activities.SelectLocationNewUIActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumCheckTimeType;
import com.dalsaren.humanos.constants.enumExpenseOption;
import com.dalsaren.humanos.constants.enumExpenseStatus;
import com.dalsaren.humanos.constants.enumPaymentStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.UploadProgressTracker;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.RequestDepartmentsDataDao;
import com.dalsaren.humanos.models.result.ExpenseCurrencyModel;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.ExpenseTypeModel;
import com.dalsaren.humanos.models.result.RequestDepartmentsItem;
import com.dalsaren.humanos.models.result.ResultDepartmentsDataDao;
import com.dalsaren.humanos.models.result.ResultExpenseInitialData;
import com.dalsaren.humanos.models.result.ResultExpenseItemOnlineDao;
import com.dalsaren.humanos.models.result.ResultExpenseListOnlineDao;
import com.dalsaren.humanos.models.result.ResultExpenseTravelLocationDistanceDao;
import com.dalsaren.humanos.models.result.ResultWrapper;
import com.dalsaren.humanos.models.result.item.AIExpenseResultModel;
import com.dalsaren.humanos.models.result.item.AIPromptModel;
import com.dalsaren.humanos.models.result.item.BaseInputFile4AI;
import com.dalsaren.humanos.models.result.item.MasAutoLocationDistanceModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.result.ResultNonceRequest;
import com.dalsaren.humanos.views.adapters.ExpenseTravelListAdapter;
import com.dalsaren.humanos.views.widgets.ClockCheckCustomView;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the date-set callback so all three date pickers report back here, and onDateSet uses
 * the picker's tag to tell which calendar to change.
 */
public class ExpenseDetailFragment extends Fragment implements CalendarDatePickerDialogFragment.OnDateSetListener {
    private final static int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 9909;
    /**
     * Tags given to each picker when it is shown; onDateSet switches on them, so a new date picker
     * needs its own tag and its own case there.
     */
    private static final String FLAG_TAG_FROM_ON_DATE_PICKER = "FLAG_TAG_FROM_ON_DATE_PICKER";
    private static final String FLAG_TAG_FROM_START_DATE_PICKER = "FLAG_TAG_FROM_START_DATE_PICKER";
    private static final String FLAG_TAG_FROM_END_DATE_PICKER = "FLAG_TAG_FROM_END_DATE_PICKER";
    /**
     * Tag of the attachment child fragment in the parent fragment manager. Save, submit and upload
     * code look the fragment up by this tag and read its file list only while it is visible.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";

    private TextView tvOnDateValue, tvProjectValue, tvExpenseTypeValue, tvDepartmentValue, tvBranchAndDept, tvHeaderAmount,
            tvDocNo, tvHeaderDistanceDeparture, tvHeaderExpenseTravelDeparture, tvHeaderAmountDeparture, tvProrateDeparture, tvDepartureToTal,
            tvHeaderDistanceReturn, tvHeaderExpenseTravelReturn, tvHeaderAmountReturn, tvProrateReturn, tvReturnToTal, tvStartDate, tvPaymentStatus,
            tvStartDateValue, tvEndDate, tvEndDateValue, tvTotalCost, tvUserFullName, tvCurrencyTypeValue, tvExpenseTypeNote ;
    private TextView tvHintFileType;
    private EditText etNote, etApproveNote;
    private EditText etStartFrom, etToEnd, etMileageStart, etMileageEnd, etAmountExpense;
    private TextView tvOnDate, tvDepartment, tvProject, tvStatus, tvRequireDoc, tvRequireMileageStart, tvRequireMileageEnd, tvHintStartDate, tvHintEndDate;
    private TextView tvSelectStartFrom, tvSelectToEnd, tvTimeClockIn, tvTimeClockOut;
    private LinearLayout lyt_department, lyt_expense_status, lyt_approve_note, lyt_expense_approver, lyt_expense_approved_time, lyt_in, lyt_out,
            lyt_start_date, lyt_end_date, lyt_on_date, lyt_project, lyt_expense_types, lyt_start_from, lyt_to_end, lyt_Currency, lty_requester_info,
            lyt_MileageStart, lyt_MileageEnd, lytSelectStartFrom, lytSelectToEnd, lytTripDeparture, lytTripReturn, lytTravelRoundTrip, lytDocNo, lytPaymentStatus,
            lytClockCheck, lyt_button_approve;
    private ClockCheckCustomView cvClockCheck;
    private TextView tvApprovers, tvApprovedTime, tvLocationClockIn, tvLocationClockOut;
    private ImageView ivContact;

    private FrameLayout lytAttachFilesFragment, ltyRequesterInfoFragment;

    /**
     * The claim being shown. It is null for a new claim until prepareSubmitData,
     * getDepartmentsData or a server response creates one. The server copy replaces it after the
     * initial data load and again after each clock check.
     */
    private ExpenseModel mExpense;
    private ArrayList<ExpenseTypeModel> mExpenseTypeList;
    private List<ExpenseCurrencyModel> mExpenseTypeListCurrency;
    private ProjectModel mSelectedProject;
    private List<RequestDepartmentsItem> mRequestDepartmentsItem;
    /**
     * Null means not chosen yet. BindData sets the on-date to today for a new claim. The start and
     * end calendars are created the first time their picker opens, because onDateSet calls set on
     * them directly.
     */
    private Calendar mSelectedOnDate, mSelectedStartDate, mSelectedEndDate;
    private ExpenseTypeModel mSelectedExpenseType;
    /**
     * Status passed in the arguments and turned into an enum value by ordinal. While it is
     * Approved or Rejected, calTotalCost stops recalculating, so a stored total is not
     * overwritten.
     */
    private enumExpenseStatus mStatusExpense;
    private Menu mOptionMenu;

    /**
     * True when an approver opens the screen. It removes the owner's menu, blocks adding or
     * removing attachments, and brings up the approve and reject bar.
     */
    private boolean mIsApproved;
    /**
     * Feature flags read once in onCreate from stored environment values, each defaulting to
     * false. The location selector flag swaps the free-text start and end fields for picker rows
     * and skips the amount format checks in validateRequiredData.
     */
    private boolean mIsUseExpenseLocationSelector;
    private boolean mIsUseExpenseClockCheck;
    private boolean mIsUseLocationDistanceConfig;
    private boolean mIsUseRunningNoInExpense;
    private boolean mIsUsePaymentStatusInExpense;
    private String mNewFileNameNeedSubmit = null;
    private boolean mIsEmptyImage = true;
    /**
     * Starts as an empty model. The currency dialog or the saved claim fills it, and
     * prepareSubmitData uses it only when the type allows choosing a currency and an ID has been
     * set.
     */
    private ExpenseCurrencyModel mSelectExpenseCurrency = new ExpenseCurrencyModel();
    private RequestDepartmentsItem mSelectedDepartments = null;
    private MasLocation mSelectedLocation, mSelectedLocationForClockIn, mSelectedLocationForClockOut;
    private Location mNewGPSLocation, mCurrentLocation;
    private MasBeacon mSelectedBeaconForClockIn, mSelectedBeaconForClockOut;
    /**
     * submitClockCheck points this at the same object as mExpense, so the location fields that
     * fullFillLocationItem writes also end up on mExpense.
     */
    private ExpenseModel expense4ClockCheck;

    private RecyclerView recyclerViewTripDeparture, recyclerViewReturn;
    private Button btnAutoLocationDistance, btnCalMileage, btnApprove, btnReject;
    /**
     * Outbound and return rows from the last trip lookup. setExpenseTravelLocationDistance draws
     * the tables from them, and setExpenseCostTripDetail chooses manual or automatic amount entry
     * depending on whether both lists are empty.
     */
    private List<MasAutoLocationDistanceModel> mExpanseTripDepartureList;
    private List<MasAutoLocationDistanceModel> mExpanseTripReturnList;
    /**
     * Route chosen in the auto distance screen or rebuilt from the saved claim. When it is null,
     * prepareSubmitData sends only the point text from the visible fields.
     */
    private MasAutoLocationDistanceModel mLocationDistanceItem;
    /**
     * Server totals for the outbound and return legs. Their sum is written to the total cost when
     * trip rows exist.
     */
    private double pDepartureTotal = 0, pReturnTotal = 0;
    /**
     * Set from the environment in BindData. While it is true, calMileage does nothing and the
     * distance and mileage buttons may be shown.
     */
    private boolean envAutoLocationDistances = false;
    /**
     * When false, calTotalCost returns at once, so the amount watcher does not overwrite a total
     * set from trip data. It is cleared only when trip rows exist, and manual paths set it back to
     * true.
     */
    private boolean mIsExpenseAutoCal = true;
    private SwitchMaterial swDisplayRoundTrip;
    private ExpenseTravelListAdapter adapter;
    private View viewTitleHorizontalHeaderLine;
    /**
     * Token received in getGenerateNonceReq. It is sent with create, update and approve calls, as
     * an empty string if it is still null.
     */
    private String mNonceReqToken;
    /**
     * Request body reused for each AI extraction; callForAIResult refills its identity fields and
     * gives it a fresh input list on every call.
     */
    private AIPromptModel mAIPrompt = new AIPromptModel();

    /**
     * One listener for all tappable rows and buttons, dispatching on view ID. bindEditListener
     * attaches it to the rows only in edit mode, while initInstances attaches it to the approve,
     * reject and distance buttons in every mode.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lyt_on_date: // select On (Date) value
                    // Reads mSelectedOnDate without a null check, so it relies on BindData or
                    // restoreInstanceState having set the calendar before the row is tapped.
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(ExpenseDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectedOnDate.get(Calendar.YEAR), mSelectedOnDate.get(Calendar.MONTH), mSelectedOnDate.get(Calendar.DAY_OF_MONTH))
                            .show(getParentFragmentManager(), FLAG_TAG_FROM_ON_DATE_PICKER);
                    break;
                case R.id.lyt_start_date:
                    // Created here when missing, because the picker needs a preselected date and
                    // onDateSet calls set on this calendar. The first open therefore preselects
                    // today.
                    if (mSelectedStartDate == null) {
                        mSelectedStartDate = Calendar.getInstance(TimeZone.getDefault());
                    }

                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(ExpenseDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectedStartDate.get(Calendar.YEAR), mSelectedStartDate.get(Calendar.MONTH), mSelectedStartDate.get(Calendar.DAY_OF_MONTH))
                            .show(getParentFragmentManager(), FLAG_TAG_FROM_START_DATE_PICKER);
                    break;
                case R.id.lyt_end_date:
                    if (mSelectedEndDate == null) {
                        mSelectedEndDate = Calendar.getInstance(TimeZone.getDefault());
                    }

                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(ExpenseDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectedEndDate.get(Calendar.YEAR), mSelectedEndDate.get(Calendar.MONTH), mSelectedEndDate.get(Calendar.DAY_OF_MONTH))
                            .show(getParentFragmentManager(), FLAG_TAG_FROM_END_DATE_PICKER);
                    break;
                case R.id.lyt_project:
                    Intent i = new Intent(getActivity(), ChooseProjectActivity.class);
                    i.putExtra("PROJECT", mSelectedProject);
                    // Request code 1 comes back in onActivityResult, which stores the chosen
                    // project and shows its name.
                    startActivityForResult(i, 1);
                    break;
                case R.id.lyt_expense_types:
                    Intent r = new Intent(getActivity(), ExpenseTypeActivity.class);
                    // Passes the current choice and the full type list from the initial data. The
                    // result comes back under request code 9 and is applied by setUIByExpenseType.
                    r.putExtra("EXTRA_OBJ_SELECTED_ONLINE_ITEM", mSelectedExpenseType);
                    r.putExtra("EXTRA_OBJ_ONLINE_ITEM_LIST", mExpenseTypeList);
                    startActivityForResult(r, 9);
                    break;
                case R.id.lyt_Currency:
                    // The chosen currency is delivered to mDlgResultSelectCurrencyType, which
                    // stores it and updates the label.
                    ExpenseCurrencyDialog expenseCurrencyDialog = ExpenseCurrencyDialog.newInstance(mExpenseTypeListCurrency);
                    expenseCurrencyDialog.setOnDialogResultListener(mDlgResultSelectCurrencyType);
                    expenseCurrencyDialog.show(getParentFragmentManager(), "ExpenseCurrencyDialog");
                    break;
                case R.id.lyt_select_start_from:
                    openManualLocationStartDialog();
                    break;
                case R.id.lyt_select_to_end:
                    openManualLocationToEndDialog();
                    break;
                case R.id.lyt_in:
                    openManualSelectedLocationForClockIn();
                    break;
                case R.id.lyt_out:
                    openManualSelectedLocationForClockOut();
                    break;
                // The company row opens the same clock-out location picker as the out row.
                case R.id.lyt_Company:
                    openManualSelectedLocationForClockOut();
                    break;
                case R.id.btnAutoLocationDistance:
                    Intent rd = new Intent(getActivity(), AutoLocationDistanceActivity.class);
                    rd.putExtra("EXTRA_MAS_LOCATION_DISTANCE", mLocationDistanceItem);
                    // Request code 69: onActivityResult reads the chosen route, fills the points
                    // and may fetch trip costs.
                    startActivityForResult(rd, 69);
                    break;
                case R.id.btnCalMileage:
                    selectCalMileage();
                    break;
                case R.id.swDisplayRoundTrip:
                    // Toggling round trip fetches the trip table again with the new flag. This
                    // happens only once both a route and an expense type exist, because the
                    // request needs both.
                    if(mLocationDistanceItem != null && mSelectedExpenseType != null) {
                        getLocationDistanceExpenseTravelList(mLocationDistanceItem);
                    }
                    break;
                case R.id.btnApprove:
                    // Approval is offered only to an approver on a Waiting claim. The button is
                    // disabled before the dialog opens so it cannot be pressed twice. Cancel or
                    // close re-enables it; OK starts the nonce request, and each of that request's
                    // failure paths re-enables the button.
                    if (mIsApproved) {
                        if (mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
                            btnApprove.setEnabled(false);
                            CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, builder -> {
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        getGenerateNonceReq("Approve");
                                    }

                                    @Override
                                    public void onCancelClick() {
                                        btnApprove.setEnabled(true);
                                    }

                                    @Override
                                    public void onCloseClick() {
                                        btnApprove.setEnabled(true);
                                    }
                                });
                            });
                        }
                    }
                    break;

                case R.id.btnReject:
                    // Reject runs the same form checks as save and disables its button while the
                    // confirm dialog is open. On OK it calls rejectExpense directly, without a
                    // nonce.
                    if (validateRequiredData()) {
                        btnReject.setEnabled(false);
                        CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, builder -> {
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    rejectExpense();
                                }

                                @Override
                                public void onCancelClick() {
                                    btnReject.setEnabled(true);
                                }

                                @Override
                                public void onCloseClick() {
                                    btnReject.setEnabled(true);
                                }
                            });
                        });
                    }
                    break;
            }
        }
    };

    /**
     * The launchers are field initializers because AndroidX requires registerForActivityResult to
     * be called before the fragment is created. The start-point result only updates the displayed
     * text; the chosen location object itself is not kept.
     */
    ActivityResultLauncher<Intent> mSelectedStartFromLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        MasLocation selectedLocation = data.getParcelableExtra("CHOSEN_LOCATION");
                        if (selectedLocation != null) {
                            tvSelectStartFrom.setText(selectedLocation.getLocationText());
                        }
                    }
                }
            }
    );

    /**
     * Same as the start-point launcher, but for the end-point text.
     */
    ActivityResultLauncher<Intent> mSelectedToEndLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        MasLocation selectedLocation = data.getParcelableExtra("CHOSEN_LOCATION");
                        if (selectedLocation != null) {
                            tvSelectToEnd.setText(selectedLocation.getLocationText());
                        }
                    }
                }
            }
    );

    /**
     * Stores the chosen clock-in location, the device location and the optional beacon, then
     * submits the check-in at once. The label and arrow colour change after the request is queued,
     * and only when both a location and an expense type are present.
     */
    ActivityResultLauncher<Intent> mRequestSelectedLocationForClockInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        mSelectedLocationForClockIn = (MasLocation) data.getParcelableExtra("OBJ_LOCATION_CLOCK_IN");
                        mCurrentLocation = data.getParcelableExtra("CURRENT_LOCATION");
                        mSelectedBeaconForClockIn = data.getParcelableExtra("OBJ_CLOCK_IN_BEACON");

                        submitClockCheck(enumCheckTimeType.IN.getValue());

                        if (mSelectedLocationForClockIn != null && mSelectedExpenseType != null) {
                            tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocationForClockIn.getLocationText()));
                            cvClockCheck.ivClockInRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
                        }
                    }
                }
            }
    );

    /**
     * Clock-out counterpart of the clock-in launcher. The three extras must be stored before
     * submitClockCheck runs, because fullFillLocationItem reads them from these fields.
     */
    ActivityResultLauncher<Intent> mRequestSelectedLocationForClockOutLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        mSelectedLocationForClockOut = (MasLocation) data.getParcelableExtra("OBJ_LOCATION_CLOCK_OUT");
                        mCurrentLocation = (Location) data.getParcelableExtra("CURRENT_LOCATION");
                        mSelectedBeaconForClockOut = data.getParcelableExtra("OBJ_CLOCK_OUT_BEACON");

                        submitClockCheck(enumCheckTimeType.OUT.getValue());

                        if (mSelectedLocationForClockOut != null && mSelectedExpenseType != null) {
                            tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocationForClockOut.getLocationText()));
                            cvClockCheck.ivClockOutRightArrow.setColorFilter(getResources().getColor(R.color.blue_bayoux));
                        }
                    }
                }
            }
    );

    /**
     * Keeps the picked currency for prepareSubmitData and shows its name.
     */
    ExpenseCurrencyDialog.OnDialogResultListener mDlgResultSelectCurrencyType = new ExpenseCurrencyDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(ExpenseCurrencyModel item) {
            mSelectExpenseCurrency = item;
            tvCurrencyTypeValue.setText(mSelectExpenseCurrency.getCurrencyName());
        }
    };

    /**
     * Attached to the attachment fragment only when EnableExpenseAI is on. New files start AI
     * extraction, and removing the last file clears what extraction had filled in.
     */
    AttachFilesFragment.OnAttachFileSelectedListener onAttachFileSelectedListener = new AttachFilesFragment.OnAttachFileSelectedListener() {
        @Override
        public void onAttachFileSelected(List<AttachFileItem> files) {
            callForAIResult(files);
        }

        @Override
        public void onAttachFileDeleted(List<AttachFileItem> attachFileList) {
            if(attachFileList.isEmpty()) {
                resetUI();
            }
        }
    };

    /**
     * The arguments carry the claim (null for a new claim), the approver flag and the status
     * ordinal. onCreate reads them back under the same keys.
     */
    public static ExpenseDetailFragment newInstance(ExpenseModel expense, Boolean isApproved, int expenseStatus) {
        ExpenseDetailFragment fragment = new ExpenseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJ", expense);
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);
        args.putInt("EXTRA_EXPENSE_STATUS", expenseStatus);

        fragment.setArguments(args);
        return fragment;
    }

    public ExpenseDetailFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_expense_detail, container, false);
        initInstances(v);
        return v;
    }

    /**
     * Reads the arguments and the feature flags before any view exists, because initInstances and
     * the menu code depend on them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mExpense = (ExpenseModel) getArguments().getSerializable("EXTRA_OBJ");
        mIsApproved = getArguments().getBoolean("EXTRA_IS_APPROVED");

        int expenseStatus = getArguments().getInt("EXTRA_EXPENSE_STATUS", 0);
        // The int is used as an index into values(), so it must be a valid ordinal. The default 0
        // selects the first constant.
        mStatusExpense = enumExpenseStatus.values()[expenseStatus];

        // Flags come from stored environment settings and are read only here, so changing them
        // later does not affect a screen that is already open.
        mIsUseExpenseLocationSelector = DBUtils.getBoolEnvironment("UseExpenseLocationSelector", false);
        mIsUseExpenseClockCheck = DBUtils.getBoolEnvironment("UseExpenseClockCheck", false);
        mIsUseLocationDistanceConfig = DBUtils.getBoolEnvironment("UseLocationDistanceConfig", false);
        mIsUseRunningNoInExpense = DBUtils.getBoolEnvironment("IsUseRunningNoInExpense", false);
        mIsUsePaymentStatusInExpense = DBUtils.getBoolEnvironment("IsUsePaymentStatusInExpense", false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Returns early if items are already present, so the menu is not inflated a second time.
        if (menu.size() > 0) {
            return;
        }
        mOptionMenu = menu;
        // Approvers get no owner menu; they work through the approve and reject buttons instead.
        if (mIsApproved) {
            return;
        }

        // A new claim gets save only, and the owner of a Waiting claim gets delete and save. In
        // any other case nothing is inflated.
        if (mExpense == null) {
            inflater.inflate(R.menu.menu_save, menu);
        } else if (mExpense.getUserID() == PreferenceManager.getInstance().getUserId() &&
                mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
            inflater.inflate(R.menu.menu_delete_save, menu);
        }

        if (mExpense != null) {
            // For an Approved or Rejected claim the method stops here, leaving the save item's
            // visibility unchanged.
            if (mOptionMenu != null && (mExpense.getExpenseStatus() == enumExpenseStatus.Approved.getValue() ||
                    mExpense.getExpenseStatus() == enumExpenseStatus.Rejected.getValue())) {
                return;
            }

            MenuItem saveItem = mOptionMenu.findItem(R.id.action_save);
            if (saveItem != null) {
                // When clock check is on and the claim has no task ID, save is forced visible.
                // Otherwise the server flag getIsVisibleOptionMenu decides.
                if ((mIsUseExpenseClockCheck && mExpense.getAppTaskID() == null))
                    saveItem.setVisible(true);
                else
                    saveItem.setVisible(mExpense.getIsVisibleOptionMenu());
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // validateRequiredData has already shown the errors on the fields. Returning true
                // consumes the click, so nothing is sent.
                if (!validateRequiredData()) {
                    return true;
                }

                FragmentManager fragmentManager = getParentFragmentManager();
                if (fragmentManager != null) {
                    Fragment fragment = fragmentManager.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
                    if ((fragment != null) && fragment.isVisible()) {
                        ArrayList<AttachFileItem> fileItemPaths = ((AttachFilesFragment) fragment).getAttachFileItemList();

                        File appDir = Contextor.getInstance().getContext().getCacheDir();
                        List<File> files = new ArrayList<>();
                        for (AttachFileItem item_photo : fileItemPaths) {
                            String fileName = item_photo.getFileName();
                            File photoFile = new File(appDir, fileName);
                            files.add(photoFile);
                        }
                    }
                }

                // Stays disabled until the dialog is cancelled or a later step fails. A successful
                // submit finishes the activity instead of re-enabling it.
                item.setEnabled(false);
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.title(getString(R.string.confirm_save_expense_header));
                    builder.message(getString(R.string.confirm_save_expense_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            // Save goes through a nonce first. getGenerateNonceReq validates the
                            // form again and then calls submitExpense.
                            getGenerateNonceReq("CreateOrUpdate");
                        }

                        @Override
                        public void onCancelClick() {
                            item.setEnabled(true);
                        }

                        @Override
                        public void onCloseClick() {
                            item.setEnabled(true);
                        }
                    });
                });
                return true;
            case R.id.action_delete:
                // Ask for confirmation before deleting.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.title(getString(R.string.confirm_delete_expense_header));
                    builder.message(getString(R.string.confirm_delete_expense_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            deleteExpense();
                        }
                    });
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Each time the screen returns to the foreground, SyncManager is asked to pull changed data
     * and the user environment values.
     */
    public void onResume() {
        super.onResume();
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }

    /**
     * Checks the date, the type and, unless the location selector is on, the amount. Each failing
     * check sets an error on its field and the remaining checks still run, so the user sees all
     * errors at once. A number that fails to parse instead returns false immediately.
     */
    private boolean validateRequiredData() {
        boolean passCheck = true;

        if (mSelectedOnDate == null) {
            tvOnDateValue.setError(getResources().getString(R.string.hint_expense_date));
            passCheck = false;
        }
        if (mSelectedExpenseType == null) {
            tvExpenseTypeValue.setError(getResources().getString(R.string.hint_expense_type));
            passCheck = false;
        }

        if (!mIsUseExpenseLocationSelector && etAmountExpense.getText().toString().length() == 0) {
            etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount));
            passCheck = false;
        }

        // Both the amount and the total must parse as US-format numbers such as 1,234.5. An empty
        // amount also fails this parse, so its earlier message is replaced by the invalid-format
        // error and false is returned.
        if (!mIsUseExpenseLocationSelector) {
            NumberFormat defaultFormat = NumberFormat.getInstance(Locale.US);
            try {
                Number amountNum = defaultFormat.parse(etAmountExpense.getText().toString());
                try {
                    Number mount = defaultFormat.parse(tvTotalCost.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                    tvTotalCost.setError(getResources().getString(R.string.hint_expense_cost_invalid_format));
                    return false;
                }
            } catch (ParseException e) {
                e.printStackTrace();
                etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
                return false;
            }
        }

        return passCheck;
    }

    /**
     * A clock check only needs an expense type, because prepareSubmitData reads it before the
     * check is sent.
     */
    private boolean validateRequiredClockCheckData() {
        boolean passCheck = true;

        if (mSelectedExpenseType == null) {
            tvExpenseTypeValue.setError(getResources().getString(R.string.hint_expense_type));
            passCheck = false;
        }

        return passCheck;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mSelectedOnDate != null)
            outState.putLong("mSelectedOnDate", mSelectedOnDate.getTimeInMillis());
        if (mSelectedStartDate != null)
            outState.putLong("mSelectedStartDate", mSelectedStartDate.getTimeInMillis());
        if (mSelectedEndDate != null)
            outState.putLong("mSelectedEndDate", mSelectedEndDate.getTimeInMillis());
        outState.putSerializable("mSelectedProject", mSelectedProject);
        outState.putParcelable("mSelectedExpenseType", mSelectedExpenseType);
        outState.putParcelable("mSelectedDepartments", mSelectedDepartments);
    }

    /**
     * Restoring here runs after onCreateView, so the text views that restoreInstanceState writes
     * already exist.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }
    }

    /**
     * Fills a date calendar only if it is still null, so a value already set is kept. Afterwards
     * the labels are refreshed, and a type with a location flag gets its location fields
     * re-enabled, which also clears the mileage fields.
     */
    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            //Restore the fragment's state here
            if (savedInstanceState.getLong("mSelectedOnDate", 0) > 0) {
                if (mSelectedOnDate == null) {
                    mSelectedOnDate = Calendar.getInstance(Utils.getCurrentLocale());
                    mSelectedOnDate.setTimeInMillis(savedInstanceState.getLong("mSelectedOnDate"));
                }
            }
            if (savedInstanceState.getLong("mSelectedStartDate", 0) > 0) {
                if (mSelectedStartDate == null) {
                    mSelectedStartDate = Calendar.getInstance(Utils.getCurrentLocale());
                    mSelectedStartDate.setTimeInMillis(savedInstanceState.getLong("mSelectedStartDate"));
                }
            }
            if (savedInstanceState.getLong("mSelectedEndDate", 0) > 0) {
                if (mSelectedEndDate == null) {
                    mSelectedEndDate = Calendar.getInstance(Utils.getCurrentLocale());
                    mSelectedEndDate.setTimeInMillis(savedInstanceState.getLong("mSelectedEndDate"));
                }
            }

            mSelectedProject = (ProjectModel) savedInstanceState.getSerializable("mSelectedProject");
            mSelectedExpenseType = savedInstanceState.getParcelable("mSelectedExpenseType");
            mSelectedDepartments = savedInstanceState.getParcelable("mSelectedDepartments");

            if (mSelectedOnDate != null) {
                tvOnDateValue.setText(Utils.getDateString(mSelectedOnDate, Constant.FullDateFormatDMY));
            }
            if (mSelectedStartDate != null) {
                tvStartDateValue.setText(Utils.getDateString(mSelectedStartDate, Constant.FullDateFormatDMY));
            }
            if (mSelectedEndDate != null) {
                tvEndDateValue.setText(Utils.getDateString(mSelectedEndDate, Constant.FullDateFormatDMY));
            }

            if (mSelectedProject != null) {
                tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
            }

            if(mSelectedExpenseType != null) {
                tvExpenseTypeValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedExpenseType.getExpenseTypeName()));
                if (mSelectedExpenseType.getIsRequiredLocation() != null) {
                    // Set Enable Location distance for select again
                    setEnableLocationRequireLocation();
                }
            }
        }
    }

    private void init(Bundle savedIntanceState) {

    }

    /**
     * Looks up all views, chooses edit or read-only mode from the arguments, then starts the
     * initial data request; the server callback repeats the mode choice with the loaded claim.
     * Watchers and button listeners are attached after the request is queued, but its callback
     * runs later on the main thread, so they are in place when BindData fills the fields.
     */
    private void initInstances(View rootView) {
        setHasOptionsMenu(true);

        tvApprovers = rootView.findViewById(R.id.tvApprovers);
        tvApprovedTime = rootView.findViewById(R.id.tvApprovedTime);
        tvCurrencyTypeValue = rootView.findViewById(R.id.tvCurrencyTypeValue);

        // Approve request
        btnApprove = rootView.findViewById(R.id.btnApprove);
        btnReject = rootView.findViewById(R.id.btnReject);
        lyt_button_approve = rootView.findViewById(R.id.lyt_button_approve);

        tvOnDateValue = rootView.findViewById(R.id.tvOnDateValue);
        tvProjectValue = rootView.findViewById(R.id.tvProjectValue);
        tvExpenseTypeValue = rootView.findViewById(R.id.tvExpenseTypeValue);
        tvDepartmentValue = rootView.findViewById(R.id.tvDepartmentValue);

        etStartFrom = rootView.findViewById(R.id.etStartFrom);
        etToEnd = rootView.findViewById(R.id.etToEnd);
        etAmountExpense = rootView.findViewById(R.id.etAmountExpense);
        etMileageStart = rootView.findViewById(R.id.etMileageStart);
        etMileageEnd = rootView.findViewById(R.id.etMileageEnd);
        tvTotalCost = rootView.findViewById(R.id.tvTotalCost);
        etNote = rootView.findViewById(R.id.etNote);
        etApproveNote = rootView.findViewById(R.id.etApproveNote);

        tvOnDate = rootView.findViewById(R.id.tvOnDate);
        tvDepartment = rootView.findViewById(R.id.tvDepartment);
        tvProject = rootView.findViewById(R.id.tvProject);
        tvStatus = rootView.findViewById(R.id.tvStatus);
        tvRequireDoc = rootView.findViewById(R.id.tvRequireDoc);
        tvRequireMileageStart = rootView.findViewById(R.id.tvRequireMileageStart);
        tvRequireMileageEnd = rootView.findViewById(R.id.tvRequireMileageEnd);
        tvHintStartDate = rootView.findViewById(R.id.tvHintStartDate);
        tvHintEndDate = rootView.findViewById(R.id.tvHintEndDate);

        tvSelectStartFrom = rootView.findViewById(R.id.tvSelectStartFrom);
        tvSelectToEnd = rootView.findViewById(R.id.tvSelectToEnd);

        tvHeaderAmount = rootView.findViewById(R.id.tvHeaderAmount);

        tvDocNo = rootView.findViewById(R.id.tvDocNo);
        tvPaymentStatus = rootView.findViewById(R.id.tvPaymentStatus);

        tvHeaderDistanceDeparture = rootView.findViewById(R.id.tvHeaderDistance_Departure);
        tvHeaderExpenseTravelDeparture = rootView.findViewById(R.id.tvHeaderExpenseTravel_Departure);
        tvHeaderAmountDeparture = rootView.findViewById(R.id.tvHeaderAmount_Departure);
        tvProrateDeparture = rootView.findViewById(R.id.tvProrateDeparture);
        tvDepartureToTal = rootView.findViewById(R.id.tvDepartureToTal);

        tvHeaderDistanceReturn = rootView.findViewById(R.id.tvHeaderDistance_Return);
        tvHeaderExpenseTravelReturn = rootView.findViewById(R.id.tvHeaderExpenseTravel_Return);
        tvHeaderAmountReturn = rootView.findViewById(R.id.tvHeaderAmount_Return);
        tvProrateReturn = rootView.findViewById(R.id.tvProrateReturn);
        tvReturnToTal = rootView.findViewById(R.id.tvReturnToTal);


        lyt_expense_status = rootView.findViewById(R.id.lyt_status);
        lyt_expense_approver = rootView.findViewById(R.id.lyt_expense_approver);
        lyt_expense_approved_time = rootView.findViewById(R.id.lyt_expense_approved_time);
        lyt_on_date = rootView.findViewById(R.id.lyt_on_date);
        lyt_project = rootView.findViewById(R.id.lyt_project);
        lyt_expense_types = rootView.findViewById(R.id.lyt_expense_types);
        lyt_start_from = rootView.findViewById(R.id.lyt_start_from);
        lyt_to_end = rootView.findViewById(R.id.lyt_to_end);
        lyt_MileageStart = rootView.findViewById(R.id.lyt_MileageStart);
        lyt_MileageEnd = rootView.findViewById(R.id.lyt_MileageEnd);
        lyt_department = rootView.findViewById(R.id.lyt_department);
        lyt_Currency = rootView.findViewById(R.id.lyt_Currency);
        lyt_approve_note = rootView.findViewById(R.id.lyt_approve_note);
        lytSelectStartFrom = rootView.findViewById(R.id.lyt_select_start_from);
        lytSelectToEnd = rootView.findViewById(R.id.lyt_select_to_end);
        lytTripDeparture = rootView.findViewById(R.id.lyt_Travel_Departure);
        lytTripReturn = rootView.findViewById(R.id.lyt_Travel_Return);
        lytTravelRoundTrip = rootView.findViewById(R.id.lyt_Travel_RoundTrip);

        lytDocNo = rootView.findViewById(R.id.lyt_doc_no);
        lytPaymentStatus = rootView.findViewById(R.id.lyt_Payment_status);

        lytClockCheck = rootView.findViewById(R.id.lyt_clock_check);
        cvClockCheck = rootView.findViewById(R.id.cv_clock_check);
        lyt_in = cvClockCheck.findViewById(R.id.lyt_in);
        lyt_out = cvClockCheck.findViewById(R.id.lyt_out);
        tvLocationClockIn = cvClockCheck.findViewById(R.id.tvLocationClockIn);
        tvLocationClockOut = cvClockCheck.findViewById(R.id.tvLocationClockOut);
        tvTimeClockIn = cvClockCheck.findViewById(R.id.tvTimeClockIn);
        tvTimeClockOut = cvClockCheck.findViewById(R.id.tvTimeClockOut);

        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewHorizontalHeaderLine);
        lytAttachFilesFragment = (FrameLayout) rootView.findViewById(R.id.lytAttachFilesFragment);
        tvHintFileType = (TextView) rootView.findViewById(R.id.tvHintFileType);
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        lty_requester_info = rootView.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = rootView.findViewById(R.id.lytRequesterInfoFragment);

        btnAutoLocationDistance = rootView.findViewById(R.id.btnAutoLocationDistance);
        btnCalMileage = rootView.findViewById(R.id.btnCalMileage);

        recyclerViewTripDeparture = rootView.findViewById(R.id.recyclerViewDeparture);
        recyclerViewTripDeparture.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewTripDeparture.setHasFixedSize(true);
        recyclerViewTripDeparture.setItemAnimator(new DefaultItemAnimator());

        recyclerViewReturn = rootView.findViewById(R.id.recyclerViewReturn);
        recyclerViewReturn.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewReturn.setHasFixedSize(true);
        recyclerViewReturn.setItemAnimator(new DefaultItemAnimator());

        lyt_start_date = rootView.findViewById(R.id.lyt_start_date);
        lyt_end_date = rootView.findViewById(R.id.lyt_end_date);

        tvStartDate = rootView.findViewById(R.id.tvStartDate);
        tvStartDateValue = rootView.findViewById(R.id.tvStartDateValue);
        tvEndDate = rootView.findViewById(R.id.tvEndDate);
        tvEndDateValue = rootView.findViewById(R.id.tvEndDateValue);

        tvExpenseTypeNote = rootView.findViewById(R.id.tvExpenseTypeNote);
        swDisplayRoundTrip = rootView.findViewById(R.id.swDisplayRoundTrip);

        // The form is editable for a new claim or for the current user's own Waiting claim, and
        // read-only in every other case.
        if (mExpense == null) {
            SetVisibilityMode(true);
            bindEditListener(true);
        } else if (mExpense.getUserID() == PreferenceManager.getInstance().getUserId() &&
                mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
            SetVisibilityMode(true);
            bindEditListener(true);
        } else {
            SetVisibilityMode(false);
            bindEditListener(false);
        }

        // With the location selector on, the on-date row is disabled.
        if(mIsUseExpenseLocationSelector) {
            lyt_on_date.setEnabled(false);
        }
        else {
            lyt_on_date.setEnabled(true);
        }
        lyt_project.setVisibility(View.VISIBLE);

        prepareExpenseInitialData();

        etMileageStart.addTextChangedListener(onMileageValueChanged());
        etMileageEnd.addTextChangedListener(onMileageValueChanged());
        // The key listener lets the amount take a sign and a decimal point.
        etAmountExpense.setKeyListener(DigitsKeyListener.getInstance(true, true));
        etAmountExpense.addTextChangedListener(onAmountValueChanged());

        btnApprove.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);
        btnAutoLocationDistance.setOnClickListener(clickListener);
        btnCalMileage.setOnClickListener(clickListener);
    }

    /**
     * Gathers the stored file names into the child fragment's list in the order left by
     * reOrderAttnFile, skipping empty slots.
     */
    private void setAttachFilesFragment(FrameLayout container, ExpenseModel expense) {
        ArrayList<AttachFileItem> fileList = new ArrayList<>();

        if (expense != null) {
            expense = reOrderAttnFile(expense);

            if (expense.getAttnFile() != null)
                fileList.add(new AttachFileItem(expense.getAttnFile()));
            if (expense.getAttnFile2() != null)
                fileList.add(new AttachFileItem(expense.getAttnFile2()));
            if (expense.getAttnFile3() != null)
                fileList.add(new AttachFileItem(expense.getAttnFile3()));
            if (expense.getAttnFile4() != null)
                fileList.add(new AttachFileItem(expense.getAttnFile4()));
            if (expense.getAttnFile5() != null)
                fileList.add(new AttachFileItem(expense.getAttnFile5()));
        }

        // Approvers can neither add nor remove files, and nobody can once the claim is Approved or
        // Rejected.
        boolean allowAddNew = !mIsApproved;
        boolean allowRemove = !mIsApproved;
        if (expense != null) {
            if (expense.expenseStatus == enumExpenseStatus.Approved.getValue() ||
                    expense.expenseStatus == enumExpenseStatus.Rejected.getValue()) {
                allowAddNew = false;
                allowRemove = false;

            }
        }

        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        // The child fragment gets a limit of 5 files, the add and remove rights and the attachment
        // base URL. Two of its flags take the inverse of the location selector setting.
        AttachFilesFragment onlineFragment = AttachFilesFragment.newInstance(fileList, 5, allowAddNew, allowRemove, !mIsUseExpenseLocationSelector, !mIsUseExpenseLocationSelector, Constant.getAttachFileUrl(), 1024, 80, false);
        // Only with this flag does the child fragment report file changes back, and those reports
        // drive callForAIResult and resetUI.
        if (DBUtils.getBoolEnvironment("EnableExpenseAI", false)) {
            // ExpenseAI
            onlineFragment.setOnAttachFileSelectedListener(onAttachFileSelectedListener);
            tvHintFileType.setVisibility(View.VISIBLE);
            tvHintFileType.setText(R.string.hint_expense_ai_file_type);
        }

        // replace keeps a single attachment fragment under the tag, so binding again does not
        // stack copies.
        fragmentTransaction.replace(container.getId(), onlineFragment, ATTACH_FILE_FRAGMENT_TAG);
        fragmentTransaction.commit();
    }

    /**
     * Attaches listeners only when visible is true. With false the rows get no handler, which is
     * how read-only mode stops pickers from opening. The location and clock rows are wired only
     * when their features are on.
     */
    private void bindEditListener(boolean visible) {
        if (visible) {
            lyt_on_date.setOnClickListener(clickListener);
            lyt_department.setOnClickListener(clickListener);
            lyt_expense_types.setOnClickListener(clickListener);
            lyt_start_from.setOnClickListener(clickListener);
            lyt_to_end.setOnClickListener(clickListener);
            lyt_project.setOnClickListener(clickListener);
            lyt_department.setOnClickListener(clickListener);
            lyt_Currency.setOnClickListener(clickListener);
            lyt_start_date.setOnClickListener(clickListener);
            lyt_end_date.setOnClickListener(clickListener);
            swDisplayRoundTrip.setOnClickListener(clickListener);
            if(mIsUseExpenseLocationSelector) {
                lytSelectStartFrom.setOnClickListener(clickListener);
                lytSelectToEnd.setOnClickListener(clickListener);
            }
            if (mIsUseExpenseClockCheck) {
                lyt_in.setOnClickListener(clickListener);
                lyt_out.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * Every change to the amount recomputes the total through calTotalCost, including changes made
     * by code through setText.
     */
    private TextWatcher onAmountValueChanged() {
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                calTotalCost(s.toString());
            }
        };
    }

    /**
     * A change in either mileage field runs calMileage again.
     */
    private TextWatcher onMileageValueChanged() {
        return new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                calMileage();
            }
        };
    }

    /**
     * The amount is end mileage minus start mileage, and nothing happens while auto location
     * distances are on. Example: start 1200 and end 1350 give 150, which is written to the amount
     * and passed to calTotalCost. If the end is not greater than the start, the amount becomes 0.
     */
    private void calMileage() {
        if (!envAutoLocationDistances) {
            // With the location selector on, the calculation runs even when the fields are empty;
            // the parse then fails and the amount is set to 0 instead of showing an error.
            if (mIsUseExpenseLocationSelector ||
                    (!Utils.isStringNullOrEmpty(etMileageStart.getText().toString())
                            && !Utils.isStringNullOrEmpty(etMileageEnd.getText().toString()))) {
                NumberFormat defaultFormat = NumberFormat.getInstance(Locale.US);
                try {
                    Number mileageSNum = defaultFormat.parse(etMileageStart.getText().toString());
                    Number mileageENum = defaultFormat.parse(etMileageEnd.getText().toString());
                    Double mileageStart = mileageSNum.doubleValue();
                    Double mileageEnd = mileageENum.doubleValue();

                    if (mileageStart < mileageEnd) {
                        Double costCal = mileageEnd - mileageStart;
                        etAmountExpense.setText(Utils.getNumberWithThousandComma(costCal));
                        // setText has already fired the amount watcher, so calTotalCost runs twice
                        // here with the same value.
                        calTotalCost(costCal.toString());
                    } else {
                        etAmountExpense.setText(Utils.getNumberWithThousandComma(0));
                    }
                } catch (ParseException e) {
                    if (mIsUseExpenseLocationSelector)
                        etAmountExpense.setText(Utils.getNumberWithThousandComma(0));
                    else
                        etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
                }
            }
        }
    }

    /**
     * Switches back to manual mileage: it re-enables the amount, turns auto-calculation on and
     * clears any trip data, then computes end minus start. The difference is written as it is, so
     * start 500 and end 400 give -100.
     */
    private void selectCalMileage() {
        etAmountExpense.setEnabled(true);
        mIsExpenseAutoCal = true;
        resetDataExpenseTravel();

        if (!mIsUseExpenseLocationSelector &&
                (!Utils.isStringNullOrEmpty(etMileageStart.getText().toString())
                        && !Utils.isStringNullOrEmpty(etMileageEnd.getText().toString()))) {
            NumberFormat defaultFormat = NumberFormat.getInstance(Locale.US);
            try {
                Number mileageSNum = defaultFormat.parse(etMileageStart.getText().toString());
                Number mileageENum = defaultFormat.parse(etMileageEnd.getText().toString());
                Double mileageStart = mileageSNum.doubleValue();
                Double mileageEnd = mileageENum.doubleValue();

                Double costCal = mileageEnd - mileageStart;
                etAmountExpense.setText(Utils.getNumberWithThousandComma(costCal));
                calTotalCost(costCal.toString());
            } catch (ParseException e) {
                etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
            }
        }
    }

    /**
     * The total is the amount times the type's rate, parsed with US grouping. Example: 1,234.5
     * reads as 1234.5, and with a rate of 4 the total is 4938, shown through
     * getNumberWithThousandComma. A negative amount or a missing type blanks the total; an
     * unparseable amount shows 0 and puts an error on the amount.
     */
    private void calTotalCost(String s) {
        // Stops while trip data controls the total or the claim is already decided, so stored or
        // server totals stay as they are.
        if (!mIsExpenseAutoCal || mStatusExpense.getValue() == enumExpenseStatus.Approved.getValue()
                || mStatusExpense.getValue() == enumExpenseStatus.Rejected.getValue()) {
            return; // no need to cal
        }

        // With the location selector on, an empty amount blanks the total instead of raising a
        // parse error.
        if(mIsUseExpenseLocationSelector && Utils.isStringNullOrEmpty(s)) {
            tvTotalCost.setText("");
            return;
        }

        NumberFormat defaultFormat = NumberFormat.getInstance(Locale.US);
        try {
            Number num = defaultFormat.parse(s);
            Double cal = num.doubleValue();
            if (mSelectedExpenseType != null && cal >= 0) {
                cal *= mSelectedExpenseType.getRate();
                tvTotalCost.setText(Utils.getNumberWithThousandComma(cal));
            } else {
                tvTotalCost.setText("");
            }
        } catch (ParseException e) {
            etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
            tvTotalCost.setText("0");
        }
    }

    /**
     * Sets the amount to the number of days from start to end, counting both ends. Example: 1
     * March to 3 March is two days of milliseconds, so the result is 2 + 1 = 3. Rounding absorbs a
     * span that is not an exact multiple of 24 hours. An end before the start, or a missing date,
     * empties the amount and clears its error.
     */
    private void calAmountExpenseAuto()  {
        if(mSelectedStartDate != null && mSelectedEndDate != null) {
            if(Utils.removeTime(mSelectedEndDate).getTimeInMillis() >= Utils.removeTime(mSelectedStartDate).getTimeInMillis()) {
                int diffCal = (int) Math.round((double) (Utils.removeTime(mSelectedEndDate).getTimeInMillis() - Utils.removeTime(mSelectedStartDate).getTimeInMillis()) / (24 * 60 * 60 * 1000)) + 1;
                etAmountExpense.setText(String.valueOf(diffCal));
            }
            else {
                etAmountExpense.setText("");
                etAmountExpense.setError(null);
            }
        }
        else {
            etAmountExpense.setText("");
            etAmountExpense.setError(null);
        }
    }

    /**
     * Fills every view from mExpense once the initial data has arrived, or sets defaults for a new
     * claim, and then installs the attachment fragment. It depends on fields set by the initial
     * data callback, such as mSelectedExpenseType and the currency list.
     */
    private void BindData() {
        //Get Environment
        envAutoLocationDistances = DBUtils.getBoolEnvironment("EnableExpenseAutoLocationDistances", false);
        tvHeaderAmount.setText(mIsUseExpenseLocationSelector ? getResources().getString(R.string.expense_to_amount_km) : getResources().getString(R.string.expense_to_amount));

        if (mExpense != null) {
            // Auto Location Distances
            btnAutoLocationDistance.setVisibility((envAutoLocationDistances && mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue() && !mIsApproved) ? View.VISIBLE : View.GONE);
            btnCalMileage.setVisibility((envAutoLocationDistances && mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue() && !mIsApproved) ? View.VISIBLE : View.GONE);

            // Requester info is shown only when the current user is not the requester
            if (PreferenceManager.getInstance().getUserId() == mExpense.getUserID()) {
                lty_requester_info.setVisibility(View.GONE);
            } else {
                lty_requester_info.setVisibility(View.VISIBLE);
                setRequesterInfoFragment(ltyRequesterInfoFragment);
            }

            // The calendars come from the stored dates. Start and end stay null when no date is
            // stored, so their pickers create them when first opened.
            mSelectedOnDate = Utils.makeCalendar(mExpense.onDate);
            if(mExpense.startDate != null)
                mSelectedStartDate = Utils.makeCalendar(mExpense.startDate);
            if(mExpense.endDate != null)
                mSelectedEndDate = Utils.makeCalendar(mExpense.endDate);

            tvOnDateValue.setText(Utils.getDateString(mExpense.getOnDate(), Constant.FullDateFormatDMY));
            tvStartDateValue.setText(Utils.getDateString(mExpense.getStartDate(), Constant.FullDateFormatDMY));
            tvEndDateValue.setText(Utils.getDateString(mExpense.getEndDate(), Constant.FullDateFormatDMY));

            if (mSelectedProject != null)
                tvProjectValue.setText(mSelectedProject.getProjectName());

            // In approver mode the type is read without a null check, so this path relies on the
            // initial data supplying one with the claim.
            if(mIsApproved) {
                tvExpenseTypeValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedExpenseType.getExpenseTypeName()));
                tvExpenseTypeNote.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedExpenseType.getNote()));
                tvExpenseTypeNote.setVisibility(Utils.isStringNullOrEmpty(mSelectedExpenseType.getNote()) ? View.GONE : View.VISIBLE);
            }
            else if (mSelectedExpenseType != null) {
                tvExpenseTypeValue.setText(mSelectedExpenseType.getExpenseTypeName());
                tvExpenseTypeNote.setVisibility(Utils.isStringNullOrEmpty(mSelectedExpenseType.getNote()) ? View.GONE : View.VISIBLE);
                tvExpenseTypeNote.setText(mSelectedExpenseType.getNote());
            }

            tvOnDate.setText(Utils.getDateString(mExpense.getOnDate(), Constant.FullDateFormatDMY));
            tvStartDate.setText(Utils.getDateString(mExpense.getStartDate(), Constant.FullDateFormatDMY));
            tvEndDate.setText(Utils.getDateString(mExpense.getEndDate(), Constant.FullDateFormatDMY));
            if (mSelectedProject != null)
                tvProject.setText(mSelectedProject.getProjectName());

            // The route text goes into whichever pair of fields the location selector setting
            // shows.
            if(mIsUseExpenseLocationSelector) {
                tvSelectStartFrom.setText(mExpense.getFromLocationOther());
                tvSelectToEnd.setText(mExpense.getToLocationOther());
            }
            else {
                etStartFrom.setText(mExpense.getFromLocationOther());
                etToEnd.setText(mExpense.getToLocationOther());
            }
            etNote.setText(Utils.isStringNullOrEmpty(mExpense.getNote()) ? "" : mExpense.getNote());
            etApproveNote.setText(Utils.getBlankIfStringNullOrEmpty(mExpense.getApproveNote()));
            // The status int indexes enumExpenseStatus.values(), and Utils.setExpenseStatus
            // returns the view, which is stored back into tvStatus.
            tvStatus.setText(enumExpenseStatus.values()[mExpense.getExpenseStatus()].getName());
            tvStatus = Utils.setExpenseStatus(enumExpenseStatus.values()[mExpense.getExpenseStatus()], tvStatus);

            // Mileage is shown only when it is positive, so a stored 0 leaves the field empty.
            // Each setText fires the mileage watcher, which may write an amount; the stored amount
            // written next replaces it.
            if (mExpense.getMileageStart() > 0) {
                etMileageStart.setText(mExpense.getMileageStart().toString());
            }
            if (mExpense.getMileageEnd() > 0) {
                etMileageEnd.setText(mExpense.getMileageEnd().toString());
            }

            // The amount is written before the total: the amount watcher recomputes the total, and
            // the stored cost written next then wins.
            etAmountExpense.setText(Utils.getNumberWithThousandComma(mExpense.getAmount()));
            tvTotalCost.setText(Utils.getNumberWithThousandComma(mExpense.getCost()));

            // The saved currency becomes the current choice. When either its ID or its name is
            // missing, the default currency label is shown instead.
            if(mExpense.getCurrencyID() != null && mExpense.getCurrencyName() != null) {
                mSelectExpenseCurrency.setCurrencyID(mExpense.getCurrencyID());
                mSelectExpenseCurrency.setCurrencyName(mExpense.getCurrencyName());
                tvCurrencyTypeValue.setText(mExpense.getCurrencyName());
            } else {
                tvCurrencyTypeValue.setText(getString(R.string.label_default_expense_currency));
            }
            if(mExpense.getCurrencyID() != null && mExpense.getCurrencyName() != null) {
                mSelectExpenseCurrency.setCurrencyID(mExpense.getCurrencyID());
                mSelectExpenseCurrency.setCurrencyName(mExpense.getCurrencyName());
                tvCurrencyTypeValue.setText(mExpense.getCurrencyName());
            } else {
                tvCurrencyTypeValue.setText(getString(R.string.label_default_expense_currency));
            }

            // The approver name and time are shown only when an approver is recorded; otherwise
            // both rows are hidden.
            if (mExpense.approveUserID != null) {
                tvApprovers.setText(Utils.getBlankIfStringNullOrEmpty(mExpense.getApproversFullName()));
                tvApprovedTime.setText(Utils.getDateString(mExpense.getApproveTime(), "d MMM yyyy HH:mm"));
            } else {
                lyt_expense_approver.setVisibility(View.GONE);
                lyt_expense_approved_time.setVisibility(View.GONE);
            }

            setAttachFilesFragment(lytAttachFilesFragment, mExpense);

            // The clock-in location is loaded from the local location table by its stored ID, so
            // the label needs a matching row there.
            if(mExpense.getCheckInTime() != null && mExpense.getCheckInLocationId() != null) {
                mSelectedLocationForClockIn = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mExpense.getCheckInLocationId());
                tvLocationClockIn.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocationForClockIn.getLocationText()));
                tvTimeClockIn.setText(Utils.getDateString(mExpense.getCheckInTime(), Constant.TimeFullHourFormat));
            }

            if(mExpense.getCheckOutTime() != null && mExpense.getCheckOutLocationId() != null) {
                mSelectedLocationForClockOut = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getMasLocationDao().load(mExpense.getCheckOutLocationId());
                tvLocationClockOut.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedLocationForClockOut.getLocationText()));
                tvTimeClockOut.setText(Utils.getDateString(mExpense.getCheckOutTime(), Constant.TimeFullHourFormat));
            }

            // With distance config and auto distances on for a location-required type, the saved
            // route is rebuilt, using 0 for a missing location ID, and the saved trip rows are
            // fetched. That fetch passes false, so the stored amount is kept when no rows come
            // back.
            if (mIsUseLocationDistanceConfig) {
                if (envAutoLocationDistances && mSelectedExpenseType.getIsRequiredLocation().equals("Y")) {
                    swDisplayRoundTrip.setChecked(Utils.isStringNullOrEmpty(mExpense.getIsRoundTrip()) ? false : (mExpense.getIsRoundTrip().equals("Y") ? true : false));
                    lytTravelRoundTrip.setVisibility(View.VISIBLE);

                    mLocationDistanceItem = new MasAutoLocationDistanceModel();
                    mLocationDistanceItem.setFromLocationID(mExpense.getFromLocationID() == null ? 0 : mExpense.getFromLocationID());
                    mLocationDistanceItem.setFromLocationText(mExpense.getFromLocationOther());
                    mLocationDistanceItem.setToLocationID(mExpense.getToLocationID() == null ? 0 : mExpense.getToLocationID());
                    mLocationDistanceItem.setToLocationText(mExpense.getToLocationOther());

                    getExpenseTripCostDetailList(mExpense.getExpenseID());
                } else {
                    lytTravelRoundTrip.setVisibility(View.GONE);
                }
            }

            tvDocNo.setText(Utils.getBlankIfStringNullOrEmpty(mExpense.getDocNo()));
            // A payment status of 0 shows nothing, while a positive value indexes
            // enumPaymentStatus.values().
            tvPaymentStatus.setText(mExpense.getPaymentStatus() > 0 ? enumPaymentStatus.values()[mExpense.getPaymentStatus()].getName() : "");
        } else {
            // A new claim defaults to today's on-date and to the first currency from the initial
            // data, so that list must have at least one entry. The status and approval rows are
            // hidden.
            btnAutoLocationDistance.setVisibility(envAutoLocationDistances ? View.VISIBLE : View.GONE);
            btnCalMileage.setVisibility(envAutoLocationDistances ? View.VISIBLE : View.GONE);
            if (mSelectedOnDate == null) {
                mSelectedOnDate = Calendar.getInstance(TimeZone.getDefault());
            }
            tvOnDateValue.setText(Utils.getDateString(mSelectedOnDate.getTime(), Constant.FullDateFormatDMY));
            tvCurrencyTypeValue.setText(mExpenseTypeListCurrency.get(0).currencyName);
            lyt_expense_status.setVisibility(View.GONE);
            lyt_expense_approver.setVisibility(View.GONE);
            lyt_expense_approved_time.setVisibility(View.GONE);
            lyt_approve_note.setVisibility(View.GONE);

            setAttachFilesFragment(lytAttachFilesFragment, null);
        }
    }


    /**
     * Shows the requester's code, name, branch, department, position and photo in a child
     * fragment, replacing any earlier one in the container.
     */
    private void setRequesterInfoFragment(FrameLayout container) {
        if (mExpense != null) {
            FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
            fragmentTransaction.replace(container.getId(), RequesterInfoFragment.newInstance(mExpense.getEmployeeCode(), mExpense.getReqFullName(),
                    mExpense.getRequesterBranchName(), mExpense.getRequesterDepartmentName(), mExpense.getRequesterWorkPositionName(), mExpense.getReqPhotoFile()));
            fragmentTransaction.commit();
        }


    }

    /**
     * v is true for edit mode. Value views and plain labels swap according to v. Location, mileage
     * and distance controls follow the selected type, and the approver buttons follow the status.
     * Later blocks override the visibility that earlier ones set for the distance buttons and the
     * approve bar, so their final state is decided near the end.
     */
    private void SetVisibilityMode(Boolean v) {
        if (mIsApproved) {
            lty_requester_info.setVisibility(View.VISIBLE);
            lyt_button_approve.setVisibility(View.VISIBLE);
            btnAutoLocationDistance.setVisibility(View.GONE);
            btnCalMileage.setVisibility(View.GONE);
            btnAutoLocationDistance.setClickable(false);
            swDisplayRoundTrip.setClickable(false);
        } else {
            lty_requester_info.setVisibility(View.GONE);
            lyt_button_approve.setVisibility(View.GONE);
            btnAutoLocationDistance.setClickable(v);
            swDisplayRoundTrip.setClickable(v);
        }

        // set field displays
        tvOnDateValue.setVisibility(v ? View.VISIBLE : View.GONE);
        tvStartDateValue.setVisibility(v ? View.VISIBLE : View.GONE);
        tvEndDateValue.setVisibility(v ? View.VISIBLE : View.GONE);
        tvDepartmentValue.setVisibility(v ? View.VISIBLE : View.GONE);
        tvOnDate.setVisibility(v ? View.GONE : View.VISIBLE);
        tvStartDate.setVisibility(v ? View.GONE : View.VISIBLE);
        tvEndDate.setVisibility(v ? View.GONE : View.VISIBLE);
        tvDepartment.setVisibility(v ? View.GONE : View.VISIBLE);

        // set field allow to select
        tvOnDateValue.setEnabled(v);
        tvStartDateValue.setEnabled(v);
        tvEndDateValue.setEnabled(v);
        tvDepartmentValue.setEnabled(v);
        tvExpenseTypeValue.setEnabled(v);
        // Location and mileage controls appear only for a type whose location flag is Y; with no
        // selected type they stay hidden.
        if (mSelectedExpenseType != null && mSelectedExpenseType.getIsRequiredLocation().equals("Y")) {
            if(mIsUseExpenseLocationSelector) {
                tvSelectStartFrom.setEnabled(v);
                tvSelectToEnd.setEnabled(v);
            }
            else {
                etStartFrom.setEnabled(v);
                etToEnd.setEnabled(v);
            }
            etMileageStart.setEnabled(v);
            etMileageEnd.setEnabled(v);

            if(mIsUseExpenseLocationSelector) {
                lyt_start_from.setVisibility(View.GONE);
                lyt_to_end.setVisibility(View.GONE);
                lytSelectStartFrom.setVisibility(View.VISIBLE);
                lytSelectToEnd.setVisibility(View.VISIBLE);
            }
            else {
                lyt_start_from.setVisibility(View.VISIBLE);
                lyt_to_end.setVisibility(View.VISIBLE);
                lytSelectStartFrom.setVisibility(View.GONE);
                lytSelectToEnd.setVisibility(View.GONE);
            }

            lytClockCheck.setVisibility(mIsUseExpenseClockCheck ? View.VISIBLE : View.GONE);

            // The mileage rows are hidden for types with IsAutoCalCost, whose amount comes from
            // the date span. The required markers follow IsRequiredMilege.
            lyt_MileageStart.setVisibility(((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsAutoCalCost.getValue()) > 0) ? View.GONE : View.VISIBLE);
            lyt_MileageEnd.setVisibility(((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsAutoCalCost.getValue()) > 0) ? View.GONE : View.VISIBLE);
            tvRequireMileageStart.setVisibility(((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsRequiredMilege.getValue()) > 0) ? View.VISIBLE : View.GONE);
            tvRequireMileageEnd.setVisibility(((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsRequiredMilege.getValue()) > 0) ? View.VISIBLE : View.GONE);

            // Shown when the feature is on, except for an approver in edit mode.
            btnAutoLocationDistance.setVisibility((envAutoLocationDistances && (!mIsApproved || !v)) ? View.VISIBLE : View.GONE);
            btnCalMileage.setVisibility((envAutoLocationDistances && (!mIsApproved || !v)) ? View.VISIBLE : View.GONE);
        }
        else {
            if(mIsUseExpenseLocationSelector) {
                tvSelectStartFrom.setEnabled(false);
                tvSelectToEnd.setEnabled(false);
            }
            else {
                etStartFrom.setEnabled(false);
                etToEnd.setEnabled(false);
            }

            lytClockCheck.setVisibility(mIsUseExpenseClockCheck ? View.VISIBLE : View.GONE);

            etMileageStart.setEnabled(false);
            etMileageEnd.setEnabled(false);
            lyt_start_from.setVisibility(View.GONE);
            lyt_to_end.setVisibility(View.GONE);
            lytSelectStartFrom.setVisibility(View.GONE);
            lytSelectToEnd.setVisibility(View.GONE);

            lyt_MileageStart.setVisibility(View.GONE);
            lyt_MileageEnd.setVisibility(View.GONE);
            tvRequireMileageStart.setVisibility(View.GONE);
            tvRequireMileageEnd.setVisibility(View.GONE);
            btnAutoLocationDistance.setVisibility(View.GONE);
            btnCalMileage.setVisibility(View.GONE);
            lytTripDeparture.setVisibility(View.GONE);
            lytTripReturn.setVisibility(View.GONE);
            lytTravelRoundTrip.setVisibility(View.GONE);
        }

        etAmountExpense.setEnabled(v);
        tvTotalCost.setEnabled(v);
        // The note is editable in edit mode and also for approvers, while the approver note is
        // editable only for approvers.
        etNote.setEnabled(v ? true : mIsApproved);
        etApproveNote.setEnabled(mIsApproved);


        // For an approver viewing a decided claim: Approved leaves reject enabled, while Rejected
        // disables both buttons and the approver note. The amount is locked either way. A Waiting
        // claim enables both buttons.
        if ((mExpense != null) && mIsApproved) {
            enumExpenseStatus tmpStatus = enumExpenseStatus.values()[mExpense.getExpenseStatus()];
            if (tmpStatus != enumExpenseStatus.Waiting) {
                lyt_button_approve.setVisibility(View.VISIBLE);
                if (tmpStatus == enumExpenseStatus.Approved) {
                    btnApprove.setEnabled(false);
                    btnReject.setEnabled(true);
                }
                if (tmpStatus == enumExpenseStatus.Rejected) {
                    btnApprove.setEnabled(false);
                    btnReject.setEnabled(false);
                    etApproveNote.setEnabled(false);
                }
                etAmountExpense.setEnabled(false);
            } else {
                btnApprove.setEnabled(true);
                btnReject.setEnabled(true);
            }
        }

        if (mExpense != null) {
            enumExpenseStatus tmpStatus = enumExpenseStatus.values()[mExpense.getExpenseStatus()];
            // Recomputed for any loaded claim, overriding the distance button visibility set
            // above.
            btnAutoLocationDistance.setVisibility(((tmpStatus == enumExpenseStatus.Waiting) && envAutoLocationDistances && !mIsApproved) ? View.VISIBLE : View.GONE);
            btnCalMileage.setVisibility(((tmpStatus == enumExpenseStatus.Waiting) && envAutoLocationDistances && !mIsApproved) ? View.VISIBLE : View.GONE);

            if(tmpStatus == enumExpenseStatus.Approved) {
                // The payment status row appears only for approved claims with that feature on.
                // The document number row follows its own flag for any loaded claim.
                lytPaymentStatus.setVisibility(mIsUsePaymentStatusInExpense ? View.VISIBLE : View.GONE);
            }

            lytDocNo.setVisibility(mIsUseRunningNoInExpense ? View.VISIBLE : View.GONE);
        }

        if(mExpense != null && mIsApproved) {
            // For approvers, the server flag has the final say on whether the approve bar is
            // shown.
            lyt_button_approve.setVisibility(mExpense.getIsVisibleForApprove() ? View.VISIBLE : View.GONE);
        }

        if(mSelectedExpenseType != null) {
            // Refreshes the currency row, the required-document marker and the date hints for the
            // selected type.
            setUIDisplayExpenseOption(mSelectedExpenseType.getExpenseOption());
        }
    }

    /**
     * Loads the claim, its type, the type and currency lists and the project in one call, using ID
     * 0 for a new claim. Only non-null parts overwrite local fields. Edit mode is then decided
     * again with the possibly loaded claim before BindData fills the views. An error shows a
     * dialog and leaves the form unbound.
     */
    private void prepareExpenseInitialData() {
        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setIndeterminate(true);
        progress.setMessage(getString(R.string.loading));
        progress.setCanceledOnTouchOutside(false);
        progress.show();
        int expenseId = mExpense != null ? mExpense.expenseID : 0;
        HttpManager.getInstance().getService().getExpenseInitialData(expenseId).enqueue(new Callback<ResultExpenseInitialData>() {
            @Override
            public void onResponse(Call<ResultExpenseInitialData> call, Response<ResultExpenseInitialData> response) {
                hideProgressDialog(progress);
                if (response.isSuccessful()) {
                    ResultExpenseInitialData res = response.body();
                    if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                        if (res.getData().getExpense() != null) {
                            mExpense = res.getData().getExpense();
                        }

                        if (res.getData().getSelectedExpenseType() != null) {
                            mSelectedExpenseType = res.getData().getSelectedExpenseType();
                        }

                        if (res.getData().getExpenseTypeList() != null) {
                            mExpenseTypeList = res.getData().getExpenseTypeList();
                        }

                        if (res.getData().getExpenseCurrency() != null) {
                            mExpenseTypeListCurrency = res.getData().getExpenseCurrency();
                        }

                        if (res.getData().getProject() != null) {
                            mSelectedProject = res.getData().getProject();
                        }

                        // Decided again here because the claim may only now be known, with its
                        // owner and status.
                        if (mExpense == null) {
                            SetVisibilityMode(true);
                            bindEditListener(true);
                        } else if (mExpense.getUserID() == PreferenceManager.getInstance().getUserId() &&
                                mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
                            SetVisibilityMode(true);
                            bindEditListener(true);
                        } else {
                            SetVisibilityMode(false);
                            bindEditListener(false);
                        }

                        BindData();
                    } else {
                        Utils.showCallServiceError(getContext(), res.getResultDao().getErrorDetail());
                    }
                } else {
                    Utils.showCallServiceError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultExpenseInitialData> call, Throwable t) {
                hideProgressDialog(progress);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Fetches the departments and shows the name whose ID matches the claim's department, or the
     * user's own department from preferences when the claim has none. A missing claim is first
     * created as a new Waiting expense owned by the current user.
     */
    private void getDepartmentsData() {
        HttpManager.getInstance().getService().getDepartments().enqueue(new Callback<ResultDepartmentsDataDao>() {
            @Override
            public void onResponse(Call<ResultDepartmentsDataDao> call, Response<ResultDepartmentsDataDao> response) {
                if (response.isSuccessful()) {
                    ResultDepartmentsDataDao res = response.body();
                    if (res != null) {
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            RequestDepartmentsDataDao data = res.getData();
                            if (data != null) {
                                mRequestDepartmentsItem = data.getDepartmentsItem();
                                if (mExpense == null) {
                                    mExpense = new ExpenseModel();
                                    mExpense.setUserID(PreferenceManager.getInstance().getUserId());
                                    mExpense.setClientCreateTime(new Date());
                                    mExpense.setIsDeleted("N");
                                    mExpense.setExpenseStatus(enumExpenseStatus.Waiting.getValue());
                                }

                                String department = "";
                                if (mExpense.getDepartmentID() != null) {
                                    for (RequestDepartmentsItem item : mRequestDepartmentsItem) {
                                        if (item.getDepartmentID().equals(mExpense.getDepartmentID()))
                                            department = item.getDepartmentName();
                                        mSelectedDepartments = item;
                                    }
                                    tvDepartmentValue.setText(Utils.getBlankIfStringNullOrEmpty(department));
                                    tvDepartment.setText(Utils.getBlankIfStringNullOrEmpty(department));
                                } else {
                                    for (RequestDepartmentsItem item : mRequestDepartmentsItem) {
                                        if (item.getDepartmentID().equals(PreferenceManager.getInstance().getDepartmentId()))
                                            department = item.getDepartmentName();
                                        mSelectedDepartments = item;
                                    }
                                    tvDepartmentValue.setText(Utils.getBlankIfStringNullOrEmpty(department));
                                    tvDepartment.setText(Utils.getBlankIfStringNullOrEmpty(department));
                                }
                            }
                        } else {
                            Utils.showDialogError(getContext(), res.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultDepartmentsDataDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Copies the form into mExpense, rebuilds the five attachment slots from the child fragment's
     * list, adds up the sizes of the files still to upload for the progress tracker, and posts the
     * claim as JSON together with the file parts.
     */
    private void submitExpense() {
        prepareSubmitData();

        UploadProgressTracker trackProgress;
        long totalUpload = 0;
        HashMap<String, RequestBody> map = new HashMap<>();

        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if ((fragment != null) && fragment.isVisible()) {
                ArrayList<AttachFileItem> fileItemPaths = ((AttachFilesFragment) fragment).getAttachFileItemList();
                File appDir = Contextor.getInstance().getContext().getCacheDir();

                // The slots are cleared first, so files removed in the child fragment do not stay
                // on the claim. List positions 0 to 4 fill slots 1 to 5, and any further entries
                // are dropped.
                mExpense.setAttnFile(null);
                mExpense.setAttnFile2(null);
                mExpense.setAttnFile3(null);
                mExpense.setAttnFile4(null);
                mExpense.setAttnFile5(null);

                for (int index = 0; index < fileItemPaths.size(); index++) {
                    String fileName = fileItemPaths.get(index).getFileName();
                    switch (index) {
                        case 0:
                            mExpense.setAttnFile(fileName);
                            break;
                        case 1:
                            mExpense.setAttnFile2(fileName);
                            break;
                        case 2:
                            mExpense.setAttnFile3(fileName);
                            break;
                        case 3:
                            mExpense.setAttnFile4(fileName);
                            break;
                        case 4:
                            mExpense.setAttnFile5(fileName);
                            break;
                        default:
                            break;
                    }

                    // Files not flagged isNeedUpload are sent by name in the JSON only, with no
                    // file part. Example: two new files of 300000 and 200000 bytes give an upload
                    // total of 500000.
                    if (fileItemPaths.get(index).isNeedUpload) {
                        File photoFile = new File(appDir, fileName);
                        if (photoFile.exists())
                            totalUpload += photoFile.length();
                    }
                }
            }
        }

        // Built after the total is known, so the tracker measures progress against it.
        trackProgress = buildUploadMapPart(totalUpload, map);
        RequestBody requestContent = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mExpense));

        Call<ResultExpenseItemOnlineDao> postExpenseCall = null;
        // A null expense ID means create and any other value means update. Both send the nonce
        // token, as an empty string if it is missing.
        postExpenseCall = (mExpense.expenseID == null ?
                HttpManager.getInstance().getService().createExpenseWithNonce(requestContent, map, Utils.getBlankIfStringNullOrEmpty(mNonceReqToken)) :
                HttpManager.getInstance().getService().updateExpenseWithNonce(requestContent, map, Utils.getBlankIfStringNullOrEmpty(mNonceReqToken)));

        postExpenseCall.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseItemOnlineDao> call, Response<ResultExpenseItemOnlineDao> response) {
                // The tracker is dismissed first on every response path.
                trackProgress.dismiss();
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            // On success the host activity gets RESULT_OK and is closed.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), res.getResultDao().getErrorDetail());
                            // Save is re-enabled after a server-side error so the user can try
                            // again.
                            mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                        }
                    } else {
                        // For HTTP 413 with an empty message, a dialog about the allowed
                        // attachment size is shown. Its OK button keeps the screen open so the
                        // user can retry. A 413 that does carry a message is reported like any
                        // other error, and the save item is re-enabled.
                        if (response.code() == 413) {
                            if (Utils.isStringNullOrEmpty(response.message())) {
                                mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.title(getString(R.string.label_error_title));
                                    builder.message(getString(R.string.error_message_allowed_attach_file_size));
                                    builder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                        }
                                    });
                                });
                            } else {
                                Utils.showCallServiceError(getContext(), response.message());
                                mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                            }
                        } else {
                            Utils.showCallServiceError(getContext(), response.message());
                            mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                        }
                    }
                } catch (Exception ex) {
                    // Any exception while reading the response, such as a null body, is reported
                    // as an error, and save is re-enabled.
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResultExpenseItemOnlineDao> call, Throwable t) {
                trackProgress.dismiss();
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                mOptionMenu.findItem(R.id.action_save).setEnabled(true);
            }
        });
    }

    /**
     * Creates the progress tracker with the byte total and adds one wrapped part for each file
     * still flagged for upload. A file missing from the cache directory is skipped.
     */
    private UploadProgressTracker buildUploadMapPart(long totalUpload, HashMap<String, RequestBody> map) {
        UploadProgressTracker trackProgress = new UploadProgressTracker(getContext(), getString(R.string.submitting), totalUpload);

        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager != null) {
            Fragment fragment = fragmentManager.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if ((fragment != null) && fragment.isVisible()) {
                File appDir = Contextor.getInstance().getContext().getCacheDir();

                ArrayList<AttachFileItem> fileItemUploads = ((AttachFilesFragment) fragment).getAttachFileItemList();
                for (AttachFileItem item : fileItemUploads) {
                    if (item.isNeedUpload) {
                        File photoFile = new File(appDir, item.getFileName());
                        if (photoFile.exists())
                            map.put("picture[]\"; filename=\"" + item.getFileName(), trackProgress.wrap(RequestBody.create(MultipartBody.FORM, photoFile)));
                    }
                }
            }
        }

        return trackProgress;
    }

    /**
     * Sends the current form state as JSON with the nonce token. Success closes the activity with
     * RESULT_OK, and every failure path re-enables approve.
     */
    private void approveExpenseWithNonce() {
        prepareSubmitData();

        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setIndeterminate(true);
        progress.setMessage(getString(R.string.submitting));
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        HttpManager.getInstance().getService().approveExpenseWithNonce(HttpManager.getInstance().getGson().toJson(mExpense), Utils.getBlankIfStringNullOrEmpty(mNonceReqToken)).enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseItemOnlineDao> call, Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progress);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), res.getResultDao().getErrorDetail());
                            btnApprove.setEnabled(true);
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                        btnApprove.setEnabled(true);
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                    btnApprove.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResultExpenseItemOnlineDao> call, Throwable t) {
                hideProgressDialog(progress);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                btnApprove.setEnabled(true);
            }
        });
    }

    /**
     * Follows the same flow as approval but without a nonce; every failure path re-enables reject.
     */
    private void rejectExpense() {
        prepareSubmitData();

        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setIndeterminate(true);
        progress.setMessage(getString(R.string.submitting));
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        HttpManager.getInstance().getService().rejectExpense(HttpManager.getInstance().getGson().toJson(mExpense)).enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseItemOnlineDao> call, Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progress);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), res.getResultDao().getErrorDetail());
                            btnReject.setEnabled(true);
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                        btnReject.setEnabled(true);
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                    btnReject.setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResultExpenseItemOnlineDao> call, Throwable t) {
                hideProgressDialog(progress);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                btnReject.setEnabled(true);
            }
        });
    }

    /**
     * Deletes by server ID. The delete menu item is not disabled beforehand, so the failure paths
     * only show an error.
     */
    private void deleteExpense() {
        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setIndeterminate(true);
        progress.setMessage(getString(R.string.submitting));
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        HttpManager.getInstance().getService().deleteExpense(mExpense.expenseID).enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseItemOnlineDao> call, Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progress);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), res.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultExpenseItemOnlineDao> call, Throwable t) {
                hideProgressDialog(progress);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Writes the form into mExpense, first creating a new Waiting claim for the current user if
     * there is none, with payment status WaitingForPayment when that feature is on. It needs an
     * on-date and a selected type, both read without null checks.
     */
    private void prepareSubmitData() {
        if (mExpense == null) {
            mExpense = new ExpenseModel();
            mExpense.setUserID(PreferenceManager.getInstance().getUserId());
            mExpense.setClientCreateTime(new Date());
            mExpense.setIsDeleted("N");
            mExpense.setExpenseStatus(enumExpenseStatus.Waiting.getValue());
            if (mIsUsePaymentStatusInExpense) {
                mExpense.setPaymentStatus(enumPaymentStatus.WaitingForPayment.getValue());
            }
        }

        mExpense.setOnDate(mSelectedOnDate.getTime());
        if(mSelectedStartDate != null)
            mExpense.setStartDate(mSelectedStartDate.getTime());
        if(mSelectedEndDate != null)
            mExpense.setEndDate(mSelectedEndDate.getTime());

        mExpense.setExpenseTypeID(mSelectedExpenseType.getExpenseTypeId());
        // Every submission gets distance type 2.
        mExpense.setDistanceType(2);

        // The chosen currency is used only when the type allows currency selection and one was
        // picked. Otherwise the first currency in the list is used, so that list must not be
        // empty.
        if((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsSelectCurrency.getValue()) > 0 && mSelectExpenseCurrency.getCurrencyID() != null)
            mExpense.setCurrencyID(mSelectExpenseCurrency.getCurrencyID());
        else
            mExpense.setCurrencyID(mExpenseTypeListCurrency.get(0).currencyID);

        // With a route from the distance screen, its location ID is sent together with the text on
        // screen; when that ID is null, the route's own text is sent instead. Without a route,
        // only the text is sent.
        if (mLocationDistanceItem != null) {
            if(mLocationDistanceItem.getFromLocationID() != null) {
                mExpense.setFromLocationID(mLocationDistanceItem.getFromLocationID());
                mExpense.setFromLocationOther((mIsUseExpenseLocationSelector ? tvSelectStartFrom.getText() : etStartFrom.getText()).toString());
            }
            else {
                mExpense.setFromLocationID(null);
                mExpense.setFromLocationOther(mLocationDistanceItem.getFromLocationText());
            }
        } else {
            mExpense.setFromLocationOther((mIsUseExpenseLocationSelector ? tvSelectStartFrom.getText() : etStartFrom.getText()).toString());
        }

        if (mLocationDistanceItem != null) {
            if(mLocationDistanceItem.getToLocationID() != null) {
                mExpense.setToLocationID(mLocationDistanceItem.getToLocationID());
                mExpense.setToLocationOther((mIsUseExpenseLocationSelector ? tvSelectToEnd.getText() : etToEnd.getText()).toString());
            }
            else {
                mExpense.setToLocationID(null);
                mExpense.setToLocationOther(mLocationDistanceItem.getToLocationText());
            }
        } else {
            mExpense.setToLocationOther((mIsUseExpenseLocationSelector ? tvSelectToEnd.getText() : etToEnd.getText()).toString());
        }
        // Round trip is stored as Y or N from the switch.
        mExpense.setIsRoundTrip((swDisplayRoundTrip.isChecked()? "Y" : "N"));
        mExpense.setNote(etNote.getText().toString());

        mExpense.setProjectID((mSelectedProject == null ? null : mSelectedProject.getProjectID()));
        mExpense.setNote(etNote.getText().toString());
        mExpense.setApproveNote(etApproveNote.getText().toString());

        // Each number is parsed with US grouping, and an empty or unparseable field becomes null
        // rather than 0. Example: 1,250.75 gives 1250.75, and an empty mileage field gives null.
        NumberFormat defaultFormat = NumberFormat.getInstance(Locale.US);
        try {
            Number num = defaultFormat.parse(etMileageStart.getText().toString());
            mExpense.setMileageStart(num.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setMileageStart(null);
        }

        try {
            Number num = defaultFormat.parse(etMileageEnd.getText().toString());
            mExpense.setMileageEnd(num.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setMileageEnd(null);
        }

        try {
            Number num = defaultFormat.parse(etAmountExpense.getText().toString());
            mExpense.setAmount(num.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setAmount(null);
        }

        try {
            Number num = defaultFormat.parse(tvTotalCost.getText().toString());
            mExpense.setCost(num.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setCost(null);
        }
    }

    /**
     * Dismisses only a dialog that is still showing.
     */
    private void hideProgressDialog(ProgressDialog progress) {
        if (progress.isShowing())
            progress.dismiss();
    }

    /**
     * Updates the calendar that the picker's tag names, along with its label. A change to the
     * start or end date runs the day count again when the type has IsAutoCalCost.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        switch (dialog.getTag()) {
            case FLAG_TAG_FROM_ON_DATE_PICKER:
                mSelectedOnDate.set(year, monthOfYear, dayOfMonth);
                tvOnDateValue.setText(Utils.getDateString(mSelectedOnDate.getTime(), Constant.FullDateFormatDMY));
                break;
            case FLAG_TAG_FROM_START_DATE_PICKER:
                mSelectedStartDate.set(year, monthOfYear, dayOfMonth);
                tvStartDateValue.setText(Utils.getDateString(mSelectedStartDate.getTime(), Constant.FullDateFormatDMY));
                if(mSelectedExpenseType != null && ((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsAutoCalCost.getValue()) > 0))
                    calAmountExpenseAuto();
                break;
            case FLAG_TAG_FROM_END_DATE_PICKER:
                mSelectedEndDate.set(year, monthOfYear, dayOfMonth);
                tvEndDateValue.setText(Utils.getDateString(mSelectedEndDate.getTime(), Constant.FullDateFormatDMY));

                if(mSelectedExpenseType != null && ((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsAutoCalCost.getValue()) > 0))
                    calAmountExpenseAuto();
                break;
        }
    }

    /**
     * Handles the request codes used with startActivityForResult: 1 for project, 9 for expense
     * type, 20 for department and 69 for route. Results from the registered launchers arrive in
     * their own callbacks instead.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case 1: {
                if (resultCode == Activity.RESULT_OK) {
                    mSelectedProject = (ProjectModel) intent.getSerializableExtra("PROJECT");
                    if (mSelectedProject != null) {
                        tvProjectValue.setError(null);
                        tvProjectValue.setText(mSelectedProject.getProjectName());
                    }
                }
                break;
            }
            case 9: {
                if (resultCode == Activity.RESULT_OK) {
                    mSelectedExpenseType = intent.getParcelableExtra("EXTRA_OBJ_SELECTED_ONLINE_ITEM");
                    // Applying a new type resets the amount, the travel data and the fields that
                    // depend on the type.
                    setUIByExpenseType();
                }
                break;
            }
            case 20: {
                if (resultCode == Activity.RESULT_OK) {
                    mSelectedDepartments = intent.getParcelableExtra("DEPARTMENT");
                    tvDepartmentValue.setText(mSelectedDepartments.getDepartmentName());
                }
                break;
            }
            case 69: {
                if (resultCode == Activity.RESULT_OK) {
                    // The route's points go into the visible pair of fields. With distance config
                    // on and a type chosen, trip costs are fetched, and their response may replace
                    // the amount set below.
                    mLocationDistanceItem = (MasAutoLocationDistanceModel) intent.getSerializableExtra("EXTRA_OBJ");
                    if (mLocationDistanceItem != null) {
                        if(mIsUseExpenseLocationSelector) {
                            tvSelectStartFrom.setText(mLocationDistanceItem.getFromLocationText());
                            tvSelectToEnd.setText(mLocationDistanceItem.getToLocationText());
                        }
                        else {
                            etStartFrom.setText(mLocationDistanceItem.getFromLocationText());
                            etToEnd.setText(mLocationDistanceItem.getToLocationText());
                        }

                        if(mIsUseLocationDistanceConfig) {
                            lytTravelRoundTrip.setVisibility((envAutoLocationDistances && mSelectedExpenseType != null && mSelectedExpenseType.getIsRequiredLocation().equals("Y")) ? View.VISIBLE : View.GONE);
                            if (mSelectedExpenseType != null) {
                                getLocationDistanceExpenseTravelList(mLocationDistanceItem);
                            }
                        }
                        else {
                            lytTripDeparture.setVisibility(View.GONE);
                            lytTripReturn.setVisibility(View.GONE);
                            lytTravelRoundTrip.setVisibility(View.GONE);
                        }
                    }

                    // The route distance becomes the amount, and through the amount watcher it
                    // also recomputes the total while auto-calculation is on.
                    if (mLocationDistanceItem.getDistance() != null) {
                        etAmountExpense.setText(Utils.getNumberWithThousandComma(mLocationDistanceItem.getDistance()));
                    }
                }
                break;
            }
        }
    }

    /**
     * Shows the type's name and note, applies the location rules again, clears trip data, applies
     * the option flags and resets the amount with the type's unit hint. The amount is cleared
     * before calTotalCost, so the total is left alone. For IsAutoCalCost types the day count is
     * then filled in from the dates.
     */
    private void setUIByExpenseType() {
        tvExpenseTypeValue.setText(mSelectedExpenseType.getExpenseTypeName());
        tvExpenseTypeValue.setError(null);

        tvExpenseTypeNote.setVisibility(Utils.isStringNullOrEmpty(mSelectedExpenseType.getNote()) ? View.GONE : View.VISIBLE);
        tvExpenseTypeNote.setText(mSelectedExpenseType.getNote());
        setEnableLocationRequireLocation();
        resetDataExpenseTravel();

        // Set UI by Expense option.
        setUIDisplayExpenseOption(mSelectedExpenseType.getExpenseOption());

        etAmountExpense.setEnabled(true);
        etAmountExpense.setHint(mSelectedExpenseType.getUnitHint());
        etAmountExpense.setText("");
        etAmountExpense.setError(null);

        calTotalCost();

        if(mSelectedExpenseType != null && ((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsAutoCalCost.getValue()) > 0))
            calAmountExpenseAuto();

    }

    /**
     * Computes the total as the amount field, read as a plain double, times the type's rate; for
     * example 3 at a rate of 250 gives 750. Does nothing when the amount is empty. A value that
     * Double.parseDouble rejects shows an alert, and the total is then computed from 0.
     */
    private void calTotalCost() {
        if (!Utils.isStringNullOrEmpty(etAmountExpense.getText().toString())) {
            Double totalCost = 0.0;
            try {
                totalCost = Double.parseDouble(etAmountExpense.getText().toString());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                AlertDialog alertDlg = AlertDialog.newInstance(getString(R.string.error), getString(R.string.hint_expense_cost_invalid_format),
                        getString(R.string.close), getResources().getColor(R.color.red));
                alertDlg.setOnDialogResultListener(new AlertDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult() {
                        alertDlg.dismiss();
                    }
                });
                alertDlg.show(getParentFragmentManager(), "AlertDialog");
            }
            totalCost = totalCost * mSelectedExpenseType.getRate();
            tvTotalCost.setText(Utils.getNumberWithThousandComma(totalCost));
        }
    }

    /**
     * expenseOption is a bit set. IsSelectCurrency shows the currency row, IsRequiredDoc shows the
     * required-document marker, and IsSpecifyDate marks both dates as required; without it both
     * dates are shown as optional.
     */
    private void setUIDisplayExpenseOption(Integer expenseOption) {
        if((expenseOption & enumExpenseOption.IsSelectCurrency.getValue()) > 0)
            lyt_Currency.setVisibility(View.VISIBLE);
        else
            lyt_Currency.setVisibility(View.GONE);

        tvRequireDoc.setVisibility(((expenseOption & enumExpenseOption.IsRequiredDoc.getValue()) > 0) ? View.VISIBLE : View.GONE);

        if((expenseOption & enumExpenseOption.IsSpecifyDate.getValue()) > 0) {
            tvStartDateValue.setHint(R.string.hint_expense_date_require);
            tvEndDateValue.setHint(R.string.hint_expense_date_require);
            tvHintStartDate.setText(R.string.hint_require_expense_date);
            tvHintEndDate.setText(R.string.hint_require_expense_date);
            tvHintStartDate.setVisibility(View.VISIBLE);
            tvHintEndDate.setVisibility(View.VISIBLE);
        }
        else {
            tvStartDateValue.setHint(R.string.hint_expense_date_optional);
            tvEndDateValue.setHint(R.string.hint_expense_date_optional);
            tvHintStartDate.setVisibility(View.GONE);
            tvHintEndDate.setVisibility(View.GONE);
        }
    }

    /**
     * For a content URI the provider's display name is used. Otherwise, or when the query finds no
     * name, the last path segment is used; a path ending in /docs/receipt.jpg gives receipt.jpg.
     * The cursor is closed in finally even if reading fails.
     */
    public String getFileNameFromUri(Uri photoUri)
    {
        String fileName = null;

        if(photoUri.getScheme().equals("content")) {
            Cursor cursor = getActivity().getContentResolver().query(photoUri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            }
            finally {
                if (cursor != null)
                    cursor.close();
            }
        }

        if (fileName == null) {
            fileName = photoUri.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }

        return fileName;
    }


    /**
     * Turns location and mileage input on or off for the selected type and switches
     * auto-calculation back on. For a location-required type the mileage fields are cleared, which
     * fires calMileage. With the location selector on, the amount is locked and is filled from a
     * route result instead.
     */
    private void setEnableLocationRequireLocation() {
        etAmountExpense.setEnabled(true);
        mIsExpenseAutoCal = true;

        if(mSelectedExpenseType.getIsRequiredLocation().equals("Y")) {
            if(mIsUseExpenseLocationSelector) {
                tvSelectStartFrom.setEnabled(true);
                tvSelectToEnd.setEnabled(true);
            }
            else {
                etStartFrom.setEnabled(true);
                etToEnd.setEnabled(true);
            }
            etMileageStart.setEnabled(true);
            etMileageEnd.setEnabled(true);
            etMileageStart.setText("");
            etMileageEnd.setText("");

            if(mIsUseExpenseLocationSelector) {
                lyt_start_from.setVisibility(View.GONE);
                lyt_to_end.setVisibility(View.GONE);
                lytSelectStartFrom.setVisibility(View.VISIBLE);
                lytSelectToEnd.setVisibility(View.VISIBLE);
            }
            else {
                lyt_start_from.setVisibility(View.VISIBLE);
                lyt_to_end.setVisibility(View.VISIBLE);
                lytSelectStartFrom.setVisibility(View.GONE);
                lytSelectToEnd.setVisibility(View.GONE);
            }
            lyt_MileageStart.setVisibility(((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsAutoCalCost.getValue()) > 0) ? View.GONE : View.VISIBLE);
            lyt_MileageEnd.setVisibility(((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsAutoCalCost.getValue()) > 0) ? View.GONE : View.VISIBLE);
            tvRequireMileageStart.setVisibility(((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsRequiredMilege.getValue()) > 0) ? View.VISIBLE : View.GONE);
            tvRequireMileageEnd.setVisibility(((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsRequiredMilege.getValue()) > 0) ? View.VISIBLE : View.GONE);
            btnAutoLocationDistance.setVisibility(envAutoLocationDistances ? View.VISIBLE : View.GONE);
            btnCalMileage.setVisibility(envAutoLocationDistances ? View.VISIBLE : View.GONE);

            if(mIsUseExpenseLocationSelector) {
                etAmountExpense.setEnabled(false);
            }
        }
        else {
            if(mIsUseExpenseLocationSelector) {
                tvSelectStartFrom.setEnabled(false);
                tvSelectToEnd.setEnabled(false);
            }
            else {
                etStartFrom.setEnabled(false);
                etToEnd.setEnabled(false);
            }
            etMileageStart.setEnabled(false);
            etMileageEnd.setEnabled(false);
            lytSelectStartFrom.setVisibility(View.GONE);
            lytSelectToEnd.setVisibility(View.GONE);

            lyt_start_from.setVisibility(View.GONE);
            lyt_to_end.setVisibility(View.GONE);
            lyt_MileageStart.setVisibility(View.GONE);
            lyt_MileageEnd.setVisibility(View.GONE);
            tvRequireMileageStart.setVisibility(View.GONE);
            tvRequireMileageEnd.setVisibility(View.GONE);
            btnAutoLocationDistance.setVisibility(View.GONE);
            btnCalMileage.setVisibility(View.GONE);
            lytTravelRoundTrip.setVisibility(View.GONE);
            etAmountExpense.setEnabled(true);
        }

    }

    /**
     * With distance config on, drops the route, unchecks round trip, hides the trip tables and
     * clears the free-text points. Otherwise it does nothing.
     */
    public void resetDataExpenseTravel()  {
        if(mIsUseLocationDistanceConfig) {
            mLocationDistanceItem = null;
            lytTravelRoundTrip.setVisibility(View.GONE);
            swDisplayRoundTrip.setChecked(false);

            lytTripDeparture.setVisibility(View.GONE);
            lytTripReturn.setVisibility(View.GONE);

            etStartFrom.setText("");
            etToEnd.setText("");
        }
    }

    /**
     * Reads the five slots into a list and sorts it with a comparator that orders two non-null
     * names in reverse natural order. It then writes the sorted list back into slots 1 to 5 of the
     * same object, which is also returned.
     */
    private ExpenseModel reOrderAttnFile(ExpenseModel expense) {
        List<String> list = new ArrayList<String>();
        list.add(expense.getAttnFile());
        list.add(expense.getAttnFile2());
        list.add(expense.getAttnFile3());
        list.add(expense.getAttnFile4());
        list.add(expense.getAttnFile5());
        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(final String object1, final String object2) {
                if (object1 == null){
                    return (object2 != null) ? 0 : -1;
                }
                if (object2 == null){
                    return -1;
                }
                return  object2.compareTo(object1);
            }
        });
        expense.setAttnFile(list.get(0));
        expense.setAttnFile2(list.get(1));
        expense.setAttnFile3(list.get(2));
        expense.setAttnFile4(list.get(3));
        expense.setAttnFile5(list.get(4));
        return expense;
    }
    /**
     * The point pickers receive the last GPS fix and the last location. Their results arrive in
     * mSelectedStartFromLauncher or mSelectedToEndLauncher.
     */
    private void openManualLocationStartDialog() {
        Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
        intent.putExtra("CURRENT_LOCATION", mNewGPSLocation);
        intent.putExtra("LAST_LOCATION", mSelectedLocation);
        intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_EXPENSE);
        mSelectedStartFromLauncher.launch(intent);
    }

    private void openManualLocationToEndDialog() {
        Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
        intent.putExtra("CURRENT_LOCATION", mNewGPSLocation);
        intent.putExtra("LAST_LOCATION", mSelectedLocation);
        intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_EXPENSE);
        mSelectedToEndLauncher.launch(intent);
    }

    /**
     * The clock pickers receive only the previous clock location and a different caller type, and
     * their launchers submit the check as soon as a result arrives.
     */
    private void openManualSelectedLocationForClockIn() {
        Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
        intent.putExtra("LAST_LOCATION", mSelectedLocationForClockIn);
        intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_EXPENSE_CLOCKCHECK);
        mRequestSelectedLocationForClockInLauncher.launch(intent);
    }

    private void openManualSelectedLocationForClockOut() {
        Intent intent = new Intent(getActivity(), SelectLocationActivity.class);
        intent.putExtra("LAST_LOCATION", mSelectedLocationForClockOut);
        intent.putExtra("OBJ_CALLER_TYPE", SelectLocationNewUIActivity.CALL_FROM_EXPENSE_CLOCKCHECK);
        mRequestSelectedLocationForClockOutLauncher.launch(intent);
    }

    /**
     * Needs an expense type, then copies the form into mExpense and uses that same object for the
     * check. If the chosen location is missing or has ID 0, an error dialog is shown and nothing
     * is sent. On success mExpense is replaced by the first expense returned, or by a blank one
     * when the list is empty, and the clock times are shown.
     */
    private void submitClockCheck(int checkTimeType) {
        if (validateRequiredClockCheckData()) {
            expense4ClockCheck = new ExpenseModel();
            prepareSubmitData();
            expense4ClockCheck = mExpense;

            if(!fullFillLocationItem(checkTimeType)) {
                if (getParentFragmentManager() != null) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(getString(R.string.error_not_available_location));
                    });
                }
                return;
            }

            Call<ResultExpenseListOnlineDao> checkInOutCall = null;

            checkInOutCall = HttpManager.getInstance().getService().clockCheckExpense(HttpManager.getInstance().getGson().toJson(expense4ClockCheck), String.valueOf(checkTimeType));

            checkInOutCall.enqueue(new Callback<ResultExpenseListOnlineDao>() {
                @Override
                public void onResponse(Call<ResultExpenseListOnlineDao> call, Response<ResultExpenseListOnlineDao> response) {
                    try {
                        if (response.isSuccessful()) {
                            ResultExpenseListOnlineDao res = response.body();
                            if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                if (res.getData() != null) {
                                    // A blank model is put in place first, so the time checks
                                    // below run even when the server returns no expenses.
                                    mExpense = new ExpenseModel();
                                    if(res.getData().getExpenses().size() > 0) {
                                        mExpense = res.getData().getExpenses().get(0);
                                    }

                                    if(mExpense.getCheckInTime() != null) {
                                        tvTimeClockIn.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(mExpense.getCheckInTime(),
                                                Constant.TimeFullHourFormat)));
                                    }

                                    if(mExpense.getCheckOutTime() != null) {
                                        tvTimeClockOut.setText(Utils.getBlankIfStringNullOrEmpty(Utils.getDateString(mExpense.getCheckOutTime(),
                                                Constant.TimeFullHourFormat)));
                                    }
                                }

                            } else {
                                Utils.showCallServiceError(getContext(), res.getResultDao().getErrorDetail());
                            }
                        } else {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    } catch (Exception e) {
                        Utils.showCallServiceError(getContext(), e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResultExpenseListOnlineDao> call, Throwable t) {
                    // The failure toast is shown only while the fragment is still attached to its
                    // activity.
                    if (getActivity() != null && isAdded()) {
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    }
                }
            });
        }
    }

    /**
     * Writes the location ID, the distance, the device latitude and longitude, and the beacon ID
     * when one was picked into the in or out fields. It needs mCurrentLocation from the picker
     * result. Returns false when no usable location was chosen.
     */
    private boolean fullFillLocationItem(int checkTimeType) {
        if(checkTimeType == enumCheckTimeType.IN.getValue()) {
            if(mSelectedLocationForClockIn != null && mSelectedLocationForClockIn.getLocationId() != 0) {
                expense4ClockCheck.setCheckInLocationId(mSelectedLocationForClockIn.getLocationId());
                expense4ClockCheck.setCheckInDistance(mSelectedLocationForClockIn.getDistance());
                expense4ClockCheck.setCheckInLatitude(String.valueOf(mCurrentLocation.getLatitude()));
                expense4ClockCheck.setCheckInLongitude(String.valueOf(mCurrentLocation.getLongitude()));


                if (mSelectedBeaconForClockIn != null) {
                    expense4ClockCheck.setCheckInBeaconId(mSelectedBeaconForClockIn.getBeaconId());
                }

                return true;
            }
        }
        else {
            if(mSelectedLocationForClockOut != null && mSelectedLocationForClockOut.getLocationId() != 0) {
                expense4ClockCheck.setCheckOutLocationId(mSelectedLocationForClockOut.getLocationId());
                expense4ClockCheck.setCheckOutDistance(mSelectedLocationForClockOut.getDistance());
                expense4ClockCheck.setCheckOutLatitude(String.valueOf(mCurrentLocation.getLatitude()));
                expense4ClockCheck.setCheckOutLongitude(String.valueOf(mCurrentLocation.getLongitude()));


                if (mSelectedBeaconForClockOut != null) {
                    expense4ClockCheck.setCheckOutBeaconId(mSelectedBeaconForClockOut.getBeaconId());
                }

                return true;
            }
        }

        return false;
    }

    /**
     * Requests a nonce token for the expense approval type, then continues with approve or submit
     * depending on cal. The form is validated again before continuing, and only while the fragment
     * is attached. Every failure posts an error event on EventBus and re-enables the control that
     * the caller disabled.
     */
    public void getGenerateNonceReq(String cal) {
        HttpManager.getInstance().getService().getGenerateNonceRequest(enumApprovalType.Expense.getValue()).enqueue(new Callback<ResultNonceRequest>() {
            @Override
            public void onResponse(Call<ResultNonceRequest> call, Response<ResultNonceRequest> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultNonceRequest res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (!Utils.isStringNullOrEmpty(res.getData().getNonceToken())) {
                                mNonceReqToken = res.getData().getNonceToken();
                                if(isAdded() && validateRequiredData() && !Utils.isStringNullOrEmpty(mNonceReqToken)) {
                                    // cal is one of the two tags the callers pass, Approve or
                                    // CreateOrUpdate, and each picks its own follow-up call.
                                    if(cal == "Approve") {
                                        approveExpenseWithNonce();
                                    }
                                    else if(cal == "CreateOrUpdate") {
                                        submitExpense();
                                    }
                                }
                            } else {
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, getString(R.string.error)));
                                if(cal == "Approve") {
                                    btnApprove.setEnabled(true);
                                }
                                else if(cal == "CreateOrUpdate") {
                                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, res.getResultDao().getErrorDetail()));
                            if(cal == "Approve") {
                                btnApprove.setEnabled(true);
                            }
                            else if(cal == "CreateOrUpdate") {
                                mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, response.message()));
                        if(cal == "Approve") {
                            btnApprove.setEnabled(true);
                        }
                        else if(cal == "CreateOrUpdate") {
                            mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                        }
                    }
                } catch (Exception e) {
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, e.getMessage()));
                    if(cal == "Approve") {
                        btnApprove.setEnabled(true);
                    }
                    else if(cal == "CreateOrUpdate") {
                        mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultNonceRequest> call, Throwable t) {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, t.getMessage()));
                if(cal == "Approve") {
                    btnApprove.setEnabled(true);
                }
                else if(cal == "CreateOrUpdate") {
                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                }

            }
        });
    }

    /**
     * Loads the saved trip rows and totals for an existing claim. They are drawn with
     * isSetCostDetail false, so an empty result keeps the stored amount.
     */
    private void getExpenseTripCostDetailList(Integer ExpenseID) {
        HttpManager.getInstance().getService().getExpenseTripCostDetailList(ExpenseID).enqueue(new Callback<ResultExpenseTravelLocationDistanceDao>() {
            @Override
            public void onResponse(Call<ResultExpenseTravelLocationDistanceDao> call, Response<ResultExpenseTravelLocationDistanceDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseTravelLocationDistanceDao res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mExpanseTripDepartureList = res.getData().getTripDepartureList();
                            mExpanseTripReturnList = res.getData().getTripReturnList();
                            pDepartureTotal = res.getData().getTotalDeparture();
                            pReturnTotal = res.getData().getTotalReturn();
                            // Without auto distances or a location-required type, trip data is
                            // stored but not drawn, and manual amount entry is restored.
                            if(envAutoLocationDistances && mSelectedExpenseType.getIsRequiredLocation().equals("Y"))
                                setExpenseTravelLocationDistance(false);
                            else {
                                mIsExpenseAutoCal = true;
                                etAmountExpense.setEnabled(true);
                            }
                        } else {
                            Utils.showDialogError(getContext(), res.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showDialogError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showDialogError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultExpenseTravelLocationDistanceDao> call, Throwable t) {
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Asks the server for trip rows and totals for the route, the round-trip flag and the type.
     * They are drawn with isSetCostDetail true, so an empty result also writes the amount, which
     * is 0 for a new claim.
     */
    private void getLocationDistanceExpenseTravelList(MasAutoLocationDistanceModel item) {
        String isRoundTrip = swDisplayRoundTrip.isChecked() ? "Y" : "N";

        HttpManager.getInstance().getService().getExpenseTravelList(item.getFromLocationID(), item.getToLocationID(), item.getFromLocationText(),
                        item.getToLocationText(), isRoundTrip, mSelectedExpenseType.getExpenseTypeId()).enqueue(new Callback<ResultExpenseTravelLocationDistanceDao>() {
            @Override
            public void onResponse(Call<ResultExpenseTravelLocationDistanceDao> call, Response<ResultExpenseTravelLocationDistanceDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseTravelLocationDistanceDao res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mExpanseTripDepartureList = res.getData().getTripDepartureList();
                            mExpanseTripReturnList = res.getData().getTripReturnList();
                            pDepartureTotal = res.getData().getTotalDeparture();
                            pReturnTotal = res.getData().getTotalReturn();

                            if (envAutoLocationDistances && mSelectedExpenseType.getIsRequiredLocation().equals("Y"))
                                setExpenseTravelLocationDistance(true);
                            else {
                                mIsExpenseAutoCal = true;
                                etAmountExpense.setEnabled(true);
                            }
                        } else {
                            Utils.showDialogError(getContext(), res.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showDialogError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showDialogError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultExpenseTravelLocationDistanceDao> call, Throwable t) {
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Sets two-line column headers, fills the departure table and fills the return table only when
     * round trip is checked. The amount passed on is the first row's amount from each table shown;
     * for example, 120 outbound plus 120 return gives 240.
     */
    private void setExpenseTravelLocationDistance(boolean isSetCostDetail) {
        tvHeaderDistanceDeparture.setText(String.format("%s \n %s", getText(R.string.title_expense_travel_header_distance), getString(R.string.label_expense_travel_km)));
        tvHeaderExpenseTravelDeparture.setText(String.format("%s \n %s", getText(R.string.title_expense_travel_header), getString(R.string.label_expense_travel_baht_km)));
        tvHeaderAmountDeparture.setText(String.format("%s \n %s", getText(R.string.title_expense_travel_header_amount), getString(R.string.label_expense_travel_baht)));

        tvHeaderDistanceReturn.setText(String.format("%s \n %s", getText(R.string.title_expense_travel_header_distance), getString(R.string.label_expense_travel_km)));
        tvHeaderExpenseTravelReturn.setText(String.format("%s \n %s", getText(R.string.title_expense_travel_header), getString(R.string.label_expense_travel_baht_km)));
        tvHeaderAmountReturn.setText(String.format("%s \n %s", getText(R.string.title_expense_travel_header_amount), getString(R.string.label_expense_travel_baht)));

        double totalDepartureAmount = 0, totalReturnAmount = 0;

        if(mExpanseTripDepartureList != null && mExpanseTripDepartureList.size() > 0) {
            ExpenseTravelListAdapter adapter = new ExpenseTravelListAdapter(getActivity(), mExpanseTripDepartureList);
            recyclerViewTripDeparture.setAdapter(adapter);
            lytTripDeparture.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
            lytTravelRoundTrip.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

            totalDepartureAmount = mExpanseTripDepartureList.get(0).getAmount();
            tvDepartureToTal.setText(Utils.getNumberWithThousandComma(pDepartureTotal));
            // When trip rows exist they set the amount, so the field is locked.
            etAmountExpense.setEnabled(false);
        }
        else {
            etAmountExpense.setEnabled(true);
            lytTripDeparture.setVisibility(View.GONE);
            lytTravelRoundTrip.setVisibility(View.GONE);
        }

        // When round trip is off, the return rows are neither drawn nor added to the amount.
        if(swDisplayRoundTrip.isChecked() && mExpanseTripReturnList != null && mExpanseTripReturnList.size() > 0) {
            ExpenseTravelListAdapter adapter = new ExpenseTravelListAdapter(getActivity(), mExpanseTripReturnList);
            recyclerViewReturn.setAdapter(adapter);
            lytTripReturn.setVisibility(adapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

            totalReturnAmount = mExpanseTripReturnList.get(0).getAmount();
            tvReturnToTal.setText(Utils.getNumberWithThousandComma(pReturnTotal));
        }
        else {
            lytTripReturn.setVisibility(View.GONE);
        }

        setExpenseCostTripDetail(isSetCostDetail, totalDepartureAmount + totalReturnAmount);
    }

    /**
     * With no trip rows at all, mileage entry comes back and the amount stays editable. Otherwise
     * mileage is cleared and hidden, and both the amount and the total come from the trip data.
     */
    public void setExpenseCostTripDetail(boolean isSetCostDetail, double totalAmount) {
        if((mExpanseTripDepartureList == null || mExpanseTripDepartureList.size() <= 0) &&
                (mExpanseTripReturnList == null || mExpanseTripReturnList.size() <= 0)) {
            lyt_MileageStart.setVisibility(View.VISIBLE);
            lyt_MileageEnd.setVisibility(View.VISIBLE);
            mIsExpenseAutoCal = true;
            etAmountExpense.setEnabled(true);
            // The amount is overwritten only for a fresh route lookup; loading saved rows leaves
            // it unchanged.
            if(isSetCostDetail) {
                if (mExpense == null)
                    etAmountExpense.setText(Utils.getNumberWithThousandComma(0));
                else
                    etAmountExpense.setText(Utils.getNumberWithThousandComma(totalAmount));
            }
        }
        else {
            // Auto-calculation is turned off before the amount is written, so the amount watcher
            // does not recompute the total. The total is then set to the sum of the two server
            // totals, for example 500 plus 500 gives 1000.
            mIsExpenseAutoCal = false;
            etAmountExpense.setEnabled(false);
            // Clearing the mileage fires calMileage, which does nothing here, because this path is
            // reached from setExpenseTravelLocationDistance, which runs only with auto distances
            // on.
            etMileageStart.setText("");
            etMileageEnd.setText("");
            lyt_MileageStart.setVisibility(View.GONE);
            lyt_MileageEnd.setVisibility(View.GONE);
            etAmountExpense.setText(Utils.getNumberWithThousandComma(totalAmount));
            tvTotalCost.setText(Utils.getNumberWithThousandComma(pDepartureTotal + pReturnTotal));
        }
    }

    /**
     * Sends the prompt with the encoded files and applies the reply: the type by matching ID, the
     * start and end dates, the amount, the total and the note.
     */
    private void extractPayslipValue(AIPromptModel item) {
        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setIndeterminate(true);
        progress.setMessage(getString(R.string.submitting));
        progress.setCanceledOnTouchOutside(false);
        progress.show();

        HttpManager.getInstance().getService().readSlip4Expense(item).enqueue(new Callback<ResultWrapper<AIExpenseResultModel>>() {
            @Override
            public void onResponse(Call<ResultWrapper<AIExpenseResultModel>> call, Response<ResultWrapper<AIExpenseResultModel>> response) {
                hideProgressDialog(progress);
                try {
                    if (response.isSuccessful()) {
                        ResultWrapper<AIExpenseResultModel> res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The type is looked up in the list from the initial data. When none
                            // matches, the type's fields on screen are not refreshed and the total
                            // is not recalculated.
                            mSelectedExpenseType = mExpenseTypeList.stream()
                                    .filter(expenseType -> expenseType.getExpenseTypeId() == res.getData().getExpenseTypeID())
                                    .findFirst()
                                    .orElse(null);
                            // setUIByExpenseType clears the amount, so it has to run before the
                            // extracted amount is written below.
                            if (mSelectedExpenseType != null) {
                                setUIByExpenseType();
                            }

                            // The reply must contain both dates. Calendar.setTime with a null date
                            // throws, and the catch then shows the error in a dialog.
                            mSelectedStartDate = Calendar.getInstance();
                            mSelectedStartDate.setTime(res.getData().getStartDate());
                            tvStartDateValue.setText(Utils.getDateString(mSelectedStartDate.getTime(), Constant.FullDateFormatDMY));

                            mSelectedEndDate = Calendar.getInstance();
                            mSelectedEndDate.setTime(res.getData().getEndDate());
                            tvEndDateValue.setText(Utils.getDateString(mSelectedEndDate.getTime(), Constant.FullDateFormatDMY));

                            etAmountExpense.setText(String.valueOf(res.getData().getAmount()));

                            if(mSelectedExpenseType != null) {
                                calTotalCost();
                            }
                            etNote.setText(res.getData().getNote());

                        } else {
                            Utils.showDialogError(getContext(), res.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showDialogError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showDialogError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultWrapper<AIExpenseResultModel>> call, Throwable t) {
                hideProgressDialog(progress);
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Builds one prompt for all selected files and sends it once every file has been encoded. Each
     * file's type comes from its extension: jpg, jpeg, png and gif become image_url, and anything
     * else becomes file. An empty list resets the form instead.
     */
    private void callForAIResult(final List<AttachFileItem> fileItems) {
        if(!fileItems.isEmpty()) {
            File appDir = Contextor.getInstance().getContext().getCacheDir();
            mAIPrompt.setAuthenID(PreferenceManager.getInstance().getUserId());
            mAIPrompt.setUserID(PreferenceManager.getInstance().getUserId());
            mAIPrompt.setClientID(PreferenceManager.getInstance().getClientId());
            mAIPrompt.setLanguageID(LocaleUtils.getAppLocalID());
            // A fresh list on each call keeps files from an earlier selection out of this prompt.
            mAIPrompt.setInputFile(new ArrayList<>());

            // The counter goes down once per finished file, on success or error. With three files,
            // the third callback reaches 0 and posts a single request to the main thread, where
            // the views can be updated.
            final AtomicInteger pendingCount = new AtomicInteger(fileItems.size());
            final Handler mainHandler = new Handler(Looper.getMainLooper());

            for (AttachFileItem fi : fileItems) {
                File photoFile = new File(appDir, fi.getFileName());

                final BaseInputFile4AI inputFile = new BaseInputFile4AI();
                inputFile.setFileName(fi.getFileName());
                String lowerName = photoFile.getName().toLowerCase();
                if (lowerName.endsWith(".jpg") || lowerName.endsWith(".jpeg") || lowerName.endsWith(".png") || lowerName.endsWith(".gif")) {
                    inputFile.setInputType("image_url");
                } else {
                    inputFile.setInputType("file");
                }
                mAIPrompt.getInputFile().add(inputFile);

                Utils.encodeFileToBase64WithMimeTypeAsync(
                        photoFile,
                        base64 -> {
                            inputFile.setFileBase64(base64 != null ? base64 : "");
                            if (pendingCount.decrementAndGet() == 0) {
                                mainHandler.post(() -> extractPayslipValue(mAIPrompt));
                            }
                        },
                        error -> {
                            // A failed encoding sends an empty string but still counts down, so
                            // one bad file does not hold back the request.
                            inputFile.setFileBase64("");
                            if (pendingCount.decrementAndGet() == 0) {
                                mainHandler.post(() -> extractPayslipValue(mAIPrompt));
                            }
                        }
                );
            }
        }
        else {
            resetUI();
        }
    }

    /**
     * Clears what extraction or the type choice filled in: the type, the amount, the note, the
     * dates, the travel data and the location and mileage controls. The start and end calendars
     * are reset to the current time while their labels are blanked.
     */
    private void resetUI() {
        mSelectedExpenseType = null;
        tvExpenseTypeValue.setText("");
        tvExpenseTypeNote.setVisibility(View.GONE);
        tvExpenseTypeNote.setText("");

        etAmountExpense.setText("");
        etAmountExpense.setHint("-");
        etAmountExpense.setError(null);

        etNote.setText("");
        mSelectedStartDate = Calendar.getInstance();
        tvStartDateValue.setText("");
        mSelectedEndDate = Calendar.getInstance();
        tvEndDateValue.setText("");

        resetDataExpenseTravel();
        if(mIsUseExpenseLocationSelector) {
            tvSelectStartFrom.setEnabled(false);
            tvSelectToEnd.setEnabled(false);
        }
        else {
            etStartFrom.setEnabled(false);
            etToEnd.setEnabled(false);
        }
        etMileageStart.setEnabled(false);
        etMileageEnd.setEnabled(false);
        lytSelectStartFrom.setVisibility(View.GONE);
        lytSelectToEnd.setVisibility(View.GONE);

        lyt_start_from.setVisibility(View.GONE);
        lyt_to_end.setVisibility(View.GONE);
        lyt_MileageStart.setVisibility(View.GONE);
        lyt_MileageEnd.setVisibility(View.GONE);
        tvRequireMileageStart.setVisibility(View.GONE);
        tvRequireMileageEnd.setVisibility(View.GONE);
        btnAutoLocationDistance.setVisibility(View.GONE);
        btnCalMileage.setVisibility(View.GONE);
        lytTravelRoundTrip.setVisibility(View.GONE);

        tvTotalCost.setText("");
        tvTotalCost.setError(null);
    }
}
