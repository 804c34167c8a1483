/*
 * Shows one expense made of several detail items and lets the user create, edit, approve, reject
 * or delete it, inside a host activity that supplies a floating add button. Building the view asks
 * the server for initial data, which can replace the expense, the currency list, the project, the
 * item list and the item files; the code then chooses edit or read-only mode and fills the fields.
 * Detail items are added or edited in a separate activity, and its result is merged into
 * mExpenseMultiItemList by temporary ID, after which the list, the required-date hints and the
 * three total fields are recomputed. Saving and approving each request a nonce token first, and
 * only that callback sends the multipart create or update, or the approve call; reject and delete
 * go straight to the server. Each successful server action finishes the activity with RESULT_OK,
 * and server or network failures of save, approve and reject re-enable the control that started
 * them.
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.BulkExpenseDetailActivity;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.MultiItemExpenseDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumExpenseOption;
import com.dalsaren.humanos.constants.enumExpenseStatus;
import com.dalsaren.humanos.constants.enumNewExpenseOption;
import com.dalsaren.humanos.constants.enumPaymentStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.UploadProgressTracker;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.ExpenseCurrencyModel;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.ResultExpenseDetailsInitialData;
import com.dalsaren.humanos.models.result.ResultExpenseItemOnlineDao;
import com.dalsaren.humanos.models.result.item.ExpenseDetailModel;
import com.dalsaren.humanos.models.result.item.GeneralFileDataItem;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.result.ResultNonceRequest;
import com.dalsaren.humanos.views.adapters.MultiItemExpenseListAdapter;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the date-set callback so that the on, start and end date pickers all report back to
 * onDateSet, which tells them apart only by the tag each dialog was shown with.
 */
