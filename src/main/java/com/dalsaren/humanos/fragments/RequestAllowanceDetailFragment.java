/*
 * Shows one allowance expense request so that the user can create, edit or view it, or so that an
 * approver can approve or reject it. It then sends the result to the server through HttpManager's
 * service. onCreate reads the expense and the approver flag from the arguments, and onCreateView
 * finds the views, applies a first edit or read-only mode and starts prepareExpenseInitialData.
 * That request's success callback replaces the expense, the selected type, the type list and the
 * project, applies the mode again and then calls BindData to fill the fields. User choices come in
 * through clickListener, the text watchers and onActivityResult, and are held in the mSelected*
 * fields. prepareSubmitData copies them into mExpense before any create, update, approve or reject
 * call, and a successful reply finishes the host activity with RESULT_OK.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.Space;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.AutoLocationDistanceActivity;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.ExpenseTypeActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumExpenseStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.ExpenseModel;
import com.dalsaren.humanos.models.result.ExpenseTypeModel;
import com.dalsaren.humanos.models.result.RequestDepartmentsItem;
import com.dalsaren.humanos.models.result.ResultExpenseInitialData;
import com.dalsaren.humanos.models.result.ResultExpenseItemOnlineDao;
import com.dalsaren.humanos.models.result.item.MasAutoLocationDistanceModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;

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

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the date-set listener so that the picker opened from clickListener can report the
 * chosen date back through onDateSet.
 */
public class RequestAllowanceDetailFragment extends Fragment implements CalendarDatePickerDialogFragment.OnDateSetListener{
    /**
     * Tag given to the date picker when it is shown; onDateSet only accepts a date when the
     * reporting dialog carries this tag.
     */
    private final static String FLAG_TAG_FROM_ON_DATE_PICKER = "FLAG_TAG_FROM_ON_DATE_PICKER";
    private final static int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 9909;
    /**
     * Tag under which setAttachFilesFragment adds the attachment fragment through the parent
     * fragment manager. submitExpense looks the fragment up by this tag in the same manager to
     * read the current file list.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    private EditText etNote;
    private EditText etApprovalNote;
    private EditText etStartFrom;
    private EditText etToEnd;
    private EditText etAmountExpense;
    private EditText etMileageStart;
    private EditText etMileageEnd;
    private TextView tvNoteHeader;
    private TextView tvOnDate;
    private TextView tvBranchAndDept;
    private TextView tvUserFullName;
    private TextView tvDepartmentValue;
    private TextView tvOnDateValue;
    private TextView tvExpenseType;
    private TextView tvProjectValue;
    private TextView tvExpenseTypeValue;
    private TextView tvDepartment;
    private TextView tvProject;
    private TextView tvStatus;
    private TextView tvTotalCost;
    private TextView tvExpenseTypeNote,tvApprovers,tvApprovedTime;
    private Button btnAutoLocationDistance,btnCalMileage;
    private ImageView imvHintImage;
    private ImageView ivContact;
    private LinearLayout lyt_expense_status;
    private LinearLayout lyt_expense_approver;
    private LinearLayout lyt_expense_approved_time;
    private LinearLayout lty_requester_info;
    private LinearLayout lyt_approval_note;
    private LinearLayout lyt_pdpa_note;
    private LinearLayout lyt_button_approve;
    private LinearLayout lyt_on_date;
    private LinearLayout lyt_project;
    private LinearLayout lyt_expense_types;
    private LinearLayout lyt_start_from;
    private LinearLayout lyt_to_end;
    private LinearLayout lyt_MileageStart;
    private LinearLayout lyt_MileageEnd;
    private LinearLayout lyt_department;
    private LinearLayout lyt_expense_type_note;
    private Menu mOptionMenu;
    private String mNewFileNameNeedSubmit = null;
    private boolean mIsEmptyImage = true;
    private Space spaceApprove;
    private Button btnApprove,btnCheck,btnReject;
    private FrameLayout ltyRequesterInfoFragment;
    private FrameLayout lytAttachFilesFragment;
    /**
     * mIsApproved comes from the EXTRA_IS_APPROVED argument and switches the screen into approver
     * mode. In that mode no options menu is inflated, the approve button row is shown and
     * attachments cannot be added or removed.
     */
    private boolean mIsApproved,mIsManager,mIsHROrGA;
    /**
     * Starts at the current time in the default time zone, so a new request defaults to today.
     * BindData replaces it with the stored date for an existing expense, and onDateSet changes it
     * in place.
     */
    private Calendar mSelectedOnDate = Calendar.getInstance(TimeZone.getDefault());
    private List<RequestDepartmentsItem> mRequestDepartmentsItem;
    /**
     * Comes from the initial-data response, from the saved state or from the ExpenseTypeActivity
     * result. Its rate multiplies the amount to give the total cost, and an IsRequiredLocation
     * value of "Y" shows the location and mileage fields.
     */
    private ExpenseTypeModel mSelectedExpenseType;
    private ProjectModel mSelectedProject;
    private RequestDepartmentsItem mSelectedDepartments = null;
    /**
     * A null value means a new request. The initial-data response replaces it, and
     * prepareSubmitData builds a fresh model if it is still null at submit time.
     */
    private ExpenseModel mExpense;
    /**
     * Set only by the AutoLocationDistanceActivity result under request code 69, and read by
     * prepareSubmitData when it fills the from and to locations.
     */
    private MasAutoLocationDistanceModel mLocationDistanceItem;
    /**
     * Copied from an environment flag in BindData, so it stays false until the initial data has
     * loaded. When true it shows the auto-distance and mileage buttons and stops calMileage from
     * writing the amount by itself.
     */
    private boolean envAutoLocationDistances = false;
    /**
     * Expense type list from the initial-data response, handed to ExpenseTypeActivity; it is null
     * until that response arrives.
     */
    ArrayList<ExpenseTypeModel> mExpenseTypeList;

