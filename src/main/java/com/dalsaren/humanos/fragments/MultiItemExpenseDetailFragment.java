/*
 * Lets the user view, add, edit or delete one expense detail item. newInstance packs the item and
 * mode flags, onCreate unpacks them, and onCreateView fills the form through initInstances and
 * BindData. In edit mode the fragment loads the expense type list with Retrofit, and child
 * activities and date pickers supply the type, address and dates. Text watchers recompute the
 * amount and totals as mileage or quantity change. Save runs validateRequiredData and a confirm
 * dialog, while delete runs only the confirm dialog; both then call prepareDataExpenseDetail to
 * copy the form and attachment changes into mExpenseDetail, and saveDataExpenseDetail returns it
 * as the activity result. mSelectedExpenseType and the two selected-date Calendars are the state
 * that validation, calculation and saving all read.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.content.Intent;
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
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.AddressExpenseDetailsActivity;
import com.dalsaren.humanos.activities.ExpenseTypeActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumExpenseOption;
import com.dalsaren.humanos.constants.enumGeneralFileSubType;
import com.dalsaren.humanos.constants.enumGeneralFileType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.ExpenseTypeModel;
import com.dalsaren.humanos.models.result.ResultExpenseDetailsInitialData;
import com.dalsaren.humanos.models.result.item.ExpenseDetailModel;
import com.dalsaren.humanos.models.result.item.GeneralFileDataItem;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements OnDateSetListener so both date pickers call back into onDateSet, which tells them
 * apart by the dialog tag.
 */