public class BulkExpenseDetailFragment extends Fragment implements CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * The tag the attachment fragment is committed under, so that submitExpense and
     * buildUploadMapPart can find it again in the parent fragment manager and read its file list.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    /**
     * The three picker tags must stay distinct, because onDateSet switches on the dialog tag to
     * decide which Calendar and which text view the chosen day goes to.
     */
    private static final String FLAG_TAG_FROM_ON_DATE_PICKER = "FLAG_TAG_FROM_ON_DATE_PICKER";
    private static final String FLAG_TAG_FROM_START_DATE_PICKER = "FLAG_TAG_FROM_START_DATE_PICKER";
    private static final String FLAG_TAG_FROM_END_DATE_PICKER = "FLAG_TAG_FROM_END_DATE_PICKER";
    /**
     * The extra key under which MultiItemExpenseDetailActivity must return the edited or new
     * ExpenseDetailModel; the createExpenseDetail callback reads it without a null check.
     */
    public static final String EXTRA_EXPENSE_DETAIL_ITEM = "EXTRA_EXPENSE_DETAIL_ITEM";

    /**
     * BindData sets the on date to the server value or to today, so it exists before its picker
     * can open. Start and end stay null until loaded, picked or restored, and prepareSubmitData
     * leaves the expense's start or end date unchanged while they are null.
     */
    private Calendar mSelectedOnDate, mSelectedStartDate, mSelectedEndDate;
    /**
     * Required by validateRequiredData. It is set from the initial data, from the project chooser
     * result, or from saved state, and its ID is copied to the expense in prepareSubmitData.
     */
    private ProjectModel mSelectedProject;
    /**
     * Kept so that asynchronous callbacks can re-enable the save item. It stays null until
     * onCreateOptionsMenu first runs with an empty menu.
     */
    private Menu mOptionMenu;

    /**
     * Starts as an empty model. While its currency ID is null, prepareSubmitData leaves the
     * expense's currency untouched, so a new expense sent without a currency choice carries none.
     */
    private ExpenseCurrencyModel mSelectExpenseCurrency = new ExpenseCurrencyModel();
    private MultiItemExpenseListAdapter mAdapter;

    /**
     * Read in onCreate from the EXTRA_EXPENSE_STATUS argument, used as an index into
     * enumExpenseStatus.values(). It decides whether opened items are editable, and whether the
     * menu shows save only.
     */
    private enumExpenseStatus mStatusExpense;
    /**
     * When true the screen is in approver mode: no options menu, the approve and reject row is
     * shown, attachments cannot be added or deleted, and the project or department choice is
     * locked.
     */
    private boolean mIsApproved;
    private boolean mIsAddOrEditMultiExpense;
    /**
     * These three flags come from the stored environment in onCreate, with false as the default,
     * and do not change while the fragment lives.
     */
    private boolean mIsUseRunningNoInExpense;
    private boolean mIsUsePaymentStatusInExpense;
    private boolean mUseMangoERP;
    /**
     * Filled only from the initial data response. A new expense's BindData reads its first entry
     * for the currency label, so the list must hold at least one item by then.
     */
    private List<ExpenseCurrencyModel> mExpenseTypeListCurrency;
    /**
     * Holds every item, including those whose IsDeleted is not "N". Only items with "N" are shown,
     * counted or totalled, while the soft-deleted ones are still sent on save.
     */
    private List<ExpenseDetailModel> mExpenseMultiItemList = new ArrayList<>();
    /**
     * Files for all detail items, matched to their item by temporary reference ID in
     * keepExpenseDetailsFile.
     */
    private List<GeneralFileDataItem> mExpenseDetailsFileList = new ArrayList<>();
    /**
     * The code chosen in the group-code dialog or matched in bindGroupApproveName. It is written
     * to the expense as Dimension1 on every submit, approve or reject.
     */
    private String mResultApproveGroupCode = null;
    /**
     * Replaced by each successful nonce request and sent with the next create, update or approve
     * call. A null token is sent as a blank string.
     */
    private String mNonceReqToken;

    private ExpenseModel mExpense;
    /**
     * A bit mask of enumNewExpenseOption values. The IsSelectProject bit records whether the
     * project or the department radio is chosen, and it is passed to every detail item screen.
     */
    private int mNewExpenseOption = 0;

    private View viewTitleHorizontalHeaderLine;
    private RecyclerView recyclerViewExpenseDetails;
    private TextView tvOnDate, tvStartDate, tvEndDate, tvVat, tvTotalCost, tvProjectValue, tvOnDateValue, tvStartDateValue, tvEndDateValue, tvProject, tvCostWithoutVat, tvCurrencyTypeValue, tvCurrencyType, tvStatus, tvApprovers, tvApprovedTime, tvGroupCodeApprove, tvDocNo, tvRequireDoc, tvHintStartDate, tvHintEndDate, tvPaymentStatus;
    private LinearLayout lytDocNo, lytDnDate, lytStartDate, lytEndDate, lytProject, lytCostWithoutVat, lytVat, lytTotalCost, lytCurrency, lytStatus, lytExpenseApprover, lytExpenseApprovedTime, lytButtonApprove, lytGroupCodeApprove, lytRequesterinfo, lytNote, lytApproveNote, lytAttnFile, lytPaymentStatus, lytExpenseDetails, lytChooseExpenseCode;
    private RadioButton rdoProjects, rdoDepartments;

    private FrameLayout lytAttachFilesFragment, lytRequesterInfoFragment;


    private EditText etNote, etApproveNote;
    private Button btnReject, btnApprove;

    /**
     * Packs the arguments that onCreate reads back. expenseStatus must be a valid index into
     * enumExpenseStatus.values(), and isApproved must not be null, because putBoolean unboxes it.
     */
    public static BulkExpenseDetailFragment newInstance(
            ExpenseModel expenseMomdel,
            Boolean isApproved,
            int expenseStatus,
            boolean isAddOrEditMultiExpense
    ) {
        BulkExpenseDetailFragment fragment = new BulkExpenseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJ", expenseMomdel);
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);
        args.putInt("EXTRA_EXPENSE_STATUS", expenseStatus);
        args.putBoolean("EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE", isAddOrEditMultiExpense);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreate has already run by the time this executes, so initInstances can rely on
        // mExpense and the environment flags being set.
        View rootView = inflater.inflate(R.layout.fragment_bulk_expense_detail, container, false);
        initInstances(rootView);
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must come from newInstance; without them getArguments() is null and these
        // reads throw.
        mExpense = (ExpenseModel) getArguments().getSerializable("EXTRA_OBJ");
        mIsApproved = getArguments().getBoolean("EXTRA_IS_APPROVED");
        // The stored int is an index into the enum, so 0 selects its first constant. The same
        // index convention is used wherever a status is turned back into an enum.
        mStatusExpense = enumExpenseStatus.values()[getArguments().getInt("EXTRA_EXPENSE_STATUS", 0)];
        mIsAddOrEditMultiExpense = getArguments().getBoolean("EXTRA_IS_ADD_OR_EDIT_MULTI_EXPENSE", false);
        mIsUseRunningNoInExpense = DBUtils.getBoolEnvironment("IsUseRunningNoInExpense", false);
        mIsUsePaymentStatusInExpense = DBUtils.getBoolEnvironment("IsUsePaymentStatusInExpense", false);
        mUseMangoERP = DBUtils.getBoolEnvironment("UseMangoERP", false);
    }

    /**
     * Registered as a field initializer because the Activity Result API only accepts registration
     * before the fragment is created. Both the floating add button and an item click launch it.
     */
    ActivityResultLauncher<Intent> createExpenseDetail = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // The result must carry the item under EXTRA_EXPENSE_DETAIL_ITEM. The
                        // create-mode flag tells an add apart from an edit of an existing item.
                        ExpenseDetailModel returnObj = (ExpenseDetailModel) data.getSerializableExtra(EXTRA_EXPENSE_DETAIL_ITEM);
                        boolean isCreateMode = data.getBooleanExtra("IS_IN_CREATE_EXPENSE_MODE", false);
                        // "N" marks a live item. Any other value means the item screen deleted it,
                        // and the else branch below handles that.
                        if (returnObj.getIsDeleted().equals("N")) {
                            if (Utils.isStringNullOrEmpty(returnObj.country)) {
                                // A blank country is replaced by this fixed default string before
                                // the item is stored.
                                returnObj.setCountry("\u0e44\u0e17\u0e22");
                            }
                            // A new item is appended. An edited item replaces every entry with the
                            // same temporary ID, and if none matches the edit is dropped.
                            if (isCreateMode) {
                                mExpenseMultiItemList.add(returnObj);
                            } else {
                                for (int i = 0; i < mExpenseMultiItemList.size(); i++) {
                                    if (mExpenseMultiItemList.get(i).getTmpID().equals(returnObj.getTmpID())) {
                                        mExpenseMultiItemList.set(i, returnObj);
                                    }
                                }
                            }
                        } else {
                            // The Iterator is used so that entries can be removed while looping.
                            // Items that already have a server detail ID only take the deleted
                            // flag, so the server still receives them and can delete them; items
                            // never saved are dropped from the list.
                            Iterator<ExpenseDetailModel> iterator = mExpenseMultiItemList.iterator();
                            while (iterator.hasNext()) {
                                ExpenseDetailModel item = iterator.next();
                                if (item.getTmpID().equals(returnObj.getTmpID())) {
                                    if (item.getExpenseDetailID() != null) {
                                        item.setIsDeleted(returnObj.getIsDeleted());
                                    } else {
                                        iterator.remove();
                                    }
                                }
                            }
                        }
                        // The list is rebuilt first and the totals are recomputed after it,
                        // because the totals are read back from the text views when the expense is
                        // submitted.
                        refreshExpenseDetail();
                        calTotalCostExpenseDetail();

                        // Re-checks the radio lock, because adding the first live item or deleting
                        // the last one changes whether the project or department choice may still
                        // be changed.
                        if (mUseMangoERP) {
                            setDisplayExpenseCode();
                        }
                    }
                }
            });

    /**
     * A single listener serves the date rows, project, currency, group code, the radios and the
     * approve and reject buttons. The edit-only rows are attached in bindEditListener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // mSelectedOnDate is already set by BindData, so no lazy default is needed here,
                // unlike the start and end pickers.
                case R.id.lyt_on_date:
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(BulkExpenseDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectedOnDate.get(Calendar.YEAR), mSelectedOnDate.get(Calendar.MONTH), mSelectedOnDate.get(Calendar.DAY_OF_MONTH))
                            .show(getParentFragmentManager(), FLAG_TAG_FROM_ON_DATE_PICKER);
                    break;

                case R.id.lyt_start_date:
                    // The Calendar is created here when empty, so that the picker has a
                    // preselected day and onDateSet can call set on an object that exists.
                    if (mSelectedStartDate == null)
                        mSelectedStartDate = Calendar.getInstance(TimeZone.getDefault());
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(BulkExpenseDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectedStartDate.get(Calendar.YEAR), mSelectedStartDate.get(Calendar.MONTH), mSelectedStartDate.get(Calendar.DAY_OF_MONTH))
                            .show(getParentFragmentManager(), FLAG_TAG_FROM_START_DATE_PICKER);
                    break;

                case R.id.lyt_end_date:
                    if (mSelectedEndDate == null)
                        mSelectedEndDate = Calendar.getInstance(TimeZone.getDefault());
                    new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(BulkExpenseDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectedEndDate.get(Calendar.YEAR), mSelectedEndDate.get(Calendar.MONTH), mSelectedEndDate.get(Calendar.DAY_OF_MONTH))
                            .show(getParentFragmentManager(), FLAG_TAG_FROM_END_DATE_PICKER);
                    break;

                // Request code 1 must match the check in onActivityResult, which reads the chosen
                // project back from the PROJECT extra.
                case R.id.lyt_project:
                    Intent intent = new Intent(getActivity(), ChooseProjectActivity.class);
                    intent.putExtra("PROJECT", mSelectedProject);
                    startActivityForResult(intent, 1);
                    break;

                case R.id.lyt_Currency:
                    // The dialog returns its choice through mDlgResultSelectCurrencyType, which
                    // stores the model and shows its name.
                    ExpenseCurrencyDialog dlgCurrencyType = ExpenseCurrencyDialog.newInstance(mExpenseTypeListCurrency);
                    dlgCurrencyType.setOnDialogResultListener(mDlgResultSelectCurrencyType);
                    dlgCurrencyType.show(getParentFragmentManager(), "ExpenseCurrencyDialog");
                    break;

                case R.id.btnReject:
                    // Disabled to stop a second tap while the dialog is open. Cancel and close
                    // re-enable it here, and after OK, rejectExpense re-enables it on any failure.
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
                    break;

                case R.id.btnApprove:
                    // Approval is only offered in approver mode while the expense is Waiting; in
                    // any other case the tap does nothing.
                    if (mIsApproved && mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
                        btnApprove.setEnabled(false);
                        CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, builder -> {
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    // The approve request itself is sent from the nonce callback
                                    // once a token has arrived.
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
                    break;

                // Stores the chosen form code for submit and shows its name. A null or empty name
                // is shown as blank.
                case R.id.lyt_GroupCode_Approve: {
                    GroupCodeApproveDialog dlgGroupCodeApprove = GroupCodeApproveDialog.newInstance();
                    dlgGroupCodeApprove.setOnDialogResultListener(new GroupCodeApproveDialog.OnDialogResultListener() {
                        @Override
                        public void onPositiveResult(String formCode, String formName) {
                            mResultApproveGroupCode = formCode;
                            tvGroupCodeApprove.setText(Utils.getBlankIfStringNullOrEmpty(formName));
                        }
                    });
                    dlgGroupCodeApprove.show(getParentFragmentManager(), "GroupCodeListDialog");
                }
                break;

                // The radios toggle only the IsSelectProject bit and keep the other bits. For
                // example, a mask holding just ExpenseDetails gains the project bit here and loses
                // it again under the department radio.
                case R.id.rdoProjects:
                    mNewExpenseOption |= enumNewExpenseOption.IsSelectProject.getValue();
                    break;

                case R.id.rdoDepartments:
                    mNewExpenseOption &= ~enumNewExpenseOption.IsSelectProject.getValue();
                    break;

                default:
                    break;
            }

        }

    };

    /**
     * Every item is opened in the detail activity. It may only be edited outside approver mode
     * while the status is NA or Waiting, and for an expense that already has an ID only when its
     * option-menu flag is set.
     */
    MultiItemExpenseListAdapter.OnItemClickListener mOnExpenseMultiItemClickListener = new MultiItemExpenseListAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, ExpenseDetailModel obj, int position) {
            Intent intent = new Intent(getActivity(), MultiItemExpenseDetailActivity.class);
            intent.putExtra("EXTRA_EXPENSE_DETAIL", obj);
            intent.putExtra("EXTRA_EXPENSE_OPTION", mNewExpenseOption);

            if (!mIsApproved && (mStatusExpense.getValue() == enumExpenseStatus.NA.getValue()
                    || mStatusExpense.getValue() == enumExpenseStatus.Waiting.getValue())) {
                if (mExpense != null && mExpense.getExpenseID() != null) {
                    if (mExpense.getIsVisibleOptionMenu()) {
                        intent.putExtra("EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM", true);
                    } else {
                        intent.putExtra("EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM", false);
                    }
                } else {
                    intent.putExtra("EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM", true);
                }

            } else {
                intent.putExtra("EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM", false);
            }
            // Edits and deletions come back through createExpenseDetail, where they are merged by
            // temporary ID.
            createExpenseDetail.launch(intent);
        }
    };

    /**
     * Replaces the whole selected currency, so both its ID and its name come from the dialog's
     * model.
     */
    ExpenseCurrencyDialog.OnDialogResultListener mDlgResultSelectCurrencyType = new ExpenseCurrencyDialog.OnDialogResultListener() {

        @Override
        public void onPositiveResult(ExpenseCurrencyModel selectedExpenseCurrency) {
            mSelectExpenseCurrency = selectedExpenseCurrency;
            tvCurrencyTypeValue.setText(mSelectExpenseCurrency.getCurrencyName());
        }
    };

    /**
     * Which menu appears depends on mode and ownership. Approvers get none, a new expense gets
     * save only, and the owner of a Waiting expense gets delete and save; everyone else gets an
     * empty menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Returns early when items are already present, so that a second call does not inflate the
        // menu twice.
        if (menu.size() > 0) {
            return;
        }
        mOptionMenu = menu;
        if (mIsApproved) {
            return;
        }

        if (mExpense == null) {
            inflater.inflate(R.menu.menu_save, menu);
        } else if (mExpense.getUserID() == PreferenceManager.getInstance().getUserId() && mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
            inflater.inflate(R.menu.menu_delete_save, menu);
        }
        // These steps only run when an existing expense has inflated items, which above means the
        // owner and a Waiting status.
        if (mExpense != null && menu.size() > 0) {
            if (mOptionMenu != null) {
                if (mExpense.getExpenseStatus() == enumExpenseStatus.Approved.getValue()
                        || mExpense.getExpenseStatus() == enumExpenseStatus.Rejected.getValue()
                        || mExpense.getExpenseStatus() == enumExpenseStatus.Hold.getValue()
                ) {
                    return;
                }
            }

            // In NA status only save is shown. Otherwise both save and delete follow the expense's
            // option-menu flag.
            if (mStatusExpense == enumExpenseStatus.NA) {
                mOptionMenu.findItem(R.id.action_save).setVisible(true);
                mOptionMenu.findItem(R.id.action_delete).setVisible(false);
            } else {
                mOptionMenu.findItem(R.id.action_save).setVisible(mExpense.getIsVisibleOptionMenu());
                mOptionMenu.findItem(R.id.action_delete).setVisible(mExpense.getIsVisibleOptionMenu());
            }

        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Required fields are checked first, then that at least one live item exists, then the
            // user confirms. Only after that is a nonce requested and the save sent.
            case R.id.action_save:
                if (!validateRequiredData()) {
                    return true;
                }
                // The item stays disabled until the warning or confirm dialog is dismissed, or
                // until the nonce or submit callbacks re-enable it on failure.
                item.setEnabled(false);
                if (!validateExpenseDetailData()) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.WARNING, builder -> {
                        builder.message(getString(R.string.message_require_item_expense_details));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                item.setEnabled(true);
                            }
                        });
                    });

                } else {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                        builder.title(getString(R.string.confirm_save_expense_header));
                        builder.message(getString(R.string.confirm_save_expense_info));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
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

                }
                return true;


            // No control is disabled here, so deleteExpense's failure paths have nothing to
            // re-enable.
            case R.id.action_delete:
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
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each time the screen resumes it triggers a fetch of server changes and of the user
        // environment settings.
        SyncManager.getInstance().getChangedDataFromServer();
        SyncManager.getInstance().getUserEnvironments(false);
    }


    /**
     * Checks every field instead of stopping at the first failure, so that all missing fields show
     * their error together. It returns false if any check failed.
     */
    private boolean validateRequiredData() {
        boolean result = true;
        if (mSelectedOnDate == null) {
            tvOnDateValue.setError(getResources().getString(R.string.hint_expense_date));
            result = false;
        }

        if (mSelectedProject == null) {
            tvProjectValue.setError(getResources().getString(R.string.error_message_required_project_name));
            result = false;
        }

        // The group code is required only when mUseMangoERP is on, and an empty label counts as
        // missing.
        if (mUseMangoERP && tvGroupCodeApprove.getText().toString().length() == 0) {
            tvGroupCodeApprove.setError(getResources().getString(R.string.error_message_expense_details_group_code));
            result = false;
        }

        return result;
    }

    /**
     * Returns true only when at least one item has IsDeleted "N". For example, two items both
     * marked deleted give a count of 0 and a result of false, which blocks saving.
     */
    private boolean validateExpenseDetailData() {
        boolean result = false;
        int count = 0;
        if (mExpenseMultiItemList != null) {
            for (ExpenseDetailModel item : mExpenseMultiItemList) {
                if (item.getIsDeleted().equals("N")) {
                    count++;
                }
            }
        }
        if (count != 0) {
            result = true;
        }
        return result;

    }

    /**
     * Dates are saved as epoch milliseconds and left out when null. restoreInstanceState treats a
     * missing key, read back as 0, as absent.
     */
    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        if (mSelectedOnDate != null)
            state.putLong("mSelectedOnDate", mSelectedOnDate.getTimeInMillis());
        if (mSelectedStartDate != null)
            state.putLong("mSelectedStartDate", mSelectedStartDate.getTimeInMillis());
        if (mSelectedEndDate != null)
            state.putLong("mSelectedEndDate", mSelectedEndDate.getTimeInMillis());
        // The project is saved even when null, so a restore can clear it.
        state.putSerializable("mSelectedProject", mSelectedProject);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restoring happens here rather than in onCreate because it writes to text views that only
        // exist after onCreateView.
        restoreInstanceState(savedInstanceState);
    }

    private void restoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // A value of 0 means the key was absent. A date that is already set is kept rather
            // than overwritten.
            if (savedInstanceState.getLong("mSelectedOnDate", 0) > 0 && mSelectedOnDate == null) {
                mSelectedOnDate = Calendar.getInstance(Utils.getCurrentLocale());
                mSelectedOnDate.setTimeInMillis(savedInstanceState.getLong("mSelectedOnDate"));
            }
            if (savedInstanceState.getLong("mSelectedStartDate", 0) > 0 && mSelectedStartDate == null) {
                mSelectedStartDate = Calendar.getInstance(Utils.getCurrentLocale());
                mSelectedStartDate.setTimeInMillis(savedInstanceState.getLong("mSelectedStartDate"));
            }

            if (savedInstanceState.getLong("mSelectedEndDate", 0) > 0 && mSelectedEndDate == null) {
                mSelectedEndDate = Calendar.getInstance(Utils.getCurrentLocale());
                mSelectedEndDate.setTimeInMillis(savedInstanceState.getLong("mSelectedEndDate"));
            }
            // The project is restored without a check, so a saved null replaces any current value.
            mSelectedProject = (ProjectModel) savedInstanceState.getSerializable("mSelectedProject");

            if (mSelectedOnDate != null)
                tvOnDateValue.setText(Utils.getDateString(mSelectedOnDate, Constant.FullDateFormatDMY));
            if (mSelectedStartDate != null)
                tvStartDateValue.setText(Utils.getDateString(mSelectedStartDate, Constant.FullDateFormatDMY));
            if (mSelectedEndDate != null)
                tvEndDateValue.setText(Utils.getDateString(mSelectedEndDate, Constant.FullDateFormatDMY));
            if (mSelectedProject != null)
                tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
        }
    }

    private void initInstances(View rootView) {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be used.
        setHasOptionsMenu(true);

        tvDocNo = rootView.findViewById(R.id.tvDocNo);
        tvOnDateValue = rootView.findViewById(R.id.tvOnDateValue);
        tvOnDate = rootView.findViewById(R.id.tvOnDate);

        tvStartDateValue = rootView.findViewById(R.id.tvStartDateValue);
        tvStartDate = rootView.findViewById(R.id.tvStartDate);
        tvHintStartDate = rootView.findViewById(R.id.tvHintStartDate);

        tvEndDateValue = rootView.findViewById(R.id.tvEndDateValue);
        tvEndDate = rootView.findViewById(R.id.tvEndDate);
        tvHintEndDate = rootView.findViewById(R.id.tvHintEndDate);

        tvProjectValue = rootView.findViewById(R.id.tvProjectValue);
        tvProject = rootView.findViewById(R.id.tvProject);
        tvCostWithoutVat = rootView.findViewById(R.id.tvCostWithoutVat);
        tvVat = rootView.findViewById(R.id.tvVat);
        tvTotalCost = rootView.findViewById(R.id.tvTotalCost);
        tvCurrencyTypeValue = rootView.findViewById(R.id.tvCurrencyTypeValue);
        tvCurrencyType = rootView.findViewById(R.id.tvCurrencyType);
        tvStatus = rootView.findViewById(R.id.tvStatus);
        tvPaymentStatus = rootView.findViewById(R.id.tvPaymentStatus);
        tvApprovers = rootView.findViewById(R.id.tvApprovers);
        tvApprovedTime = rootView.findViewById(R.id.tvApprovedTime);
        tvGroupCodeApprove = rootView.findViewById(R.id.tvGroupCodeApprove);
        tvRequireDoc = rootView.findViewById(R.id.tvRequireDoc);

        etNote = rootView.findViewById(R.id.etNote);
        etApproveNote = rootView.findViewById(R.id.etApproveNote);

        lytDocNo = rootView.findViewById(R.id.lyt_doc_no);
        lytDnDate = rootView.findViewById(R.id.lyt_on_date);
        lytStartDate = rootView.findViewById(R.id.lyt_start_date);
        lytEndDate = rootView.findViewById(R.id.lyt_end_date);
        lytProject = rootView.findViewById(R.id.lyt_project);
        lytCostWithoutVat = rootView.findViewById(R.id.lyt_CostWithout_Vat);
        lytVat = rootView.findViewById(R.id.lyt_Vat);
        lytTotalCost = rootView.findViewById(R.id.lyt_total_cost);
        lytCurrency = rootView.findViewById(R.id.lyt_Currency);
        lytStatus = rootView.findViewById(R.id.lyt_status);
        lytPaymentStatus = rootView.findViewById(R.id.lyt_Payment_status);
        lytExpenseApprover = rootView.findViewById(R.id.lyt_expense_approver);
        lytExpenseApprovedTime = rootView.findViewById(R.id.lyt_expense_approved_time);
        lytGroupCodeApprove = rootView.findViewById(R.id.lyt_GroupCode_Approve);
        lytNote = rootView.findViewById(R.id.lyt_note);
        lytApproveNote = rootView.findViewById(R.id.lyt_approve_note);
        lytAttnFile = rootView.findViewById(R.id.lyt_attn_file);
        lytButtonApprove = rootView.findViewById(R.id.lyt_button_approve);

        lytRequesterinfo = rootView.findViewById(R.id.lyt_requester_info);
        lytExpenseDetails = rootView.findViewById(R.id.lyt_ExpenseDetails);
        lytChooseExpenseCode = rootView.findViewById(R.id.lyt_Choose_ExpenseCode);
        rdoProjects = rootView.findViewById(R.id.rdoProjects);
        rdoDepartments = rootView.findViewById(R.id.rdoDepartments);
        btnReject = rootView.findViewById(R.id.btnReject);
        btnApprove = rootView.findViewById(R.id.btnApprove);

        lytAttachFilesFragment = (FrameLayout) rootView.findViewById(R.id.lytAttachFilesFragment);
        lytRequesterInfoFragment = (FrameLayout) rootView.findViewById(R.id.lytRequesterInfoFragment);

        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewHorizontalHeaderLine);
        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        recyclerViewExpenseDetails = (RecyclerView) rootView.findViewById(R.id.recyclerViewExpenseDetails);
        recyclerViewExpenseDetails.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerViewExpenseDetails.setHasFixedSize(true);
        recyclerViewExpenseDetails.setItemAnimator(new DefaultItemAnimator());

        // The first choice between edit and read-only is made from the argument expense.
        // prepareExpenseInitialData makes it again after the server may have replaced mExpense.
        if (mExpense == null) {
            SetVisibilityMode(true);
            bindEditListener(true);
        } else if (mExpense.getUserID() == PreferenceManager.getInstance().getUserId() && mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
            SetVisibilityMode(true);
            bindEditListener(true);
        } else {
            SetVisibilityMode(false);
            bindEditListener(false);
        }

        // With mUseMangoERP on, a new screen starts with the project option selected, and the
        // radio lock is checked at once.
        if (mUseMangoERP) {
            mNewExpenseOption |= enumNewExpenseOption.IsSelectProject.getValue();
            setDisplayExpenseCode();
        }
        // The floating button is wired before the initial load starts, so the user can add items
        // while the data is loading.
        initFabExpenseMultiitem();
        prepareExpenseInitialData();
        // Approve and reject are always wired. SetVisibilityMode and the enabled state decide
        // whether they can be reached.
        btnApprove.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);
    }

    /**
     * The host must be a BulkExpenseDetailActivity, because the cast throws for any other
     * activity. The button is hidden for an existing expense whose option-menu flag is off, and
     * otherwise it shows only when the add-or-edit argument was true.
     */
    public void initFabExpenseMultiitem() {
        BulkExpenseDetailActivity activity = (BulkExpenseDetailActivity) getActivity();
        if (activity != null) {
            if (mExpense != null && !mExpense.getIsVisibleOptionMenu()) {
                activity.fab.setVisibility(View.GONE);
            } else {
                activity.fab.setVisibility(mIsAddOrEditMultiExpense ? View.VISIBLE : View.GONE);
            }

            activity.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // New items are opened as enabled, with the current option mask, and come back
                    // through createExpenseDetail in create mode.
                    Intent intent = new Intent(getActivity(), MultiItemExpenseDetailActivity.class);
                    intent.putExtra("EXTRA_IS_ADD_EXPENSE_MULTI_ITEM", true);
                    intent.putExtra("EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM", true);
                    intent.putExtra("EXTRA_EXPENSE_OPTION", mNewExpenseOption);
                    createExpenseDetail.launch(intent);
                }
            });
        }
    }

    /**
     * Filters to live items, then builds the adapter on first use or swaps its items afterwards.
     * The hint update uses the same filtered list.
     */
    public void refreshExpenseDetail() {
        List<ExpenseDetailModel> expenseMultiItemList = new ArrayList<>();
        for (ExpenseDetailModel item : mExpenseMultiItemList) {
            if (item.getIsDeleted().equals("N")) {
                expenseMultiItemList.add(item);
            }
        }
        if (mAdapter == null) {
            setExpenseMultiItemAdapter(expenseMultiItemList);
        } else {
            refreshExpenseMultiItemAdapter(expenseMultiItemList);
        }
        setUIRequireDateTime(expenseMultiItemList);
    }

    /**
     * A date is required when any live item has the IsSpecifyDate bit set in its option mask. An
     * empty list hides both hints and leaves the previous hint text as it was.
     */
    private void setUIRequireDateTime(List<ExpenseDetailModel> expenseMultiItemList) {
        if (expenseMultiItemList.size() > 0) {
            boolean isRequireDateTime = false;
            for (ExpenseDetailModel item : expenseMultiItemList) {
                int result = item.getExpenseOption() &
                        enumExpenseOption.IsSpecifyDate.getValue();
                if (result > 0) {
                    isRequireDateTime = true;
                }
            }

            if (isRequireDateTime) {
                tvStartDateValue.setHint(getString(R.string.hint_expense_date_require));
                tvEndDateValue.setHint(getString(R.string.hint_expense_date_require));
                tvHintStartDate.setText(getString(R.string.hint_require_expense_date));
                tvHintEndDate.setText(getString(R.string.hint_require_expense_date));
                tvHintStartDate.setVisibility(View.VISIBLE);
                tvHintEndDate.setVisibility(View.VISIBLE);
            } else {
                tvStartDateValue.setHint(getString(R.string.hint_expense_date_optional));
                tvEndDateValue.setHint(getString(R.string.hint_expense_date_optional));
                tvHintStartDate.setVisibility(View.GONE);
                tvHintEndDate.setVisibility(View.GONE);
            }
        } else {
            tvHintStartDate.setVisibility(View.GONE);
            tvHintEndDate.setVisibility(View.GONE);
        }

    }

    /**
     * Gives each item the live files whose reference ID equals its temporary ID. An item with no
     * match keeps the file list it already had instead of getting an empty one.
     */
    public void keepExpenseDetailsFile() {
        if (mExpenseMultiItemList != null && mExpenseDetailsFileList != null) {
            for (ExpenseDetailModel expenseDetail : mExpenseMultiItemList) {
                ArrayList<GeneralFileDataItem> fileList = new ArrayList<>();
                for (GeneralFileDataItem item : mExpenseDetailsFileList) {
                    if (expenseDetail.getTmpID().equals(item.getTmpRefID()) && item.getIsDeleted().equals("N")) {
                        fileList.add(item);
                    }
                }

                if (fileList.size() > 0) {
                    expenseDetail.setExpenseDetailFile(fileList);
                }
            }
        }
    }

    /**
     * The expense's five attachment slots are reordered, then each non-null slot becomes an
     * AttachFileItem. The fragment replaces whatever is in the container under the shared tag.
     */
    private void setAttachFilesFragment(View parentLayout, ExpenseModel data) {
        ArrayList<AttachFileItem> attachFiles = new ArrayList<>();
        if (data != null) {
            data = reOrderAttnFile(data);
            if (data.getAttnFile() != null) {
                attachFiles.add(new AttachFileItem(data.getAttnFile()));
            }
            if (data.getAttnFile2() != null) {
                attachFiles.add(new AttachFileItem(data.getAttnFile2()));
            }
            if (data.getAttnFile3() != null) {
                attachFiles.add(new AttachFileItem(data.getAttnFile3()));
            }
            if (data.getAttnFile4() != null) {
                attachFiles.add(new AttachFileItem(data.getAttnFile4()));
            }
            if (data.getAttnFile5() != null) {
                attachFiles.add(new AttachFileItem(data.getAttnFile5()));
            }
        }

        // Approvers cannot add or delete. An approved or rejected expense, or one whose
        // option-menu flag is off, also turns both off.
        boolean canAdd = mIsApproved ? false : true;
        boolean canDelete = mIsApproved ? false : true;

        if (data != null && (data.expenseStatus == enumExpenseStatus.Approved.getValue() || data.expenseStatus == enumExpenseStatus.Rejected.getValue() || !data.getIsVisibleOptionMenu())) {
            canAdd = false;
            canDelete = false;
        }

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        // The 5 matches the five attachment slots that submitExpense fills.
        AttachFilesFragment attachFilesFragment = AttachFilesFragment.newInstance(attachFiles, 5, canAdd, canDelete, true, true, Constant.getAttachFileUrl(), 1024, 80, false);
        ft.replace(parentLayout.getId(), attachFilesFragment, ATTACH_FILE_FRAGMENT_TAG);
        ft.commit();
    }

    /**
     * With false nothing is attached, so in read-only mode the editable rows do not respond to
     * taps.
     */
    private void bindEditListener(boolean isAdd) {
        if (isAdd) {
            lytDnDate.setOnClickListener(clickListener);
            lytProject.setOnClickListener(clickListener);
            lytCurrency.setOnClickListener(clickListener);
            lytStartDate.setOnClickListener(clickListener);
            lytEndDate.setOnClickListener(clickListener);
            lytGroupCodeApprove.setOnClickListener(clickListener);
            rdoProjects.setOnClickListener(clickListener);
            rdoDepartments.setOnClickListener(clickListener);
        }
    }

    /**
     * Fills the screen from mExpense after the initial data has loaded. A new expense instead gets
     * today's date, the first currency, hidden status and approver rows, and an empty attachment
     * list.
     */
    private void BindData() {
        if (mExpense != null) {
            // Requester details only appear when someone other than the signed-in user owns the
            // expense.
            if (PreferenceManager.getInstance().getUserId() == mExpense.getUserID()) {
                lytRequesterinfo.setVisibility(View.GONE);
            } else {
                lytRequesterinfo.setVisibility(View.VISIBLE);
                setRequesterInfoFragment(lytRequesterInfoFragment);
            }

            // The on date is always replaced by the server value. Start and end are only set when
            // the server has them.
            mSelectedOnDate = Utils.makeCalendar(mExpense.onDate);
            if (mExpense.startDate != null) {
                mSelectedStartDate = Utils.makeCalendar(mExpense.startDate);
            }

            if (mExpense.endDate != null) {
                mSelectedEndDate = Utils.makeCalendar(mExpense.endDate);
            }
            // Each date goes to both the editable and the read-only text view, and
            // SetVisibilityMode decides which of the two is visible.
            tvOnDateValue.setText(Utils.getDateString(mExpense.getOnDate(), Constant.FullDateFormatDMY));
            tvStartDateValue.setText(Utils.getDateString(mExpense.getStartDate(), Constant.FullDateFormatDMY));
            tvEndDateValue.setText(Utils.getDateString(mExpense.getEndDate(), Constant.FullDateFormatDMY));

            // The server's option bit decides which radio is checked. The same bit is copied into
            // the local mask, so item screens get the stored choice.
            int result = mExpense.getNewExpenseOption() & enumNewExpenseOption.IsSelectProject.getValue();
            if (result > 0) {
                mNewExpenseOption |= enumNewExpenseOption.IsSelectProject.getValue();
                rdoProjects.setChecked(true);
                rdoDepartments.setChecked(false);
            } else {
                mNewExpenseOption &= ~enumNewExpenseOption.IsSelectProject.getValue();
                rdoProjects.setChecked(false);
                rdoDepartments.setChecked(true);
            }
            setDisplayExpenseCode();

            if (mSelectedProject != null) {
                tvProjectValue.setText(mSelectedProject.getProjectName());
            } else {
                tvProjectValue.setText("-");
            }
            tvOnDate.setText(Utils.getDateString(mExpense.getOnDate(), Constant.FullDateFormatDMY));
            tvStartDate.setText(Utils.getDateString(mExpense.getStartDate(), Constant.FullDateFormatDMY));
            tvEndDate.setText(Utils.getDateString(mExpense.getEndDate(), Constant.FullDateFormatDMY));

            etNote.setText(Utils.isStringNullOrEmpty(mExpense.getNote()) ? "" : mExpense.getNote());
            etApproveNote.setText(Utils.getBlankIfStringNullOrEmpty(mExpense.getApproveNote()));

            // The status int is used as an enum index for both the label and the style that
            // Utils.setExpenseStatus returns.
            tvStatus.setText(enumExpenseStatus.values()[mExpense.getExpenseStatus()].getName());
            tvStatus = Utils.setExpenseStatus(enumExpenseStatus.values()[mExpense.getExpenseStatus()], tvStatus);

            tvCostWithoutVat.setText(Utils.getFormattedDecimal2WithComma(mExpense.getCostWithoutVat()));
            tvVat.setText(Utils.getFormattedDecimal2WithComma(mExpense.getVat()));
            tvTotalCost.setText(Utils.getFormattedDecimal2WithComma(mExpense.getCost()));

            bindGroupApproveName(mExpense.getDimension1());

            // The stored currency is used only when both its ID and its name are present;
            // otherwise the default label is shown and the selection is left as it was.
            if (mExpense.getCurrencyID() != null && mExpense.getCurrencyName() != null) {
                mSelectExpenseCurrency.setCurrencyID(mExpense.getCurrencyID());
                mSelectExpenseCurrency.setCurrencyName(mExpense.getCurrencyName());
                tvCurrencyTypeValue.setText(mExpense.getCurrencyName());

            } else {
                tvCurrencyTypeValue.setText(getString(R.string.label_default_expense_currency));

            }

            // An expense with no approver ID hides the approver and approval-time rows.
            if (mExpense.approveUserID != null) {
                tvApprovers.setText(Utils.getBlankIfStringNullOrEmpty(mExpense.getApproversFullName()));
                tvApprovedTime.setText(Utils.getDateString(mExpense.getApproveTime(), "d MMM yyyy HH:mm"));
            } else {
                lytExpenseApprover.setVisibility(View.GONE);
                lytExpenseApprovedTime.setVisibility(View.GONE);

            }

            setAttachFilesFragment(lytAttachFilesFragment, mExpense);
            tvDocNo.setText(Utils.getBlankIfStringNullOrEmpty(mExpense.getDocNo()));
            // A payment status of 0 or less shows blank. A positive value is used as an index into
            // enumPaymentStatus.values().
            tvPaymentStatus.setText(mExpense.getPaymentStatus() > 0 ? enumPaymentStatus.values()[mExpense.getPaymentStatus()].getName() : "");

        } else {
            if (mSelectedOnDate == null) {
                mSelectedOnDate = Calendar.getInstance(TimeZone.getDefault());
            }
            tvOnDateValue.setText(Utils.getDateString(mSelectedOnDate.getTime(), Constant.FullDateFormatDMY));
            // This reads the first currency, so the initial data must have supplied a non-empty
            // list.
            tvCurrencyTypeValue.setText(mExpenseTypeListCurrency.get(0).currencyName);
            lytStatus.setVisibility(View.GONE);
            lytExpenseApprover.setVisibility(View.GONE);
            lytExpenseApprovedTime.setVisibility(View.GONE);
            lytApproveNote.setVisibility(View.GONE);
            setAttachFilesFragment(lytAttachFilesFragment, null);
        }
    }

    /**
     * Splits the pipe-separated codes and names from the environment and pairs them by position.
     * For example, codes "A|B" with names "X|Y" and group code "B" store "B" and show "Y". A group
     * code that is null, empty or unmatched changes nothing.
     */
    public void bindGroupApproveName(String approveGroupCode) {
        String formCodes = DBUtils.getStringEnvironment("SitronFormCodes", null);
        String formNames = DBUtils.getStringEnvironment("SitronFormNames", null);

        List<String> formCodeArray = new ArrayList<>();
        if (!Utils.isStringNullOrEmpty(formCodes)) {
            formCodeArray = Arrays.asList(formCodes.split("\\|"));
        }

        List<String> formNameArray = new ArrayList<>();
        if (!Utils.isStringNullOrEmpty(formNames)) {
            formNameArray = Arrays.asList(formNames.split("\\|"));
        }

        if (formCodeArray.size() > 0 && formNameArray.size() > 0) {
            for (int i = 0; i < formCodeArray.size(); i++) {
                if (!Utils.isStringNullOrEmpty(approveGroupCode) && approveGroupCode.equals(formCodeArray.get(i))) {
                    mResultApproveGroupCode = formCodeArray.get(i);
                    tvGroupCodeApprove.setText(Utils.getBlankIfStringNullOrEmpty(formNameArray.get(i)));
                }
            }
        }
    }

    /**
     * Replaces the container's content with a fragment built from the requester's code, name,
     * branch, department, position and photo taken from mExpense.
     */
    private void setRequesterInfoFragment(View parentLayout) {
        if (mExpense != null) {
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();
            RequesterInfoFragment fragment = RequesterInfoFragment.newInstance(mExpense.getEmployeeCode(),
                    mExpense.getReqFullName(),
                    mExpense.getRequesterBranchName(),
                    mExpense.getRequesterDepartmentName(),
                    mExpense.getRequesterWorkPositionName(),
                    mExpense.getReqPhotoFile());
            ft.replace(parentLayout.getId(), fragment);
            ft.commit();
        }
    }

    /**
     * Editable mode shows the value text views and hides the read-only labels, and the other way
     * round. Approver mode adds the requester and button rows and then applies per-status rules,
     * and the last block sets doc number, payment status and radio clickability.
     */
    private void SetVisibilityMode(Boolean isEditable) {
        if (mIsApproved) {
            lytRequesterinfo.setVisibility(View.VISIBLE);
            lytButtonApprove.setVisibility(View.VISIBLE);
        } else {
            lytRequesterinfo.setVisibility(View.GONE);
            lytButtonApprove.setVisibility(View.GONE);
        }

        tvOnDateValue.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        tvStartDateValue.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        tvEndDateValue.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        tvOnDate.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        tvStartDate.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        tvEndDate.setVisibility(isEditable ? View.GONE : View.VISIBLE);

        tvOnDateValue.setEnabled(isEditable);
        tvStartDateValue.setEnabled(isEditable);
        tvEndDateValue.setEnabled(isEditable);

        lytChooseExpenseCode.setVisibility(mUseMangoERP ? View.VISIBLE : View.GONE);
        lytGroupCodeApprove.setVisibility(mUseMangoERP ? View.VISIBLE : View.GONE);
        if (mExpense != null && mIsApproved) {
            enumExpenseStatus expenseStatus = enumExpenseStatus.values()[mExpense.getExpenseStatus()];
            etNote.setEnabled(false);
            lytButtonApprove.setVisibility(View.VISIBLE);
            // The approval row is first shown and then narrowed by the expense's
            // approve-visibility flag, so only the second call decides.
            lytButtonApprove.setVisibility(mExpense.getIsVisibleForApprove() ? View.VISIBLE : View.GONE);
            rdoProjects.setClickable(false);
            rdoDepartments.setClickable(false);

            // Waiting allows both actions and the approve note. Approved leaves only reject.
            // Rejected disables both and the note. Hold hides the whole row.
            switch (expenseStatus) {
                case Waiting:
                    btnApprove.setEnabled(true);
                    btnReject.setEnabled(true);
                    etApproveNote.setEnabled(mIsApproved);
                    break;
                case Approved:
                    btnApprove.setEnabled(false);
                    btnReject.setEnabled(true);
                    break;
                case Rejected:
                    btnApprove.setEnabled(false);
                    btnReject.setEnabled(false);
                    etApproveNote.setEnabled(false);
                    break;
                case Hold:
                    lytButtonApprove.setVisibility(View.GONE);
                    break;
            }
        } else {
            etApproveNote.setEnabled(false);
        }

        if (mExpense != null) {
            enumExpenseStatus expenseStatus = enumExpenseStatus.values()[mExpense.getExpenseStatus()];
            if (expenseStatus == enumExpenseStatus.Approved) {
                // The payment status row is only changed for approved expenses, and there it
                // follows the environment flag.
                lytPaymentStatus.setVisibility(mIsUsePaymentStatusInExpense ? View.VISIBLE : View.GONE);
            }
            lytDocNo.setVisibility(mIsUseRunningNoInExpense ? View.VISIBLE : View.GONE);
            // For an existing expense the radios stay clickable only under mUseMangoERP while it
            // is Waiting and its option-menu flag is set.
            if (mUseMangoERP && expenseStatus == enumExpenseStatus.Waiting) {
                rdoProjects.setClickable(mExpense.getIsVisibleOptionMenu());
                rdoDepartments.setClickable(mExpense.getIsVisibleOptionMenu());
            } else {
                rdoProjects.setClickable(false);
                rdoDepartments.setClickable(false);
            }
        } else {
            if (mUseMangoERP) {
                rdoProjects.setClickable(true);
                rdoDepartments.setClickable(true);
            } else {
                rdoProjects.setClickable(false);
                rdoDepartments.setClickable(false);
            }
        }
    }

    /**
     * Locks the project and department radios once at least one live item exists, or in approver
     * mode, so items already created keep the option they were opened with.
     */
    public void setDisplayExpenseCode() {
        if (validateExpenseDetailData() || mIsApproved) {
            rdoProjects.setClickable(false);
            rdoDepartments.setClickable(false);
        } else {
            rdoProjects.setClickable(true);
            rdoDepartments.setClickable(true);
        }

    }

    /**
     * Shows a blocking progress dialog and fetches the expense's initial data. The fetch must
     * finish before BindData, because BindData needs the currency list.
     */
    private void prepareExpenseInitialData() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        // ID 0 asks for data for a new expense.
        int expenseID = mExpense != null ? mExpense.expenseID : 0;

        HttpManager.getInstance().getService().getExpenseDetailsInitialData(expenseID).enqueue(new Callback<ResultExpenseDetailsInitialData>() {
            @Override
            public void onResponse(@NonNull Call<ResultExpenseDetailsInitialData> call, @NonNull Response<ResultExpenseDetailsInitialData> response) {
                hideProgressDialog(progressDialog);
                if (response.isSuccessful()) {
                    ResultExpenseDetailsInitialData resultExpenseDetailsInitialData = response.body();
                    // Only the parts present in the response replace local state, so a missing
                    // project or list keeps whatever was there before.
                    if (resultExpenseDetailsInitialData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                        if (resultExpenseDetailsInitialData.getData().getExpense() != null) {
                            mExpense = resultExpenseDetailsInitialData.getData().getExpense();
                        }
                        if (resultExpenseDetailsInitialData.getData().getExpenseCurrency() != null) {
                            mExpenseTypeListCurrency = resultExpenseDetailsInitialData.getData().getExpenseCurrency();
                        }
                        if (resultExpenseDetailsInitialData.getData().getProject() != null) {
                            mSelectedProject = resultExpenseDetailsInitialData.getData().getProject();
                        }

                        if (resultExpenseDetailsInitialData.getData().getExpenseDetailList() != null) {
                            // The list is replaced as a whole and shown at once. The item files
                            // are then attached to their items by temporary ID.
                            mExpenseMultiItemList = resultExpenseDetailsInitialData.getData().getExpenseDetailList();
                            refreshExpenseDetail();
                        }

                        if (resultExpenseDetailsInitialData.getData().getExpenseDetailsFileList() != null) {
                            mExpenseDetailsFileList = resultExpenseDetailsInitialData.getData().getExpenseDetailsFileList();
                            keepExpenseDetailsFile();
                        }

                        // mExpense may now be the server copy, so ownership and status are checked
                        // again before editing is enabled.
                        if (mExpense == null) {
                            SetVisibilityMode(true);
                            bindEditListener(true);
                        } else if (mExpense.getUserID() == PreferenceManager.getInstance().getUserId() && mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
                            SetVisibilityMode(true);
                            bindEditListener(true);
                        } else {
                            SetVisibilityMode(false);
                            bindEditListener(false);
                        }
                        // Runs last, after the expense, currencies, project and items are all in
                        // place, because it reads each of them.
                        BindData();

                    } else {
                        Utils.showCallServiceError(getContext(), resultExpenseDetailsInitialData.getResultDao().getErrorDetail());
                    }
                } else {
                    Utils.showCallServiceError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultExpenseDetailsInitialData> call, Throwable t) {
                hideProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }

        });

    }

    /**
     * Fills mExpense from the screen, builds the multipart parts, and sends a create when the
     * expense has no ID or an update otherwise. It runs only from the nonce callback.
     */
    private void submitExpense() {
        // Must come first: for a new expense it creates mExpense, which the attachment setters
        // below write to.
        prepareSubmitData();
        HashMap<String, RequestBody> map = new HashMap<>();
        List<GeneralFileDataItem> fileList = new ArrayList<>();

        // Sums the bytes of files that will be uploaded so that the progress tracker has a total.
        // Files missing from the cache add nothing.
        long totalSize = 0;
        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if (attachFilesFragment != null && attachFilesFragment.isVisible()) {
                List<AttachFileItem> attachFileItems = attachFilesFragment.getAttachFileItemList();
                File cacheDir = Contextor.getInstance().getContext().getCacheDir();

                // All five slots are cleared before refilling, so a removed attachment does not
                // keep an old name.
                mExpense.setAttnFile(null);
                mExpense.setAttnFile2(null);
                mExpense.setAttnFile3(null);
                mExpense.setAttnFile4(null);
                mExpense.setAttnFile5(null);

                // Files map to slots by position. For example, three files fill slots one to three
                // and leave four and five null; any file past the fifth gets no slot.
                for (int i = 0; i < attachFileItems.size(); i++) {
                    String fileName = attachFileItems.get(i).getFileName();
                    switch (i) {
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
                    }

                    if (attachFileItems.get(i).isNeedUpload) {
                        File fileReference = new File(cacheDir, fileName);
                        if (fileReference.exists()) {
                            totalSize += fileReference.length();
                        }
                    }
                }

                // Expense Detail
                for (ExpenseDetailModel expenseDetail : mExpenseMultiItemList) {
                    // A file ID of 0 marks a new file that is read from the cache directory. Each
                    // item must have a non-null file list here.
                    for (GeneralFileDataItem generalFile : expenseDetail.getExpenseDetailFile()) {
                        if (generalFile.getFileID() == 0) {
                            File fileReference = new File(cacheDir, generalFile.getFileName());
                            if (fileReference.exists()) {
                                totalSize += fileReference.length();
                            }
                        }
                    }
                }
            }
        }

        // Fills map with the file parts and fileList with every item file, and returns the tracker
        // that both callbacks dismiss.
        UploadProgressTracker progressTracker = buildUploadMapPart(totalSize, map, fileList);
        RequestBody selectedExpenseItem = RequestBody.create(MultipartBody.FORM,
                HttpManager.getInstance().getGson().toJson(mExpense));

        RequestBody expenseDetailItem = RequestBody.create(MultipartBody.FORM,
                HttpManager.getInstance().getGson().toJson(mExpenseMultiItemList));
        RequestBody expenseFileDetailItem = RequestBody.create(MultipartBody.FORM,
                HttpManager.getInstance().getGson().toJson(fileList));

        Call<ResultExpenseItemOnlineDao> call;
        // A new expense built by prepareSubmitData has no ID and is created; a loaded one is
        // updated.
        if (mExpense.expenseID == null) {
            call = HttpManager.getInstance().getService().bulkCreateExpenseWithNonce(selectedExpenseItem,
                    expenseDetailItem,
                    expenseFileDetailItem,
                    map,
                    Utils.getBlankIfStringNullOrEmpty(mNonceReqToken)
            );
        } else {
            call = HttpManager.getInstance().getService().bulkUpdateExpenseWithNonce(selectedExpenseItem,
                    expenseDetailItem,
                    expenseFileDetailItem,
                    map,
                    Utils.getBlankIfStringNullOrEmpty(mNonceReqToken)
            );
        }
        call.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultExpenseItemOnlineDao> call, @NonNull Response<ResultExpenseItemOnlineDao> response) {
                progressTracker.dismiss();
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao result = response.body();
                        // Only a success code in the body counts as success. An HTTP success that
                        // carries an error code shows the server's detail and re-enables save.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                            mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                        }
                    } else {
                        // A 413 with an empty message is shown as the attachment size error.
                        // Pressing OK on that dialog keeps the screen open so the user can retry.
                        if (response.code() == 413 && Utils.isStringNullOrEmpty(response.message())) {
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
                    }

                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultExpenseItemOnlineDao> call, Throwable t) {
                progressTracker.dismiss();
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                mOptionMenu.findItem(R.id.action_save).setEnabled(true);
            }

        });
    }

    /**
     * Adds one part for each main attachment marked for upload and for each new item file found in
     * the cache, each wrapped by the tracker so upload progress is reported. Nothing is added
     * unless the attachment fragment is found and visible.
     */
    private UploadProgressTracker buildUploadMapPart(
            long totalSize,
            HashMap<String, RequestBody> map,
            List<GeneralFileDataItem> fileList
    ) {
        UploadProgressTracker progressTracker = new UploadProgressTracker(
                getContext(),
                getString(R.string.submitting),
                totalSize);

        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if (attachFilesFragment != null && attachFilesFragment.isVisible()) {

                File cacheDir = Contextor.getInstance().getContext().getCacheDir();

                // Expense
                for (AttachFileItem item : attachFilesFragment.getAttachFileItemList()) {
                    if (item.isNeedUpload) {
                        File fileReference = new File(cacheDir, item.getFileName());
                        if (fileReference.exists()) {
                            // The key carries a quote and a filename so that the part's
                            // content-disposition header names the file. Two files with the same
                            // name share one key, and the later one replaces the earlier in the
                            // HashMap.
                            map.put("picture[]" + "\"; filename=\"" + item.getFileName(),
                                    progressTracker.wrap(RequestBody.create(MultipartBody.FORM, fileReference)));
                        }
                    }
                }
                // Expense Detail
                for (ExpenseDetailModel expenseDetail : mExpenseMultiItemList) {
                    // List For File
                    List<GeneralFileDataItem> expenseDetailFiles = new ArrayList<>();
                    for (GeneralFileDataItem generalFile : expenseDetail.getExpenseDetailFile()) {
                        if (generalFile.getFileID() == 0) {
                            File fileReference = new File(cacheDir, generalFile.getFileName());
                            if (fileReference.exists()) {
                                map.put("picture[]" + "\"; filename=\"" + generalFile.getFileName(),
                                        progressTracker.wrap(RequestBody.create(MultipartBody.FORM, fileReference)));
                            }
                        }
                        // Every item file, new or already stored, goes into fileList, so the
                        // server gets the full list alongside the uploaded bytes.
                        expenseDetailFiles.add(generalFile);
                    }

                    fileList.addAll(expenseDetailFiles);

                }
            }
        }
        return progressTracker;
    }

    /**
     * Sends the whole expense as JSON together with the current nonce token. The screen closes on
     * success, and approve is re-enabled on any failure.
     */
    private void approveExpenseWithNonce() {
        prepareSubmitData();

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Call<ResultExpenseItemOnlineDao> call = HttpManager.getInstance().getService().approveExpenseWithNonce(HttpManager.getInstance().getGson().toJson(mExpense), Utils.getBlankIfStringNullOrEmpty(mNonceReqToken));
        call.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultExpenseItemOnlineDao> call, @NonNull Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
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
            public void onFailure(@NonNull Call<ResultExpenseItemOnlineDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                btnApprove.setEnabled(true);
            }

        });
    }

    /**
     * Sends the expense without a nonce. The reject button is re-enabled on every failure path.
     */
    private void rejectExpense() {
        prepareSubmitData();

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Call<ResultExpenseItemOnlineDao> call = HttpManager.getInstance().getService().rejectExpense(HttpManager.getInstance().getGson().toJson(mExpense));
        call.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultExpenseItemOnlineDao> call, @NonNull Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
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
            public void onFailure(@NonNull Call<ResultExpenseItemOnlineDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                btnReject.setEnabled(true);
            }

        });
    }

    /**
     * Deletes by ID, which the delete menu only offers for an existing expense. Failures show an
     * error and the screen stays open.
     */
    private void deleteExpense() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        Call<ResultExpenseItemOnlineDao> call = HttpManager.getInstance().getService().deleteExpense(mExpense.expenseID);
        call.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(@NonNull Call<ResultExpenseItemOnlineDao> call, @NonNull Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }

                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultExpenseItemOnlineDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }

        });
    }

    /**
     * Creates the expense on first save with the current user, creation time, Waiting status and,
     * when enabled, a waiting payment status. It then copies every field from the screen onto
     * mExpense.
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
            // A new bulk expense always has the ExpenseDetails bit set before the mask is stored.
            mNewExpenseOption |= enumNewExpenseOption.ExpenseDetails.getValue();
            mExpense.setNewExpenseOption(mNewExpenseOption);

        }
        // mSelectedOnDate must be set by then; validateRequiredData blocks saving while it is
        // null.
        mExpense.setOnDate(mSelectedOnDate.getTime());
        if (mSelectedStartDate != null)
            mExpense.setStartDate(mSelectedStartDate.getTime());
        if (mSelectedEndDate != null)
            mExpense.setEndDate(mSelectedEndDate.getTime());

        // These two fixed values are written on every submit, approve and reject.
        mExpense.setDistanceType(2);
        mExpense.setIsRoundTrip("N");
        mExpense.setNote(etNote.getText().toString());

        mExpense.setProjectID(mSelectedProject == null ? null : Long.valueOf(mSelectedProject.getProjectID()));
        mExpense.setNote(etNote.getText().toString());
        mExpense.setApproveNote(etApproveNote.getText().toString());

        mExpense.setDimension1(mResultApproveGroupCode);
        if (mSelectExpenseCurrency.getCurrencyID() != null)
            mExpense.setCurrencyID(mSelectExpenseCurrency.getCurrencyID());

        // The totals are parsed back from their text views with US number rules. For example,
        // "1,234.50" becomes 1234.5, and text that cannot be parsed, such as an empty string, sets
        // that total to null.
        NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);

        try {
            Number number = numberFormat.parse(tvTotalCost.getText().toString());
            mExpense.setCost(number.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setCost(null);
        }

        try {
            Number number = numberFormat.parse(tvCostWithoutVat.getText().toString());
            mExpense.setCostWithoutVat(number.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setCostWithoutVat(null);
        }

        try {
            Number number = numberFormat.parse(tvVat.getText().toString());
            mExpense.setVat(number.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setVat(null);
        }

    }

    /**
     * Dismisses only a dialog that is still showing, so repeated calls are harmless.
     */
    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog's tag picks the Calendar to update, and only the date part changes, so the time
     * of day is kept.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        String fieldTag = dialog.getTag();
        switch (fieldTag) {
            case FLAG_TAG_FROM_ON_DATE_PICKER:
                mSelectedOnDate.set(year, monthOfYear, dayOfMonth);
                tvOnDateValue.setText(Utils.getDateString(mSelectedOnDate.getTime(), Constant.FullDateFormatDMY));
                break;
            case FLAG_TAG_FROM_START_DATE_PICKER:
                mSelectedStartDate.set(year, monthOfYear, dayOfMonth);
                tvStartDateValue.setText(Utils.getDateString(mSelectedStartDate.getTime(), Constant.FullDateFormatDMY));
                break;
            case FLAG_TAG_FROM_END_DATE_PICKER:
                mSelectedEndDate.set(year, monthOfYear, dayOfMonth);
                tvEndDateValue.setText(Utils.getDateString(mSelectedEndDate.getTime(), Constant.FullDateFormatDMY));
                break;
        }
    }

    /**
     * Handles only the project chooser's request code 1. A result without a project leaves the old
     * choice text and error as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            mSelectedProject = (ProjectModel) data.getSerializableExtra("PROJECT");
            if (mSelectedProject != null) {
                tvProjectValue.setError(null);
                tvProjectValue.setText(mSelectedProject.getProjectName());
            }
        }
    }

    /**
     * Creates the adapter with the live items, attaches the item click handler, and hides the item
     * section when the list is empty.
     */
    public void setExpenseMultiItemAdapter(List<ExpenseDetailModel> objs) {
        mAdapter = new MultiItemExpenseListAdapter(getActivity(), objs);
        recyclerViewExpenseDetails.setAdapter(mAdapter);
        lytExpenseDetails.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        mAdapter.setOnItemClickListener(mOnExpenseMultiItemClickListener);
    }

    /**
     * Keeps the first fully visible row in view across the swap, then shows or hides the section
     * by item count.
     */
    public void refreshExpenseMultiItemAdapter(List<ExpenseDetailModel> objs) {
        int scrollPosition = ((LinearLayoutManager) recyclerViewExpenseDetails.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(objs);
        mAdapter.notifyDataSetChanged();
        recyclerViewExpenseDetails.getLayoutManager().scrollToPosition(scrollPosition);
        lytExpenseDetails.setVisibility(mAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

    }

    /**
     * Sums only live items and skips null, zero and negative values. For example, live costs
     * 100.00 and 50.50 with a deleted 30.00 give 150.50, which is then formatted into the total
     * field.
     */
    private void calTotalCostExpenseDetail() {
        Double tmpTotalVat = 0D, tmpTotalCost = 0D, tmpTotalCostWithoutVat = 0D;
        for (ExpenseDetailModel item : mExpenseMultiItemList) {
            if (item.getIsDeleted().equals("N")) {
                if (item.getCostWithoutVat() != null && item.getCostWithoutVat() > 0) {
                    tmpTotalCostWithoutVat += item.getCostWithoutVat();
                }
                if (item.getVat() != null && item.getVat() > 0) {
                    tmpTotalVat += item.getVat();
                }
                if (item.getCost() != null && item.getCost() > 0) {
                    tmpTotalCost += item.getCost();
                }
            }
        }

        tvCostWithoutVat.setText(Utils.getFormattedDecimal2WithComma(tmpTotalCostWithoutVat));
        tvVat.setText(Utils.getFormattedDecimal2WithComma(tmpTotalVat));
        tvTotalCost.setText(Utils.getFormattedDecimal2WithComma(tmpTotalCost));
    }

    /**
     * Gathers the five slot values, sorts them with the comparator below, and writes them back in
     * slot order, changing the passed model itself.
     */
    private ExpenseModel reOrderAttnFile(ExpenseModel data) {
        List<String> fileNameArray = new ArrayList<>();

        fileNameArray.add(data.getAttnFile());
        fileNameArray.add(data.getAttnFile2());
        fileNameArray.add(data.getAttnFile3());
        fileNameArray.add(data.getAttnFile4());
        fileNameArray.add(data.getAttnFile5());

        Comparator<String> fileNameComparator = new Comparator<String>() {
            @Override
            public int compare(String fileName1, String fileName2) {
                if (fileName1 == null) {
                    return (fileName2 != null) ? 0 : -1;
                }
                if (fileName2 == null) {
                    return -1;
                }
                return fileName2.compareTo(fileName1);
            }
        };
        Collections.sort(fileNameArray, fileNameComparator);

        data.setAttnFile(fileNameArray.get(0));
        data.setAttnFile2(fileNameArray.get(1));
        data.setAttnFile3(fileNameArray.get(2));
        data.setAttnFile4(fileNameArray.get(3));
        data.setAttnFile5(fileNameArray.get(4));


        return data;
    }

    /**
     * Requests a nonce token for the expense approval type. A non-empty token leads to the approve
     * call or to submit; every failure posts an error event and re-enables the control for the
     * given type.
     */
    public void getGenerateNonceReq(String type) {
        HttpManager.getInstance().getService().getGenerateNonceRequest(enumApprovalType.Expense.getValue()).enqueue(new Callback<ResultNonceRequest>() {

            @Override
            public void onResponse(@NonNull Call<ResultNonceRequest> call, @NonNull Response<ResultNonceRequest> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultNonceRequest result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            if (!Utils.isStringNullOrEmpty(result.getData().getNonceToken())) {
                                mNonceReqToken = result.getData().getNonceToken();
                                // Continues only while the fragment is still attached, since the
                                // next steps use the context and its views.
                                if (isAdded() && !Utils.isStringNullOrEmpty(mNonceReqToken)) {
                                    // Create or update checks required fields again, because they
                                    // may have changed while the token request was in flight.
                                    if (type == "Approve") {
                                        approveExpenseWithNonce();
                                    } else if (type == "CreateOrUpdate"
                                            && validateRequiredData()) {
                                        submitExpense();
                                    }
                                }
                            } else {
                                // An empty token counts as an error, and the control for this type
                                // is re-enabled.
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, getString(R.string.error)));
                                if (type == "Approve") {
                                    btnApprove.setEnabled(true);
                                } else if (type == "CreateOrUpdate") {
                                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                                }
                            }
                        } else {
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, result.getResultDao().getErrorDetail()));
                            if (type == "Approve") {
                                btnApprove.setEnabled(true);
                            } else if (type == "CreateOrUpdate") {
                                mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                            }
                        }
                    } else {
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, response.message()));
                        if (type == "Approve") {
                            btnApprove.setEnabled(true);
                        } else if (type == "CreateOrUpdate") {
                            mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                        }
                    }
                } catch (Exception ex) {
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, ex.getMessage()));
                    if (type == "Approve") {
                        btnApprove.setEnabled(true);
                    } else if (type == "CreateOrUpdate") {
                        mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultNonceRequest> call, Throwable t) {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, t.getMessage()));
                if (type == "Approve") {
                    btnApprove.setEnabled(true);
                } else if (type == "CreateOrUpdate") {
                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                }
            }
        });
    }
}
