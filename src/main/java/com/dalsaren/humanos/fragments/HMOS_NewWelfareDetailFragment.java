/*
 * Runs the form for one welfare claim. It reads the claim id, owner id, mode and approver flag
 * from its arguments. It then loads the welfare type catalogue, the yearly usage stats and, for an
 * existing claim, the stored claim from the service, and binds them into the views. Choices made
 * in pickers (type, sub type, reason, relative, project, dates) land in selection fields, which
 * validateRequiredData and prepareSubmitData later read to fill mWelfare and mWelfareDetail.
 * Attachments live in six child AttachFilesFragment sections that are found again by tag at submit
 * time and turned into photo change records and multipart bodies. Approve, reject and check reuse
 * prepareSubmitData before posting the claim as JSON.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumLocalChangedType;
import com.dalsaren.humanos.constants.enumNewWelfarePhotoOption;
import com.dalsaren.humanos.constants.enumNewWelfarePhotoType;
import com.dalsaren.humanos.constants.enumNewWelfareStatus;
import com.dalsaren.humanos.constants.enumPaymentStatus;
import com.dalsaren.humanos.constants.enumRelativeType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.constants.enumWelfareTypeOption;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.data.ResultNewWelfareStatDao;
import com.dalsaren.humanos.models.result.data.ResultNewWelfareTypeDao;
import com.dalsaren.humanos.models.result.item.NewWelfareDetailModel;
import com.dalsaren.humanos.models.result.item.NewWelfareFileConfigModel;
import com.dalsaren.humanos.models.result.item.NewWelfareModel;
import com.dalsaren.humanos.models.result.item.NewWelfarePhotoModel;
import com.dalsaren.humanos.models.result.item.NewWelfareReasonModel;
import com.dalsaren.humanos.models.result.item.NewWelfareSummaryStatModel;
import com.dalsaren.humanos.models.result.item.NewWelfareTypeModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.result.ResultWelfareDao;
import com.dalsaren.humanos.models.result.result.ResultWelfareListDao;
import com.dalsaren.humanos.views.adapters.NewWelfareStatListAdapter;

import java.io.File;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HMOS_NewWelfareDetailFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {
    /**
     * Tags handed to the date picker when it is shown. onDateSet compares the returned dialog's
     * tag with these to decide which Calendar and which label to update, so each picker must be
     * shown with exactly one of them.
     */
    private static final String FLAG_TAG_CREATE_TIME_PICKER = "CREATE_TIME";
    private static final String FLAG_TAG_RECEIPT_DATE_PICKER = "RECEIPT_DATE";
    private static final String FLAG_TAG_TREATMENT_DATE_PICKER = "TREATMENT_DATE";
    private static final String FLAG_TAG_DEDUCT_DATE_PICKER = "DEDUCT_DATE";
    /**
     * Fragment-manager tags for the attachment sections. Each set*FilesFragment method registers
     * its AttachFilesFragment under one of these, and submitMedicalAllowance finds the fragment
     * again by the same tag, so a changed value must match in both places. The receipt section is
     * registered under MEDICAL_ATTACH_FILE.
     */
    private static final String MEDICAL_ATTACH_FILE = "MEDICAL_ATTACH_FILE_FRAGMENT_TAG";
    private static final String MEDICAL_CERTIFICATE_FILE = "MEDICAL_CERTIFICATE_FILE_FRAGMENT_TAG";
    private static final String VACCINE_CERTIFICATE_FILE = "VACCINE_CERTIFICATE_FILE";
    private static final String RECEIPT_FILE = "RECEIPT_FILE_FRAGMENT_TAG";
    private static final String HEALTH_CHECK_RESULTS_FILE = "HEALTH_CHECK_RESULTS_FILE_FRAGMENT_TAG";
    private static final String RELATION_DOCUMENT_FILE = "RELATION_DOCUMENT_FILE_FRAGMENT_TAG";
    private static final String ETC_DOCUMENT_FILE = "ETC_DOCUMENT_FILE";
    /**
     * Working dates for the form. Create, treatment and receipt dates start at the current moment
     * in the default time zone. mSelectedDeductDate stays null until the deduct picker is opened
     * or a stored deduct date is bound, and prepareSubmitData sends it only when it is non-null.
     */
    Calendar mSelectedCreateDate = Calendar.getInstance(TimeZone.getDefault()), mSelectedTreatmentDate = Calendar.getInstance(TimeZone.getDefault()), mSelectedReceiptDate = Calendar.getInstance(TimeZone.getDefault()), mSelectedDeductDate;
    /**
     * Year of mSelectedCreateDate, filled by setCreateDate and handed to refreshWelfareStat so the
     * stats table matches the claim's year.
     */
    private int year;

    /**
     * Top-level welfare types from getMedicalTypeOnline. The list starts empty rather than null,
     * so the type dialog and getWelfare's parent lookup can run before the response arrives; they
     * then simply find nothing.
     */
    private List<NewWelfareTypeModel> mMedicalTypeList = new ArrayList<>();
    /**
     * Children of the chosen parent type, filled by getMedicalSubType and searched by id when the
     * user picks from the sub type dialog.
     */
    private List<NewWelfareTypeModel> mMedicalSubTypeList = new ArrayList<>();

    private LinearLayout lytMedicalType, lytCreateTime, lytMedicalCertificateFile, lytTreatmentDate, lytDeductDate,
            lytHealthCheckResultFile, lytReason, lytRelative, lytRelationDocumentFile, lytAmountCost, lytApproveNote, lytQuotaPercentage,
            lytDocNo, lytStatus, lytRequestDate, lytReceiptFile, lytReceiptDate, lytWelfarePayment, lytWelfareReasons, lytEtcDocumentFile;
    private FrameLayout ReceiptFilesFragment, MedicalCertificateFilesFragment, VaccineFilesFragment, HealthCheckResultsFilesFragment,
            RelationDocumentFilesFragment, EtcFilesFragment, ltyRequesterInfoFragment;
    private Space space;
    private EditText etCost, etReason, etApproveNote, etMileageStart, etMileageEnd, etStartFrom, etToEnd, etAmountUnit, etAmountDeductPerMonth,
            etAmountWelfare, etAmountCompanyPay, etAmountEmployeePay;

    private LinearLayout lyt_Welfare_Reason_2, lyt_travel_expense, lyt_button_approve, lyt_project, lyt_start_from, lyt_to_end, lyt_amount_unit, lyt_amount_deduct_per_month, lyt_medical_sub_type, lyt_MileageStart, lyt_MileageEnd;
    private Button btnApprove, btnCheck, btnReject;

    /**
     * Shared by every service call. Calls that write (submit, delete, approve) show it through
     * Utils.setupProgressDialog, and every response or failure handler closes it through
     * dismissProgressDialog.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Mode chosen by the caller. It decides which menu items show, which layouts accept clicks,
     * whether the attachment sections allow changes, and whether prepareSubmitData resets the
     * status to Waiting.
     */
    private enumFragmentMode mFragmentMode;
    /**
     * Approver flag from the arguments. When set, it enables the approval note, disables the
     * amount entry and cost field, and locks the attachment sections in Preview and Approve modes.
     */
    private boolean mIsApproved;
    /**
     * Claim being edited. onCreate builds an empty one for a new claim; getWelfare replaces it
     * with the server copy. prepareSubmitData writes the form into it before every send.
     */
    private NewWelfareModel mWelfare;
    private NewWelfareDetailModel mWelfareDetail;
    /**
     * Attachment records as the server knows them. Each set*FilesFragment call given a non-null
     * list reassigns it, and submitMedicalAllowance replaces it with the change list it builds.
     */
    private ArrayList<NewWelfarePhotoModel> mWelfareFileList;
    private NewWelfareTypeModel mWelfareType = new NewWelfareTypeModel();
    /**
     * Kept from onCreateOptionsMenu so that getWelfare can rerun onPrepareOptionsMenu once the
     * loaded status is known.
     */
    private Menu mOptionMenu;
    private TextView tvRequestType, tvTreatmentDate, tvMedicalType, tvMedicalTypeDesc, tvRelative, tvMedicalCertificateDoc, tvHealthCheckResultsDoc, tvWelfareTypeNote, tvMinWelfareTypeDesc,
            tvRelationDocumentDoc, tvVaccineCertificateDoc, tvEtcDocumentDoc, tvStatus, tvDocNo, tvReceiptDoc, tvRequestDate, tvPaymentStatus, tvPaymentDate, tvUserPayerName,
            tvReceiptDate, tvAmountRemark, tvWelfareReasons, tvProject, tvTitleAmountDeducted, tvTitleCompanyRate, tvTitleEmployeePay,
        tvDeductDate, tvHintDeductDateDoc, tvMedicalSubType, tvWelfareReasons2;
    /**
     * Relative picked in RelativeTypeDialog. Its key is parsed as a long at submit time, and
     * bindData rebuilds it from the stored relative type.
     */
    private KeyValuePair mRelativeType;

    /**
     * First quota row returned by getQuotaByWelfareTypeID. It stays null until that call succeeds.
     * CalAmountWelfare reads its rates and balances.
     */
    private NewWelfareSummaryStatModel mSummaryByWelfareTypeID;
    /**
     * Reasons offered by the reason dialogs. Both getQuotaByWelfareTypeID and getWelfareReason
     * overwrite it, so the later response wins.
     */
    private List<NewWelfareReasonModel> mWelfareReasonList;
    private LinearLayout lytVaccineCertificateFile;
    private RecyclerView recyclerView;
    private TextView tvMedicalCertificateFile, tvCreateTime, tvReceiptFile;
    /**
     * Rows of the yearly stats table shown in recyclerView, replaced by each refreshWelfareStat
     * response.
     */
    private List<NewWelfareSummaryStatModel> mWelfareStatItem;
    private NewWelfareStatListAdapter mAdapter;

    /**
     * Parent type chosen for the claim. It starts as a blank model so that validation and submit
     * code reading its flags before any choice see default values. bindData copies the stored
     * flags back into it when a claim is loaded.
     */
    private NewWelfareTypeModel mSelectedMedicalType = new NewWelfareTypeModel();
    /**
     * Owner of the claim when someone other than the current user opens it. When it is above zero,
     * getMedicalTypeOnline uses it instead of the signed-in user.
     */
    private long mOwnerID;

    /**
     * Zero means a new claim: onCreate builds empty models, submit calls the create endpoint, and
     * getWelfare is not called. A value above zero loads and updates the stored claim.
     */
    private long mMedicalID = 0;
    private long mRequestType = 0;
    /**
     * A blank model with welfare type id 0 means no sub type has been picked yet;
     * validateRequiredData rejects that when the parent type has children.
     */
    private NewWelfareTypeModel mSelectMedicalSubType = new NewWelfareTypeModel();
    /**
     * Environment switches read once in onCreate. The quota-percentage switch replaces the plain
     * cost entry with a company/employee split for FlexibleBenefits types. The file-config switch
     * makes server file rules, instead of photo option bits, decide which attachment sections
     * show.
     */
    private boolean isUseWelfareQuotaPercentage = false;
    private boolean isShowWelfarePayment = false;
    private ProjectModel mSelectedProject;
    private View viewWelfareStatHorizontalHeaderLine;
    private boolean isUseConfigFileWelfare = false;
    /**
     * Per-type attachment rules from the quota response. setFileConfigWelfareType reads them when
     * the file-config switch is on.
     */
    private List<NewWelfareFileConfigModel> mFileConfig;
    private LinearLayout lty_requester_info;
    /**
     * Reason picked by the user. Null means none is chosen, and mNeedValidateReason then blocks
     * saving. It is cleared whenever the type or sub type changes.
     */
    private NewWelfareReasonModel mResultWelfareReason = new NewWelfareReasonModel();
    /**
     * Becomes true only when getWelfareReason returns a non-empty reason list for the current
     * type, and false again when the list is empty.
     */
    private boolean mNeedValidateReason = false;

    public HMOS_NewWelfareDetailFragment() {
    }

    /**
     * Packs the launch values into the argument bundle. mode is stored as an int and later used as
     * an index into enumFragmentMode.values(), so it must be a valid ordinal.
     */
    public static HMOS_NewWelfareDetailFragment newInstance(long medicationAllowanceId, long CreateTime, int mode, boolean isApproved, long ownerId) {
        HMOS_NewWelfareDetailFragment fragment = new HMOS_NewWelfareDetailFragment();
        Bundle args = new Bundle();
        args.putLong("MEDICAL_ID", medicationAllowanceId);
        args.putLong("EXTRA_OWNER_ID", ownerId);
        args.putLong("MEDICAL_INIT_DATE_MILLIS", CreateTime);
        args.putInt("EXTRA_MODE", mode);
        args.putBoolean("EXTRA_IS_APPROVED", isApproved);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is looked up by ordinal: values()[index]. An index outside the enum's range
        // throws at creation.
        mFragmentMode = enumFragmentMode.values()[getArguments().getInt("EXTRA_MODE")];
        mIsApproved = getArguments().getBoolean("EXTRA_IS_APPROVED");
        mMedicalID = getArguments().getLong("MEDICAL_ID", 0);
        mOwnerID = getArguments().getLong("EXTRA_OWNER_ID", 0);
        // Each switch falls back to its given default when the environment has no entry.
        // ShowWelfarePayment defaults to on; the other two default to off.
        isUseWelfareQuotaPercentage = DBUtils.getBoolEnvironment("UseWelfareQuotaPercentage", false);
        isShowWelfarePayment = DBUtils.getBoolEnvironment("ShowWelfarePayment", true);
        isUseConfigFileWelfare = DBUtils.getBoolEnvironment("UseConfigFileWelfare", false);

        // A new claim gets placeholder models with type 0 and the current user as owner, so later
        // code can write into mWelfare and mWelfareDetail without null checks. An existing claim
        // keeps both null until getWelfare fills them.
        if (mMedicalID == 0) {
            mWelfare = new NewWelfareModel();
            mWelfare.setWelfareType(0);
            mWelfare.setUserID(PreferenceManager.getInstance().getUserId());
            mWelfareDetail = new NewWelfareDetailModel();
            mWelfareDetail.setWelfareTypeID(0L);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hmos_new_welfare_detail, container, false);
        initInstances(view);
        return view;
    }

    /**
     * Delete and save each ask for confirmation first, and the real work runs only from the
     * dialog's OK callback. Both branches return true so the event stops here.
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int itemID = item.getItemId();
        if (itemID == R.id.action_delete) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, dialogBuilder -> dialogBuilder.message(getString(R.string.alert_confirm_delete_info)).listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    deleteMedicalAllowance();
                }
            }));
            return true;
        } else if (itemID == R.id.action_save) {
            // Field errors are set by validateRequiredData, and the confirmation dialog appears
            // only when it passes.
            if (validateRequiredData()) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, dialogBuilder -> dialogBuilder.message(getString(R.string.save)).listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        submitMedicalAllowance();
                    }
                }));
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Keeps the menu so getWelfare can later pass it to onPrepareOptionsMenu.
        mOptionMenu = menu;
        inflater.inflate(R.menu.menu_delete_save, menu);
        mOptionMenu = menu;
        // Create hides delete; Approve and Preview hide both save and delete; Edit and Rejected
        // keep the items as inflated.
        switch (mFragmentMode) {
            case Create:
                menu.findItem(R.id.action_delete).setVisible(false);
                break;
            case Approve:
            case Preview:
                menu.findItem(R.id.action_save).setVisible(false);
                menu.findItem(R.id.action_delete).setVisible(false);
                break;
            case Edit:
            case Rejected:
            default:
                break;
        }
        // For an Approved or Rejected claim, the return leaves visibility as the mode switch set
        // it and skips the Edit-mode override below. Otherwise, in Edit mode the server's
        // IsVisibleOptionMenu flag decides both items.
        if (mWelfare != null) {
            if (mWelfare.getWelfareStatus() != null){
                if (mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue()||
                        mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue()){
                    return;
                }
            }
            if (mFragmentMode == enumFragmentMode.Edit){
                menu.findItem(R.id.action_save).setVisible(mWelfare.getIsVisibleOptionMenu());
                menu.findItem(R.id.action_delete).setVisible(mWelfare.getIsVisibleOptionMenu());
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Repeats the onCreateOptionsMenu rules so visibility follows the latest mWelfare.
        // getWelfare calls this directly after loading, passing the stored mOptionMenu, so the
        // guard skips everything when no menu has been created yet.
        if (mOptionMenu != null) {
            switch (mFragmentMode) {
                case Create:
                    menu.findItem(R.id.action_delete).setVisible(false);
                    break;
                case Approve:
                case Preview:
                    menu.findItem(R.id.action_save).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);
                    break;
                case Edit:
                case Rejected:
                default:
                    break;
            }
            if (mWelfare != null) {
                if (mWelfare.getWelfareStatus() != null){
                    if (mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue()||
                            mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue()){
                        return;
                    }
                }
                if (mFragmentMode == enumFragmentMode.Edit){
                    menu.findItem(R.id.action_save).setVisible(mWelfare.getIsVisibleOptionMenu());
                    menu.findItem(R.id.action_delete).setVisible(mWelfare.getIsVisibleOptionMenu());
                }
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Checks every rule and marks each failing field with setError instead of stopping at the
     * first failure, so the user sees all problems at once. It returns true only if no rule
     * failed. The amount rules apply only when the type's yearly quota is below
     * Constant.NewWelfareUnlimitedAmount. For FlexibleBenefits with quota percentage on, the
     * welfare amount and the reason are required. Otherwise the cost must parse to a non-zero
     * number, Loan types also need a non-zero monthly deduction, and Expense types need a unit
     * amount.
     */
    private boolean validateRequiredData() {
        boolean isValid = true;
        if (tvMedicalType.getText().toString().length() == 0) {
            tvMedicalType.setError(getText(R.string.error_message_medical_type));
            isValid = false;
        }
        if (etReason.getText().toString().length() == 0) {
            etReason.setError(getText(R.string.error_message_reason));
            isValid = false;
        }

        if (mSelectedMedicalType != null) {
            // Types at or above the unlimited constant skip every amount check below.
            if (mSelectedMedicalType.getQuotaPerYear() < Constant.NewWelfareUnlimitedAmount) {

                if (isUseWelfareQuotaPercentage && mSelectedMedicalType.getWelfareTypeOption() == enumWelfareTypeOption.FlexibleBenefits.getValue()) {
                    if (etAmountWelfare.getText().toString().length() == 0) {
                        etAmountWelfare.setError(getText(R.string.error_message_amount));
                        isValid = false;
                    }
                    if (tvWelfareReasons.getText().toString().length() == 0) {
                        tvWelfareReasons.setError(getText(R.string.error_message_amount));
                        isValid = false;
                    }
                } else {
                    if (etCost.getText().toString().isEmpty()) {
                        etCost.setError(getText(R.string.error_message_amount));
                        isValid = false;
                    } else {
                        // Text parses with US grouping: "1,500.50" gives 1500.5. Text that does
                        // not parse leaves costVal at 0, so it is rejected like a zero amount.
                        Number costVal = 0;
                        try {
                            costVal = NumberFormat.getInstance(Locale.US).parse(etCost.getText().toString());
                        } catch (Exception e) {
                            e.getMessage();
                        }
                        if (costVal.doubleValue() == 0) {
                            etCost.setError(getText(R.string.error_message_amount));
                            isValid = false;
                        }
                    }
                    if (mSelectedMedicalType.getWelfareTypeOption() == enumWelfareTypeOption.Loan.getValue()) {
                        if (etAmountDeductPerMonth.getText().toString().isEmpty()) {
                            etAmountDeductPerMonth.setError(getText(R.string.error_message_amount));
                            isValid = false;
                        } else {
                            // The loaded value may contain thousand separators
                            Number deductVal = 0;
                            try {
                                deductVal = NumberFormat.getInstance(Locale.US).parse(etAmountDeductPerMonth.getText().toString());
                            } catch (Exception e) {
                                e.getMessage();
                            }
                            if (deductVal.doubleValue() == 0) {
                                etAmountDeductPerMonth.setError(getText(R.string.error_message_amount));
                                isValid = false;
                            }
                        }
                    }
                    if (mSelectedMedicalType.getWelfareTypeOption() == enumWelfareTypeOption.Expense.getValue()) {
                        if (etAmountUnit.getText().toString().length() == 0) {
                            etAmountUnit.setError(getText(R.string.error));
                            isValid = false;
                        }
                    }
                }
            }
        }

        // When the parent type has children, a sub type must be picked; the blank model's id of 0
        // marks "not picked".
        if (mSelectedMedicalType.getHasChild()) {
            if (mSelectMedicalSubType.getWelfareTypeID() == 0) {
                tvMedicalSubType.setError(getText(R.string.require_select));
                isValid = false;
            }
        }

        // Applies only after getWelfareReason found reasons for the current type; a null selection
        // is then reported on the second reason label.
        if (mNeedValidateReason){
            if (mResultWelfareReason == null){
                tvWelfareReasons2.setError(getText(R.string.require_select));
                isValid = false;
            }
        }

        // A relative is required if either the parent or the chosen sub type is marked for
        // relatives.
        if (mSelectedMedicalType.getIsForRelative() || mSelectMedicalSubType.getIsForRelative()) {
            if (tvRelative.getText().toString().length() == 0) {
                tvRelative.setError(getText(R.string.error_message_relative));
                isValid = false;
            }
        }

        return isValid;
    }

    /**
     * Copies the form into mWelfare and mWelfareDetail. Both submitMedicalAllowance and
     * submitApprove call it, so approver actions also resend the whole form. A number field that
     * fails to parse becomes null in the model rather than failing the call. Every call resets the
     * payment status to WaitingForPayment. The status is reset to Waiting only in Create and Edit
     * modes, so approver modes send the status unchanged.
     */
    private void prepareSubmitData() {

        mWelfare.setOnDate(mSelectedCreateDate.getTime());
        mWelfare.setReceiptDate(mSelectedReceiptDate.getTime());

        // The detail's type id prefers the sub type. For example, parent 10 with sub type 12 sends
        // 12, while a parent without children sends 10. If neither id is above zero, the detail
        // keeps its previous type id.
        if (mSelectMedicalSubType != null && mSelectMedicalSubType.getWelfareTypeID() > 0L){
            mWelfareDetail.setWelfareTypeID(mSelectMedicalSubType.getWelfareTypeID());
        }else {
            if (mSelectedMedicalType != null && (mSelectedMedicalType.getWelfareTypeID() > 0L)) {
                mWelfareDetail.setWelfareTypeID(mSelectedMedicalType.getWelfareTypeID());
            }
        }

        if (mResultWelfareReason != null){
            mWelfare.setWelfareReasonID(mResultWelfareReason.getWelfareReasonID());
        }

        // One US-locale parser is shared by all fields below, so grouped values such as "2,000"
        // parse as 2000 regardless of the device locale.
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        // In quota-percentage mode, FlexibleBenefits types take the company and employee amounts
        // from the two split fields. The company amount is also written to the claim total and to
        // the detail's company pay and total.
        if (isUseWelfareQuotaPercentage && mSelectedMedicalType.getWelfareTypeOption() == enumWelfareTypeOption.FlexibleBenefits.getValue()) {
            mWelfare.setWelfareReasonID(mResultWelfareReason.getWelfareReasonID());
            try {
                Number parseCompanyPay = format.parse(etAmountCompanyPay.getText().toString());
                mWelfare.setTotalComPay(parseCompanyPay.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfare.setTotalComPay(null);
            }
            try {
                Number parseEmployee = format.parse(etAmountEmployeePay.getText().toString());
                mWelfare.setTotalEmpPay(parseEmployee.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfare.setTotalEmpPay(null);
            }
            try {
                Number parseEmployee = format.parse(etAmountCompanyPay.getText().toString());
                mWelfare.setTotal(parseEmployee.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfare.setTotal(null);
            }
            try {
                Number parseEmployee = format.parse(etAmountCompanyPay.getText().toString());
                mWelfareDetail.setComPay(parseEmployee.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfareDetail.setComPay(null);
            }
            try {
                Number parseEmployee = format.parse(etAmountCompanyPay.getText().toString());
                mWelfareDetail.setTotal(parseEmployee.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfareDetail.setTotal(null);
            }
        } else {
            // Other types use the single cost field for the claim's company pay and total and for
            // the detail's total and company pay. A cost of "3,200" fills all four with 3200.0.
            try {
                Number parseCompanyPay = format.parse(etCost.getText().toString());
                mWelfare.setTotalComPay(parseCompanyPay.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfare.setTotalComPay(null);
            }
            try {
                Number parseEmployeePay = format.parse(etCost.getText().toString());
                mWelfare.setTotal(parseEmployeePay.doubleValue());
                mWelfareDetail.setTotal(parseEmployeePay.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfare.setTotal(null);
                mWelfareDetail.setTotal(null);
            }
            try {
                Number parseCompanyPay = format.parse(etCost.getText().toString());
                mWelfareDetail.setComPay(parseCompanyPay.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfareDetail.setComPay(null);
            }
        }
        mWelfareDetail.setReason(etReason.getText().toString());
        // The relative type is sent only for types marked for relatives, and 0 stands for none
        // picked. A key that is not numeric makes Long.parseLong throw, and nothing here catches
        // it.
        if ((mSelectedMedicalType != null && mSelectedMedicalType.getIsForRelative()) || (mSelectMedicalSubType != null && mSelectMedicalSubType.getIsForRelative())) {
            if ((mRelativeType != null && mRelativeType.getKey() != null)) {
                mWelfareDetail.setRelativeType(Long.parseLong(mRelativeType.getKey()));
            } else {
                mWelfareDetail.setRelativeType(0L);
            }
        }

        // Travel-style types carry the project, the two mileage readings and the free-text from/to
        // places. The project id is narrowed to int.
        if (mSelectedMedicalType.getIsRequiredLocation()) {
            if (mSelectedProject != null) {
                mWelfareDetail.setProjectID((int) mSelectedProject.getProjectID());
            }
            try {
                Number parseCompanyPay = format.parse(etMileageStart.getText().toString());
                mWelfareDetail.setMileageStart(parseCompanyPay.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfareDetail.setMileageStart(null);
            }
            try {
                Number parseCompanyPay = format.parse(etMileageEnd.getText().toString());
                mWelfareDetail.setMileageEnd(parseCompanyPay.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfareDetail.setMileageEnd(null);
            }
            mWelfareDetail.setFromLocationOther(etStartFrom.getText().toString());
            mWelfareDetail.setToLocationOther(etToEnd.getText().toString());
        }

        // For Expense types, the unit amount is stored, and the detail total is taken again from
        // etCost, which amountUnitChange keeps equal to the unit amount times the type's rate.
        if (mSelectedMedicalType.getWelfareTypeOption() == enumWelfareTypeOption.Expense.getValue()) {
            try {
                Number parseCompanyPay = format.parse(etAmountUnit.getText().toString());
                mWelfareDetail.setAmount(parseCompanyPay.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfareDetail.setAmount(null);
            }
            try {
                Number parseCompanyPay = format.parse(etCost.getText().toString());
                mWelfareDetail.setTotal(parseCompanyPay.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfareDetail.setTotal(null);
            }
        }
        // Loan types carry the monthly deduction and, when the user picked one, the first deduct
        // date.
        if (mSelectedMedicalType.getWelfareTypeOption() == enumWelfareTypeOption.Loan.getValue()) {
            try {
                Number parseLoanDeduct = format.parse(etAmountDeductPerMonth.getText().toString());
                mWelfare.setTotalLoanDeduct(parseLoanDeduct.doubleValue());
            } catch (ParseException e) {
                e.printStackTrace();
                mWelfare.setTotalLoanDeduct(null);
            }
            if (mSelectedDeductDate != null) {
                mWelfare.setDeductDate(mSelectedDeductDate.getTime());
            }
        }
        mWelfare.setPaymentStatus(enumPaymentStatus.WaitingForPayment.getValue());
        mWelfareDetail.setTreatmentDate(mSelectedTreatmentDate.getTime());
        // Only Create and Edit send the claim back to Waiting; Approve and Preview keep the loaded
        // status.
        if (mFragmentMode == enumFragmentMode.Create || mFragmentMode == enumFragmentMode.Edit)
            mWelfare.setWelfareStatus(enumNewWelfareStatus.Waiting.getValue());
        mWelfare.setIsReaded("N");
        mWelfare.setWelfareTypeModel(mWelfareType);
        mWelfare.setWelfareDetailModel(mWelfareDetail);
    }

    /**
     * Builds the create or update request. After prepareSubmitData it visits each attachment
     * section in turn: receipt, medical certificate, vaccine certificate, health check, relation
     * document and other documents. New files found in the cache directory become CREATE records
     * plus multipart bodies. Kept files that match a stored record are marked UPDATE, and keys the
     * section reports as deleted mark their stored records DELETE. The resulting list replaces
     * mWelfareFileList and is sent as JSON beside the claim JSON.
     */
    private void submitMedicalAllowance() {
        prepareSubmitData();

        // Multipart file bodies keyed by a part name that embeds the file name. Map keys are
        // unique, so two new files with the same name in different sections keep only the body
        // added last.
        HashMap<String, RequestBody> hmRequestBody = new HashMap<>();
        ArrayList<NewWelfarePhotoModel> newFiles = new ArrayList<>();
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager != null) {
            // A section takes part only when its fragment is found under its tag and reports
            // isVisible().
            AttachFilesFragment fragment = (AttachFilesFragment) fragmentManager.findFragmentByTag(MEDICAL_ATTACH_FILE);
            if (fragment != null && fragment.isVisible()) {
                ArrayList<AttachFileItem> fileArrayList = fragment.getAttachFileItemList();
                // New attachments are read from the app cache directory by their file name, so the
                // attach fragment must have written them there. Names without a file behind them
                // are silently skipped.
                File sd = Contextor.getInstance().getContext().getCacheDir();

                for (int i = 0; i < fileArrayList.size(); i++) {
                    String filePath = fileArrayList.get(i).getFileName();
                    // A file still waiting for upload becomes a new record typed as a receipt and
                    // marked CREATE. A file already stored is found in mWelfareFileList by its key
                    // and re-marked UPDATE.
                    if (fileArrayList.get(i).isNeedUpload) {
                        File sdImageMainDirectory = new File(sd, filePath);
                        if (sdImageMainDirectory.exists()) {
                            NewWelfarePhotoModel welfarePhotoModel = new NewWelfarePhotoModel();
                            welfarePhotoModel.setAttFile(filePath);
                            welfarePhotoModel.setWelfarePhotoType(enumNewWelfarePhotoType.Receipt.getValue());
                            welfarePhotoModel.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            newFiles.add(welfarePhotoModel);
                        }
                    } else {
                        for (NewWelfarePhotoModel item : mWelfareFileList) {
                            if (item.getAttFile().equals(fileArrayList.get(i).getKey())) {
                                item.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                newFiles.add(item);
                            }
                        }
                    }
                    // Checks the same cache file again and, if present, adds its bytes as a
                    // form-data body under the picture[] part name with the file's own name.
                    if (fileArrayList.get(i).isNeedUpload) {
                        File sdImageMainDirectory = new File(sd, filePath);
                        if (sdImageMainDirectory.exists()) {
                            RequestBody originalImage = RequestBody.create(MultipartBody.FORM, sdImageMainDirectory);
                            hmRequestBody.put("picture[]\"; filename=\"" + filePath, originalImage);
                        }
                    }
                }

                // Keys the user removed in this section mark matching stored records DELETE.
                // Records with a null or empty file name never match.
                ArrayList<String> keyArrayList = fragment.getDeletedKey();

                for (int i = 0; i < keyArrayList.size(); i++) {
                    String key = keyArrayList.get(i);
                    for (NewWelfarePhotoModel item : mWelfareFileList) {
                        if (item.getAttFile() != null && !item.getAttFile().isEmpty() && item.getAttFile().equals(key)) {
                            item.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                            newFiles.add(item);
                        }
                    }
                }
            }
            // Same steps as the receipt section, but new files are typed MedicalCertificate.
            AttachFilesFragment fragment2 = (AttachFilesFragment) fragmentManager.findFragmentByTag(MEDICAL_CERTIFICATE_FILE);
            if (fragment2 != null && fragment2.isVisible()) {
                ArrayList<AttachFileItem> fileArrayList2 = fragment2.getAttachFileItemList();
                File sd2 = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < fileArrayList2.size(); i++) {
                    String filePath2 = fileArrayList2.get(i).getFileName();
                    if (fileArrayList2.get(i).isNeedUpload) {
                        File sdImageMainDirectory2 = new File(sd2, filePath2);
                        if (sdImageMainDirectory2.exists()) {
                            NewWelfarePhotoModel welfarePhotoModel2 = new NewWelfarePhotoModel();
                            welfarePhotoModel2.setAttFile(filePath2);
                            welfarePhotoModel2.setWelfarePhotoType(enumNewWelfarePhotoType.MedicalCertificate.getValue());
                            welfarePhotoModel2.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            newFiles.add(welfarePhotoModel2);
                        }
                    } else {
                        for (NewWelfarePhotoModel item2 : mWelfareFileList) {
                            if (item2.getAttFile().equals(fileArrayList2.get(i).getKey())) {
                                item2.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                newFiles.add(item2);
                            }
                        }
                    }
                    if (fileArrayList2.get(i).isNeedUpload) {
                        File sdImageMainDirectory2 = new File(sd2, filePath2);
                        if (sdImageMainDirectory2.exists()) {
                            RequestBody originalImage2 = RequestBody.create(MultipartBody.FORM, sdImageMainDirectory2);
                            hmRequestBody.put("picture[]\"; filename=\"" + filePath2, originalImage2);
                        }
                    }
                }

                ArrayList<String> keyArrayList2 = fragment2.getDeletedKey();
                for (int i = 0; i < keyArrayList2.size(); i++) {
                    String key2 = keyArrayList2.get(i);
                    for (NewWelfarePhotoModel item3 : mWelfareFileList) {
                        if (item3.getAttFile() != null && !item3.getAttFile().isEmpty() && item3.getAttFile().equals(key2)) {
                            item3.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                            newFiles.add(item3);
                        }
                    }
                }
            }
            // Same steps, with new files typed VaccineCertificate.
            AttachFilesFragment fragment3 = (AttachFilesFragment) fragmentManager.findFragmentByTag(VACCINE_CERTIFICATE_FILE);
            if (fragment3 != null && fragment3.isVisible()) {
                ArrayList<AttachFileItem> fileArrayList3 = fragment3.getAttachFileItemList();
                File sd3 = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < fileArrayList3.size(); i++) {
                    String filePath3 = fileArrayList3.get(i).getFileName();
                    if (fileArrayList3.get(i).isNeedUpload) {
                        File sdImageMainDirectory3 = new File(sd3, filePath3);
                        if (sdImageMainDirectory3.exists()) {
                            NewWelfarePhotoModel welfarePhotoModel3 = new NewWelfarePhotoModel();
                            welfarePhotoModel3.setAttFile(filePath3);
                            welfarePhotoModel3.setWelfarePhotoType(enumNewWelfarePhotoType.VaccineCertificate.getValue());
                            welfarePhotoModel3.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            newFiles.add(welfarePhotoModel3);
                        }
                    } else {
                        for (NewWelfarePhotoModel item4 : mWelfareFileList) {
                            if (item4.getAttFile().equals(fileArrayList3.get(i).getKey())) {
                                item4.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                newFiles.add(item4);
                            }
                        }
                    }
                    if (fileArrayList3.get(i).isNeedUpload) {
                        File sdImageMainDirectory3 = new File(sd3, filePath3);
                        if (sdImageMainDirectory3.exists()) {
                            RequestBody originalImage3 = RequestBody.create(MultipartBody.FORM, sdImageMainDirectory3);
                            hmRequestBody.put("picture[]\"; filename=\"" + filePath3, originalImage3);
                        }
                    }
                }


                ArrayList<String> keyArrayList3 = fragment3.getDeletedKey();
                for (int i = 0; i < keyArrayList3.size(); i++) {
                    String key3 = keyArrayList3.get(i);
                    for (NewWelfarePhotoModel item5 : mWelfareFileList) {
                        if (item5.getAttFile() != null && !item5.getAttFile().isEmpty() && item5.getAttFile().equals(key3)) {
                            item5.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                            newFiles.add(item5);
                        }
                    }
                }
            }

            // Same steps, with new files typed HealthCheckResult.
            AttachFilesFragment fragment4 = (AttachFilesFragment) fragmentManager.findFragmentByTag(HEALTH_CHECK_RESULTS_FILE);
            if (fragment4 != null && fragment4.isVisible()) {
                ArrayList<AttachFileItem> fileArrayList4 = fragment4.getAttachFileItemList();
                File sd4 = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < fileArrayList4.size(); i++) {
                    String filePath4 = fileArrayList4.get(i).getFileName();
                    if (fileArrayList4.get(i).isNeedUpload) {
                        File sdImageMainDirectory4 = new File(sd4, filePath4);
                        if (sdImageMainDirectory4.exists()) {
                            NewWelfarePhotoModel welfarePhotoModel4 = new NewWelfarePhotoModel();
                            welfarePhotoModel4.setAttFile(filePath4);
                            welfarePhotoModel4.setWelfarePhotoType(enumNewWelfarePhotoType.HealthCheckResult.getValue());
                            welfarePhotoModel4.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            newFiles.add(welfarePhotoModel4);
                        }
                    } else {
                        for (NewWelfarePhotoModel item6 : mWelfareFileList) {
                            if (item6.getAttFile().equals(fileArrayList4.get(i).getKey())) {
                                item6.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                newFiles.add(item6);
                            }
                        }
                    }
                    if (fileArrayList4.get(i).isNeedUpload) {
                        File sdImageMainDirectory4 = new File(sd4, filePath4);
                        if (sdImageMainDirectory4.exists()) {
                            RequestBody originalImage4 = RequestBody.create(MultipartBody.FORM, sdImageMainDirectory4);
                            hmRequestBody.put("picture[]\"; filename=\"" + filePath4, originalImage4);
                        }
                    }
                }

                ArrayList<String> keyArrayList4 = fragment4.getDeletedKey();
                for (int i = 0; i < keyArrayList4.size(); i++) {
                    String key4 = keyArrayList4.get(i);
                    for (NewWelfarePhotoModel item7 : mWelfareFileList) {
                        if (item7.getAttFile() != null && !item7.getAttFile().isEmpty() && item7.getAttFile().equals(key4)) {
                            item7.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                            newFiles.add(item7);
                        }
                    }
                }
            }
            // Same steps, with new files typed RelationDocument.
            AttachFilesFragment fragment5 = (AttachFilesFragment) fragmentManager.findFragmentByTag(RELATION_DOCUMENT_FILE);
            if (fragment5 != null && fragment5.isVisible()) {
                ArrayList<AttachFileItem> fileArrayList5 = fragment5.getAttachFileItemList();
                File sd5 = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < fileArrayList5.size(); i++) {
                    String filePath5 = fileArrayList5.get(i).getFileName();
                    if (fileArrayList5.get(i).isNeedUpload) {
                        File sdImageMainDirectory5 = new File(sd5, filePath5);
                        if (sdImageMainDirectory5.exists()) {
                            NewWelfarePhotoModel welfarePhotoModel5 = new NewWelfarePhotoModel();
                            welfarePhotoModel5.setAttFile(filePath5);
                            welfarePhotoModel5.setWelfarePhotoType(enumNewWelfarePhotoType.RelationDocument.getValue());
                            welfarePhotoModel5.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            newFiles.add(welfarePhotoModel5);
                        }
                    } else {
                        for (NewWelfarePhotoModel item8 : mWelfareFileList) {
                            if (item8.getAttFile().equals(fileArrayList5.get(i).getKey())) {
                                item8.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                newFiles.add(item8);
                            }
                        }
                    }
                    if (fileArrayList5.get(i).isNeedUpload) {
                        File sdImageMainDirectory5 = new File(sd5, filePath5);
                        if (sdImageMainDirectory5.exists()) {
                            RequestBody originalImage5 = RequestBody.create(MultipartBody.FORM, sdImageMainDirectory5);
                            hmRequestBody.put("picture[]\"; filename=\"" + filePath5, originalImage5);
                        }
                    }
                }

            }
            ArrayList<String> keyArrayList5 = fragment5.getDeletedKey();
            for (int i = 0; i < keyArrayList5.size(); i++) {
                String key5 = keyArrayList5.get(i);
                for (NewWelfarePhotoModel item9 : mWelfareFileList) {
                    if (item9.getAttFile() != null && !item9.getAttFile().isEmpty() && item9.getAttFile().equals(key5)) {
                        item9.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                        newFiles.add(item9);
                    }
                }
            }
        }
        // Same steps for the other-documents section, with new files typed Etc. This lookup sits
        // outside the fragment-manager null check above.
        AttachFilesFragment fragment5 = (AttachFilesFragment) fragmentManager.findFragmentByTag(ETC_DOCUMENT_FILE);
        if (fragment5 != null && fragment5.isVisible()) {
            ArrayList<AttachFileItem> fileArrayList5 = fragment5.getAttachFileItemList();
            File sd5 = Contextor.getInstance().getContext().getCacheDir();
            for (int i = 0; i < fileArrayList5.size(); i++) {
                String filePath5 = fileArrayList5.get(i).getFileName();
                if (fileArrayList5.get(i).isNeedUpload) {
                    File sdImageMainDirectory5 = new File(sd5, filePath5);
                    if (sdImageMainDirectory5.exists()) {
                        NewWelfarePhotoModel welfarePhotoModel5 = new NewWelfarePhotoModel();
                        welfarePhotoModel5.setAttFile(filePath5);
                        welfarePhotoModel5.setWelfarePhotoType(enumNewWelfarePhotoType.Etc.getValue());
                        welfarePhotoModel5.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                        newFiles.add(welfarePhotoModel5);
                    }
                } else {
                    for (NewWelfarePhotoModel item8 : mWelfareFileList) {
                        if (item8.getAttFile().equals(fileArrayList5.get(i).getKey())) {
                            item8.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                            newFiles.add(item8);
                        }
                    }
                }
                if (fileArrayList5.get(i).isNeedUpload) {
                    File sdImageMainDirectory5 = new File(sd5, filePath5);
                    if (sdImageMainDirectory5.exists()) {
                        RequestBody originalImage5 = RequestBody.create(MultipartBody.FORM, sdImageMainDirectory5);
                        hmRequestBody.put("picture[]\"; filename=\"" + filePath5, originalImage5);
                    }
                }
            }
            ArrayList<String> keyArrayList5 = fragment5.getDeletedKey();
            for (int i = 0; i < keyArrayList5.size(); i++) {
                String key5 = keyArrayList5.get(i);
                for (NewWelfarePhotoModel item9 : mWelfareFileList) {
                    if (item9.getAttFile() != null && !item9.getAttFile().isEmpty() && item9.getAttFile().equals(key5)) {
                        item9.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                        newFiles.add(item9);
                    }
                }
            }
        }
        // When updating an existing claim, DELETE-marked records are dropped, so the photo JSON
        // for an update holds only CREATE and UPDATE entries.
        if (mMedicalID > 0) {
            ArrayList<NewWelfarePhotoModel> newFilesTemp = new ArrayList<>();
            for (NewWelfarePhotoModel item : newFiles) {
                if (item.getLocalChangedType() != enumLocalChangedType.DELETE.getValue())
                    newFilesTemp.add(item);
            }
            newFiles = newFilesTemp;
        }
        mWelfareFileList = newFiles;
        // The claim and its photo list are serialized with the shared Gson instance and sent as
        // form parts next to the file bodies.
        RequestBody welfareJSON = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mWelfare));
        RequestBody welfarePhotos = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mWelfareFileList));
        Call<ResultWelfareDao> call;
        // The progress dialog opens before the call is queued, and both callbacks dismiss it.
        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.submitting));
        // A claim id of 0 goes to the create endpoint; any other id goes to update.
        if (mMedicalID == 0) {
            call = HttpManager.getInstance().getService().createMedicalAllowance(hmRequestBody, welfareJSON, welfarePhotos);
        } else {
            call = HttpManager.getInstance().getService().updateMedicalAllowance(hmRequestBody, welfareJSON, welfarePhotos);
        }
        call.enqueue(new Callback<ResultWelfareDao>() {
            @Override
            public void onResponse(Call<ResultWelfareDao> call, Response<ResultWelfareDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWelfareDao result = response.body();
                        // Only the SUCCESS code from the service counts as saved. The host
                        // activity then gets RESULT_OK and is finished so its caller can refresh.
                        // Any other code shows the service's error detail and keeps the form open
                        // for another try.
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
            public void onFailure(Call<ResultWelfareDao> call, Throwable t) {
                // A network failure touches the UI only while the fragment is still attached.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Sends only the claim id, narrowed to int, to the delete endpoint. On SUCCESS it reports
     * RESULT_OK and finishes the host activity, the same way as a save.
     */
    private void deleteMedicalAllowance() {

        Call<ResultWelfareDao> call;
        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.submitting));
        call = HttpManager.getInstance().getService().deleteMedicalAllowance((int) mWelfare.getWelfareID());
        call.enqueue(new Callback<ResultWelfareDao>() {
            @Override
            public void onResponse(Call<ResultWelfareDao> call,
                                   Response<ResultWelfareDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWelfareDao result = response.body();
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
            public void onFailure(Call<ResultWelfareDao> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Binds every view, then starts loading data. setHasOptionsMenu makes the host call
     * onCreateOptionsMenu. Each attachment section is created empty first and filled later by
     * bindData. setCreateDate must run before refreshWelfareStat because it computes the year. The
     * type list, the stats and the stored claim load in parallel. getWelfare's handler looks up
     * the parent type in mMedicalTypeList, and if the type list has not arrived yet, it falls back
     * to a blank type.
     */
    private void initInstances(View view) {
        setHasOptionsMenu(true);
        tvCreateTime = view.findViewById(R.id.tvCreateTime);
        tvRequestType = view.findViewById(R.id.tvRequestType);
        tvTreatmentDate = view.findViewById(R.id.tvTreatmentDate);
        tvWelfareTypeNote = view.findViewById(R.id.tvWelfareTypeNote);
        tvMinWelfareTypeDesc = view.findViewById(R.id.tvMinWelfareTypeDesc);
        tvMedicalType = view.findViewById(R.id.tvMedicalType);
        tvMedicalTypeDesc = view.findViewById(R.id.tvMedicalTypeDesc);
        tvRelative = view.findViewById(R.id.tvRelative);
        tvMedicalCertificateDoc = view.findViewById(R.id.tvMedicalCertificateDoc);
        tvHealthCheckResultsDoc = view.findViewById(R.id.tvHealthCheckResultsDoc);
        tvRelationDocumentDoc = view.findViewById(R.id.tvRelationDocumentDoc);
        tvVaccineCertificateDoc = view.findViewById(R.id.tvVaccineCertificateDoc);
        tvEtcDocumentDoc = view.findViewById(R.id.tvEtcDocumentDoc);
        tvStatus = view.findViewById(R.id.tvStatus);
        tvDocNo = view.findViewById(R.id.tvDocNo);
        tvReceiptDoc = view.findViewById(R.id.tvReceiptDoc);
        tvRequestDate = view.findViewById(R.id.tvRequestDate);
        tvPaymentStatus = view.findViewById(R.id.tvPaymentStatus);
        tvPaymentDate = view.findViewById(R.id.tvPaymentDate);
        tvUserPayerName = view.findViewById(R.id.tvUserPayerName);
        tvTitleCompanyRate = view.findViewById(R.id.tvTitleCompanyPay);
        tvTitleEmployeePay = view.findViewById(R.id.tvTitleEmployeePay);
        tvReceiptDate = view.findViewById(R.id.tvReceiptDate);
        tvAmountRemark = view.findViewById(R.id.tvAmountRemark);
        tvWelfareReasons = view.findViewById(R.id.tvWelfareReasons);
        tvProject = view.findViewById(R.id.tvProject);
        tvTitleAmountDeducted = view.findViewById(R.id.tvTitleAmount_Deducted);
        tvDeductDate = view.findViewById(R.id.tvDeductDate);
        tvHintDeductDateDoc = view.findViewById(R.id.tvHintDeductDateDoc);
        tvMedicalSubType = view.findViewById(R.id.tvMedicalSubType);
        tvWelfareReasons2 = view.findViewById(R.id.tvWelfareReasons2);

        etCost = view.findViewById(R.id.etCost);
        etReason = view.findViewById(R.id.etReason);
        etApproveNote = view.findViewById(R.id.etApprovalNote);
        etAmountWelfare = view.findViewById(R.id.etAmountWelfare);
        etAmountCompanyPay = view.findViewById(R.id.etAmountCompanyPay);
        etAmountEmployeePay = view.findViewById(R.id.etAmountEmployeePay);

        etMileageStart = view.findViewById(R.id.etMileageStart);
        etMileageEnd = view.findViewById(R.id.etMileageEnd);
        etStartFrom = view.findViewById(R.id.etStartFrom);
        etToEnd = view.findViewById(R.id.etToEnd);
        etAmountUnit = view.findViewById(R.id.etAmountUnit);
        etAmountDeductPerMonth = view.findViewById(R.id.etAmountDeductPerMonth);

        lytCreateTime = view.findViewById(R.id.lyt_createTime);
        lytTreatmentDate = view.findViewById(R.id.lyt_treatment_date);
        lytAmountCost = view.findViewById(R.id.lyt_amount_cost);
        lytMedicalCertificateFile = view.findViewById(R.id.lty_medical_certificate_file);
        lytMedicalType = view.findViewById(R.id.lyt_medical_type);
        lytHealthCheckResultFile = view.findViewById(R.id.lty_health_check_results_file);
        lytReason = view.findViewById(R.id.lyt_Reason);
        lytRelative = view.findViewById(R.id.lyt_relative);
        lytRelationDocumentFile = view.findViewById(R.id.lty_relation_document_file);
        lytApproveNote = view.findViewById(R.id.lyt_approval_note);
        lytDocNo = view.findViewById(R.id.lyt_doc_no);
        lytStatus = view.findViewById(R.id.lyt_status);
        lytRequestDate = view.findViewById(R.id.lyt_request_date);
        lytReceiptFile = view.findViewById(R.id.lyt_receipt_file);
        lytQuotaPercentage = view.findViewById(R.id.lyt_Quota_Percentage);
        lytReceiptDate = view.findViewById(R.id.lyt_ReceiptDate);
        lytWelfarePayment = view.findViewById(R.id.lyt_Welfare_Payment);
        lytWelfareReasons = view.findViewById(R.id.lyt_Welfare_Reasons);
        lytDeductDate = view.findViewById(R.id.lyt_DeductDate);
        lyt_medical_sub_type = view.findViewById(R.id.lyt_medical_sub_type);
        lyt_Welfare_Reason_2 = view.findViewById(R.id.lyt_Welfare_Reason_2);
        lytVaccineCertificateFile = view.findViewById(R.id.lty_vaccine_certificate_file);
        lytEtcDocumentFile = view.findViewById(R.id.lty_etc_document_file);
        lyt_travel_expense = view.findViewById(R.id.lyt_travel_expense);
        lyt_project = view.findViewById(R.id.lyt_project);
        lyt_MileageStart = view.findViewById(R.id.lyt_MileageStart);
        lyt_MileageEnd = view.findViewById(R.id.lyt_MileageEnd);

        lyt_start_from = view.findViewById(R.id.lyt_start_from);
        lyt_to_end = view.findViewById(R.id.lyt_to_end);
        lyt_amount_unit = view.findViewById(R.id.lyt_amount_unit);
        lyt_amount_deduct_per_month = view.findViewById(R.id.lyt_amount_deduct_per_month);

        btnReject = view.findViewById(R.id.btnReject);
        btnApprove = view.findViewById(R.id.btnApprove);
        btnCheck = view.findViewById(R.id.btnCheck);
        space = view.findViewById(R.id.space);

        lyt_button_approve = view.findViewById(R.id.lyt_button_approve);
        ReceiptFilesFragment = view.findViewById(R.id.tvReceiptFile);
        MedicalCertificateFilesFragment = view.findViewById(R.id.tvMedicalCertificateFile);
        VaccineFilesFragment = view.findViewById(R.id.tvVaccineCertificateFile);
        HealthCheckResultsFilesFragment = view.findViewById(R.id.tvHealthCheckResultsFile);
        RelationDocumentFilesFragment = view.findViewById(R.id.tvRelationDocumentFile);
        EtcFilesFragment = view.findViewById(R.id.tvEtcDocumentFile);
        viewWelfareStatHorizontalHeaderLine = view.findViewById(R.id.viewWelfareStatHorizontalHeaderLine);
        // Kept invisible rather than gone, so the line still takes up its space in the layout.
        viewWelfareStatHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        lty_requester_info = view.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = view.findViewById(R.id.lytRequesterInfoFragment);

        // Created once here and reused by every call that shows progress.
        mProgressDialog = new ProgressDialog(getContext());

        // Passing null gives each section an empty list and leaves mWelfareFileList untouched.
        setReceiptFilesFragment(ReceiptFilesFragment, null);
        setMedicalCertificateFilesFragment(MedicalCertificateFilesFragment, null);
        setVaccineCertificateFilesFragment(VaccineFilesFragment, null);
        setHealthCheckResultsFilesFragment(HealthCheckResultsFilesFragment,null);
        setRelationDocumentFilesFragment(RelationDocumentFilesFragment, null);
        setEtcDocumentFilesFragment(EtcFilesFragment, null);

        recyclerView = view.findViewById(R.id.recyclerWelfareView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Signed decimal digits only; the watcher recalculates the company and employee split
        // after every edit.
        etAmountWelfare.setKeyListener(DigitsKeyListener.getInstance(true, true));
        etAmountWelfare.addTextChangedListener(onAmountWelfareValueChanged());

        setCreateDate();
        refreshWelfareStat(year);
        getMedicalTypeOnline();
        setDisplayLayoutMedicalAllowance();
        if (mMedicalID > 0) {
            getWelfare();
        }
    }

    /**
     * Approval buttons for the approver. For a pending claim, the approver's button row follows
     * the server's IsVisibleForApprove flag. For an Approved claim, the approver sees the row with
     * the note editable but the approve button disabled. Anyone else, or a Rejected claim, gets no
     * row. Inside the row, approve and reject are always shown and check is always hidden. The two
     * boolean parameters are not read.
     */
    private void setButtonStatus(boolean IsFinalApproval, boolean IsHRApprover) {
        if (mWelfare.getWelfareStatus() != enumNewWelfareStatus.Rejected.getValue() &&
        mWelfare.getWelfareStatus() != enumNewWelfareStatus.Approved.getValue()) {
            if (mIsApproved) {
                lyt_button_approve.setVisibility(mWelfare.getIsVisibleForApprove() ? View.VISIBLE : View.GONE);
            }
        } else {
            if (mIsApproved && mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue()) {
                lyt_button_approve.setVisibility(View.VISIBLE);
                etApproveNote.setEnabled(true);
                btnApprove.setEnabled(false);
            } else {
                lyt_button_approve.setVisibility(View.GONE);
            }
        }
        btnApprove.setVisibility(View.VISIBLE);
        btnCheck.setVisibility(View.GONE);
        btnReject.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the stored claim by id and takes the first claim and the first detail from the
     * response. It then rebuilds the project selection, adopts the stored attachment list, and
     * resolves the parent type from mMedicalTypeList by the detail's parent id, using a blank type
     * when none matches. Finally it sets the approval buttons, refreshes the menu and binds the
     * views. A non-SUCCESS code shows a not-found dialog whose OK finishes the activity.
     */
    private void getWelfare() {
        Call<ResultWelfareListDao> call = HttpManager.getInstance().getService().getWelfare(mMedicalID);
        call.enqueue(new Callback<ResultWelfareListDao>() {
            @Override
            public void onResponse(Call<ResultWelfareListDao> call,
                                   Response<ResultWelfareListDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWelfareListDao wrapperDao = response.body();
                        if (wrapperDao != null) {
                            if (wrapperDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                if (wrapperDao.getData().getWelfareListModels() != null) {
                                    mWelfare = wrapperDao.getData().getWelfareListModels().get(0);
                                }

                                if (wrapperDao.getData().getWelfareDetailModelList() != null){
                                    NewWelfareDetailModel welfareDetail = wrapperDao.getData().getWelfareDetailModelList().get(0);
                                    mWelfare.setWelfareDetailModel(welfareDetail);
                                    mWelfareDetail = welfareDetail;

                                    // A stored project id is rebuilt into a minimal ProjectModel
                                    // so a resubmit sends the same project without reopening the
                                    // picker.
                                    if (welfareDetail.getProjectID() != null) {
                                        mSelectedProject = new ProjectModel();
                                        mSelectedProject.setProjectID(welfareDetail.getProjectID());
                                        mSelectedProject.setProjectName(welfareDetail.getProjectName());
                                    }

                                }
                                if (wrapperDao.getData().getWelfarePhotoModelList() != null){
                                    mWelfareFileList = wrapperDao.getData().getWelfarePhotoModelList();
                                }

                                // A parent id that matches no loaded type gives a blank model with
                                // type id 0, so bindData skips loading sub types and reasons.
                                NewWelfareTypeModel medicalTypeRequest = mMedicalTypeList.stream()
                                        .filter(x -> x.getWelfareTypeID() == mWelfareDetail.getParentID())
                                        .findFirst().orElse(new NewWelfareTypeModel());
                                mSelectedMedicalType = medicalTypeRequest;
                                boolean IsFinalApproval = wrapperDao.getData().getIsLastApprove();
                                boolean IsHRApprover = wrapperDao.getData().getIsAllowanceGA();

                                setButtonStatus(IsFinalApproval, IsHRApprover);
                                // Menu visibility depends on the loaded status and the
                                // IsVisibleOptionMenu flag, so it is refreshed after mWelfare is
                                // replaced.
                                onPrepareOptionsMenu(mOptionMenu);
                                bindData();
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(getString(R.string.not_found_item)).listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    }));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultWelfareListDao> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Writes the loaded claim into the views and restores the selection state that validation and
     * submit read. Stored dates are converted from UTC to local time before display and before
     * they become the working Calendars. The detail's flags are copied onto mSelectedMedicalType,
     * so later checks see the stored type's rules. Sub types and reasons are fetched again so
     * their pickers work when the claim is edited.
     */
    private void bindData() {
        if (mWelfare != null) {
            long currentUserId = PreferenceManager.getInstance().getUserId();
            // The requester card shows only when someone other than the owner views the claim, for
            // example an approver.
            if (currentUserId == mWelfare.getUserID()) {
                lty_requester_info.setVisibility(View.GONE);
            } else {
                lty_requester_info.setVisibility(View.VISIBLE);
                setRequesterInfoFragment(ltyRequesterInfoFragment);
            }
            if (mWelfare.getOnDate() != null) {
                mSelectedCreateDate = Utils.makeCalendar(Utils.utcToLocal(mWelfare.getOnDate()));
                tvCreateTime.setText(Utils.getDateString(Utils.utcToLocal(mWelfare.getOnDate()), Constant.FullDateFormatDMY));
            }

            if (mWelfare.getReceiptDate() != null) {
                mSelectedReceiptDate = Utils.makeCalendar(Utils.utcToLocal(mWelfare.getReceiptDate()));
                tvReceiptDate.setText(Utils.getDateString(Utils.utcToLocal(mWelfare.getReceiptDate()), Constant.FullDateFormatDMY));

            }else {
                tvReceiptDate.setText("-");
            }

            if (mWelfare.getWelfareDetailModel().getTreatmentDate() != null) {
                mSelectedTreatmentDate = Utils.makeCalendar(Utils.utcToLocal(mWelfare.getWelfareDetailModel().getTreatmentDate()));
                tvTreatmentDate.setText(Utils.getDateString(mSelectedTreatmentDate.getTime(), Constant.FullDateFormatDMY));
            }

            lytMedicalType.setVisibility(View.VISIBLE);
            tvMedicalType.setText(mWelfare.getWelfareDetailModel().getDisplayWelfareName());

            // A stored sub type name locks the parent type row by removing its click listener and
            // shows the sub type row.
            if (mWelfare.getWelfareDetailModel().getDisplayWelfareName2() != null && !mWelfare.getWelfareDetailModel().getDisplayWelfareName2().isEmpty()) {
                lytMedicalType.setOnClickListener(null);
                lyt_medical_sub_type.setVisibility(View.VISIBLE);
                tvMedicalSubType.setText(mWelfare.getWelfareDetailModel().getDisplayWelfareName2());
            } else {
                lyt_medical_sub_type.setVisibility(View.GONE);
            }

            // A stored reason id above zero rebuilds mResultWelfareReason, so validation and
            // resubmit keep the reason without a new pick.
            if (mWelfare.getWelfareReasonID() > 0){
                lyt_Welfare_Reason_2.setVisibility(View.VISIBLE);
                tvWelfareReasons2.setText(mWelfare.getWelfareReasonName());
                mResultWelfareReason = new NewWelfareReasonModel();
                mResultWelfareReason.setWelfareReasonID(mWelfare.getWelfareReasonID());
                mResultWelfareReason.setWelfareReasonName(mWelfare.getWelfareReasonName());
            }else {
                lyt_Welfare_Reason_2.setVisibility(View.GONE);
            }

            // Runs only when getWelfare resolved the parent type. A type with children reloads the
            // sub type list and the reasons for the stored type. Other types reload reasons only
            // when quota-percentage mode is off.
            if (mSelectedMedicalType.getWelfareTypeID() > 0) {
                if (mSelectedMedicalType.getHasChild()) {
                        lyt_medical_sub_type.setVisibility(View.VISIBLE);
                        getMedicalSubType(mWelfareDetail.getParentID());
                        getWelfareReason(mWelfareDetail.getWelfareTypeID());

                } else {
                    lyt_medical_sub_type.setVisibility(View.GONE);
                    lyt_medical_sub_type.setOnClickListener(null);
                    if (!isUseWelfareQuotaPercentage) {
                        getWelfareReason(mSelectedMedicalType.getWelfareTypeID());
                    }
                }
            }

            // Overwrites the catalogue entry's rules with those saved on the detail, so the stored
            // photo option, rate, location, relative, option, description and quota drive the
            // form.
            mSelectedMedicalType.setPhotoOption(mWelfare.getWelfareDetailModel().getPhotoOption());
            mSelectedMedicalType.setWelfareRate(mWelfareDetail.getWelfareRate());
            mSelectedMedicalType.setIsRequiredLocation(mWelfareDetail.getIsRequiredLocation());
            mSelectedMedicalType.setIsForRelative(mWelfareDetail.getIsForRelative() ? "Y" : "N");
            mSelectedMedicalType.setWelfareTypeOption(mWelfareDetail.getWelfareTypeOption());
            mSelectedMedicalType.setWelfareDesc(mWelfareDetail.getWelfareDesc());
            mSelectedMedicalType.setQuotaPerYear(mWelfareDetail.getQuotaPerYear());
            // In quota-percentage mode, the quota fetch later sets the file sections, and the
            // amount fields show the stored split. Otherwise the photo option bits decide the
            // sections now.
            if (isUseWelfareQuotaPercentage) {
                getQuotaByWelfareTypeID((int) mWelfare.getUserID(), (int) mWelfare.getWelfareDetailModel().getWelfareTypeID());
                // This setText fires the amount watcher, whose CalAmountWelfare recomputes the
                // split or blanks it while the quota row is still missing. The next two lines then
                // write the stored amounts back, so they must stay after this one. For example,
                // stored amounts of 800 and 200 show 1,000 here, then 800 and 200.
                etAmountWelfare.setText(Utils.getNumberWithThousandComma(mWelfare.getTotalComPay() + mWelfare.getTotalEmpPay()));
                etAmountCompanyPay.setText(Utils.getNumberWithThousandComma(mWelfare.getTotalComPay()));
                etAmountEmployeePay.setText(Utils.getNumberWithThousandComma(mWelfare.getTotalEmpPay()));
                if (mWelfare.getWelfareReasonID() > 0){
                    mResultWelfareReason.setWelfareReasonID(mWelfare.getWelfareReasonID());
                    mResultWelfareReason.setWelfareReasonName(mWelfare.getWelfareReasonName());
                    tvWelfareReasons.setText(Utils.getBlankIfStringNullOrEmpty(mWelfare.getWelfareReasonName()));
                }
            } else {
                CheckMedicalTypeData(Math.toIntExact(mSelectedMedicalType.getPhotoOption()));
            }
            // Unit amount and cost are filled only when above zero, leaving the fields empty for
            // zero values.
            if (mWelfare.getWelfareDetailModel().getAmount() != null && mWelfare.getWelfareDetailModel().getAmount() > 0)
                etAmountUnit.setText(Utils.getNumberWithThousandComma(mWelfare.getWelfareDetailModel().getAmount()));
            if (mWelfare.getTotal() > 0)
                etCost.setText(Utils.getNumberWithThousandComma(mWelfare.getTotal()));
            setDisplayMedicalExpense(mSelectedMedicalType);

            // The payment status and claim status are looked up by ordinal in their enums. A
            // status of 0 shows an empty payment label.
            tvPaymentStatus.setText(mWelfare.getPaymentStatus() > 0 ? enumPaymentStatus.values()[mWelfare.getPaymentStatus()].getName() : "");

            tvPaymentDate.setText(Utils.getDateString(mWelfare.getPaymentDate(), Constant.FullDateTimeFormat2));


            if (mWelfare.getPayerFullName() != null && !mWelfare.getPayerFullName().isEmpty()) {
                tvUserPayerName.setText(mWelfare.getPayerFullName());
            } else {
                tvUserPayerName.setText("-");
            }
            lytDocNo.setVisibility(View.VISIBLE);
            tvDocNo.setText(Utils.getBlankIfStringNullOrEmpty(mWelfare.getDocNo()));
            etApproveNote.setText(Utils.getBlankIfStringNullOrEmpty(mWelfare.getApproveNote()));
            lytStatus.setVisibility(View.VISIBLE);
            // Utils.setWelfareStatus returns the label to use, and its result is stored back in
            // tvStatus before the text is set.
            tvStatus = Utils.setWelfareStatus(enumNewWelfareStatus.values()[mWelfare.getWelfareStatus()], tvStatus);
            tvStatus.setText(enumNewWelfareStatus.values()[mWelfare.getWelfareStatus()].getName());
            etReason.setText(Utils.getBlankIfStringNullOrEmpty(mWelfare.getWelfareDetailModel().getReason()));
            lytRelative.setVisibility(mWelfare.getWelfareDetailModel().getIsForRelative() ? View.VISIBLE : View.GONE);
            // The relative type number doubles as the ordinal into enumRelativeType, for both the
            // picker value and the label.
            if (mWelfare.getWelfareDetailModel().getRelativeType() > 0) {
                mRelativeType = new KeyValuePair(String.valueOf(mWelfare.getWelfareDetailModel().getRelativeType()), enumRelativeType.values()[Math.toIntExact(mWelfare.getWelfareDetailModel().getRelativeType())].getName());
                tvRelative.setText(enumRelativeType.values()[Math.toIntExact(mWelfare.getWelfareDetailModel().getRelativeType())].getName());
            }

            if (mWelfare.getCreateTime()!=null){
                tvRequestDate.setText(Utils.getDateString(Utils.utcToLocal(mWelfare.getCreateTime()), Constant.FullDateTimeFormat2));
            }

            // Each call rebuilds its attachment section from the stored list, filtered by photo
            // type, and applies the edit rights that follow from the loaded status.
            setReceiptFilesFragment(ReceiptFilesFragment, mWelfareFileList);
            setMedicalCertificateFilesFragment(MedicalCertificateFilesFragment, mWelfareFileList);
            setVaccineCertificateFilesFragment(VaccineFilesFragment, mWelfareFileList);
            setHealthCheckResultsFilesFragment(HealthCheckResultsFilesFragment, mWelfareFileList);
            setRelationDocumentFilesFragment(RelationDocumentFilesFragment, mWelfareFileList);
            setEtcDocumentFilesFragment(EtcFilesFragment, mWelfareFileList);

            if (mWelfare.getWelfareDetailModel().getIsRequiredLocation()) {
                lyt_travel_expense.setVisibility(View.VISIBLE);

                tvProject.setText(mWelfare.getWelfareDetailModel().getProjectName());
                etMileageStart.setText(Utils.getNumberWithThousandComma(mWelfare.getWelfareDetailModel().getMileageStart()));
                etMileageEnd.setText(Utils.getNumberWithThousandComma(mWelfare.getWelfareDetailModel().getMileageEnd()));
                etStartFrom.setText(mWelfare.getWelfareDetailModel().getFromLocationOther());
                etToEnd.setText(mWelfare.getWelfareDetailModel().getToLocationOther());
            }
            // Loan claims restore the monthly deduction and the deduct date. The deduct date
            // becomes the working Calendar so that reopening the picker starts from it.
            if (mWelfareDetail.getWelfareTypeOption() == enumWelfareTypeOption.Loan.getValue()) {
                if (mWelfare.getTotalLoanDeduct() != null)
                    etAmountDeductPerMonth.setText(Utils.getNumberWithThousandComma(mWelfare.getTotalLoanDeduct()));
                if (mWelfare.getDeductDate() != null) {
                    mSelectedDeductDate = Utils.makeCalendar(Utils.utcToLocal(mWelfare.getDeductDate()));
                    tvDeductDate.setText(Utils.getDateString(Utils.utcToLocal(mWelfare.getDeductDate()), Constant.FullDateFormatDMY));
                }
            }
        }
    }


    /**
     * Puts a new RequesterInfoFragment, built from the claim's requester fields, into the given
     * container; replace drops any earlier card.
     */
    private void setRequesterInfoFragment(View view) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        RequesterInfoFragment requesterInfoFragment = RequesterInfoFragment.newInstance(mWelfare.getEmployeeCode(), mWelfare.getReqFullName(), mWelfare.getRequesterBranchName(), mWelfare.getRequesterDepartmentName(), mWelfare.getRequesterWorkPositionName(), mWelfare.getReqPhotoFile());
        fragmentTransaction.replace(view.getId(), requesterInfoFragment);
        fragmentTransaction.commit();
    }

    /**
     * Shows the create date and also puts it into the receipt date label, although
     * mSelectedReceiptDate is a separate Calendar set at construction. year is parsed from the
     * date formatted with Constant.FullYear.
     */
    private void setCreateDate() {
        tvCreateTime.setText(Utils.getDateString(mSelectedCreateDate.getTime(), Constant.FullDateFormatDMY));
        tvReceiptDate.setText(Utils.getDateString(mSelectedCreateDate.getTime(), Constant.FullDateFormatDMY));
        year = Integer.parseInt(Utils.getDateString(mSelectedCreateDate.getTime(), Constant.FullYear));
    }

    /**
     * Opens the date picker at the current treatment date, with weeks starting on Sunday. The tag
     * routes the result in onDateSet.
     */
    private void showTreatmentDatePickerDialog() {
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedTreatmentDate.get(Calendar.YEAR), mSelectedTreatmentDate.get(Calendar.MONTH), mSelectedTreatmentDate.get(Calendar.DAY_OF_MONTH));
        cdp.show(getParentFragmentManager(), FLAG_TAG_TREATMENT_DATE_PICKER);
    }


    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {

    }

    /**
     * Routes the picked date by the dialog's tag. Each branch strips the time of day, sets year,
     * zero-based month and day as Calendar expects, shows the date and clears the field's error.
     * The deduct branch relies on the deduct-date click having created mSelectedDeductDate before
     * the picker opened.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        if (dialog.getTag().equals(FLAG_TAG_CREATE_TIME_PICKER)) {

            mSelectedCreateDate = Utils.removeTime(mSelectedCreateDate);
            mSelectedCreateDate.set(year, monthOfYear, dayOfMonth);
            tvCreateTime.setText(Utils.getDateString(mSelectedCreateDate.getTime(), Constant.FullDateFormatDMY));
            tvCreateTime.setError(null);

        } else if (dialog.getTag().equals(FLAG_TAG_TREATMENT_DATE_PICKER)) {

            mSelectedTreatmentDate = Utils.removeTime(mSelectedTreatmentDate);
            mSelectedTreatmentDate.set(year, monthOfYear, dayOfMonth);
            tvTreatmentDate.setText(Utils.getDateString(mSelectedTreatmentDate.getTime(), Constant.FullDateFormatDMY));
            tvTreatmentDate.setError(null);


        } else if (dialog.getTag().equals(FLAG_TAG_RECEIPT_DATE_PICKER)) {

            mSelectedReceiptDate = Utils.removeTime(mSelectedReceiptDate);
            mSelectedReceiptDate.set(year, monthOfYear, dayOfMonth);
            tvReceiptDate.setText(Utils.getDateString(mSelectedReceiptDate.getTime(), Constant.FullDateFormatDMY));
            tvReceiptDate.setError(null);

        }else if (dialog.getTag().equals(FLAG_TAG_DEDUCT_DATE_PICKER)) {

            mSelectedDeductDate = Utils.removeTime(mSelectedDeductDate);
            mSelectedDeductDate.set(year, monthOfYear, dayOfMonth);
            tvDeductDate.setText(Utils.getDateString(mSelectedDeductDate.getTime(), Constant.FullDateFormatDMY));
            tvDeductDate.setError(null);

        }
    }

    /**
     * The watcher reacts only after the text has changed, and then reruns the split calculation.
     */
    private TextWatcher onAmountWelfareValueChanged() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                CalAmountWelfare(editable.toString());
            }
        };
    }

    /**
     * Splits the welfare amount into company and employee shares in quota-percentage mode. The
     * limit comes from the first positive override: per time, then per month, then per year. The
     * balance is that limit minus the used amount minus the amount waiting for approval; for an
     * existing claim, the waiting amount is not subtracted. If the company share would exceed the
     * balance, the amount is cut to the most the balance allows.
     */
    private void CalAmountWelfare(String amount) {
        if (isUseWelfareQuotaPercentage) {
            if (!Utils.isStringNullOrEmpty(amount)) {
                NumberFormat format = NumberFormat.getInstance(Locale.US);
                try {
                    double val = format.parse(amount).doubleValue();
                    // Picks the limit in order: a per-time override of 500 wins even when a yearly
                    // override of 10,000 exists.
                    Double approveByYear = 0.0;
                    if (mSummaryByWelfareTypeID.getOverrideTime() > 0.0) {
                        approveByYear = mSummaryByWelfareTypeID.getOverrideTime();
                    } else if (mSummaryByWelfareTypeID.getOverrideMonth() > 0.0) {
                        approveByYear = mSummaryByWelfareTypeID.getOverrideMonth();
                    } else {
                        approveByYear = mSummaryByWelfareTypeID.getOverrideYear();
                    }
                    if (val >= 0) {
                        // Example: limit 10,000, used 6,000, waiting 1,000 gives a balance of
                        // 3,000. Editing an existing claim leaves out the waiting amount, because
                        // that amount may include this claim.
                        Double troubleBalance = approveByYear - (mSummaryByWelfareTypeID.getUsedAmount() + mSummaryByWelfareTypeID.getWaitAmt());
                        if (mMedicalID > 0) {
                            troubleBalance = approveByYear - mSummaryByWelfareTypeID.getUsedAmount();
                        }
                        // A negative balance is clamped to zero, so an exhausted quota leaves the
                        // company nothing to pay.
                        if (troubleBalance <= 0) {
                            troubleBalance = 0.0;
                        }
                        // Rate 80 and amount 5,000 give a company share of 4,000 and an employee
                        // share of 1,000. newUseWelfare is the largest amount the balance covers:
                        // 3,000 / 80 × 100 = 3,750. A rate of 0 makes that division infinite
                        // instead of throwing.
                        Double newComPay = (mSummaryByWelfareTypeID.getComRespRate() * val) / 100.0;
                        Double newEmpPay = ((100.0 - mSummaryByWelfareTypeID.getComRespRate()) / 100.0) * val;
                        Double newUseWelfare = ((troubleBalance / mSummaryByWelfareTypeID.getComRespRate()) * 100.0);
                        // When 4,000 exceeds the 3,000 balance, the shares become 3,000 and 750
                        // and the amount field is set to 3,750. That setText reruns this method,
                        // which now finds 3,000 within the balance and stops. Comparing the two
                        // values at two decimals prevents endless reruns.
                        if (newComPay > troubleBalance) {
                            format.setMaximumFractionDigits(2);
                            if (!format.format(val).equals(format.format(newUseWelfare))) {
                                newComPay = (newUseWelfare * mSummaryByWelfareTypeID.getComRespRate()) / 100.0;
                                newEmpPay = newUseWelfare * ((100.0 - mSummaryByWelfareTypeID.getComRespRate()) / 100.0);
                                etAmountWelfare.setText(Utils.getNumberWithThousandComma(newUseWelfare));
                            }
                        }
                        // Both share fields are rewritten on every valid pass, formatted with
                        // thousand separators.
                        etAmountCompanyPay.setText(Utils.getNumberWithThousandComma(newComPay));
                        etAmountEmployeePay.setText(Utils.getNumberWithThousandComma(newEmpPay));
                    } else {
                        etAmountCompanyPay.setText("");
                        etAmountEmployeePay.setText("");
                    }
                } catch (Exception ex) {
                    // A parse failure, or a missing quota row while the summary is not yet loaded,
                    // lands here and blanks both shares.
                    etAmountCompanyPay.setText("");
                    etAmountEmployeePay.setText("");
                }
            } else {
                etAmountCompanyPay.setText("");
                etAmountEmployeePay.setText("");
            }
        } else {
            etAmountCompanyPay.setText("");
            etAmountEmployeePay.setText("");
        }
    }

    /**
     * Watcher for the loan's monthly deduction; it is added in setDisplayMedicalExpense when a
     * Loan type is shown.
     */
    private TextWatcher onPerMonthValueChanged() {
        return new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int i1, int i2) {

            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                CalLoanDeductPeriod(editable.toString());
            }
        };
    }

    /**
     * Shows how many whole months the loan takes. For example, a cost of 10,000 with 3,000 per
     * month gives 3, because the division is truncated. A per-month value above the cost gives 0,
     * which hides the hint, as do an empty cost, a zero or an unparseable amount.
     */
    private void CalLoanDeductPeriod(String amount) {
        NumberFormat format = NumberFormat.getInstance(Locale.US);
        try {
            double total = 0;
            if (etCost.getText().length() > 0) {
                total = format.parse(etCost.getText().toString()).doubleValue();
            }
            double perMonthVal = format.parse(amount).doubleValue();
            if (perMonthVal > 0 && total > 0) {
                int deductPeriod = (int) (total / perMonthVal);
                // The resource text holds the ##@@## placeholder, which is replaced by the month
                // count.
                tvHintDeductDateDoc.setText(getString(R.string.label_welfare_remark_deduct_period).replace("##@@##", String.valueOf(deductPeriod)));
                tvHintDeductDateDoc.setVisibility(deductPeriod > 0 ? View.VISIBLE : View.GONE);
            } else {
                tvHintDeductDateDoc.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.getMessage();
            tvHintDeductDateDoc.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the receipt section from the stored records whose photo type is Receipt, each keyed
     * and named by its file name. A non-null list also becomes mWelfareFileList.
     */
    private void setReceiptFilesFragment(View view, ArrayList<NewWelfarePhotoModel> files) {
        ArrayList<AttachFileItem> attachFileItems = new ArrayList<>();
        if (files != null) {
            mWelfareFileList = files;
            for (NewWelfarePhotoModel item : files) {
                if (item.getWelfarePhotoType() == enumNewWelfarePhotoType.Receipt.getValue()) {
                    attachFileItems.add(new AttachFileItem(item.getAttFile(), item.getAttFile()));
                }
            }
        }
        // Editing is allowed except in Preview or Approve mode when the status is known and the
        // viewer is an approver or the claim is Approved or Rejected. Edit and Create modes always
        // allow editing.
        boolean canEdit = true;
        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (mWelfare != null && mWelfare.getWelfareStatus() != null) {
                canEdit = !(mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue());
            }
        }
        boolean canAdd = canEdit;
        boolean canDelete = canEdit;
        // Image size and compression come from environment settings, with the shown fallbacks, and
        // are passed straight to the attachment fragment.
        int maxImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int imageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AttachFilesFragment attachFilesFragment = AttachFilesFragment.newInstance(attachFileItems, 0, canAdd, canDelete, true, true, Constant.getAttachFileUrl(), maxImageSize, imageCompression);
        // Replacing under the section tag is what lets submitMedicalAllowance find this fragment
        // again.
        fragmentTransaction.replace(view.getId(), attachFilesFragment, MEDICAL_ATTACH_FILE);
        fragmentTransaction.commit();
    }

    /**
     * Same as the receipt section, filtered to VaccineCertificate records and tagged
     * VACCINE_CERTIFICATE_FILE.
     */
    private void setVaccineCertificateFilesFragment(View view, ArrayList<NewWelfarePhotoModel> files) {
        ArrayList<AttachFileItem> attachFileItems = new ArrayList<>();
        if (files != null) {
            mWelfareFileList = files;
            for (NewWelfarePhotoModel item : files) {
                if (item.getWelfarePhotoType() == enumNewWelfarePhotoType.VaccineCertificate.getValue()) {
                    attachFileItems.add(new AttachFileItem(item.getAttFile(), item.getAttFile()));
                }
            }
        }
        boolean canEdit = true;
        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (mWelfare != null && mWelfare.getWelfareStatus() != null) {
                canEdit = !(mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue());
            }
        }
        boolean canAdd = canEdit;
        boolean canDelete = canEdit;
        int maxImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int imageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AttachFilesFragment attachFilesFragment = AttachFilesFragment.newInstance(attachFileItems, 0, canAdd, canDelete, true, true, Constant.getAttachFileUrl(), maxImageSize, imageCompression);
        fragmentTransaction.replace(view.getId(), attachFilesFragment, VACCINE_CERTIFICATE_FILE);
        fragmentTransaction.commit();
    }

    /**
     * Same as the receipt section, filtered to MedicalCertificate records and tagged
     * MEDICAL_CERTIFICATE_FILE.
     */
    private void setMedicalCertificateFilesFragment(View view, ArrayList<NewWelfarePhotoModel> files) {
        ArrayList<AttachFileItem> attachFileItems = new ArrayList<>();
        if (files != null) {
            mWelfareFileList = files;
            for (NewWelfarePhotoModel item : files) {
                if (item.getWelfarePhotoType() == enumNewWelfarePhotoType.MedicalCertificate.getValue()) {
                    attachFileItems.add(new AttachFileItem(item.getAttFile(), item.getAttFile()));
                }
            }
        }
        boolean canEdit = true;
        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (mWelfare != null && mWelfare.getWelfareStatus() != null) {
                canEdit = !(mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue());
            }
        }
        boolean canAdd = canEdit;
        boolean canDelete = canEdit;
        int maxImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int imageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AttachFilesFragment attachFilesFragment = AttachFilesFragment.newInstance(attachFileItems, 0, canAdd, canDelete, true, true, Constant.getAttachFileUrl(), maxImageSize, imageCompression);
        fragmentTransaction.replace(view.getId(), attachFilesFragment, MEDICAL_CERTIFICATE_FILE);
        fragmentTransaction.commit();
    }

    /**
     * Same as the receipt section, filtered to HealthCheckResult records and tagged
     * HEALTH_CHECK_RESULTS_FILE.
     */
    private void setHealthCheckResultsFilesFragment(View view, ArrayList<NewWelfarePhotoModel> files) {
        ArrayList<AttachFileItem> attachFileItems = new ArrayList<>();
        if (files != null) {
            mWelfareFileList = files;
            for (NewWelfarePhotoModel item : files) {
                if (item.getWelfarePhotoType() == enumNewWelfarePhotoType.HealthCheckResult.getValue()) {
                    attachFileItems.add(new AttachFileItem(item.getAttFile(), item.getAttFile()));
                }
            }
        }
        boolean canEdit = true;
        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (mWelfare != null && mWelfare.getWelfareStatus() != null) {
                canEdit = !(mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue());
            }
        }
        boolean canAdd = canEdit;
        boolean canDelete = canEdit;
        int maxImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int imageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AttachFilesFragment attachFilesFragment = AttachFilesFragment.newInstance(attachFileItems, 0, canAdd, canDelete, true, true, Constant.getAttachFileUrl(), maxImageSize, imageCompression);
        fragmentTransaction.replace(view.getId(), attachFilesFragment, HEALTH_CHECK_RESULTS_FILE);
        fragmentTransaction.commit();
    }


    /**
     * Same as the receipt section, filtered to RelationDocument records and tagged
     * RELATION_DOCUMENT_FILE.
     */
    private void setRelationDocumentFilesFragment(View view, ArrayList<NewWelfarePhotoModel> files) {
        ArrayList<AttachFileItem> attachFileItems = new ArrayList<>();
        if (files != null) {
            mWelfareFileList = files;
            for (NewWelfarePhotoModel item : files) {
                if (item.getWelfarePhotoType() == enumNewWelfarePhotoType.RelationDocument.getValue()) {
                    attachFileItems.add(new AttachFileItem(item.getAttFile(), item.getAttFile()));
                }
            }
        }
        boolean canEdit = true;
        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (mWelfare != null && mWelfare.getWelfareStatus() != null) {
                canEdit = !(mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue());
            }
        }
        boolean canAdd = canEdit;
        boolean canDelete = canEdit;
        int maxImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int imageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AttachFilesFragment attachFilesFragment = AttachFilesFragment.newInstance(attachFileItems, 0, canAdd, canDelete, true, true, Constant.getAttachFileUrl(), maxImageSize, imageCompression);
        fragmentTransaction.replace(view.getId(), attachFilesFragment, RELATION_DOCUMENT_FILE);
        fragmentTransaction.commit();

    }
    /**
     * Same as the receipt section, filtered to Etc records and tagged ETC_DOCUMENT_FILE.
     */
    private void setEtcDocumentFilesFragment(View view, ArrayList<NewWelfarePhotoModel> files){
        ArrayList<AttachFileItem> attachFileItems = new ArrayList<>();
        if (files != null) {
            mWelfareFileList = files;
            for (NewWelfarePhotoModel item : files) {
                if (item.getWelfarePhotoType() == enumNewWelfarePhotoType.Etc.getValue()) {
                    attachFileItems.add(new AttachFileItem(item.getAttFile(), item.getAttFile()));
                }
            }
        }
        boolean canEdit = true;
        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (mWelfare != null && mWelfare.getWelfareStatus() != null) {
                canEdit = !(mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue());
            }
        }
        boolean canAdd = canEdit;
        boolean canDelete = canEdit;
        int maxImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int imageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        AttachFilesFragment attachFilesFragment = AttachFilesFragment.newInstance(attachFileItems, 0, canAdd, canDelete, true, true, Constant.getAttachFileUrl(), maxImageSize, imageCompression);
        fragmentTransaction.replace(view.getId(), attachFilesFragment, ETC_DOCUMENT_FILE);
        fragmentTransaction.commit();
    }

    /**
     * Wires the form for the mode. Create and Edit attach the shared click listener to the pickers
     * and the unit-amount watcher. Approve disables the entry fields and wires the three approval
     * buttons. Preview disables entry and wires only reject. Rejected changes nothing, and any
     * other mode hides the document number.
     */
    private void setDisplayLayoutMedicalAllowance() {
        switch (mFragmentMode) {
            case Create:
                lytRequestDate.setVisibility(View.GONE);
                lytWelfarePayment.setVisibility(View.GONE);
                lytMedicalType.setOnClickListener(clickListener);
                lytTreatmentDate.setOnClickListener(clickListener);
                lytRelative.setOnClickListener(clickListener);
                lytReceiptDate.setOnClickListener(clickListener);
                lytWelfareReasons.setOnClickListener(clickListener);
                lyt_project.setOnClickListener(clickListener);
                lytDeductDate.setOnClickListener(clickListener);
                etAmountUnit.addTextChangedListener(amountUnitChange);
                lyt_medical_sub_type.setEnabled(true);
                lyt_Welfare_Reason_2.setEnabled(true);
                break;
            // Edit also shows the request date, the approval note and, if allowed by
            // ShowWelfarePayment, the payment block. An approver gets the note enabled and the
            // amount locked.
            case Edit:
                lytRequestDate.setVisibility(View.VISIBLE);
                lytTreatmentDate.setOnClickListener(clickListener);
                lytMedicalType.setOnClickListener(clickListener);
                lytRelative.setOnClickListener(clickListener);
                lytApproveNote.setVisibility(View.VISIBLE);
                lytWelfarePayment.setVisibility(isShowWelfarePayment ? View.VISIBLE : View.GONE);
                etAmountWelfare.setEnabled(!mIsApproved);
                etApproveNote.setEnabled(mIsApproved);
                lytReceiptDate.setOnClickListener(clickListener);
                lytWelfareReasons.setOnClickListener(clickListener);
                lyt_project.setOnClickListener(clickListener);
                lytDeductDate.setOnClickListener(clickListener);
                etAmountUnit.addTextChangedListener(amountUnitChange);
                lyt_medical_sub_type.setEnabled(true);
                lyt_Welfare_Reason_2.setEnabled(true);
                break;
            // Approve mode leaves the type, relative, reason and date pickers without listeners
            // and disables the typed fields. Only the approver flag decides whether the approval
            // note can be edited.
            case Approve:
                lytTreatmentDate.setEnabled(false);
                etCost.setEnabled(false);
                lytAmountCost.setEnabled(false);
                etReason.setEnabled(false);
                btnApprove.setOnClickListener(clickListener);
                btnCheck.setOnClickListener(clickListener);
                btnReject.setOnClickListener(clickListener);
                lytApproveNote.setVisibility(View.VISIBLE);
                lytRequestDate.setVisibility(View.VISIBLE);
                lytWelfarePayment.setVisibility(isShowWelfarePayment ? View.VISIBLE : View.GONE);
                etAmountWelfare.setEnabled(false);
                etApproveNote.setEnabled(mIsApproved);
                etAmountDeductPerMonth.setEnabled(false);

                etMileageStart.setEnabled(false);
                etMileageEnd.setEnabled(false);
                etStartFrom.setEnabled(false);
                etToEnd.setEnabled(false);
                etAmountUnit.setEnabled(false);
                lyt_medical_sub_type.setEnabled(false);
                lyt_Welfare_Reason_2.setEnabled(false);
                break;
            case Preview:
                lytTreatmentDate.setEnabled(false);
                etCost.setEnabled(false);
                etAmountDeductPerMonth.setEnabled(false);
                lytAmountCost.setEnabled(false);
                etReason.setEnabled(false);
                etApproveNote.setEnabled(false);
                lytApproveNote.setVisibility(View.VISIBLE);
                lytRequestDate.setVisibility(View.VISIBLE);
                etAmountWelfare.setEnabled(false);
                lytWelfarePayment.setVisibility(isShowWelfarePayment ? View.VISIBLE : View.GONE);
                etAmountUnit.setEnabled(false);
                btnReject.setOnClickListener(clickListener);
                lyt_medical_sub_type.setEnabled(false);
                lyt_Welfare_Reason_2.setEnabled(false);
                break;
            case Rejected:
                break;
            default:
                tvDocNo.setEnabled(false);
                lytDocNo.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * One listener for all clickable rows and buttons; it dispatches by view identity, so only
     * views registered in setDisplayLayoutMedicalAllowance or elsewhere reach it.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == lytMedicalType) {
                if (mMedicalTypeList != null) {
                    // Opens the type dialog with the catalogue and the current detail type so that
                    // the dialog can mark it; the result goes to mDlgResultSelectMedicalType.
                    NewWelfareTypeDialog newWelfareTypeDialog = NewWelfareTypeDialog.newInstance(mMedicalTypeList,mWelfareDetail.getWelfareTypeID(),PreferenceManager.getInstance().getUserId(),2);
                    newWelfareTypeDialog.setOnDialogResultListener(mDlgResultSelectMedicalType);
                    newWelfareTypeDialog.show(getParentFragmentManager(), "MedicalTypeDialog");
                }
            } else if (view == lytTreatmentDate) {
                showTreatmentDatePickerDialog();
            } else if (view == lytRelative) {
                // The dialog opens with the current relative. A pick stores the KeyValuePair,
                // shows its value and clears the missing-relative error.
                RelativeTypeDialog dlg = RelativeTypeDialog.newInstance(mRelativeType);
                dlg.setOnDialogResultListener(new RelativeTypeDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult(KeyValuePair value) {
                        mRelativeType = value;
                        tvRelative.setError(null);
                        tvRelative.setText(mRelativeType.getValue());
                    }
                });
                dlg.show(getParentFragmentManager(), "Dialog");
            } else if (view == btnReject) {
                // Reject, approve and check each confirm first and then call submitApprove with
                // the clicked button, which chooses the endpoint from that same view.
                CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, dialogBuilder -> dialogBuilder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        submitApprove(view);
                    }
                }));
            } else if (view == btnApprove) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, dialogBuilder -> dialogBuilder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        submitApprove(view);
                    }
                }));
            } else if (view == btnCheck) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, dialogBuilder ->
                        dialogBuilder.message(getString(R.string.check)).listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                submitApprove(view);
                            }
                        }));
            } else if (view == lytCreateTime) {
                // Opens the create-date picker at the current create date; its tag sends the
                // result to the create-date branch of onDateSet.
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(HMOS_NewWelfareDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedCreateDate.get(Calendar.YEAR), mSelectedCreateDate.get(Calendar.MONTH), mSelectedCreateDate.get(Calendar.DAY_OF_MONTH));
                cdp.show(getParentFragmentManager(), FLAG_TAG_CREATE_TIME_PICKER);
            } else if (view == lytReceiptDate) {
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(HMOS_NewWelfareDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedReceiptDate.get(Calendar.YEAR), mSelectedReceiptDate.get(Calendar.MONTH), mSelectedReceiptDate.get(Calendar.DAY_OF_MONTH));
                cdp.show(getParentFragmentManager(), FLAG_TAG_RECEIPT_DATE_PICKER);
            } else if (view == lytWelfareReasons || view == lyt_Welfare_Reason_2) {
                // Either reason row opens the same reason list; nothing happens while no list has
                // loaded.
                if (mWelfareReasonList != null) {
                    NewWelfareReasonListDialog welfareReasonListDialog = NewWelfareReasonListDialog.newInstance(mWelfareReasonList);
                    welfareReasonListDialog.setOnDialogResultListener(mDlgResultSelectWelfareReason);
                    welfareReasonListDialog.show(getParentFragmentManager(), "NewWelfareReasonListDialog");
                }
            } else if (view == lyt_project) {
                // Request code 1 is matched in onActivityResult, which reads the chosen project.
                Intent intent = new Intent(getActivity(), ChooseProjectActivity.class);
                startActivityForResult(intent, 1);
            }else if (view == lytDeductDate){
                // The deduct date is created on first use, so the picker starts at today and
                // onDateSet has a Calendar to update.
                if (mSelectedDeductDate == null){
                    mSelectedDeductDate = Calendar.getInstance();
                }
                CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(HMOS_NewWelfareDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedDeductDate.get(Calendar.YEAR), mSelectedDeductDate.get(Calendar.MONTH), mSelectedDeductDate.get(Calendar.DAY_OF_MONTH));
                cdp.show(getParentFragmentManager(), FLAG_TAG_DEDUCT_DATE_PICKER);
            }
        }
    };

    /**
     * Applies a newly picked parent type and clears everything that depended on the previous one.
     * The relative row, amount layout and attachment sections follow the new type's flags. Cost,
     * unit amount, travel fields and relative are cleared when the new type does not use them. Sub
     * type and reason selections are reset. Reasons are refetched, and the sub type row is wired
     * to load its children.
     */
    NewWelfareTypeDialog.OnDialogResultListener mDlgResultSelectMedicalType = new NewWelfareTypeDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(NewWelfareTypeModel selectedItem) {
            mSelectedMedicalType = selectedItem;
            tvMedicalType.setError(null);
            tvMedicalType.setText(mSelectedMedicalType.getWelfareName());
            if (mSelectedMedicalType.getIsForRelative()) {
                tvRelative.setText("");
                lytRelative.setVisibility(View.VISIBLE);
            } else {
                lytRelative.setVisibility(View.GONE);
            }
            // In quota-percentage mode the quota call sets the attachment sections once it
            // returns; otherwise the type's photo option bits set them now.
            if (isUseWelfareQuotaPercentage) {
                getQuotaByWelfareTypeID(PreferenceManager.getInstance().getUserId(), (int) mSelectedMedicalType.getWelfareTypeID());
            } else {
                CheckMedicalTypeData(Math.toIntExact(mSelectedMedicalType.getPhotoOption()));
            }
            etCost.setText(null);

            // Travel and relative values from an earlier type are wiped from the detail so they
            // are not sent with a type that does not use them.
            if (!mSelectedMedicalType.getIsRequiredLocation()){
                mWelfareDetail.setProjectID(null);
                mWelfareDetail.setMileageStart(null);
                mWelfareDetail.setMileageEnd(null);
                mWelfareDetail.setToLocationOther(null);
                mWelfareDetail.setFromLocationOther(null);
            }

            if (!mSelectedMedicalType.getIsForRelative()){
                mWelfareDetail.setRelativeType(0L);
            }

            mWelfareDetail.setAmount(null);
            // In Create and Edit this clear fires amountUnitChange, which writes a formatted zero
            // into etCost.
            etAmountUnit.setText(null);

            // A type with children loads its sub types only when the row is tapped. The reason
            // list is then fetched after a sub type is picked, not now.
            if(mSelectedMedicalType.getHasChild()){
                lyt_medical_sub_type.setVisibility(View.VISIBLE);
                lyt_medical_sub_type.setOnClickListener(view1 -> {
                    getMedicalSubType(mSelectedMedicalType.getWelfareTypeID());

                });
                mResultWelfareReason = null;
                tvWelfareReasons.setText("");
                tvWelfareReasons.setError(null);

                mSelectMedicalSubType = new NewWelfareTypeModel();
                tvMedicalSubType.setText("");
                tvMedicalSubType.setError(null);

            }else {
                lyt_medical_sub_type.setVisibility(View.GONE);
                lyt_medical_sub_type.setOnClickListener(null);
                mResultWelfareReason = null;
                tvWelfareReasons2.setError(null);
                tvWelfareReasons2.setText("");

                // Without children, reasons belong to the parent type itself, except in
                // quota-percentage mode, where the quota response supplies them.
                if (!isUseWelfareQuotaPercentage){
                    getWelfareReason(mSelectedMedicalType.getWelfareTypeID());
                }
                // Clear the previously selected welfare reason and sub type on the UI.
                mResultWelfareReason = null;
                tvWelfareReasons.setText("");
                tvWelfareReasons.setError(null);

                mSelectMedicalSubType = new NewWelfareTypeModel();
                tvMedicalSubType.setText("");
                tvMedicalSubType.setError(null);
            }
            // Updates the description, the cost/unit/loan/travel layouts and the enabled state of
            // the cost field for the new type.
            setDisplayMedicalExpense(mSelectedMedicalType);
        }
    };

    /**
     * Keeps the cost equal to the unit amount times the type's rate. For example, 120 units at a
     * rate of 5.5 gives a cost of 660, and 1234.567 is shown as "1,234.57". Empty text also resets
     * the cost to zero.
     */
    TextWatcher amountUnitChange = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (!Utils.isStringNullOrEmpty(editable.toString())) {
                try {
                    double amountUnit = 0;
                    NumberFormat format = NumberFormat.getInstance(Locale.US);
                    Number parseCompanyPay = format.parse(editable.toString());
                    amountUnit = parseCompanyPay.doubleValue();
                    if (mSelectedMedicalType != null) {
                        double totals = amountUnit * mSelectedMedicalType.getWelfareRate();
                        // The format keeps at most two decimal places and US grouping, so the
                        // result parses again in prepareSubmitData.
                        format.setMaximumFractionDigits(2);
                        etCost.setText(format.format(totals));
                    } else {
                        etCost.setText(Utils.getNumberWithThousandComma(0.0));
                    }
                } catch (Exception ex) {
                    etCost.setText(Utils.getNumberWithThousandComma(0.0));
                    // Text that does not parse sets the cost to 0.
                    ex.printStackTrace();
                }
            } else {
                etCost.setText(Utils.getNumberWithThousandComma(0.0));
            }
        }
    };


    /**
     * Used by the first reason row: it stores the pick and shows its name.
     */
    NewWelfareReasonListDialog.OnDialogResultListener mDlgResultSelectWelfareReason = new NewWelfareReasonListDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(NewWelfareReasonModel selectedItem) {
            mResultWelfareReason = selectedItem;
            tvWelfareReasons.setError(null);
            tvWelfareReasons.setText(selectedItem.getWelfareReasonName());
        }
    };

    /**
     * Loads the parent welfare types allowed for the claim's owner, or for the current user when
     * no owner was given. An empty list keeps the current one. A non-SUCCESS code shows a
     * not-found dialog whose OK finishes the activity.
     */
    private void getMedicalTypeOnline() {
        int userID = PreferenceManager.getInstance().getUserId();
        // The owner id is narrowed to int for the call.
        if (mOwnerID > 0) userID = (int) mOwnerID;
        Call<ResultNewWelfareTypeDao> call = HttpManager.getInstance().getService().getMedicalType(userID);
        call.enqueue(new Callback<ResultNewWelfareTypeDao>() {
            @Override
            public void onResponse(Call<ResultNewWelfareTypeDao> call, Response<ResultNewWelfareTypeDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultNewWelfareTypeDao wrapperDao = response.body();
                        if (wrapperDao != null) {
                            if (wrapperDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                if (!wrapperDao.getData().getWelfareTypeListData().isEmpty())
                                    mMedicalTypeList = wrapperDao.getData().getWelfareTypeListData();
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(getString(R.string.not_found_item)).listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    }));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultNewWelfareTypeDao> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Loads the quota row, file rules and reasons for one user and type. The first quota row
     * drives CalAmountWelfare and the rate labels. Afterwards the attachment sections follow
     * either the server file rules or the selected type's photo option bits, depending on the
     * file-config switch.
     */
    private void getQuotaByWelfareTypeID(int userID, int welfareTypeID) {
        Call<ResultNewWelfareStatDao> call = HttpManager.getInstance().getService().getQuotaByWelfareTypeID(userID, welfareTypeID);
        call.enqueue(new Callback<ResultNewWelfareStatDao>() {
            @Override
            public void onResponse(Call<ResultNewWelfareStatDao> call, Response<ResultNewWelfareStatDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultNewWelfareStatDao wrapperDao = response.body()  ;
                        if (wrapperDao != null) {
                            if (wrapperDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                // Only the first row of the list is used; an empty list throws,
                                // and the catch shows the message.
                                mSummaryByWelfareTypeID = wrapperDao.getData().getWelfareTypeListData().get(0);
                                mFileConfig = wrapperDao.getData().getFileConfig();
                                mWelfareReasonList = wrapperDao.getData().getWelfareReasons();
                                setUICalculatorAmount(mSummaryByWelfareTypeID.getComRespRate());
                                if (isUseConfigFileWelfare){
                                    setFileConfigWelfareType();
                                }else {
                                    CheckMedicalTypeData(Math.toIntExact(mSelectedMedicalType.getPhotoOption()));
                                }

                            } else {
                                Utils.showCallServiceError(getContext(), wrapperDao.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultNewWelfareStatDao> call, Throwable t) {
                dismissProgressDialog();
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Only a RESULT_OK answer to request code 1 is handled; it reads the chosen ProjectModel from
     * the PROJECT extra and shows its name.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            mSelectedProject = (ProjectModel) data.getSerializableExtra("PROJECT");
            tvProject.setText(mSelectedProject.getProjectName());
        }
    }

    /**
     * Shows the company and employee rates in the split labels. For example, comPayRate 80 shows
     * 80 for the company and 20 for the employee. The split block appears only for
     * FlexibleBenefits types in quota-percentage mode, which also hides the second reason row;
     * otherwise the split block is hidden.
     */
    private void setUICalculatorAmount(double comPayRate) {
        if (isUseWelfareQuotaPercentage && mSelectedMedicalType.getWelfareTypeOption() == enumWelfareTypeOption.FlexibleBenefits.getValue()) {
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            String strTitleCompanyRate = getString(R.string.welfare_amount_company_pay).replace("##@@##", numberFormat.format(comPayRate));
            tvTitleCompanyRate.setText(strTitleCompanyRate);
            tvAmountRemark.setText(getString(R.string.welfare_amount_remark).replace("##@@##", numberFormat.format(comPayRate)));
            Double empPayRate = 100.0 - comPayRate;
            String strTitleEmployeePay = getString(R.string.welfare_amount_employee_pay).replace("##@@##", numberFormat.format(empPayRate));
            tvTitleEmployeePay.setText(strTitleEmployeePay);
            lytQuotaPercentage.setVisibility(View.VISIBLE);
            lyt_Welfare_Reason_2.setVisibility(View.GONE);
        } else {
            lytQuotaPercentage.setVisibility(View.GONE);
        }
    }

    /**
     * Lays the form out for one type. The description shows when present. Expense types compute
     * the cost, so the cost field is disabled and the unit field shown. Other types allow cost
     * entry only for non-approvers in Create or Edit. Travel fields follow IsRequiredLocation.
     * Loan types show the deduction fields and attach the period hint watcher.
     */
    private void setDisplayMedicalExpense(NewWelfareTypeModel item) {
        if (!Utils.isStringNullOrEmpty(item.getWelfareDesc())) {
            tvMedicalTypeDesc.setText(item.getWelfareDesc());
            tvMedicalTypeDesc.setVisibility(View.VISIBLE);
        } else {
            tvMedicalTypeDesc.setText("");
            tvMedicalTypeDesc.setVisibility(View.GONE);
        }
        if (item.getWelfareTypeOption() == enumWelfareTypeOption.Expense.getValue()) {
            etCost.setEnabled(false);
            lyt_amount_unit.setVisibility(View.VISIBLE);
        } else {
            etCost.setEnabled(!mIsApproved && (mFragmentMode == enumFragmentMode.Create || mFragmentMode == enumFragmentMode.Edit));
            lyt_amount_unit.setVisibility(View.GONE);
        }
        if (item.getIsRequiredLocation()){
            lyt_travel_expense.setVisibility(View.VISIBLE);

        } else {
            lyt_travel_expense.setVisibility(View.GONE);
        }
        if (item.getWelfareTypeOption() == enumWelfareTypeOption.Loan.getValue()) {
            lyt_amount_deduct_per_month.setVisibility(View.VISIBLE);
            etAmountDeductPerMonth.setKeyListener(DigitsKeyListener.getInstance(true, true));
            etAmountDeductPerMonth.addTextChangedListener(onPerMonthValueChanged());
            lytDeductDate.setVisibility(View.VISIBLE);
        } else {
            lyt_amount_deduct_per_month.setVisibility(View.GONE);
            tvHintDeductDateDoc.setVisibility(View.GONE);
            lytDeductDate.setVisibility(View.GONE);
        }

        // FlexibleBenefits in quota-percentage mode replaces the cost row with the split; other
        // types show the cost row and hide the split.
        if (isUseWelfareQuotaPercentage && item.getWelfareTypeOption() == enumWelfareTypeOption.FlexibleBenefits.getValue()) {
            lytAmountCost.setVisibility(View.GONE);
            lyt_Welfare_Reason_2.setVisibility(View.GONE);
        } else {
            lytAmountCost.setVisibility(View.VISIBLE);
            lytQuotaPercentage.setVisibility(View.GONE);
        }
    }

    /**
     * Hides all six attachment sections, then shows each one whose server rule says display. A
     * section's required-file marker shows when the rule forces a file. Types without rules end
     * with every section hidden.
     */
    private void setFileConfigWelfareType() {
        lytReceiptFile.setVisibility(View.GONE);
        lytMedicalCertificateFile.setVisibility(View.GONE);
        lytVaccineCertificateFile.setVisibility(View.GONE);
        lytHealthCheckResultFile.setVisibility(View.GONE);
        lytRelationDocumentFile.setVisibility(View.GONE);
        lytEtcDocumentFile.setVisibility(View.GONE);

        if (mFileConfig.size() > 0) {
            for (NewWelfareFileConfigModel item : mFileConfig) {
                // The rule's file type is an ordinal into enumNewWelfarePhotoType; the switch
                // handles the six section types and ignores any other.
                enumNewWelfarePhotoType fileType = enumNewWelfarePhotoType.values()[item.getConfigFileType()];
                switch (fileType) {
                    case Receipt:
                        lytReceiptFile.setVisibility(item.getIsDisplayFile() ? View.VISIBLE : View.GONE);
                        tvReceiptDoc.setVisibility(item.getIsForceFile() ? View.VISIBLE : View.GONE);
                        break;
                    case MedicalCertificate:
                        lytMedicalCertificateFile.setVisibility(item.getIsDisplayFile() ? View.VISIBLE : View.GONE);
                        tvMedicalCertificateDoc.setVisibility(item.getIsForceFile() ? View.VISIBLE : View.GONE);
                        break;
                    case VaccineCertificate:
                        lytVaccineCertificateFile.setVisibility(item.getIsDisplayFile() ? View.VISIBLE : View.GONE);
                        tvVaccineCertificateDoc.setVisibility(item.getIsForceFile() ? View.VISIBLE : View.GONE);
                        break;
                    case HealthCheckResult:
                        lytHealthCheckResultFile.setVisibility(item.getIsDisplayFile() ? View.VISIBLE : View.GONE);
                        tvHealthCheckResultsDoc.setVisibility(item.getIsForceFile() ? View.VISIBLE : View.GONE);
                        break;
                    case RelationDocument:
                        lytRelationDocumentFile.setVisibility(item.getIsDisplayFile() ? View.VISIBLE : View.GONE);
                        tvRelationDocumentDoc.setVisibility(item.getIsForceFile() ? View.VISIBLE : View.GONE);
                        break;
                    case Etc:
                        lytEtcDocumentFile.setVisibility(item.getIsDisplayFile() ? View.VISIBLE : View.GONE);
                        tvEtcDocumentDoc.setVisibility(item.getIsForceFile() ? View.VISIBLE : View.GONE);
                        break;
                }
            }
        }

    }

    /**
     * Each attachment section shows when its bit is set in photoOption and hides otherwise. For
     * example, an option holding the receipt and relation-document bits shows those two sections
     * and hides the other four.
     */
    private void CheckMedicalTypeData(Integer photoOption) {
        if ((photoOption & (enumNewWelfarePhotoOption.IsRequireReceipt.getValue())) > 0) {
            lytReceiptFile.setVisibility(View.VISIBLE);
        } else {
            lytReceiptFile.setVisibility(View.GONE);
        }
        if ((photoOption & (enumNewWelfarePhotoOption.IsRequireMedicalCertificate.getValue())) > 0) {
            lytMedicalCertificateFile.setVisibility(View.VISIBLE);
        } else {
            lytMedicalCertificateFile.setVisibility(View.GONE);
        }
        if ((photoOption & (enumNewWelfarePhotoOption.IsRequireVaccineCertificate.getValue())) > 0) {
            lytVaccineCertificateFile.setVisibility(View.VISIBLE);
        } else {
            lytVaccineCertificateFile.setVisibility(View.GONE);
        }
        if ((photoOption & (enumNewWelfarePhotoOption.IsRequireHealthCheckResults.getValue())) > 0) {
            lytHealthCheckResultFile.setVisibility(View.VISIBLE);
        } else {
            lytHealthCheckResultFile.setVisibility(View.GONE);
        }
        if ((photoOption & (enumNewWelfarePhotoOption.IsRequireRelationDocument.getValue())) > 0) {
            lytRelationDocumentFile.setVisibility(View.VISIBLE);
        } else {
            lytRelationDocumentFile.setVisibility(View.GONE);
        }
        if ((photoOption & (enumNewWelfarePhotoOption.IsRequireEtcDocument.getValue())) > 0) {
            lytEtcDocumentFile.setVisibility(View.VISIBLE);
        } else {
            lytEtcDocumentFile.setVisibility(View.GONE);
        }
    }

    /**
     * Creates the adapter on the first stats response; later responses go through refreshList
     * instead.
     */
    private void setAdapter(List<NewWelfareSummaryStatModel> arrayList) {
        mAdapter = new NewWelfareStatListAdapter(getActivity(), arrayList);
        recyclerView.setAdapter(mAdapter);
    }


    /**
     * Swaps in the new rows and then scrolls back to the first row that was fully visible, so a
     * refresh does not jump the list to the top.
     */
    private void refreshList(List<NewWelfareSummaryStatModel> arrayList) {
        int getLastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager())
                .findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(arrayList);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(getLastPosition);
    }


    /**
     * Loads the owner's yearly welfare usage and fills the stats table and the deduction title. A
     * year of 0 falls back to the create date's year. Failures in the response or parsing show an
     * error dialog only while the fragment is attached; a network failure is ignored.
     */
    private void refreshWelfareStat(int year) {
        if (year == 0) {
            year = Integer.parseInt(Utils.getDateString(mSelectedCreateDate.getTime(), Constant.FullYear));
        }
        // Math.toIntExact throws if the owner id does not fit in an int.
        Call<ResultNewWelfareStatDao> call = HttpManager.getInstance().getService().getWelfareStat(year, Math.toIntExact(mOwnerID));
        call.enqueue(new Callback<ResultNewWelfareStatDao>() {
            @Override
            public void onResponse(Call<ResultNewWelfareStatDao> call, Response<ResultNewWelfareStatDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultNewWelfareStatDao wrapperDao = response.body();
                        if (wrapperDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mWelfareStatItem = wrapperDao.getData().getWelfareTypeListData();
                            String strAmountDeducted = wrapperDao.getData().getTxtAmountDeducted();
                            if (!Utils.isStringNullOrEmpty(strAmountDeducted)) {
                                // The deduction title's ##@@## placeholder takes the server's
                                // text, or a stock title when the server sends none.
                                String strTitleAmountDeducted = getString(R.string.amount_deduct_per_month).replace("##@@##", strAmountDeducted);
                                tvTitleAmountDeducted.setText(strTitleAmountDeducted);
                            } else {
                                String strTitleAmountDeducted = getString(R.string.amount_deduct_per_month).replace("##@@##", getString(R.string.title_amount_deduct_per_month));
                                tvTitleAmountDeducted.setText(strTitleAmountDeducted);
                            }
                            if (mAdapter == null)
                                setAdapter(mWelfareStatItem);
                            else
                                refreshList(mWelfareStatItem);
                        } else {
                            if (getActivity() != null && isAdded()) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(wrapperDao.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded() && getFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(response.message()));
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(ex.getMessage()));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultNewWelfareStatDao> call, Throwable t) {

            }
        });
    }

    /**
     * Sends an approver's decision. The whole form is first copied by prepareSubmitData and the
     * approval note is added. The claim JSON then goes to the approve endpoint for approve and
     * check, or to reject for reject. Any other view shows an error and sends nothing. SUCCESS
     * finishes the host activity without setting a result code.
     */
    private void submitApprove(View view) {
        prepareSubmitData();
        mWelfare.setApproveNote(etApproveNote.getText().toString());
        Call<ResultWelfareListDao> call;

        if (view == btnApprove) {
            call = HttpManager.getInstance().getService().approveMedicalAllowance(HttpManager.getInstance().getGson().toJson(mWelfare));
        } else if (view == btnReject) {
            call = HttpManager.getInstance().getService().rejectMedicalAllowance(HttpManager.getInstance().getGson().toJson(mWelfare));
        } else if (view == btnCheck) {
            call = HttpManager.getInstance().getService().approveMedicalAllowance(HttpManager.getInstance().getGson().toJson(mWelfare));

        } else {
            Utils.showCallServiceError(getContext(), getString(R.string.error));
            return;
        }
        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.submitting));
        call.enqueue(new Callback<ResultWelfareListDao>() {
            @Override
            public void onResponse(Call<ResultWelfareListDao> call,
                                   Response<ResultWelfareListDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWelfareListDao result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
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
            public void onFailure(Call<ResultWelfareListDao> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Loads the children of a parent type. It preselects the child whose id matches the detail's
     * stored type, or a blank model when none does, and shows its name. It then wires the sub type
     * row to a selection dialog. An empty list leaves the row unwired.
     */
    private void getMedicalSubType(long parentID){
        Call<ResultNewWelfareTypeDao> call = HttpManager.getInstance().getService().getMedicalTypeByParentID((int) parentID);
        call.enqueue(new Callback<ResultNewWelfareTypeDao>() {
            @Override
            public void onResponse(Call<ResultNewWelfareTypeDao> call, Response<ResultNewWelfareTypeDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultNewWelfareTypeDao wrapperDao = response.body();
                        if (wrapperDao != null) {
                            if (wrapperDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                if (!wrapperDao.getData().getWelfareTypeListData().isEmpty()){
                                    mMedicalSubTypeList = wrapperDao.getData().getWelfareTypeListData();
                                    NewWelfareTypeModel welfareType = mMedicalSubTypeList.stream().filter(x -> x.getWelfareTypeID() == mWelfareDetail.getWelfareTypeID()).findFirst().orElse(new NewWelfareTypeModel());
                                    mSelectMedicalSubType = welfareType;
                                    tvMedicalSubType.setText(mSelectMedicalSubType.getWelfareName());
                                    // Each pick looks the chosen item up again by id in the loaded
                                    // list and applies it. The pick resets the reason, shows the
                                    // sub type's description and attachment sections, refetches
                                    // reasons for the sub type and shows the relative row if the
                                    // sub type needs one.
                                    lyt_medical_sub_type.setOnClickListener(view -> {
                                        SelectionDialog selectionDialog = new SelectionDialog().newInstance(getString(R.string.medical_expenses_welfare_sub_type), "WelfareTypeID", "WelfareName",  mMedicalSubTypeList, 0);
                                        selectionDialog.setOnDialogResultListener(item -> {
                                            NewWelfareTypeModel result = mMedicalSubTypeList.stream().filter(q -> q.getWelfareTypeID() == ((NewWelfareTypeModel) item).getWelfareTypeID()).findFirst().orElse(null);
                                            mSelectMedicalSubType = result;
                                            tvMedicalSubType.setText(result.getWelfareName());
                                            tvMedicalSubType.setError(null);
                                            mResultWelfareReason = null;
                                            tvWelfareReasons2.setError(null);
                                            tvWelfareReasons2.setText("");

                                            tvMedicalTypeDesc.setText(Utils.getBlankIfStringNullOrEmpty(mSelectMedicalSubType.getWelfareDesc()));
                                            tvMedicalTypeDesc.setVisibility(Utils.isStringNullOrEmpty(mSelectMedicalSubType.getWelfareDesc()) ? View.GONE : View.VISIBLE);
                                            CheckMedicalTypeData(Math.toIntExact(mSelectMedicalSubType.getPhotoOption()));
                                            getWelfareReason(result.getWelfareTypeID());
                                            lytRelative.setVisibility(mSelectMedicalSubType.getIsForRelative() ? View.VISIBLE : View.GONE);
                                        });

                                        selectionDialog.show(getParentFragmentManager(), "SelectionDialog");
                                    });
                                }
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(getString(R.string.not_found_item)).listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    }));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultNewWelfareTypeDao> call, Throwable t) {
                dismissProgressDialog();
            }
        });

    }

    /**
     * Loads the reasons for a type, using the signed-in user's id. A non-empty list shows the
     * second reason row, wires its picker and makes a reason required. An empty list hides the
     * row, clears the choice and drops the requirement. A non-SUCCESS code shows a not-found
     * dialog whose OK finishes the activity.
     */
    private void getWelfareReason(long welfareTypeID){
        Call<ResultListWrapper<List<NewWelfareReasonModel>>> call = HttpManager.getInstance().getService().getWelfareReason(PreferenceManager.getInstance().getUserId(), (int) welfareTypeID);
        call.enqueue(new Callback<ResultListWrapper<List<NewWelfareReasonModel>>>() {
            @Override
            public void onResponse(Call<ResultListWrapper<List<NewWelfareReasonModel>>> call, Response<ResultListWrapper<List<NewWelfareReasonModel>>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultListWrapper<List<NewWelfareReasonModel>> wrapperDao = response.body();
                        if (wrapperDao != null) {
                            if (wrapperDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                if (!wrapperDao.getData().getData().isEmpty() ){
                                    lyt_Welfare_Reason_2.setVisibility(View.VISIBLE);
                                    mWelfareReasonList = wrapperDao.getData().getData();
                                    mNeedValidateReason = true;
                                    // The lambda parameter has the same name as the field, so the
                                    // field is written through HMOS_NewWelfareDetailFragment.this.
                                    lyt_Welfare_Reason_2.setOnClickListener(view -> {
                                        NewWelfareReasonListDialog welfareReasonListDialog = NewWelfareReasonListDialog.newInstance(mWelfareReasonList);
                                        welfareReasonListDialog.setOnDialogResultListener(mResultWelfareReason -> {
                                            HMOS_NewWelfareDetailFragment.this.mResultWelfareReason = mResultWelfareReason;
                                            tvWelfareReasons2.setError(null);
                                            tvWelfareReasons2.setText(mResultWelfareReason.getWelfareReasonName());
                                        });
                                        welfareReasonListDialog.show(getParentFragmentManager(), "NewWelfareReasonListDialog");
                                    });

                                }else {
                                    lyt_Welfare_Reason_2.setVisibility(View.GONE);
                                    tvWelfareReasons.setText("");
                                    mResultWelfareReason = null;
                                    mNeedValidateReason = false;
                                }
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(getString(R.string.not_found_item)).listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    }));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }

            }

            @Override
            public void onFailure(Call<ResultListWrapper<List<NewWelfareReasonModel>>> call, Throwable t) {
                dismissProgressDialog();

            }
        });
    }


}