public class MultiItemExpenseDetailFragment extends Fragment implements com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Tag under which setAttachFilesFragment adds the attachment fragment;
     * prepareDataExpenseDetail finds it again by this tag to read the kept, new and deleted files.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    private static final String RECEIPT_INVOICE_FILE_FRAGMENT_TAG = "RECEIPT_INVOICE_FILE_FRAGMENT_TAG";

    /**
     * Tags given to the two date picker dialogs when they are shown; onDateSet switches on the
     * dialog tag to choose which Calendar and label to update.
     */
    private static final String FLAG_TAG_TAX_INVOICE_DATE_PICKER = "FLAG_TAG_TAX_INVOICE_DATE_PICKER";
    private static final String FLAG_TAG_RECEIPT_INVOICE_DATE_PICKER = "FLAG_TAG_RECEIPT_INVOICE_DATE_PICKER";

    private Menu mOptionMenu;
    private View viewTitleHorizontalHeaderLine;
    private LinearLayout lytExpenseTypes, lytTaxPayer, lytVendorName, lytBranchNo, lytQuantityExpense, lytReceiptCode, lytReceiptDate, lytAddress,
            lytCostWithoutVat, lytVat, lytVatPersent, lytTotalCost, lytNote, lytAttnFile,
            lytExpenseDetailsAddress, lytMileageStart, lytMileageEnd, lytStartFrom, lytToEnd, lytDisplayVAT, lytTaxInvoiceNo, lytTaxInvoiceDate;

    private FrameLayout lytAttachFilesFragment;
    private TextView tvExpenseTypeValue, tvExpenseTypeNote, tvReceiptDate, tvVat, tvCost, tvRequireDoc, tvHintFileType, tvTitleCostWithoutVat, tvExpenseDetailsAddress,
            tvRequireMileageStart, tvRequireMileageEnd, tvCostWithoutVat, tvTitleAmountExpDetails,tvTaxInvDate,tvLblTaxInvNo,tvLblTaxInvDate;
    private ImageView imvExpenseDetailsAddress;
    private EditText etTaxPayer, etVendorName, etBranchNo, etReceiptCode, etAmounts, etVatPercent, etNote, etMileageStart, etMileageEnd, etStartFrom, etToEnd,etTaxInvNo;
    private SwitchMaterial swDisplayCalVAT;

    /**
     * Null until BindData loads a stored date or the matching picker is opened. Validation treats
     * a null tax invoice date as missing, and refreshDisplayExpenseType resets both fields to
     * null.
     */
    private Calendar mSelectedReceiptInvoiceDate;
    private Calendar mSelectedTaxInvoiceDate;

    /**
     * The item being edited; null for a new item until prepareDataExpenseDetail creates it. The
     * address activity's result replaces it, and saveDataExpenseDetail sends it back to the
     * caller.
     */
    public ExpenseDetailModel mExpenseDetail;
    /**
     * Filled asynchronously by getExpenseTypeData and passed to the type picker activity; stays
     * null until that request succeeds.
     */
    public ArrayList<ExpenseTypeModel> mExpenseTypeList;
    /**
     * The current type. Its option bits decide which sections show and which fields are required,
     * and its rate is the multiplier in calTotalCost. For a stored item it is rebuilt from the
     * item's own copied fields, not taken from mExpenseTypeList.
     */
    public ExpenseTypeModel mSelectedExpenseType;
    /**
     * Chooses between the save-only menu and the delete-and-save menu, and is sent back to the
     * caller as IS_IN_CREATE_EXPENSE_MODE.
     */
    private boolean mIsAddExpenseMultiItem = false;
    /**
     * When false the form is read-only: no menu, no expense type list request, no watchers, no
     * type or tax date click handlers, and the main inputs are disabled.
     */
    private boolean mIsEnableExpenseMultiItem = false;

    private boolean isEnableAddressOnExpenseDetails = false;

    /**
     * Passed unchanged to the expense type list request.
     */
    private int mNewExpenseOption = 0;

    /**
     * Read from the environment. It maps the tax invoice input and date either to TaxInvNo and
     * TaxInvDate or to ReceiptCode and ReceiptDate, and it shows or hides the separate receipt
     * rows.
     */
    private boolean mUseMangoERP;

    /**
     * Packs the arguments under the keys that onCreate reads back. The detail may be null for a
     * new item, and BindData then fills the new-item defaults.
     */
    public static MultiItemExpenseDetailFragment newInstance(ExpenseDetailModel mExpenseDetail, boolean isAddExpenseMultiItem, boolean isEnableExpenseMultiItem, int expenseOption) {

        MultiItemExpenseDetailFragment fragment = new MultiItemExpenseDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("EXTRA_EXPENSE_DETAIL", mExpenseDetail);
        args.putBoolean("EXTRA_IS_ADD_EXPENSE_MULTI_ITEM", isAddExpenseMultiItem);
        args.putBoolean("EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM", isEnableExpenseMultiItem);
        args.putInt("EXTRA_EXPENSE_OPTION", expenseOption);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor, which the fragment framework needs to re-create the
     * fragment; all state arrives through the arguments bundle.
     */
    public MultiItemExpenseDetailFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is not null-checked, so the fragment must be created through newInstance.
        // The serializable detail may be null for a new item.
        mExpenseDetail = (ExpenseDetailModel) getArguments().getSerializable("EXTRA_EXPENSE_DETAIL");
        mIsAddExpenseMultiItem = getArguments().getBoolean("EXTRA_IS_ADD_EXPENSE_MULTI_ITEM", false);
        mIsEnableExpenseMultiItem = getArguments().getBoolean("EXTRA_IS_ENABLE_EXPENSE_MULTI_ITEM", false);
        mNewExpenseOption = getArguments().getInt("EXTRA_EXPENSE_OPTION", 0);
        // Both environment flags are read once here and stay fixed for the fragment's life. They
        // decide the visibility of several rows and which model fields the tax invoice inputs map
        // to.
        isEnableAddressOnExpenseDetails = DBUtils.getBoolEnvironment("EnableAddressOnExpenseDetails", false);
        mUseMangoERP = DBUtils.getBoolEnvironment("UseMangoERP", false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // initInstances both finds the views and binds the data, so every field is filled before
        // the view is returned.
        View view = inflater.inflate(R.layout.fragment_multi_item_expense_detail, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // If the shared menu already holds items, nothing is added and super is skipped, so the
        // save or delete actions are never inflated twice.
        if (menu.size() > 0) {
            return;
        }
        // Read-only mode adds no actions, so saving and deleting are not reachable from this
        // screen.
        if (!mIsEnableExpenseMultiItem) {
            return;
        }
        mOptionMenu = menu;
        if (mIsAddExpenseMultiItem) {
            inflater.inflate(R.menu.menu_save, menu);
        } else {
            inflater.inflate(R.menu.menu_delete_save, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_save:

                // Validation marks each bad field with setError and returns false. The event is
                // still reported as handled, so no other handler runs.
                if (!validateRequiredData()) {
                    return true;
                }
                // The item is disabled while the confirm dialog is open, which blocks a second
                // save. Only Cancel re-enables it, because OK finishes the activity.
                item.setEnabled(false);
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.title(getString(R.string.confirm_save_expense_header));
                    builder.message(getString(R.string.confirm_message_save_expense_detail_item));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            saveDataExpenseDetail(false);
                        }

                        @Override
                        public void onCancelClick() {
                            item.setEnabled(true);
                        }
                    });
                });
                return true;
            case R.id.action_delete:
                // Delete skips validation. On OK the item is flagged deleted and still returned to
                // the caller through saveDataExpenseDetail rather than dropped here.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.title(getString(R.string.confirm_delete_expense_header));
                    builder.message(getString(R.string.confirm_message_delete_expense_detail_item));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            saveDataExpenseDetail(true);
                        }
                    });
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears earlier errors, then checks every rule without stopping at the first failure, so all
     * bad fields are flagged at once. Returns true only when no check failed.
     */
    private boolean validateRequiredData() {
        boolean dataValid = true;
        etTaxPayer.setError(null);
        etVendorName.setError(null);
        etBranchNo.setError(null);
        etTaxInvNo.setError(null);
        tvTaxInvDate.setError(null);
        etMileageStart.setError(null);
        etMileageEnd.setError(null);

        etNote.setError(null);

        // Locale.US parsing reads a comma as a grouping separator, so "1,250.50" parses to 1250.5
        // whatever the device locale is.
        NumberFormat f = NumberFormat.getInstance(Locale.US);
        double amount;

        // Without a type only the amount check below still runs; the VAT, note and mileage rules
        // all depend on the type.
        if (mSelectedExpenseType == null) {
            tvExpenseTypeValue.setError(getResources().getString(R.string.hint_expense_type));
            dataValid = false;
        } else {

            // Receipt details are required only while the VAT switch is on. The taxpayer ID needs
            // at least 13 trimmed characters and the branch number at least 5, so the default
            // "00000" passes.
            boolean bCalculateVat = swDisplayCalVAT.isChecked();
            if (bCalculateVat) {
                //** Information from tax invoice (receipt) **
                if (etTaxPayer.getText().toString().trim().length() == 0 || etTaxPayer.getText().toString().trim().length() < 13) {
                    etTaxPayer.setError(getResources().getString(R.string.error_message_expense_details_taxpayer));
                    dataValid = false;
                }
                if (etVendorName.getText().toString().trim().length() == 0) {
                    etVendorName.setError(getResources().getString(R.string.error_message_expense_details_vendor_name));
                    dataValid = false;
                }
                if (etBranchNo.getText().toString().trim().length() == 0 || etBranchNo.getText().toString().trim().length() < 5) {
                    etBranchNo.setError(getResources().getString(R.string.error_message_expense_details_branch_no));
                    dataValid = false;
                }
                if (etTaxInvNo.getText().toString().trim().length() == 0) {
                    etTaxInvNo.setError(getResources().getString(mUseMangoERP ? R.string.error_message_expense_details_tax_invoice_no : R.string.error_message_expense_details_receipt_no));
                    dataValid = false;
                }
                if (mSelectedTaxInvoiceDate == null) {
                    tvTaxInvDate.setError(getResources().getString(mUseMangoERP ? R.string.error_message_expense_details_tax_invoice_date : R.string.error_message_expense_details_receipt_date));
                    dataValid = false;
                }
            }

            // ExpenseOption is a bit set; a nonzero AND with the IsSpecifyRemark bit makes the
            // note mandatory.
            if ((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsSpecifyRemark.getValue()) > 0) {
                if (etNote.getText().toString().trim().length() == 0) {
                    etNote.setError(getString(R.string.error_message_expense_details_note));
                    dataValid = false;
                }
            }

            // Mileage is required when the location is required and the IsRequiredMilege option is set
            if (!Utils.isStringNullOrEmpty(mSelectedExpenseType.getIsRequiredLocation()) && mSelectedExpenseType.getIsRequiredLocation().equals("Y")
                    && ((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsRequiredMilege.getValue()) > 0)) {

                // MileageStart
                double startNum = 0;
                // NumberFormat.parse throws ParseException when the text does not start with a
                // number, so an empty field fails here, and a value of zero or less fails the
                // explicit check; both paths set the same error.
                try {
                    startNum = f.parse(etMileageStart.getText().toString()).doubleValue();
                    if (startNum <= 0){
                        etMileageStart.setError(getResources().getString(R.string.error_message_mileage_start));
                        dataValid = false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    etMileageStart.setError(getResources().getString(R.string.error_message_mileage_start));
                    dataValid = false;
                }

                // MileageEnd
                double endNum = 0;
                try {
                    endNum = f.parse(etMileageEnd.getText().toString()).doubleValue();
                    if (endNum <= 0){
                        etMileageEnd.setError(getResources().getString(R.string.error_message_mileage_end));
                        dataValid = false;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    etMileageEnd.setError(getResources().getString(R.string.error_message_mileage_end));
                    dataValid = false;
                }
            }
        }

        // The amount is checked whether or not a type is chosen. It must parse and be strictly
        // positive, so both "0" and an empty field fail.
        try {
            amount = f.parse(etAmounts.getText().toString()).doubleValue();

            if (amount <= 0) {
                etAmounts.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
                dataValid = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
            etAmounts.setError(getResources().getString(R.string.hint_expense_amount_invalid_format));
            dataValid = false;
        }

        return dataValid;
    }

    /**
     * Finds every view, requests the type list in edit mode, then binds the current item.
     * setHasOptionsMenu(true) is what makes the framework call onCreateOptionsMenu.
     */
    private void initInstances(View rootView) {
        // Init Fragment level's variable(s) here
        setHasOptionsMenu(true);
        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewHorizontalHeaderLine);
        tvExpenseTypeValue = (TextView) rootView.findViewById(R.id.tvExpenseTypeValue);
        tvExpenseTypeNote = (TextView) rootView.findViewById(R.id.tvExpenseTypeNote);
        tvReceiptDate = (TextView) rootView.findViewById(R.id.tvReceiptDate);
        tvVat = (TextView) rootView.findViewById(R.id.tvVat);
        tvCost = (TextView) rootView.findViewById(R.id.tvCost);
        tvRequireDoc = (TextView) rootView.findViewById(R.id.tvRequireDoc);
        tvHintFileType = (TextView) rootView.findViewById(R.id.tvHintFileType);
        tvTitleCostWithoutVat = (TextView) rootView.findViewById(R.id.tv_TitleCostWithoutVat);
        tvExpenseDetailsAddress = (TextView) rootView.findViewById(R.id.tvExpenseDetailsAddress);
        tvRequireMileageStart = (TextView) rootView.findViewById(R.id.tvRequireMileageStart);
        tvRequireMileageEnd = (TextView) rootView.findViewById(R.id.tvRequireMileageEnd);
        tvCostWithoutVat = (TextView) rootView.findViewById(R.id.tvCostWithoutVat);
        tvTitleAmountExpDetails = (TextView) rootView.findViewById(R.id.tvTitleAmountExpDetails);
        tvTaxInvDate = (TextView) rootView.findViewById(R.id.tvTaxInvNoDate);
        tvLblTaxInvNo =  (TextView) rootView.findViewById(R.id.tvLblTaxInvNo);
        tvLblTaxInvDate =  (TextView) rootView.findViewById(R.id.tvLblTaxInvDate);

        etTaxPayer = (EditText) rootView.findViewById(R.id.etTaxPayer);
        etVendorName = (EditText) rootView.findViewById(R.id.etVendorName);
        etBranchNo = (EditText) rootView.findViewById(R.id.etBranchNo);
        etReceiptCode = (EditText) rootView.findViewById(R.id.etReceiptCode);
        // The amount field is the view with id etQuantity. calTotalCost multiplies its value by
        // the type's rate.
        etAmounts = (EditText) rootView.findViewById(R.id.etQuantity);
        etVatPercent = (EditText) rootView.findViewById(R.id.etVatPercent);
        etNote = (EditText) rootView.findViewById(R.id.etNote);
        etMileageStart = (EditText) rootView.findViewById(R.id.etMileageStart);
        etMileageEnd = (EditText) rootView.findViewById(R.id.etMileageEnd);
        etStartFrom = (EditText) rootView.findViewById(R.id.etStartFrom);
        etToEnd = (EditText) rootView.findViewById(R.id.etToEnd);
        etTaxInvNo = (EditText)rootView.findViewById(R.id.etTaxInvNo);

        lytExpenseTypes = (LinearLayout) rootView.findViewById(R.id.lyt_expense_types);
        lytTaxPayer = (LinearLayout) rootView.findViewById(R.id.lyt_TaxPayer);
        lytVendorName = (LinearLayout) rootView.findViewById(R.id.lyt_VendorName);
        lytBranchNo = (LinearLayout) rootView.findViewById(R.id.lyt_BranchNo);
        lytQuantityExpense = (LinearLayout) rootView.findViewById(R.id.lyt_Quantity_Expense);
        lytReceiptCode = (LinearLayout) rootView.findViewById(R.id.lyt_Receipt_Code);
        lytReceiptDate = (LinearLayout) rootView.findViewById(R.id.lyt_Receipt_Date);
        lytAddress = (LinearLayout) rootView.findViewById(R.id.lyt_Address);
        lytCostWithoutVat = (LinearLayout) rootView.findViewById(R.id.lyt_CostWithoutVat);
        lytVat = (LinearLayout) rootView.findViewById(R.id.lyt_Vat);
        lytVatPersent = (LinearLayout) rootView.findViewById(R.id.lyt_VatPercent);
        lytTotalCost = (LinearLayout) rootView.findViewById(R.id.lyt_total_cost);
        lytNote = (LinearLayout) rootView.findViewById(R.id.lyt_note);
        lytAttnFile = (LinearLayout) rootView.findViewById(R.id.lyt_attn_file);
        lytExpenseDetailsAddress = (LinearLayout) rootView.findViewById(R.id.lyt_ExpenseDetailsAddress);
        lytMileageStart = (LinearLayout) rootView.findViewById(R.id.lyt_MileageStart);
        lytMileageEnd = (LinearLayout) rootView.findViewById(R.id.lyt_MileageEnd);
        lytStartFrom = (LinearLayout) rootView.findViewById(R.id.lyt_start_from);
        lytToEnd = (LinearLayout) rootView.findViewById(R.id.lyt_to_end);
        lytDisplayVAT = (LinearLayout) rootView.findViewById(R.id.lyt_Display_VAT);
        lytTaxInvoiceNo = (LinearLayout) rootView.findViewById(R.id.lyt_tax_invoice_no);
        lytTaxInvoiceDate = (LinearLayout) rootView.findViewById(R.id.lyt_tax_invoice_date);

        swDisplayCalVAT = (SwitchMaterial) rootView.findViewById(R.id.swDisplayCalVAT);
        imvExpenseDetailsAddress = (ImageView) rootView.findViewById(R.id.imvExpenseDetailsAddress);
        lytAttachFilesFragment = (FrameLayout) rootView.findViewById(R.id.lytAttachFilesFragment);

        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        // The type list is needed only to pick a new type, so read-only mode never requests it.
        // The call is asynchronous, so BindData runs before the list arrives.
        if (mIsEnableExpenseMultiItem) {
            getExpenseTypeData();
        }

        BindData();
    }

    /**
     * Enqueues the type list request. When the body's error code is SUCCESS it stores the list;
     * otherwise it shows the server's error detail, the HTTP message or the failure message in a
     * dialog. A successful response with a null body changes nothing and shows nothing.
     */
    public void getExpenseTypeData() {
        Call<ResultExpenseDetailsInitialData> call = HttpManager.getInstance().getService().getExpenseTypeList(mNewExpenseOption);
        call.enqueue(new Callback<ResultExpenseDetailsInitialData>() {
            @Override
            public void onResponse(@NonNull Call<ResultExpenseDetailsInitialData> call, @NonNull Response<ResultExpenseDetailsInitialData> response) {
                if (response.isSuccessful()) {
                    ResultExpenseDetailsInitialData resultData = response.body();
                    if (resultData != null) {
                        if (resultData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mExpenseTypeList = resultData.getData().getExpenseTypeList();
                        } else {
                            Utils.showDialogError(getContext(), resultData.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResultExpenseDetailsInitialData> call, @NonNull Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK, such as a cancelled picker, leave the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 36 comes from the address row in clickListener. The activity returns the
                // whole detail with its edited address, which replaces mExpenseDetail before the
                // address label is refreshed.
                case 36:
                    ExpenseDetailModel currentExpenseDetail = (ExpenseDetailModel) data.getSerializableExtra("EXTRA_OBJ_EXPENSE_DETAIL");
                    if (currentExpenseDetail != null) {
                        mExpenseDetail = currentExpenseDetail;
                        setUIExpenseDetailsAddress();
                    }
                    break;

                // Request 9 comes from the type row. A newly picked type clears every entered
                // value through refreshDisplayExpenseType, and the VAT switch is then set from the
                // type's IsCalVat bit.
                case 9:
                    ExpenseTypeModel onlineItem = data.getParcelableExtra("EXTRA_OBJ_SELECTED_ONLINE_ITEM");
                    if (onlineItem != null) {
                        mSelectedExpenseType = onlineItem;
                        setDisplayExpenseType(mSelectedExpenseType);
                        refreshDisplayExpenseType();
                        if ((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsCalVat.getValue()) > 0) {
                            swDisplayCalVAT.setChecked(true);
                        } else {
                            swDisplayCalVAT.setChecked(false);
                        }
                        // setChecked fires the switch listener only when the state actually
                        // changes, and the listener may not be registered at all, so the VAT
                        // sections are updated explicitly here.
                        setDisplayCalVAT(swDisplayCalVAT.isChecked());
                    }
                    break;
            }
        }
    }

    /**
     * Resets the form to new-item defaults after a type change: blank texts, branch "00000",
     * amount "0", VAT percent 7 and zero totals. Both selected dates are cleared, so dates from
     * the previous type are not saved.
     */
    private void refreshDisplayExpenseType() {
        etTaxPayer.setText("");
        etVendorName.setText("");
        etBranchNo.setText("00000");
        etReceiptCode.setText("");
        tvReceiptDate.setText("");
        tvTaxInvDate.setText("");
        etMileageStart.setText("");
        etMileageEnd.setText("");
        etStartFrom.setText("");
        etToEnd.setText("");
        // In edit mode, setting the amount fires its text watcher, which runs calTotalCost with
        // the new type's rate; the three totals are then set to zero directly.
        etAmounts.setText("0");
        etVatPercent.setText(Utils.getNumberWithThousandComma(7));
        tvCostWithoutVat.setText(Utils.getNumberWithThousandComma(0));
        tvVat.setText(Utils.getNumberWithThousandComma(0));
        tvCost.setText(Utils.getNumberWithThousandComma(0));
        etNote.setText("");

        mSelectedReceiptInvoiceDate = null;
        mSelectedTaxInvoiceDate = null;
    }

    /**
     * Shows the type's name, note and unit, and shapes the form from its option bits.
     * IsRequiredDoc shows the required-document marker, a location flag of "Y" shows the route
     * fields, IsAutoCalCost hides the mileage rows and IsRequiredMilege shows the mileage markers.
     * A null type changes nothing.
     */
    private void setDisplayExpenseType(ExpenseTypeModel expType) {
        if (expType != null) {
            tvExpenseTypeValue.setText(expType.getExpenseTypeName());
            tvExpenseTypeNote.setText(expType.getNote());
            tvExpenseTypeNote.setVisibility(!Utils.isStringNullOrEmpty(expType.getNote()) ? View.VISIBLE : View.GONE);
            if (Utils.isStringNullOrEmpty(expType.getUnitHint())) {
                tvTitleAmountExpDetails.setText(getResources().getString(R.string.label_expense_details_amount));
            } else {
                // The unit hint goes into the label by replacing the "##@@##" placeholder in the
                // string resource.
                tvTitleAmountExpDetails.setText(getResources().getString(R.string.label_expense_details_amount_unit).replace("##@@##", expType.getUnitHint()));
            }

            tvRequireDoc.setVisibility((expType.getExpenseOption() & enumExpenseOption.IsRequiredDoc.getValue()) > 0 ? View.VISIBLE : View.GONE);

            // Only the exact value "Y" counts. A null, empty or other value hides and disables all
            // four route and mileage fields.
            if (!Utils.isStringNullOrEmpty(expType.getIsRequiredLocation()) && expType.getIsRequiredLocation().equals("Y")) {
                lytStartFrom.setVisibility(View.VISIBLE);
                lytToEnd.setVisibility(View.VISIBLE);

                etStartFrom.setEnabled(mIsEnableExpenseMultiItem);
                etToEnd.setEnabled(mIsEnableExpenseMultiItem);

                // With IsAutoCalCost the mileage inputs are hidden and disabled, so calMileage
                // never fills the amount and the user types it directly.
                if ((expType.getExpenseOption() & enumExpenseOption.IsAutoCalCost.getValue()) > 0) {
                    lytMileageStart.setVisibility(View.GONE);
                    lytMileageEnd.setVisibility(View.GONE);
                    etMileageStart.setEnabled(false);
                    etMileageEnd.setEnabled(false);
                } else {
                    lytMileageStart.setVisibility(View.VISIBLE);
                    lytMileageEnd.setVisibility(View.VISIBLE);
                    etMileageStart.setEnabled(mIsEnableExpenseMultiItem);
                    etMileageEnd.setEnabled(mIsEnableExpenseMultiItem);
                }

                if ((expType.getExpenseOption() & enumExpenseOption.IsRequiredMilege.getValue()) > 0) {
                    tvRequireMileageStart.setVisibility(View.VISIBLE);
                    tvRequireMileageEnd.setVisibility(View.VISIBLE);
                } else {
                    tvRequireMileageStart.setVisibility(View.GONE);
                    tvRequireMileageEnd.setVisibility(View.GONE);
                }

            } else {
                lytMileageStart.setVisibility(View.GONE);
                lytMileageEnd.setVisibility(View.GONE);
                lytStartFrom.setVisibility(View.GONE);
                lytToEnd.setVisibility(View.GONE);

                etMileageStart.setEnabled(false);
                etMileageEnd.setEnabled(false);
                etStartFrom.setEnabled(false);
                etToEnd.setEnabled(false);
            }

            // A type with the IsCalVat bit forces VAT, so the switch is locked. The callers set
            // its state from the same bit or from the stored IsCalVat value.
            if ((expType.getExpenseOption() & enumExpenseOption.IsCalVat.getValue()) > 0) {
                swDisplayCalVAT.setClickable(false);
            } else {
                swDisplayCalVAT.setClickable(mIsEnableExpenseMultiItem);
            }

        }
    }

    /**
     * Shows or hides the tax invoice rows and the VAT row together and retitles the pre-VAT cost
     * label. No values change here, so calTotalCost must be called separately to refresh the
     * totals.
     */
    private void setDisplayCalVAT(boolean checkVAT) {
        if (checkVAT) {
            // ** Information from tax invoice (receipt) **
            lytTaxPayer.setVisibility(View.VISIBLE);
            lytTaxPayer.setVisibility(View.VISIBLE);
            lytVendorName.setVisibility(View.VISIBLE);
            lytBranchNo.setVisibility(View.VISIBLE);
            lytTaxInvoiceNo.setVisibility(View.VISIBLE);
            lytTaxInvoiceDate.setVisibility(View.VISIBLE);
            lytVat.setVisibility(View.VISIBLE);

            tvTitleCostWithoutVat.setText(getString(R.string.label_expense_details_cost_without_vat));
        } else {
            lytTaxPayer.setVisibility(View.GONE);
            lytVendorName.setVisibility(View.GONE);
            lytBranchNo.setVisibility(View.GONE);
            lytTaxInvoiceNo.setVisibility(View.GONE);
            lytTaxInvoiceDate.setVisibility(View.GONE);
            lytVat.setVisibility(View.GONE);

            tvTitleCostWithoutVat.setText(getString(R.string.label_expense_details_cost));
        }
    }

    /**
     * Copies mExpenseDetail into the views, or sets new-item defaults when it is null, then
     * applies editability and the address label. It runs before bindEnableDisplay adds the text
     * watchers, so filling the amount and mileage fields here does not recompute the stored
     * totals.
     */
    public void BindData() {
        if (mExpenseDetail != null) {


            // A positive type ID means the item already has a type. A type model is rebuilt from
            // the item's copied fields, so validation, rate and layout work without the downloaded
            // list.
            if (mExpenseDetail.getExpenseTypeID() > 0) {
                mSelectedExpenseType = new ExpenseTypeModel();
                mSelectedExpenseType.setExpenseTypeId(mExpenseDetail.getExpenseTypeID());
                mSelectedExpenseType.setExpenseTypeName(mExpenseDetail.getExpenseTypeName());
                mSelectedExpenseType.setRate(mExpenseDetail.getRate());
                mSelectedExpenseType.setNote(mExpenseDetail.getExpenseTypeNote());
                mSelectedExpenseType.setExpenseOption(mExpenseDetail.getExpenseOption());
                mSelectedExpenseType.setUnitHint(mExpenseDetail.getUnitHint());
                mSelectedExpenseType.setIsRequiredLocation(mExpenseDetail.getIsRequiredLocation());

                setDisplayExpenseType(mSelectedExpenseType);

                // Only the stored value "Y" turns the switch on. setDisplayCalVAT is called
                // directly because no switch listener is registered yet at this point.
                if (!Utils.isStringNullOrEmpty(mExpenseDetail.getIsCalVat()) && mExpenseDetail.getIsCalVat().equals("Y")) {
                    swDisplayCalVAT.setChecked(true);
                } else {
                    swDisplayCalVAT.setChecked(false);
                }
                setDisplayCalVAT(swDisplayCalVAT.isChecked());
            }

            etTaxPayer.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getTaxPayerID()));
            etVendorName.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getVendorName()));
            etBranchNo.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getBranchNo()));
            etReceiptCode.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getReceiptCode()));
            if (mExpenseDetail.getReceiptDate() != null) {
                mSelectedReceiptInvoiceDate = Utils.makeCalendar(mExpenseDetail.getReceiptDate());
            }
            tvReceiptDate.setText(Utils.getDateString(mExpenseDetail.getReceiptDate(), Constant.FullDateFormatDMY));


            // With mUseMangoERP off the receipt rows are hidden, and the tax invoice input and
            // date show the item's ReceiptCode and ReceiptDate instead of TaxInvNo and TaxInvDate.
            etTaxInvNo.setText(Utils.getBlankIfStringNullOrEmpty(mUseMangoERP ? mExpenseDetail.getTaxInvNo() : mExpenseDetail.getReceiptCode()));
            if ((mUseMangoERP ? mExpenseDetail.getTaxInvDate() : mExpenseDetail.getReceiptDate()) != null) {
                mSelectedTaxInvoiceDate = Utils.makeCalendar(mUseMangoERP ? mExpenseDetail.getTaxInvDate() : mExpenseDetail.getReceiptDate());
            }
            tvTaxInvDate.setText(mUseMangoERP ? Utils.getDateString(mExpenseDetail.getTaxInvDate(), Constant.FullDateFormatDMY) : Utils.getDateString(mExpenseDetail.getReceiptDate(), Constant.FullDateFormatDMY));
            // Each stored number is shown only when non-null; a null leaves the field's current
            // text in place.
            if (mExpenseDetail.getAmount() != null) {
                etAmounts.setText(Utils.getFormattedDecimal2WithComma(mExpenseDetail.getAmount()));
            }

            if (mExpenseDetail.getCostWithoutVat() != null) {
                tvCostWithoutVat.setText(Utils.getFormattedDecimal2WithComma(mExpenseDetail.getCostWithoutVat()));
            }

            if (mExpenseDetail.getVatPercent() != null) {
                etVatPercent.setText(Utils.getFormattedDecimal2WithComma(mExpenseDetail.getVatPercent()));
            }

            if (mExpenseDetail.getVat() != null) {
                tvVat.setText(Utils.getFormattedDecimal2WithComma(mExpenseDetail.getVat()));
            }
            if (mExpenseDetail.getCost() != null) {
                tvCost.setText(Utils.getFormattedDecimal2WithComma(mExpenseDetail.getCost()));
            }

            // A mileage of zero or less is left blank rather than shown, matching validation,
            // which rejects such values.
            if (mExpenseDetail.getMileageStart() != null && mExpenseDetail.getMileageStart() > 0)
                etMileageStart.setText(mExpenseDetail.getMileageStart().toString());
            if (mExpenseDetail.getMileageEnd() != null && mExpenseDetail.getMileageEnd() > 0)
                etMileageEnd.setText(mExpenseDetail.getMileageEnd().toString());

            etStartFrom.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getFromLocationOther()));
            etToEnd.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getToLocationOther()));

            etNote.setText(Utils.getBlankIfStringNullOrEmpty(mExpenseDetail.getNote()));

            // Files of the stored item that are not flagged deleted are handed to a new attachment
            // fragment.
            setAttachFilesFragment(lytAttachFilesFragment, mExpenseDetail);

        } else {
            // New-item defaults are VAT percent 7 and branch "00000", the same values
            // refreshDisplayExpenseType applies after a type change.
            etVatPercent.setText(Utils.getNumberWithThousandComma(7));
            etBranchNo.setText("00000");
            setAttachFilesFragment(lytAttachFilesFragment, null);
        }

        // Runs after all texts are set, so the watchers added there react only to later user
        // edits.
        bindEnableDisplay(mIsEnableExpenseMultiItem);
        setUIExpenseDetailsAddress();
    }

    /**
     * Chooses the icon and text of the address row. Read-only mode shows the view icon. Otherwise
     * it shows add when there is no item or all thirteen address parts are null or empty, and edit
     * once any part has a value.
     */
    private void setUIExpenseDetailsAddress() {

        if (mExpenseDetail != null) {
            if (!mIsEnableExpenseMultiItem) {
                imvExpenseDetailsAddress.setImageResource(R.drawable.ic_white_view);
                tvExpenseDetailsAddress.setText(R.string.label_expense_details_view_description);
            } else {
                if (Utils.isStringNullOrEmpty(mExpenseDetail.getHouseNo()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getVillage()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getMoo()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getBuilding()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getFloorNo()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getRoomNo()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getSoi()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getYak()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getRoad()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getSubdistrict()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getDistrict()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getProvince()) &&
                        Utils.isStringNullOrEmpty(mExpenseDetail.getPostCode())) {
                    imvExpenseDetailsAddress.setImageResource(R.drawable.ic_add);
                    tvExpenseDetailsAddress.setText(R.string.label_expense_details_add_address);
                } else {
                    imvExpenseDetailsAddress.setImageResource(R.drawable.ic_edit);
                    tvExpenseDetailsAddress.setText(R.string.label_expense_details_edit_address);
                }
            }
        } else {
            imvExpenseDetailsAddress.setImageResource(R.drawable.ic_add);
            tvExpenseDetailsAddress.setText(R.string.label_expense_details_add_address);
        }
    }

    /**
     * Keeps only stored files whose flag is exactly "N"; for example, flags N, Y, N give two
     * entries. It then replaces the container's content with a new AttachFilesFragment under
     * ATTACH_FILE_FRAGMENT_TAG, whose editability follows mIsEnableExpenseMultiItem.
     */
    private void setAttachFilesFragment(View layoutContainer, ExpenseDetailModel expenseHeaderItem) {

        ArrayList<AttachFileItem> attachFileList = new ArrayList<>();
        if (expenseHeaderItem != null) {
            for (GeneralFileDataItem item : expenseHeaderItem.getExpenseDetailFile()) {
                if (item.getIsDeleted().equals("N")) {
                    attachFileList.add(new AttachFileItem(item.getFileName(), item.getFileGuid()));
                }
            }
        }

        // The transaction uses the parent fragment manager, which is where
        // prepareDataExpenseDetail later looks the fragment up by tag. commit is asynchronous, so
        // the fragment is attached only when the transaction runs.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        AttachFilesFragment attachFilesFragment = AttachFilesFragment.newInstance(attachFileList, 5, mIsEnableExpenseMultiItem, mIsEnableExpenseMultiItem, true, true, Constant.getAttachFileUrl(), 1024, 80, false);
        transaction.replace(layoutContainer.getId(), attachFilesFragment, ATTACH_FILE_FRAGMENT_TAG);
        transaction.commit();
    }

    /**
     * Recomputes the totals after each change to the amount text, so the cost labels track what
     * the user types.
     */
    private TextWatcher onCostExpenseChanged() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calTotalCost();
            }
        };
    }

    private TextWatcher onVATExpenseChanged() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calTotalCost();
            }
        };
    }

    /**
     * Cost before VAT is the amount times the type's rate. VAT is 7 percent of that while the
     * switch is on, and the total is their sum. Example: amount "1,250.5" and rate 2 give 2501.0,
     * VAT 175.07 and total 2676.07; with the switch off, VAT is 0 and the total is 2501.0. Any
     * exception, such as a lone minus sign, shows zeros.
     */
    private void calTotalCost() {

        try {
            if (mSelectedExpenseType != null) {
                NumberFormat f = NumberFormat.getInstance(Locale.US);

                // An empty amount counts as 0 instead of failing the parse.
                double costWithoutVat = !Utils.isStringNullOrEmpty(etAmounts.getText().toString()) ? f.parse(etAmounts.getText().toString()).doubleValue() : 0;
                costWithoutVat *= mSelectedExpenseType.getRate();
                double vatExpense = 0;
                if (mSelectedExpenseType != null && swDisplayCalVAT.isChecked()) {
                    vatExpense = costWithoutVat * 0.07;
                }
                double totalCost = costWithoutVat + vatExpense;
                tvCostWithoutVat.setText(Utils.getFormattedDecimal2WithComma(costWithoutVat));
                tvVat.setText(Utils.getFormattedDecimal2WithComma(vatExpense));
                tvCost.setText(Utils.getFormattedDecimal2WithComma(totalCost));
            } else {
                // Without a type there is no rate, so all three totals show zero.
                tvCostWithoutVat.setText(Utils.getFormattedDecimal2WithComma(0.0));
                tvVat.setText(Utils.getFormattedDecimal2WithComma(0.0));
                tvCost.setText(Utils.getFormattedDecimal2WithComma(0.0));
            }
        } catch (Exception ex) {
            tvCostWithoutVat.setText(Utils.getNumberWithThousandComma(0));
            tvVat.setText(Utils.getNumberWithThousandComma(0));
            tvCost.setText(Utils.getNumberWithThousandComma(0));
        }
    }

    private TextWatcher onMileageValueChanged() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                calMileage();
            }
        };
    }

    /**
     * Runs only when both mileage fields have text. When the end is greater than the start, their
     * difference becomes the amount; for example, 1,200 and 1,350.5 give 150.5. An equal or lower
     * end, or unparsable text, sets the amount to 0.
     */
    private void calMileage() {
        if (Utils.isStringNullOrEmpty(etMileageStart.getText().toString()) || Utils.isStringNullOrEmpty(etMileageEnd.getText().toString())) {
            return;
        }

        NumberFormat f = NumberFormat.getInstance(Locale.US);

        try {
            Number mileageS = f.parse(etMileageStart.getText().toString());
            Number mileageE = f.parse(etMileageEnd.getText().toString());

            Double startNum = mileageS.doubleValue();
            Double endNum = mileageE.doubleValue();

            if (startNum < endNum) {
                Double total = endNum - startNum;

                // Setting the amount text already fires the amount watcher, which runs
                // calTotalCost; the explicit call then computes the same totals again.
                etAmounts.setText(Utils.getFormattedDecimal2WithComma(total));
                calTotalCost();
            } else {
                etAmounts.setText(Utils.getNumberWithThousandComma(0));
            }
        } catch (ParseException e) {
            etAmounts.setText(Utils.getNumberWithThousandComma(0));
        }
    }

    /**
     * Applies the environment-driven visibility and labels, then either wires the editing handlers
     * or disables the main inputs. It adds watchers and listeners on each call, so running it a
     * second time would register them twice.
     */
    private void bindEnableDisplay(boolean isEnableExpenseDetail) {

        if (isEnableAddressOnExpenseDetails) {
            lytAddress.setVisibility(View.VISIBLE);
            lytExpenseDetailsAddress.setOnClickListener(clickListener);
        } else {
            lytAddress.setVisibility(View.GONE);
        }

        lytReceiptCode.setVisibility(mUseMangoERP ? View.VISIBLE : View.GONE);
        lytReceiptDate.setVisibility(mUseMangoERP ? View.VISIBLE : View.GONE);

        tvLblTaxInvNo.setText(getString(mUseMangoERP ? R.string.label_expense_details_tax_invoice_no : R.string.label_expense_details_receipt_or_tax_inv_no));
        tvLblTaxInvDate.setText(getString(mUseMangoERP ? R.string.label_expense_details_tax_invoice_date : R.string.label_expense_details_receipt_or_tax_inv_date));

        // The receipt date row gets its click handler whether or not editing is enabled. The row
        // is hidden unless mUseMangoERP is set.
        lytReceiptDate.setOnClickListener(clickListener);

        if (isEnableExpenseDetail) {
            // The key listener accepts digits, a sign and a decimal point, so commas cannot be
            // typed, although the Locale.US parsing accepts them in bound text.
            etAmounts.setKeyListener(DigitsKeyListener.getInstance(true, true));
            etAmounts.addTextChangedListener(onCostExpenseChanged());
            etVatPercent.setKeyListener(DigitsKeyListener.getInstance(true, true));
            etVatPercent.addTextChangedListener(onVATExpenseChanged());
            etMileageStart.addTextChangedListener(onMileageValueChanged());
            etMileageEnd.addTextChangedListener(onMileageValueChanged());

            lytTaxInvoiceDate.setOnClickListener(clickListener);

            lytExpenseTypes.setOnClickListener(clickListener);
            // The switch listener is registered only when the type does not force VAT, or when no
            // type is chosen yet. Choosing a type later does not add or remove it.
            if (mSelectedExpenseType != null) {
                if ((mSelectedExpenseType.getExpenseOption() & enumExpenseOption.IsCalVat.getValue()) > 0) {
                    swDisplayCalVAT.setClickable(false);
                } else {
                    swDisplayCalVAT.setClickable(true);
                    swDisplayCalVAT.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        setDisplayCalVAT(isChecked);
                        calTotalCost();
                    });
                }
            } else {
                swDisplayCalVAT.setClickable(true);
                swDisplayCalVAT.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    setDisplayCalVAT(isChecked);
                    calTotalCost();
                });
            }

        } else {
            // In this branch the type row and the tax invoice date row get no click handler, so
            // they do nothing when tapped.
            etTaxPayer.setEnabled(false);
            etVendorName.setEnabled(false);
            etTaxInvNo.setEnabled(false);
            etAmounts.setEnabled(false);
            etNote.setEnabled(false);
            swDisplayCalVAT.setClickable(false);
        }
    }

    /**
     * One listener serves every clickable row and dispatches on the view id. The address and type
     * rows start activities whose results return to onActivityResult with request codes 36 and 9.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {

                case R.id.lyt_ExpenseDetailsAddress:
                    intent = new Intent(getActivity(), AddressExpenseDetailsActivity.class);

                    intent.putExtra("EXTRA_EXPENSE_DETAIL", mExpenseDetail);
                    intent.putExtra("EXTRA_ENABLE_ADDRESS_EXPENSE_DETAIL", mIsEnableExpenseMultiItem);
                    // The create flag tells the address screen whether an item exists yet; the
                    // current detail, possibly null, is sent with it.
                    if (mExpenseDetail == null) {
                        intent.putExtra("EXTRA_IS_CREATE_ADDRESS", true);
                    } else {
                        intent.putExtra("EXTRA_IS_CREATE_ADDRESS", false);

                    }
                    startActivityForResult(intent, 36);

                    break;

                case R.id.lyt_expense_types:
                    intent = new Intent(getActivity(), ExpenseTypeActivity.class);
                    intent.putExtra("EXTRA_OBJ_ONLINE_ITEM_LIST", mExpenseTypeList);
                    startActivityForResult(intent, 9);
                    break;

                case R.id.lyt_Receipt_Date:
                    // With no date chosen yet, today in the default time zone preselects the
                    // picker. The Calendar is kept in the field so that onDateSet can set the
                    // picked day on it.
                    if (mSelectedReceiptInvoiceDate == null) {
                        mSelectedReceiptInvoiceDate = Calendar.getInstance(TimeZone.getDefault());
                    }
                    CalendarDatePickerDialogFragment receiptInvoiceDialog = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(MultiItemExpenseDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectedReceiptInvoiceDate.get(Calendar.YEAR), mSelectedReceiptInvoiceDate.get(Calendar.MONTH), mSelectedReceiptInvoiceDate.get(Calendar.DAY_OF_MONTH));
                    // The tag given here is how onDateSet knows which date was picked.
                    receiptInvoiceDialog.show(getParentFragmentManager(), FLAG_TAG_RECEIPT_INVOICE_DATE_PICKER);
                    break;

                case R.id.lyt_tax_invoice_date:
                    if (mSelectedTaxInvoiceDate == null) {
                        mSelectedTaxInvoiceDate = Calendar.getInstance(TimeZone.getDefault());
                    }
                    CalendarDatePickerDialogFragment taxInvoiceDialog = new CalendarDatePickerDialogFragment()
                            .setOnDateSetListener(MultiItemExpenseDetailFragment.this)
                            .setFirstDayOfWeek(Calendar.SUNDAY)
                            .setPreselectedDate(mSelectedTaxInvoiceDate.get(Calendar.YEAR), mSelectedTaxInvoiceDate.get(Calendar.MONTH), mSelectedTaxInvoiceDate.get(Calendar.DAY_OF_MONTH));
                    taxInvoiceDialog.show(getParentFragmentManager(), FLAG_TAG_TAX_INVOICE_DATE_PICKER);
                    break;
            }
        }
    };

    /**
     * Writes the form back into mExpenseDetail, creating it if needed, and updates its file list
     * for save or delete. Numbers are parsed from the displayed texts with Locale.US, and any
     * field that does not parse is stored as null; for example, empty mileage inputs give a null
     * MileageStart and MileageEnd.
     */
    private void prepareDataExpenseDetail(boolean isDeleted) {

        NumberFormat f = NumberFormat.getInstance(Locale.US);

        // A random TmpID is assigned once and kept on later saves. New attachment records copy it
        // into TmpRefID, which links them to this item.
        if (mExpenseDetail == null) {
            mExpenseDetail = new ExpenseDetailModel();
            mExpenseDetail.setTmpID(UUID.randomUUID().toString());
        } else {
            if (Utils.isStringNullOrEmpty(mExpenseDetail.getTmpID())) {
                mExpenseDetail.setTmpID(UUID.randomUUID().toString());
            }
        }

        //Add ExpenseTypeDetail
        if (mSelectedExpenseType != null) {
            mExpenseDetail.setExpenseTypeID(mSelectedExpenseType.getExpenseTypeId());
            mExpenseDetail.setExpenseTypeName(mSelectedExpenseType.getExpenseTypeName());
            mExpenseDetail.setRate(mSelectedExpenseType.getRate());
            mExpenseDetail.setExpenseTypeNote(mSelectedExpenseType.getNote());
            mExpenseDetail.setExpenseOption(mSelectedExpenseType.getExpenseOption());
            mExpenseDetail.setUnitHint(mSelectedExpenseType.getUnitHint());
            mExpenseDetail.setIsRequiredLocation(mSelectedExpenseType.getIsRequiredLocation());
        }

        //Info from receipt invoice
        if (swDisplayCalVAT.isChecked()) {
            mExpenseDetail.setIsCalVat("Y");
            mExpenseDetail.setTaxPayerID(etTaxPayer.getText().toString());
            mExpenseDetail.setVendorName(etVendorName.getText().toString());
            mExpenseDetail.setBranchNo(etBranchNo.getText().toString());

            if (!Utils.isStringNullOrEmpty(etReceiptCode.getText().toString())) {
                mExpenseDetail.setReceiptCode(etReceiptCode.getText().toString());
            }
            if (mSelectedReceiptInvoiceDate != null) {
                mExpenseDetail.setReceiptDate(mSelectedReceiptInvoiceDate.getTime());
            }

            if (!Utils.isStringNullOrEmpty(etTaxInvNo.getText().toString())) {
                if(mUseMangoERP){
                    mExpenseDetail.setTaxInvNo(etTaxInvNo.getText().toString());
                }else{
                    mExpenseDetail.setReceiptCode(etTaxInvNo.getText().toString());
                }
            }
            if (mSelectedTaxInvoiceDate != null) {
                if(mUseMangoERP){
                    mExpenseDetail.setTaxInvDate(mSelectedTaxInvoiceDate.getTime());
                }else{
                    mExpenseDetail.setReceiptDate(mSelectedTaxInvoiceDate.getTime());
                }
            }

            // The VAT percent is stored as 7.0 here whatever the percent field shows.
            mExpenseDetail.setVatPercent(7.0);
        } else {
            // With VAT off, the receipt identity fields are reset: the branch becomes "00000" and
            // the tax invoice number ends up null after the two setters. Receipt code and dates
            // are not touched.
            mExpenseDetail.setIsCalVat("N");
            mExpenseDetail.setVatPercent(0.0);
            mExpenseDetail.setTaxPayerID("");
            mExpenseDetail.setVendorName("");
            mExpenseDetail.setBranchNo("00000");
            mExpenseDetail.setTaxInvNo("");
            mExpenseDetail.setTaxInvNo(null);
        }
        mExpenseDetail.setNote(etNote.getText().toString());

        mExpenseDetail.setFromLocationOther(etStartFrom.getText().toString().trim());
        mExpenseDetail.setToLocationOther(etToEnd.getText().toString().trim());

        try {
            Number number = f.parse(etMileageStart.getText().toString());
            mExpenseDetail.setMileageStart(number.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpenseDetail.setMileageStart(null);
        }

        try {
            Number number = f.parse(etMileageEnd.getText().toString());
            mExpenseDetail.setMileageEnd(number.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpenseDetail.setMileageEnd(null);
        }

        // The cost values come from the labels calTotalCost last wrote, not from a fresh
        // calculation; for example, "2,676.07" parses to 2676.07.
        try {
            Number number = f.parse(tvCostWithoutVat.getText().toString());
            mExpenseDetail.setCostWithoutVat(number.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpenseDetail.setCostWithoutVat(null);
        }

        try {
            Number number = f.parse(etAmounts.getText().toString());
            mExpenseDetail.setAmount(number.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpenseDetail.setAmount(null);
        }

        try {
            Number number = f.parse(tvVat.getText().toString());
            mExpenseDetail.setVat(number.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpenseDetail.setVat(null);
        }

        try {
            Number number = f.parse(tvCost.getText().toString());
            mExpenseDetail.setCost(number.doubleValue());
        } catch (ParseException e) {
            e.printStackTrace();
            mExpenseDetail.setCost(null);
        }

        // Get attachFileList
        FragmentManager fm = getParentFragmentManager();
        if (fm != null) {
            // The attachment fragment is found by the tag used in setAttachFilesFragment. File
            // changes are collected only when it is found and visible.
            AttachFilesFragment attachHeader = (AttachFilesFragment) fm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            AttachFilesFragment attachReceipt = (AttachFilesFragment) fm.findFragmentByTag(RECEIPT_INVOICE_FILE_FRAGMENT_TAG);

            if (!isDeleted) {
                mExpenseDetail.setIsDeleted("N");

                if (attachHeader != null && attachHeader.isVisible()) {
                    ArrayList<AttachFileItem> attachFileList = attachHeader.getAttachFileItemList();
                    File cacheDir = Contextor.getInstance().getContext().getCacheDir();

                    ArrayList<GeneralFileDataItem> generalFileDataItems = mExpenseDetail.getExpenseDetailFile();

                    //Delete item if this item has been chosen
                    Iterator<GeneralFileDataItem> iterator = generalFileDataItems.iterator();
                    // For each stored file the deleted keys are scanned. A file with a positive
                    // FileID whose name equals a key is flagged "Y". A file without a positive
                    // FileID is removed as soon as there is any key to scan. With no deleted keys
                    // the list is left unchanged.
                    while (iterator.hasNext()) {
                        GeneralFileDataItem i = iterator.next();

                        for (String key : attachHeader.getDeletedKey()) {
                            if (i.getFileID() > 0) {
                                if (key != null && key.equals(i.getFileName())) {
                                    i.setIsDeleted("Y");
                                }
                            } else {
                                iterator.remove();
                                break;
                            }
                        }
                    }

                    // Each attachment still marked isNeedUpload whose file exists in the cache
                    // directory becomes a new record. The record gets the cached file name as both
                    // name and GUID, flag "N", this item's TmpID, and the ExpenseDetails type with
                    // the NA subtype. Entries whose cache file is missing are skipped.
                    for (int i = 0; i < attachFileList.size(); i++) {
                        String uuidFileName = attachFileList.get(i).getFileName();
                        if (attachFileList.get(i).isNeedUpload && new File(cacheDir, uuidFileName).exists()) {
                            GeneralFileDataItem generalFileData = new GeneralFileDataItem();
                            generalFileData.setFileName(uuidFileName);
                            generalFileData.setFileGuid(uuidFileName);
                            generalFileData.setIsDeleted("N");
                            generalFileData.setTmpRefID(mExpenseDetail.getTmpID());
                            generalFileData.setGeneralFileType(enumGeneralFileType.ExpenseDetails.getValue());
                            generalFileData.setGeneralFileSubType(enumGeneralFileSubType.NA.getValue());
                            generalFileDataItems.add(generalFileData);
                        }
                    }

                    mExpenseDetail.setExpenseDetailFile(generalFileDataItems);
                }

            } else {
                // A deleted item stays in the result with IsDeleted "Y". Files with a positive
                // FileID are flagged "Y", and the others are removed from the list.
                mExpenseDetail.setIsDeleted("Y");

                //Delete flag all expenseDetailFile
                ArrayList<GeneralFileDataItem> generalFileDataItems = mExpenseDetail.getExpenseDetailFile();

                Iterator<GeneralFileDataItem> iterator = generalFileDataItems.iterator();
                while (iterator.hasNext()) {
                    GeneralFileDataItem i = iterator.next();

                    if (i.getFileID() > 0) {
                        i.setIsDeleted("Y");
                    } else {
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * Needs an attached activity. The prepared item and the create-mode flag go back as RESULT_OK,
     * and finishing the activity closes this screen.
     */
    public void saveDataExpenseDetail(boolean isDeleted) {
        prepareDataExpenseDetail(isDeleted);

        Intent intent = new Intent();
        intent.putExtra("EXTRA_EXPENSE_DETAIL_ITEM", mExpenseDetail);
        intent.putExtra("IS_IN_CREATE_EXPENSE_MODE", mIsAddExpenseMultiItem);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onDateSet(@NonNull CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // Both pickers share this callback, and the tag tells them apart. clickListener created
        // the matching Calendar before showing the dialog, so only its year, month and day change
        // here and its time of day stays as it was.
        String tag = dialog.getTag();

        switch (tag) {
            case FLAG_TAG_TAX_INVOICE_DATE_PICKER:
                this.mSelectedTaxInvoiceDate.set(year, monthOfYear, dayOfMonth);

                this.tvTaxInvDate.setText(Utils.getDateString(this.mSelectedTaxInvoiceDate.getTime(), Constant.FullDateFormatDMY));
                break;
            case FLAG_TAG_RECEIPT_INVOICE_DATE_PICKER:
                this.mSelectedReceiptInvoiceDate.set(year, monthOfYear, dayOfMonth);
                this.tvReceiptDate.setText(Utils.getDateString(this.mSelectedReceiptInvoiceDate.getTime(), Constant.FullDateFormatDMY));
                break;
        }
    }

}