    /**
     * Puts the expense (null for a new request) and the approver flag into the arguments, so
     * onCreate can read them again after the fragment is recreated. The Boolean is unboxed by
     * putBoolean, so passing null throws a NullPointerException.
     */
    public static RequestAllowanceDetailFragment newInstance(ExpenseModel expense, Boolean isApproved) {
        RequestAllowanceDetailFragment fragment = new RequestAllowanceDetailFragment();

        Bundle args = new Bundle();
        args.putSerializable("EXTRA_OBJ", expense);
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_allowance_detail, container, false);
        // Runs after onCreate, so mExpense and mIsApproved already hold the argument values that
        // initInstances uses to choose the first mode.
        initInstances(view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance; a
        // fragment made any other way fails here.
        mExpense = (ExpenseModel) getArguments().getSerializable("EXTRA_OBJ");
        mIsApproved = getArguments().getBoolean("EXTRA_IS_APPROVED");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {

        this.mOptionMenu = menu;

        // In approver mode the menu stays empty, so neither save nor delete is offered.
        if(mIsApproved){
            return;
        }
        else {
            // A new request gets the save menu, and the user's own Waiting request gets the
            // delete-and-save menu. Any other expense inflates nothing, so the lookups below find
            // no items.
            if (mExpense == null) {
                menuInflater.inflate(R.menu.menu_save, menu);
            } else if (mExpense.getUserID() == PreferenceManager.getInstance().getUserId() &&
                    mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
                menuInflater.inflate(R.menu.menu_delete_save, menu);
            }

            if (mExpense != null) {
                // For an Approved or Rejected expense the method returns before changing
                // visibility and before calling super, so the items keep their inflated state.
                if (mOptionMenu != null && (mExpense.getExpenseStatus() == enumExpenseStatus.Approved.getValue() ||
                    mExpense.getExpenseStatus() == enumExpenseStatus.Rejected.getValue())) {
                    return;
                }
                // Each item is looked up before use because which items exist depends on which
                // menu resource was inflated above. Save follows the server's visibility flag, and
                // delete is always hidden while an expense is present.
                if (mOptionMenu.findItem(R.id.action_save) != null) {
                    mOptionMenu.findItem(R.id.action_save).setVisible(mExpense.getIsVisibleOptionMenu());
                }
                if (mOptionMenu.findItem(R.id.action_delete) != null) {
                    mOptionMenu.findItem(R.id.action_delete).setVisible(false);
                }
            }
            super.onCreateOptionsMenu(menu, menuInflater);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                // The confirmation only appears after validation passes; failed checks mark their
                // fields with errors and the save stops there.
                if(validateRequiredData()){
                    // submitExpense runs only when the user confirms; cancelling leaves every
                    // field as it is.
                    CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                        builder.title(getString(R.string.confirm_save_expense_header));
                        builder.message(getString(R.string.confirm_save_expense_info));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                submitExpense();
                            }
                        });
                    });
                }
                return true;

            case R.id.action_delete:
                // Deletion needs the user to confirm, then deleteExpense sends the request using
                // the expense's ID.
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
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Counts failed checks, marks each failing field with an error message and returns true only
     * when the count stays zero, so every problem is shown at once instead of only the first.
     */
    private boolean validateRequiredData() {
        int validationError = 0;

        if (mSelectedOnDate == null) {
            validationError++;
            tvOnDateValue.setError(getResources().getString(R.string.hint_expense_date));
        }

        if (mSelectedExpenseType == null) {
            validationError++;
            tvExpenseTypeValue.setError(getResources().getString(R.string.hint_expense_type));
        }

        // An empty amount also fails the parse below, so it adds two errors, and the format
        // message replaces the empty-amount message on the same field.
        if (etAmountExpense.getText().toString().length() == 0) {
            validationError++;
            etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount));
        }

        try {
            // The US locale reads a comma as grouping and a period as the decimal point, so
            // "1,234.5" parses to 1234.5. parse(String) accepts a valid leading part and ignores
            // the rest, so "12abc" parses to 12 without an error.
            NumberFormat format = NumberFormat.getInstance(Locale.US);
            Number number = format.parse(etAmountExpense.getText().toString());

            // the cost is only checked once the amount is valid
            try {
                // The total is empty when no expense type is chosen or the amount is negative (see
                // calTotalCost), so in those cases this parse fails and the request is blocked.
                Number expenseCost = format.parse(tvTotalCost.getText().toString());
            } catch (ParseException e) {
                validationError++;
                e.printStackTrace();
                tvTotalCost.setError(getResources().getString(R.string.hint_expense_cost_invalid_format));
            }
        } catch (ParseException e) {
            validationError++;
            e.printStackTrace();
            etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
        }

        return validationError == 0;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The project is saved as Serializable and the type and department as Parcelable. mExpense
        // is not stored here because the arguments still carry it.
        super.onSaveInstanceState(outState);

        outState.putSerializable("mSelectedProject", mSelectedProject);
        outState.putParcelable("mSelectedExpenseType", mSelectedExpenseType);
        outState.putParcelable("mSelectedDepartments", mSelectedDepartments);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // onActivityCreated runs after onCreateView, so restoreInstanceState can write into views
        // that already exist. The initial-data request started in onCreateView replaces the
        // restored project and type once its response arrives.
        if (null != savedInstanceState) {
            restoreInstanceState(savedInstanceState);
        }
    }

    private void restoreInstanceState(Bundle savedInstanceState) {

        if (null != savedInstanceState) {
            mSelectedProject = (ProjectModel) savedInstanceState.getSerializable("mSelectedProject");

            mSelectedExpenseType = savedInstanceState.getParcelable("mSelectedExpenseType");

            mSelectedDepartments = savedInstanceState.getParcelable("mSelectedDepartments");

            if (null != mSelectedProject) {
                tvProjectValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
            }
            if (null != mSelectedExpenseType) {
                tvExpenseTypeValue.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedExpenseType.getExpenseTypeName()));
                // The null check comes first because setEnableLocationRequireLocation calls equals
                // on this flag.
                if(mSelectedExpenseType.getIsRequiredLocation() != null){
                    setEnableLocationRequireLocation();
                }
            }
        }
    }

    private void initInstances(View view) {
        // Without this call onCreateOptionsMenu and onOptionsItemSelected would never be invoked
        // for this fragment.
        setHasOptionsMenu(true);

        tvApprovers = view.findViewById(R.id.tvApprovers);
        tvApprovedTime = view.findViewById(R.id.tvApprovedTime);

        //Button
        btnApprove = view.findViewById(R.id.btnApprove);
        btnCheck = view.findViewById(R.id.btnCheck);
        btnReject = view.findViewById(R.id.btnReject);
        spaceApprove = view.findViewById(R.id.spaceApprove);
        lyt_button_approve = view.findViewById(R.id.lyt_button_approve);
        lyt_pdpa_note = view.findViewById(R.id.lyt_pdpa_note);

        //initial Expense Info
        tvOnDateValue = view.findViewById(R.id.tvOnDateValue);
        tvProjectValue = view.findViewById(R.id.tvProjectValue);
        tvExpenseTypeValue = view.findViewById(R.id.tvExpenseTypeValue);
        tvDepartmentValue = view.findViewById(R.id.tvDepartmentValue);
        etStartFrom = view.findViewById(R.id.etStartFrom);
        etToEnd = view.findViewById(R.id.etToEnd);
        etAmountExpense = view.findViewById(R.id.etAmountExpense);
        etMileageStart = view.findViewById(R.id.etMileageStart);
        etMileageEnd = view.findViewById(R.id.etMileageEnd);
        tvTotalCost = view.findViewById(R.id.tvTotalCost);
        etNote = view.findViewById(R.id.etNote);
        tvOnDate = view.findViewById(R.id.tvOnDate);
        tvDepartment = view.findViewById(R.id.tvDepartment);
        tvProject = view.findViewById(R.id.tvProject);
        tvExpenseType = view.findViewById(R.id.tvExpenseType);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvNoteHeader = view.findViewById(R.id.tvNoteHeader);

        lyt_expense_status = view.findViewById(R.id.lyt_status);
        lyt_expense_approver = view.findViewById(R.id.lyt_expense_approver);
        lyt_expense_approved_time = view.findViewById(R.id.lyt_expense_approved_time);
        lyt_on_date = view.findViewById(R.id.lyt_on_date);
        lyt_project = view.findViewById(R.id.lyt_project);
        lyt_expense_types = view.findViewById(R.id.lyt_expense_types);
        lyt_start_from = view.findViewById(R.id.lyt_start_from);
        lyt_to_end = view.findViewById(R.id.lyt_to_end);
        lyt_MileageStart = view.findViewById(R.id.lyt_MileageStart);
        lyt_MileageEnd = view.findViewById(R.id.lyt_MileageEnd);
        lyt_department = view.findViewById(R.id.lyt_department);
        lyt_expense_type_note = view.findViewById(R.id.lyt_expense_type_note);
        tvExpenseTypeNote = view.findViewById(R.id.tvExpenseTypeNote);
        imvHintImage = view.findViewById(R.id.imvHintImage);
        etApprovalNote = view.findViewById(R.id.etApprovalNote);
        lyt_approval_note = view.findViewById(R.id.lyt_approval_note);
        lytAttachFilesFragment = view.findViewById(R.id.lytAttachFilesFragment);
        lty_requester_info = view.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = view.findViewById(R.id.lytRequesterInfoFragment);

        btnAutoLocationDistance = view.findViewById(R.id.btnAutoLocationDistance);
        btnCalMileage = view.findViewById(R.id.btnCalMileage);

        // This first pass uses the expense from the arguments, so the fields get a mode before the
        // server replies. The same rule runs again in the initial-data callback: only a new
        // request, or the user's own Waiting request, is editable.
        if (mExpense == null) {
            SetVisibilityMode(true);
            bindEditListener(true);
        } else {
            if (mExpense.getUserID() == PreferenceManager.getInstance().getUserId() &&
                    mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
                SetVisibilityMode(true);
                bindEditListener(true);
            } else {
                SetVisibilityMode(false);
                bindEditListener(false);
            }
        }

        // The load is asynchronous, and BindData runs only from its success callback, so the
        // fields stay empty until then or after a failed load.
        prepareExpenseInitialData();

        // Each mileage field has its own watcher, and both recompute the amount after every edit
        // once both fields hold text.
        etMileageStart.addTextChangedListener(onMileageValueChanged());
        etMileageEnd.addTextChangedListener(onMileageValueChanged());
        etNote.addTextChangedListener(onTextChangeListener(tvNoteHeader));
        // getInstance(true, true) accepts digits, a sign and a decimal point, so a comma cannot be
        // typed into the amount field.
        etAmountExpense.setKeyListener(DigitsKeyListener.getInstance(true, true));
        // Every edit to the amount, typed or set in code, recomputes the total through
        // calTotalCost.
        etAmountExpense.addTextChangedListener(onAmountValueChanged());
        btnApprove.setOnClickListener(clickListener);
        btnCheck.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);
        btnAutoLocationDistance.setOnClickListener(clickListener);
        btnCalMileage.setOnClickListener(clickListener);
    }

    /**
     * Builds the attachment list from the expense's five file slots, skipping empty ones, and
     * decides whether files may be added or removed. It then replaces the given container with a
     * new AttachFilesFragment under ATTACH_FILE_FRAGMENT_TAG.
     */
    private void setAttachFilesFragment(View view, ExpenseModel expense) {
        ArrayList<AttachFileItem> uploadItemList = new ArrayList<>();
        if (null != expense) {
            // reOrderAttnFile changes the slots of the passed expense itself and returns the same
            // object, so mExpense keeps the new slot order too.
            ExpenseModel expenseModel = reOrderAttnFile(expense);

            if (expenseModel.getAttnFile() != null) {
                uploadItemList.add(new AttachFileItem(expenseModel.getAttnFile()));
            }
            if (expenseModel.getAttnFile2() != null) {
                uploadItemList.add(new AttachFileItem(expenseModel.getAttnFile2()));
            }
            if (expenseModel.getAttnFile3() != null) {
                uploadItemList.add(new AttachFileItem(expenseModel.getAttnFile3()));
            }
            if (expenseModel.getAttnFile4() != null) {
                uploadItemList.add(new AttachFileItem(expenseModel.getAttnFile4()));
            }
            if (expenseModel.getAttnFile5() != null) {
                uploadItemList.add(new AttachFileItem(expenseModel.getAttnFile5()));
            }
        }

        // Passed to AttachFilesFragment as the maximum number of files, the maximum bitmap
        // dimension and the compression quality; 5 also matches the five attachment slots on the
        // model.
        int maxFileAllow = 5;
        int maxBitmapDimension = 1024;
        int compressImageQuality = 80;

        // Approvers cannot add or remove files, and the block below also blocks this for any
        // Approved or Rejected expense.
        boolean isShowAddFile = mIsApproved ? false : true;
        boolean isShowRemoveFile = mIsApproved ? false : true;

        if (expense != null) {
            if (expense.expenseStatus == enumExpenseStatus.Approved.getValue() || expense.expenseStatus == enumExpenseStatus.Rejected.getValue()){
                isShowAddFile = false;
                isShowRemoveFile = false;
            }
        }

        FragmentManager fm = getParentFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The container's own ID is the slot for the fragment. The fragment goes through the
        // parent fragment manager, so submitExpense must search that same manager by tag.
        ft.replace(view.getId(), AttachFilesFragment.newInstance(uploadItemList, maxFileAllow, isShowAddFile, isShowRemoveFile, true, true, Constant.getAttachFileUrl(), maxBitmapDimension, compressImageQuality), ATTACH_FILE_FRAGMENT_TAG);
        ft.commit();
    }


    /**
     * Attaches the shared clickListener only when isEnable is true. Passing false detaches
     * nothing, so listeners added by an earlier true call stay active.
     */
    private void bindEditListener(boolean isEnable) {

        if (isEnable) {
            lyt_on_date.setOnClickListener(clickListener);
            lyt_department.setOnClickListener(clickListener);
            lyt_expense_types.setOnClickListener(clickListener);
            lyt_start_from.setOnClickListener(clickListener);
            lyt_to_end.setOnClickListener(clickListener);
            lyt_project.setOnClickListener(clickListener);
            lyt_department.setOnClickListener(clickListener);
        }
    }

    private TextWatcher onAmountValueChanged() {
        return new TextWatcher() {
            public void afterTextChanged(Editable s) {
                // The raw field text goes straight to calTotalCost, which parses it with the US
                // locale, so grouping commas are accepted.
                calTotalCost(s.toString());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        };
    }

    private TextWatcher onMileageValueChanged() {
        return new TextWatcher() {
            public void afterTextChanged(Editable s) {
                calMileage();
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };
    }

    /**
     * Only runs when the auto-distance feature is off, and only once both mileage fields hold
     * text. The amount becomes end minus start: start "1,200" and end "1,350.5" give 150.5, so the
     * total is 150.5 times the type rate. If end is below start the amount is negative and
     * calTotalCost clears the total.
     */
    private void calMileage() {
        if (!envAutoLocationDistances) {
            if (!Utils.isStringNullOrEmpty(etMileageStart.getText().toString())
                    && !Utils.isStringNullOrEmpty(etMileageEnd.getText().toString())) {
                NumberFormat format = NumberFormat.getInstance(Locale.US);

                Double mMS = 0.0;
                Double mME = 0.0;
                try {
                    Number mileageStart = format.parse(etMileageStart.getText().toString());
                    mMS = mileageStart.doubleValue();
                    Number mileageEnd = format.parse(etMileageEnd.getText().toString());
                    mME = mileageEnd.doubleValue();
                    Double amount = mME - mMS;
                    // Setting the amount text fires the amount watcher, which already recomputes
                    // the total; the direct call below then computes it again from the unformatted
                    // number.
                    etAmountExpense.setText(Utils.getNumberWithThousandComma(amount));
                    calTotalCost(amount.toString());
                } catch (ParseException e) {
                    etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
                }
            }
        }
    }

    /**
     * The same end-minus-start calculation as calMileage, but with no check on the environment
     * flag. btnCalMileage calls it to compute the amount on demand while the auto-distance feature
     * is on.
     */
    private void selectCalMileage() {
        if (!Utils.isStringNullOrEmpty(etMileageStart.getText().toString())
                && !Utils.isStringNullOrEmpty(etMileageEnd.getText().toString())) {
            NumberFormat format = NumberFormat.getInstance(Locale.US);

            Double mMS = 0.0;
            Double mME = 0.0;
            try {
                Number mileageStart = format.parse(etMileageStart.getText().toString());
                mMS = mileageStart.doubleValue();
                Number mileageEnd = format.parse(etMileageEnd.getText().toString());
                mME = mileageEnd.doubleValue();
                Double amount = mME - mMS;
                etAmountExpense.setText(Utils.getNumberWithThousandComma(amount));
                calTotalCost(amount.toString());
            } catch (ParseException e) {
                etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
            }
        }
    }

    /**
     * Parses the amount with the US locale and multiplies it by the selected type's rate: "1,500"
     * at rate 2.5 shows 3750 through getNumberWithThousandComma. Empty text, no selected type or a
     * negative amount clears the total, and a parse failure marks the amount field while leaving
     * the total unchanged.
     */
    private void calTotalCost(String amountText) {
        if (!Utils.isStringNullOrEmpty(amountText)) {
            NumberFormat format = NumberFormat.getInstance(Locale.US);
            Double amount = 0.0;
            try {
                Number number = format.parse(amountText);
                amount = number.doubleValue();
                if (null != mSelectedExpenseType && amount >= 0) {
                    Double totalCost = amount * mSelectedExpenseType.getRate();
                    tvTotalCost.setText(Utils.getNumberWithThousandComma(totalCost));
                }
                else {
                    tvTotalCost.setText("");
                }
            } catch (ParseException e) {
                etAmountExpense.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
            }
        } else {
            tvTotalCost.setText("");
        }
    }

    /**
     * Fills every field from mExpense after the initial data arrives. It is called from the load
     * callback right after SetVisibilityMode, so the button visibility set just below replaces the
     * choice SetVisibilityMode made.
     */
    private void BindData() {
        // Resets the note counter label to zero characters before any stored note is counted.
        tvNoteHeader.setText(String.format("%1$s (0/2,000)", getString(R.string.expense_note)));

        // The feature flag comes from the locally stored environment settings and defaults to
        // false when it is absent.
        boolean isEnableAutoLocationDistances = DBUtils.getBoolEnvironment("EnableExpenseAutoLocationDistances", false);
        envAutoLocationDistances = isEnableAutoLocationDistances;
        btnAutoLocationDistance.setVisibility(isEnableAutoLocationDistances ? View.VISIBLE : View.GONE);
        btnCalMileage.setVisibility(envAutoLocationDistances ? View.VISIBLE : View.GONE);

        if (mExpense != null) {
            // The requester card appears only when someone other than the current user owns the
            // expense.
            if (PreferenceManager.getInstance().getUserId() == mExpense.getUserID()) {
                lty_requester_info.setVisibility(View.GONE);
            } else {
                lty_requester_info.setVisibility(View.VISIBLE);

                //setRequesterInfoFragment
                setRequesterInfoFragment(ltyRequesterInfoFragment);
            }

            // Replaces the default date with the stored one, so the picker preselects it and a
            // later submit keeps it unless the user changes it.
            mSelectedOnDate = Utils.makeCalendar(mExpense.onDate);

            // This call and the type name below dereference mSelectedExpenseType, so an existing
            // expense needs the server to return a selected type.
            setDisplayExpenseTypeHint();

            //initial Expense Info
            tvOnDateValue.setText(Utils.getDateString(mExpense.getOnDate(), Constant.FullDateFormatDMY));
            if (mSelectedProject != null) {
                tvProjectValue.setText(mSelectedProject.getProjectName());
            }
            tvExpenseTypeValue.setText(mSelectedExpenseType.getExpenseTypeName());
            // Both the editable value views and the read-only labels are filled; SetVisibilityMode
            // decides which of them is visible.
            tvOnDate.setText(Utils.getDateString(mExpense.getOnDate(), Constant.FullDateFormatDMY));

            if (mSelectedProject != null) {
                tvProject.setText(mSelectedProject.getProjectName());
            }

            tvExpenseType.setText(mSelectedExpenseType.getExpenseTypeName());
            etStartFrom.setText(mExpense.getFromLocationOther());
            etToEnd.setText(mExpense.getToLocationOther());
            // Setting the amount fires its watcher, which recomputes the total from the current
            // rate. The next line then overwrites that result with the stored cost, so the saved
            // cost is what is shown.
            etAmountExpense.setText(Utils.getNumberWithThousandComma(mExpense.getAmount()));
            tvTotalCost.setText(Utils.getNumberWithThousandComma(mExpense.getCost()));
            etNote.setText((Utils.isStringNullOrEmpty(mExpense.getNote()) ? "" : mExpense.getNote()));
            // The status value is used as an index into the enum's values(), so it must lie
            // between zero and the number of statuses minus one, or an
            // ArrayIndexOutOfBoundsException is thrown.
            tvStatus.setText(enumExpenseStatus.values()[mExpense.getExpenseStatus()].getName());
            tvStatus = Utils.setExpenseStatus(enumExpenseStatus.values()[mExpense.getExpenseStatus()], tvStatus);

            // A mileage of zero or less shows as empty, which keeps calMileage from running on it.
            // The stored value is unboxed here, so it must not be null.
            if (mExpense.getMileageStart() > 0){
                etMileageStart.setText(mExpense.getMileageStart().toString());
            } else { etMileageStart.setText("");}
            if (mExpense.getMileageEnd() > 0){
                // Once both mileage fields hold text and the auto-distance flag is off, this
                // setText fires calMileage. That replaces the amount and the stored cost set above
                // with values computed from the readings.
                etMileageEnd.setText(mExpense.getMileageEnd().toString());
            } else { etMileageEnd.setText("");}

            //Approval
            if (mExpense.approveUserID != null) {
                tvApprovers.setText(Utils.getBlankIfStringNullOrEmpty(mExpense.getApproversFullName()));
                tvApprovedTime.setText(Utils.getDateString(mExpense.getApproveTime(), "d MMM yyyy HH:mm"));
            } else {
                lyt_expense_approver.setVisibility(View.GONE);
                lyt_expense_approved_time.setVisibility(View.GONE);
            }

            // An existing expense gets its stored attachments, with add and remove limited by
            // approver mode and status.
            setAttachFilesFragment(lytAttachFilesFragment, mExpense);

            String inputText = Utils.getBlankIfStringNullOrEmpty(Utils.getBlankIfStringNullOrEmpty(mExpense.getNote()));
            int textLength = inputText.length();
            // The count uses the default locale, so 1234 characters show as "1,234" in a US
            // locale. When the note is empty, the label from the reset above stays in place.
            String countLength = NumberFormat.getInstance().format(textLength);
            if (textLength > 0) {
                tvNoteHeader.setText(String.format("%1$s (%2$s/2,000)", getString(R.string.label_remark), countLength));
            }

        } else {
            // A new request shows the default date and hides the status and approval rows, since
            // none of them exist yet, and gets an empty attachment list.
            tvOnDateValue.setText(Utils.getDateString(mSelectedOnDate.getTime(), Constant.FullDateFormatDMY));
            lyt_expense_status.setVisibility(View.GONE);
            lyt_expense_approver.setVisibility(View.GONE);
            lyt_expense_approved_time.setVisibility(View.GONE);

            setAttachFilesFragment(lytAttachFilesFragment, null);
        }

        //SetApproveNote
        if(mExpense != null){
            // A stored approval note fills the field; without one the hint is blanked, so the
            // field shows nothing.
            if(!Utils.isStringNullOrEmpty(mExpense.getApproveNote())){
                etApprovalNote.setText(mExpense.getApproveNote());
            } else {
                etApprovalNote.setHint("");
            }
        }
    }

    /**
     * Replaces the given container with a card built from the expense's requester code, name,
     * branch, department, position and photo, and does nothing for a new request.
     */
    private void setRequesterInfoFragment(View view) {
        if (null != mExpense) {
            FragmentManager fm = getParentFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(view.getId(), RequesterInfoFragment.newInstance(
                    mExpense.getEmployeeCode(),
                    mExpense.getReqFullName(),
                    mExpense.getRequesterBranchName(),
                    mExpense.getRequesterDepartmentName(),
                    mExpense.getRequesterWorkPositionName(),
                    mExpense.getReqPhotoFile()));
            ft.commit();
        }
    }

    /**
     * isEditable chooses between the clickable value views and the plain labels, and enables the
     * amount and location inputs. mIsApproved adds the approver controls. Later blocks override
     * earlier ones, so the approve button row is finally decided by the last block for an existing
     * expense.
     */
    private void SetVisibilityMode(Boolean isEditable) {
        if(mIsApproved){
            lty_requester_info.setVisibility(View.VISIBLE);
            lyt_button_approve.setVisibility(View.VISIBLE);
            btnAutoLocationDistance.setVisibility(View.GONE);
            btnCalMileage.setVisibility(View.GONE);
        } else {
            lty_requester_info.setVisibility(View.GONE);
            lyt_button_approve.setVisibility(View.GONE);
        }

        tvOnDateValue.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        tvDepartmentValue.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        tvExpenseTypeValue.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        tvOnDate.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        tvDepartment.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        tvExpenseType.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        tvOnDateValue.setEnabled(isEditable);
        tvDepartmentValue.setEnabled(isEditable);
        tvExpenseTypeValue.setEnabled(isEditable);
        // The approval note row is hidden only for an editable request outside approver mode;
        // approvers can edit it and other viewers see it read-only.
        lyt_approval_note.setVisibility(isEditable && !mIsApproved ? View.GONE : View.VISIBLE);
        etApprovalNote.setEnabled(isEditable || mIsApproved);

        // Location and mileage inputs appear only for a type whose flag is "Y". This check calls
        // equals on the flag, so a selected type must carry a non-null flag here.
        if(mSelectedExpenseType != null
                && mSelectedExpenseType.getIsRequiredLocation().equals("Y")){
            etStartFrom.setEnabled(isEditable);
            etToEnd.setEnabled(isEditable);
            etMileageStart.setEnabled(isEditable);
            etMileageEnd.setEnabled(isEditable);
            lyt_start_from.setVisibility(View.VISIBLE);
            lyt_to_end.setVisibility(View.VISIBLE);
            lyt_MileageStart.setVisibility(View.VISIBLE);
            lyt_MileageEnd.setVisibility(View.VISIBLE);
            btnAutoLocationDistance.setVisibility(envAutoLocationDistances && !mIsApproved ? View.VISIBLE : View.GONE);
            btnCalMileage.setVisibility(envAutoLocationDistances && !mIsApproved  ? View.VISIBLE : View.GONE);
        } else {
            etStartFrom.setEnabled(false);
            etToEnd.setEnabled(false);
            etMileageStart.setEnabled(false);
            etMileageEnd.setEnabled(false);
            lyt_start_from.setVisibility(View.GONE);
            lyt_to_end.setVisibility(View.GONE);
            lyt_MileageStart.setVisibility(View.GONE);
            lyt_MileageEnd.setVisibility(View.GONE);
            btnAutoLocationDistance.setVisibility(View.GONE);
            btnCalMileage.setVisibility(View.GONE);
        }

        etAmountExpense.setEnabled(isEditable);
        tvTotalCost.setEnabled(isEditable);
        etNote.setEnabled(isEditable || mIsApproved);

        // For an approver on a closed expense, an Approved status enables reject and check and
        // disables approve, while Rejected enables approve. A Rejected expense then has the whole
        // row hidden just below.
        if (mExpense != null && mIsApproved) {
            enumExpenseStatus expenseStatus = enumExpenseStatus.values()[mExpense.getExpenseStatus()];

            if (expenseStatus != enumExpenseStatus.Waiting){
                lyt_button_approve.setVisibility(View.VISIBLE);
                btnApprove.setEnabled(expenseStatus == enumExpenseStatus.Rejected);
                btnReject.setEnabled(expenseStatus == enumExpenseStatus.Approved);
                btnCheck.setEnabled(expenseStatus == enumExpenseStatus.Approved);
            } else {
                btnApprove.setEnabled(true);
                btnReject.setEnabled(true);
            }

            if(mExpense.getExpenseStatus() == enumExpenseStatus.Rejected.getValue()){
                lyt_button_approve.setVisibility(View.GONE);
            }

        }
        // The auto-distance and mileage buttons show only for a Waiting expense outside approver
        // mode with the feature flag on.
        if(mExpense != null){
            enumExpenseStatus expenseStatus = enumExpenseStatus.values()[mExpense.getExpenseStatus()];
            btnAutoLocationDistance.setVisibility(expenseStatus == enumExpenseStatus.Waiting && envAutoLocationDistances && !mIsApproved ? View.VISIBLE : View.GONE);
            btnCalMileage.setVisibility(expenseStatus == enumExpenseStatus.Waiting && envAutoLocationDistances && !mIsApproved ? View.VISIBLE : View.GONE);
        }
        // Decides the approve row last: a Rejected expense always hides it, approvers and viewers
        // of someone else's expense follow the server's getIsVisibleForApprove flag, and the owner
        // outside approver mode never sees it.
        if(mExpense != null) {
            if (mExpense.getExpenseStatus() == enumExpenseStatus.Rejected.getValue()) {
                lyt_button_approve.setVisibility(View.GONE);
            } else {
                if (mIsApproved || mExpense.getUserID() != PreferenceManager.getInstance().getUserId()) {
                    lyt_button_approve.setVisibility(mExpense.getIsVisibleForApprove() ? View.VISIBLE : View.GONE);
                } else {
                    lyt_button_approve.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * One listener serves every clickable view and dispatches on the view ID. Request codes 1, 9
     * and 69 given to startActivityForResult here are matched again in onActivityResult.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            Intent in = null;
            switch (v.getId()) {
                case R.id.lyt_on_date:
                    // The picker opens on the currently selected date with Sunday as the first
                    // day, and reports back to this fragment through onDateSet.
                    CalendarDatePickerDialogFragment calendarDatePickerDialogFragment = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(RequestAllowanceDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectedOnDate.get(Calendar.YEAR), mSelectedOnDate.get(Calendar.MONTH), mSelectedOnDate.get(Calendar.DAY_OF_MONTH));

                    calendarDatePickerDialogFragment.show(getParentFragmentManager(), FLAG_TAG_FROM_ON_DATE_PICKER);
                    break;

                case R.id.lyt_project:
                    in = new Intent(getActivity(), ChooseProjectActivity.class);
                    // The current project is passed so that the chooser can mark it; the chosen
                    // one comes back under the same "PROJECT" key.
                    in.putExtra("PROJECT", mSelectedProject);
                    startActivityForResult(in, 1);
                    break;

                case R.id.lyt_expense_types:
                    in = new Intent(getActivity(), ExpenseTypeActivity.class);
                    in.putExtra("EXTRA_OBJ_SELECTED_ONLINE_ITEM", mSelectedExpenseType);
                    // Passes the server-provided type list together with the current choice; the
                    // list is null if the initial data has not loaded.
                    in.putExtra("EXTRA_OBJ_ONLINE_ITEM_LIST", mExpenseTypeList);
                    startActivityForResult(in, 9);
                    break;

                case R.id.btnApprove:
                    // Approval runs only after the approve dialog is confirmed, and approveExpense
                    // sends the current field values with it.
                    CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, builder -> {
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                approveExpense();
                            }
                        });
                    });
                    break;

                case R.id.btnCheck:
                    CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                        builder.message(getString(R.string.check));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                            }
                        });
                    });
                    break;

                case R.id.btnReject:
                    // Rejection runs only after confirmation, and rejectExpense sends the current
                    // field values, including the approval note.
                    CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, builder -> {
                        builder.message(getString(R.string.check));
                        builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                rejectExpense();
                            }
                        });
                    });
                    break;
                case R.id.btnAutoLocationDistance:
                    in = new Intent(getActivity(), AutoLocationDistanceActivity.class);
                    // The result under request code 69 fills the from and to locations and the
                    // amount.
                    startActivityForResult(in, 69);
                    break;

                case R.id.btnCalMileage:
                    // Computes the amount from the two mileage readings on demand, even while the
                    // auto-distance flag keeps calMileage from doing it on each edit.
                    selectCalMileage();
                    break;
            }
        }
    };


    /**
     * prepareSubmitData runs first so that mExpense exists and holds the form values. The
     * attachment slots are then rebuilt, new files are added as multipart parts, and the request
     * goes to create or update depending on whether the expense has an ID.
     */
    private void submitExpense() {
        prepareSubmitData();

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        HashMap<String, RequestBody> files = new HashMap<>();

        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            // Slots are rewritten only when the attachment fragment is found and visible;
            // otherwise the slots already on mExpense are sent unchanged.
            if (null != attachFilesFragment && attachFilesFragment.isVisible()) {

                ArrayList<AttachFileItem> uploadItemList = attachFilesFragment.getAttachFileItemList();

                File appDirectory = Contextor.getInstance().getContext().getCacheDir();
                // All five slots are cleared first, so a file the user removed does not stay on
                // the record; the loop then fills them in list order.
                mExpense.setAttnFile(null);
                mExpense.setAttnFile2(null);
                mExpense.setAttnFile3(null);
                mExpense.setAttnFile4(null);
                mExpense.setAttnFile5(null);

                for (int i = 0; i < uploadItemList.size(); i++) {
                    String filename = uploadItemList.get(i).getFileName();
                    switch (i) {
                        case 0:
                            mExpense.setAttnFile(filename);
                            break;
                        case 1:
                            mExpense.setAttnFile2(filename);
                            break;
                        case 2:
                            mExpense.setAttnFile3(filename);
                            break;
                        case 3:
                            mExpense.setAttnFile4(filename);
                            break;
                        case 4:
                            mExpense.setAttnFile5(filename);
                            break;
                    }

                    // Only files marked for upload are sent, read by name from the cache
                    // directory. A missing file is skipped, but its name still stays in its slot.
                    if (uploadItemList.get(i).isNeedUpload) {
                        File file = new File(appDirectory, filename);
                        if (file.exists()) {
                            RequestBody fileRequest = RequestBody.create(MultipartBody.FORM, file);
                            // The key closes the part name and adds a filename parameter, so each
                            // file goes as a part named picture[] that carries its own file name.
                            // Because the map is keyed this way, two files with the same name keep
                            // only the last one.
                            files.put("picture[]\"; filename=\"" + filename, fileRequest);
                        }
                    }
                }
            }
        }

        // The whole expense is serialized to JSON with HttpManager's Gson and sent as a single
        // form body beside the file parts.
        RequestBody mRequestBodyExpense = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance()
                .getGson().toJson(mExpense));

        Call<ResultExpenseItemOnlineDao> callExpense = null;

        // A null expenseID means the server has never stored this expense, so it is created;
        // otherwise the existing record is updated.
        if (mExpense.expenseID == null) {
            callExpense = HttpManager.getInstance().getService().createExpense(mRequestBodyExpense, files);
        } else {
            callExpense = HttpManager.getInstance().getService().updateExpense(mRequestBodyExpense, files);
        }

        // Execute the call asynchronously. Get a positive or negative callback.
        callExpense.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseItemOnlineDao> call, Response<ResultExpenseItemOnlineDao> response) {
                // The progress dialog closes before the reply is inspected, so it never stays open
                // on an error.
                hideProgressDialog(progressDialog);
                try {
                    // There are three outcomes: an HTTP failure shows the response message, a
                    // server error code shows its detail, and success finishes the host activity
                    // with RESULT_OK. Any exception while handling the reply, such as a null body,
                    // is caught and its message shown.
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao callLoanItemOnlineDao = response.body();
                        if (callLoanItemOnlineDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), callLoanItemOnlineDao.getResultDao().getErrorDetail());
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
                hideProgressDialog(progressDialog);
                // The network error is shown only while the fragment is still attached, because
                // getString and getContext need a host.
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Copies the current field values, including an approver's note edits, into mExpense and posts
     * it as a JSON string without files. The reply is handled the same way as in submitExpense.
     */
    private void approveExpense(){
        prepareSubmitData();
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        Call<ResultExpenseItemOnlineDao> callExpense = HttpManager.getInstance().getService().approveExpense(HttpManager.getInstance()
                .getGson().toJson(mExpense));

        // Execute the call asynchronously. Get a positive or negative callback.
        callExpense.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseItemOnlineDao> call, Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao callLoanItemOnlineDao = response.body();
                        if (callLoanItemOnlineDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), callLoanItemOnlineDao.getResultDao().getErrorDetail());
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
                hideProgressDialog(progressDialog);
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Follows the same flow as approveExpense, but calls the force-approve service method.
     */
    private void forceApproveExpense(){
        prepareSubmitData();
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        Call<ResultExpenseItemOnlineDao> callExpense = HttpManager.getInstance().getService().forceApproveExpense(HttpManager.getInstance()
                .getGson().toJson(mExpense));

        // Execute the call asynchronously. Get a positive or negative callback.
        callExpense.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseItemOnlineDao> call, Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao callLoanItemOnlineDao = response.body();
                        if (callLoanItemOnlineDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), callLoanItemOnlineDao.getResultDao().getErrorDetail());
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
                hideProgressDialog(progressDialog);
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });

    }

    /**
     * Follows the same flow as approveExpense, but sends the expense to the reject service method,
     * including the approval note from the form.
     */
    private void rejectExpense(){
        prepareSubmitData();
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        Call<ResultExpenseItemOnlineDao> callExpense = HttpManager.getInstance().getService().rejectExpense(HttpManager.getInstance() .getGson().toJson(mExpense));

        // Execute the call asynchronously. Get a positive or negative callback.
        callExpense.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseItemOnlineDao> call, Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao callLoanItemOnlineDao = response.body();
                        if (callLoanItemOnlineDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), callLoanItemOnlineDao.getResultDao().getErrorDetail());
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
                hideProgressDialog(progressDialog);
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Sends only the expense ID, so mExpense and its expenseID must be non-null. The delete menu
     * item is inflated only for an existing expense.
     */
    private void deleteExpense() {

        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        // intValue narrows the ID to an int, so an ID outside the int range would be sent wrapped
        // to another value.
        Call<ResultExpenseItemOnlineDao> callExpense = HttpManager.getInstance().getService().deleteExpense(mExpense.expenseID.intValue());

        // Execute the call asynchronously. Get a positive or negative callback.
        callExpense.enqueue(new Callback<ResultExpenseItemOnlineDao>() {
            @Override
            public void onResponse(Call<ResultExpenseItemOnlineDao> call, Response<ResultExpenseItemOnlineDao> response) {
                hideProgressDialog(progressDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultExpenseItemOnlineDao callLoanItemOnlineDao = response.body();
                        if (callLoanItemOnlineDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), callLoanItemOnlineDao.getResultDao().getErrorDetail());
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
                hideProgressDialog(progressDialog);
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Creates a Waiting, not-deleted model owned by the current user when none exists, then copies
     * the date, type, locations, project, notes and numeric fields from the form.
     * mSelectedExpenseType must be non-null here; validation ensures this for save.
     */
    private void prepareSubmitData() {

        if (null == mExpense) {
            mExpense = new ExpenseModel();
            mExpense.setUserID(PreferenceManager.getInstance().getUserId());
            mExpense.setClientCreateTime(new Date());
            mExpense.setIsDeleted("N");
            mExpense.setExpenseStatus(enumExpenseStatus.Waiting.getValue());
        }

        mExpense.setOnDate(mSelectedOnDate.getTime());

        mExpense.setExpenseTypeID(mSelectedExpenseType.getExpenseTypeId());
        mExpense.setDistanceType(2);

        if(mLocationDistanceItem != null){
            if(mLocationDistanceItem.getFromLocationID() == null){
                mExpense.setFromLocationID(mLocationDistanceItem.getFromLocationID());
                mExpense.setFromLocationOther(etStartFrom.getText().toString());
            } else {
                mExpense.setFromLocationOther(mLocationDistanceItem.getFromLocationText());
            }
        } else {
            // Without an auto-distance result, the typed start text is stored as a free-text
            // location.
            mExpense.setFromLocationOther(etStartFrom.getText().toString());
        }

        if(mLocationDistanceItem != null){
            if(mLocationDistanceItem.getToLocationID() == null){
                mExpense.setToLocationID(mLocationDistanceItem.getToLocationID());
                mExpense.setToLocationOther(etToEnd.getText().toString());
            } else {
                mExpense.setToLocationOther(mLocationDistanceItem.getToLocationText());
            }
        } else {
            mExpense.setToLocationOther(etToEnd.getText().toString());
        }

        mExpense.setNote(etNote.getText().toString());

        // The project is optional, so no selection sends a null project ID.
        mExpense.setProjectID(mSelectedProject == null ? null : Long.valueOf(mSelectedProject.getProjectID()));

        mExpense.setNote(etNote.getText().toString());
        mExpense.setApproveNote(etApprovalNote.getText().toString());

        // Each numeric field is parsed with the US locale: "1,250.75" becomes 1250.75, and empty
        // or unparseable text becomes null instead of blocking the request.
        NumberFormat format = NumberFormat.getInstance(Locale.US);

        try {
            Number mileageStart = format.parse(etMileageStart.getText().toString());
            mExpense.setMileageStart(mileageStart.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setMileageStart(null);
        }

        try {
            Number mileageEnd = format.parse(etMileageEnd.getText().toString());
            mExpense.setMileageEnd(mileageEnd.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setMileageEnd(null);
        }

        try {
            Number amount = format.parse(etAmountExpense.getText().toString());
            mExpense.setAmount(amount.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setAmount(null);
        }

        try {
            // The cost is read back from the displayed total, so it is whatever calTotalCost,
            // BindData or the type selection last wrote there.
            Number expenseCost = format.parse(tvTotalCost.getText().toString());
            mExpense.setCost(expenseCost.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpense.setCost(null);
        }
    }

    private void hideProgressDialog(ProgressDialog progressDialog) {
        // The check skips dismiss when the dialog has already closed.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

        //on date picker
        if (dialog.getTag().equals(FLAG_TAG_FROM_ON_DATE_PICKER)) {
            // monthOfYear is zero-based like Calendar.MONTH, matching the values the picker was
            // preselected with, so it can go straight into set.
            mSelectedOnDate.set(year, monthOfYear, dayOfMonth);
            tvOnDateValue.setText(Utils.getDateString(mSelectedOnDate.getTime(), Constant.FullDate4Leave));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches a request code given to startActivityForResult and acts only on
        // RESULT_OK, so cancelling a picker leaves the current choice in place.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    mSelectedProject = data.getParcelableExtra("PROJECT");
                    tvProjectValue.setText(mSelectedProject.getProjectName());
                }
                break;
            case 9:
                if (resultCode == Activity.RESULT_OK) {
                    // A new type refreshes the hint, shows or hides the location fields, enables
                    // the amount with the type's unit hint and recomputes the total at the new
                    // rate.
                    mSelectedExpenseType = data.getParcelableExtra("EXTRA_OBJ_SELECTED_ONLINE_ITEM");
                    tvExpenseTypeValue.setText(mSelectedExpenseType.getExpenseTypeName());
                    setDisplayExpenseTypeHint();
                    setEnableLocationRequireLocation();
                    etAmountExpense.setEnabled(true);
                    etAmountExpense.setHint(mSelectedExpenseType.getUnitHint());

                    // A US-locale NumberFormat reads grouping commas. When parsing fails, the error
                    // dialog shows and the total is computed from 0, so it reads 0.
                    if (!Utils.isStringNullOrEmpty(etAmountExpense.getText().toString())) {
                        Double amount = 0.0;
                        try {
                            amount = NumberFormat.getInstance(Locale.US).parse(etAmountExpense.getText().toString()).doubleValue();
                        } catch (ParseException e) {
                            e.printStackTrace();
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(getString(R.string.hint_expense_cost_invalid_format));
                            });
                        }

                        // An amount of "12.5" at rate 4 shows a total of 50.
                        Double totalCost = amount * mSelectedExpenseType.getRate();
                        tvTotalCost.setText(Utils.getNumberWithThousandComma(totalCost));
                    }
                }
                break;
            case 20: //Department
                if (resultCode == Activity.RESULT_OK) {
                    // Stores the returned department and shows its name in the department value
                    // view.
                    mSelectedDepartments = data.getParcelableExtra("DEPARTMENT");
                    tvDepartmentValue.setText(mSelectedDepartments.getDepartmentName());
                }
                break;
            case 69:
                if (resultCode == Activity.RESULT_OK) {
                    // Fills the from and to locations from the chosen route. When a distance is
                    // present it becomes the amount, whose watcher then recomputes the total.
                    mLocationDistanceItem = (MasAutoLocationDistanceModel) data.getSerializableExtra("EXTRA_OBJ");
                    if(mLocationDistanceItem != null){
                        etStartFrom.setText(mLocationDistanceItem.getFromLocationText());
                    }
                    etToEnd.setText(mLocationDistanceItem.getToLocationText());
                    if(mLocationDistanceItem.getDistance() != null){
                        etAmountExpense.setText(Utils.getNumberWithThousandComma(mLocationDistanceItem.getDistance()));
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shows the selected type's hint note, the Thai text under a Thai system locale and the other
     * text otherwise, rendered from HTML. A null note leaves the earlier text in place.
     * mSelectedExpenseType must be non-null.
     */
    @SuppressWarnings("deprecation")
    private void setDisplayExpenseTypeHint() {
        if (Utils.isThaiCurrentSystemLocale()) {
            if (mSelectedExpenseType.getHintNote() != null) {
                tvExpenseTypeNote.setText(HtmlCompat.fromHtml(mSelectedExpenseType.getHintNote(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        } else {
            if (mSelectedExpenseType.getHintNoteE() != null) {
                tvExpenseTypeNote.setText(HtmlCompat.fromHtml(mSelectedExpenseType.getHintNoteE(), HtmlCompat.FROM_HTML_MODE_LEGACY));
            }
        }
        // When the type has a hint image, the note row and the image are shown and Glide loads the
        // image at full size with all disk caching. Tapping the image opens its URL with
        // ACTION_VIEW in whatever app handles it.
        if(mSelectedExpenseType.getHintImage() != null && !String.valueOf(mSelectedExpenseType.getHintImage()).isEmpty()) {
            lyt_expense_type_note.setVisibility(View.VISIBLE);
            imvHintImage.setVisibility(View.VISIBLE);
            String hintUrlImage = Constant.getAttachFileUrl() + mSelectedExpenseType.getHintImage();
            Glide.with(getActivity())
                    .load(hintUrlImage)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .into(imvHintImage);

            imvHintImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(hintUrlImage));
                    startActivity(i);
                }
            });
        } else {
            // Without an image, the note row stays only if some note text is showing.
            lyt_expense_type_note.setVisibility(tvExpenseTypeNote.getText().length() > 0 ? View.VISIBLE : View.GONE);
            imvHintImage.setVisibility(View.GONE);
        }

    }

    /**
     * Shows and enables the location and mileage inputs for a type whose flag is "Y" and hides
     * them otherwise. Unlike SetVisibilityMode it ignores edit mode and approver mode. The flag
     * must be non-null.
     */
    private void setEnableLocationRequireLocation() {
        if (mSelectedExpenseType.getIsRequiredLocation().equals("Y")) {
            etStartFrom.setEnabled(true);
            etToEnd.setEnabled(true);
            etMileageStart.setEnabled(true);
            etMileageEnd.setEnabled(true);
            lyt_start_from.setVisibility(View.VISIBLE);
            lyt_to_end.setVisibility(View.VISIBLE);
            lyt_MileageStart.setVisibility(View.VISIBLE);
            lyt_MileageEnd.setVisibility(View.VISIBLE);
            btnAutoLocationDistance.setVisibility(envAutoLocationDistances ? View.VISIBLE : View.GONE);
            btnCalMileage.setVisibility(envAutoLocationDistances  ? View.VISIBLE : View.GONE);
        } else {
            etStartFrom.setEnabled(false);
            etToEnd.setEnabled(false);
            etMileageStart.setEnabled(false);
            etMileageEnd.setEnabled(false);
            lyt_start_from.setVisibility(View.GONE);
            lyt_to_end.setVisibility(View.GONE);
            lyt_MileageStart.setVisibility(View.GONE);
            lyt_MileageEnd.setVisibility(View.GONE);
            btnAutoLocationDistance.setVisibility(View.GONE);
            btnCalMileage.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the five slot values and writes them back into the same expense in sorted order. Two
     * non-null names are ordered descending, so "b.jpg" comes before "a.jpg".
     */
    private ExpenseModel reOrderAttnFile(ExpenseModel item) {

        List<String> list = new ArrayList<>();
        list.add(item.getAttnFile());
        list.add(item.getAttnFile2());
        list.add(item.getAttnFile3());
        list.add(item.getAttnFile4());
        list.add(item.getAttnFile5());

        Collections.sort(list, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if (o1 == null)
                    return o2 != null ? 0 : -1;
                if (o2 == null)
                    return -1;
                return o2.compareTo(o1);
            }
        });

        item.setAttnFile(list.get(0));
        item.setAttnFile2(list.get(1));
        item.setAttnFile3(list.get(2));
        item.setAttnFile4(list.get(3));
        item.setAttnFile5(list.get(4));

        return item;
    }

    /**
     * Requests the form data from the server, using ID 0 for a new request, and shows a loading
     * dialog until the reply arrives. An existing expense must have a non-null expenseID.
     */
    private void prepareExpenseInitialData(){
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();

        int expenseId = mExpense != null ? mExpense.expenseID.intValue() : 0;

        Call<ResultExpenseInitialData> callLoanItemList = HttpManager.getInstance().getService().getExpenseInitialData(expenseId);
        callLoanItemList.enqueue(new Callback<ResultExpenseInitialData>() {
            @Override
            public void onResponse(Call<ResultExpenseInitialData> call, Response<ResultExpenseInitialData> response) {
                hideProgressDialog(progressDialog);
                if (response.isSuccessful()) {
                    ResultExpenseInitialData resultExpenseInitialData = response.body();

                    if (resultExpenseInitialData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                        // The server's expense replaces the one from the arguments; a null result
                        // keeps the screen in new-request mode.
                        mExpense = resultExpenseInitialData.getData().getExpense();
                        mSelectedExpenseType = resultExpenseInitialData.getData().getSelectedExpenseType();
                        mExpenseTypeList = resultExpenseInitialData.getData().getExpenseTypeList();
                        mSelectedProject = resultExpenseInitialData.getData().getProject();

                        // The mode is chosen again from the fresh server data, so a status that
                        // changed since the list was loaded is applied before BindData fills the
                        // fields.
                        if (mExpense == null) {
                            SetVisibilityMode(true);
                            bindEditListener(true);
                        } else {
                            if (mExpense.getUserID() == PreferenceManager.getInstance().getUserId() &&
                                    mExpense.getExpenseStatus() == enumExpenseStatus.Waiting.getValue()) {
                                SetVisibilityMode(true);
                                bindEditListener(true);
                            } else {
                                SetVisibilityMode(false);
                                bindEditListener(false);
                            }
                        }

                        BindData();
                    } else {
                        Utils.showCallServiceError(getContext(), resultExpenseInitialData.getResultDao().getErrorDetail());
                    }
                } else {
                    String message = response.message();
                    Utils.showCallServiceError(getContext(), message);
                }
            }

            @Override
            public void onFailure(Call<ResultExpenseInitialData> call, Throwable t) {
                hideProgressDialog(progressDialog);
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Returns a watcher that writes the current character count into the given label, for example
     * "<label> (1,500/2,000)". The count uses default-locale digit grouping, and this watcher does
     * not enforce the 2,000 figure.
     */
    private TextWatcher onTextChangeListener(TextView label) {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!s.equals("")) {

                    int textLength = s.length();
                    String countLength = NumberFormat.getInstance().format(textLength);

                    String noteLabel = getString(R.string.label_remark);

                    if (textLength > 0) {
                        label.setText(String.format("%1$s (%2$s/2,000)", noteLabel, countLength));
                    } else {
                        label.setText(String.format("%1$s (0/2,000)", noteLabel));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    private void init(Bundle savedInstanceState) {

    }
}
