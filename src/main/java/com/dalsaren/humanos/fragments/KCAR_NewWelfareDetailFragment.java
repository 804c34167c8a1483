/*
 * Drives one welfare (medical allowance) request screen that is used to create, edit, preview,
 * approve or reject a request, depending on the mode passed in its arguments. onCreate reads the
 * arguments, and initInstances binds the views, mounts six attachment fragments, loads the yearly
 * statistics and welfare types, wires listeners per mode and, for an existing record, fetches it
 * so bindData can fill the form. Picking a welfare type or medical type in a dialog resets the
 * dependent fields and shows or hides attachment sections from the bits of the type's photo
 * option. Saving or approving first copies the form into the shared mWelfare and mWelfareDetail
 * models through prepareSubmitData. Saving then collects attachment changes from the tagged
 * attachment fragments into a multipart create or update call, while approve, check and reject
 * post the record as JSON.
 */
package com.dalsaren.humanos.fragments;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumLocalChangedType;
import com.dalsaren.humanos.constants.enumNewWelfarePhotoOption;
import com.dalsaren.humanos.constants.enumNewWelfarePhotoType;
import com.dalsaren.humanos.constants.enumNewWelfareStatus;
import com.dalsaren.humanos.constants.enumPaymentStatus;
import com.dalsaren.humanos.constants.enumRelativeType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.KeyValuePair;
import com.dalsaren.humanos.models.result.data.ResultNewWelfareStatDao;
import com.dalsaren.humanos.models.result.data.ResultNewWelfareTypeDao;
import com.dalsaren.humanos.models.result.item.NewWelfareDetailModel;
import com.dalsaren.humanos.models.result.item.NewWelfareModel;
import com.dalsaren.humanos.models.result.item.NewWelfarePhotoModel;
import com.dalsaren.humanos.models.result.item.NewWelfareReasonModel;
import com.dalsaren.humanos.models.result.item.NewWelfareSummaryStatModel;
import com.dalsaren.humanos.models.result.item.NewWelfareTypeModel;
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

/**
 * Acts as the listener for its own date pickers; onDateSet tells the create-date and
 * treatment-date pickers apart by the tag each was shown with, and onTimeSet has no body.
 */
public class KCAR_NewWelfareDetailFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener, CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Tag for the create-date picker; onDateSet compares the dialog's tag with this value to
     * decide which calendar to update.
     */
    private static final String FLAG_TAG_CREATE_TIME_PICKER = "CREATE_TIME";
    private static final String FLAG_TAG_TREATMENT_DATE_PICKER = "TREATMENT_DATE";
    /**
     * Tags under which the attachment fragments are registered in the parent fragment manager;
     * each set...FilesFragment method replaces by its tag, and submitMedicalAllowance finds the
     * fragments again by the same tags, so a tag must stay in step across both.
     */
    private static final String MEDICAL_ATTACH_FILE = "MEDICAL_ATTACH_FILE_FRAGMENT_TAG";
    private static final String MEDICAL_CERTIFICATE_FILE = "MEDICAL_CERTIFICATE_FILE_FRAGMENT_TAG";
    private static final String VACCINE_CERTIFICATE_FILE = "VACCINE_CERTIFICATE_FILE";
    private static final String HEALTH_CHECK_RESULTS_FILE = "HEALTH_CHECK_RESULTS_FILE_FRAGMENT_TAG";
    private static final String RELATION_DOCUMENT_FILE = "RELATION_DOCUMENT_FILE_FRAGMENT_TAG";
    private static final String ETC_DOCUMENT_FILE = "ETC_DOCUMENT_FILE";

    /**
     * Taken from the EXTRA_MODE ordinal; it decides the menu items, which rows accept clicks and
     * whether attachments can be added or deleted.
     */
    private enumFragmentMode mFragmentMode;
    private Menu mOptionMenu;

    private LinearLayout lty_requester_info, lytAmount, lyt_button_approve, lytRequestDate, lytDocNo, lytStatus;
    private LinearLayout lytCreateTime, lytWelfareType, lytMedicalType, lytTreatmentDate, lytRelative, lytReason, lytApproveNote;
    private LinearLayout lytReceiptFile, lytMedicalCertificateFile, lytVaccineCertificateFile, lytHealthCheckResultFile, lytRelationDocumentFile, lytEtcDocumentFile;
    private TextView tvCreateTime, tvStatus, tvRequestType, tvWelfareType, tvTreatmentDate, tvWelfareTypeNote, tvMinWelfareTypeDesc, tvMedicalType, tvRelative;
    private TextView tvMedicalCertificateDoc, tvHealthCheckResultsDoc, tvRelationDocumentDoc, tvVaccineCertificateDoc, tvEtcDocumentDoc;
    private TextView tvDocNo, tvReceiptDoc, tvMedicalCertificateFile, tvRequestDate;
    private EditText etAmount, etReason, etApproveNote;
    private Button btnReject, btnApprove, btnCheck;
    private Space space;
    private FrameLayout ReceiptFilesFragment, MedicalCertificateFilesFragment, VaccineFilesFragment, HealthCheckResultsFilesFragment, RelationDocumentFilesFragment, EtcFilesFragment;
    private FrameLayout ltyRequesterInfoFragment;

    private ProgressDialog mProgressDialog;
    /**
     * Request header that is serialized on save and approve; for a new record onCreate creates it,
     * otherwise it stays null until getWelfare answers, which is why the menu and attachment code
     * check it for null.
     */
    private NewWelfareModel mWelfare;
    /**
     * Detail line of the request; prepareSubmitData fills it and attaches it to mWelfare before
     * sending.
     */
    private NewWelfareDetailModel mWelfareDetail;
    /**
     * Attachment records known for this request; the set...FilesFragment methods overwrite it
     * whenever they receive a non-null list, and submitMedicalAllowance replaces it with the list
     * it sends.
     */
    private ArrayList<NewWelfarePhotoModel> mWelfareFileList;

    /**
     * Set from EXTRA_IS_APPROVED; it enables the approval note, affects the approve button row and
     * locks attachments in Preview and Approve modes.
     */
    private boolean mIsApproved;
    /**
     * Attached to mWelfare as its type model in prepareSubmitData; it is not reassigned anywhere
     * in this class.
     */
    private NewWelfareTypeModel mWelfareType = new NewWelfareTypeModel();
    /**
     * Owner whose statistics are loaded; refreshWelfareStat narrows it with Math.toIntExact, which
     * throws ArithmeticException if the value does not fit in an int.
     */
    private long mOwnerID;
    /**
     * Zero means a new request; a positive value makes initInstances fetch the record and makes
     * save call the update endpoint.
     */
    private long mMedicalID;

    /**
     * Both dates start at the current moment in the default time zone; the create date also sets
     * the year used for the statistics and welfare type requests.
     */
    Calendar mSelectedCreateDate = Calendar.getInstance(TimeZone.getDefault());
    Calendar mSelectedTreatmentDate = Calendar.getInstance(TimeZone.getDefault());

    /**
     * Welfare types come from getWelfareTypeOnline and medical sub-types from getMedicalType; the
     * selected models start as empty instances rather than null.
     */
    private List<NewWelfareTypeModel> mWelfareTypeList = new ArrayList<>();
    private NewWelfareTypeModel mSelectedWelfareType = new NewWelfareTypeModel();
    private List<NewWelfareTypeModel> mMedicalTypeList = new ArrayList<>();
    private NewWelfareTypeModel mSelectedMedicalType = new NewWelfareTypeModel();

    private long mRequestType = 0;

    private List<NewWelfareReasonModel> mWelfareReasonList;
    private NewWelfareReasonModel mResultWelfareReason = new NewWelfareReasonModel();
    /**
     * One listener serves every clickable row and button, telling the source apart by reference;
     * setDisplayLayoutMedicalAllowance attaches it per mode, so which branches can run depends on
     * mFragmentMode.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == lytWelfareType) {
                if (null != mWelfareTypeList) {
                    // Seeds the dialog with the header's welfare type, which onCreate sets to 0
                    // for a new request, plus the current user id; the last argument is 1 here and
                    // 2 for the medical type dialog.
                    NewWelfareTypeDialog dialog = NewWelfareTypeDialog.newInstance(mWelfareTypeList, mWelfare.getWelfareType().longValue(), PreferenceManager.getInstance().getUserId(), 1);
                    dialog.setOnDialogResultListener(mDlgResultSelectWelfareType);
                    dialog.show(getParentFragmentManager(), "WelfareTypeDialog");
                }
            } else if (view == lytMedicalType) {
                if (null != mMedicalTypeList) {
                    // Seeds the sub-type dialog with the detail's current welfare type id, so an
                    // existing record opens with its stored type.
                    NewWelfareTypeDialog dialog = NewWelfareTypeDialog.newInstance(mMedicalTypeList, mWelfareDetail.getWelfareTypeID(), PreferenceManager.getInstance().getUserId(), 2);
                    dialog.setOnDialogResultListener(mDlgResultSelectMedicalType);
                    dialog.show(getParentFragmentManager(), "MedicalTypeDialog");
                }
            } else if (view == lytTreatmentDate) {
                showTreatmentDatePickerDialog();
            } else if (view == lytRelative) {
                // The dialog receives the current relative choice, which is null until one is
                // picked or bindData rebuilds it from the record.
                RelativeTypeDialog dialog = RelativeTypeDialog.newInstance(mRelativeType);
                dialog.setOnDialogResultListener(new RelativeTypeDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult(KeyValuePair mRelativeType) {
                        // The callback parameter shadows the field, so the qualified this is
                        // needed to store the choice; the error is cleared because
                        // validateRequiredData may have flagged the row.
                        KCAR_NewWelfareDetailFragment.this.mRelativeType = mRelativeType;
                        tvRelative.setError(null);
                        tvRelative.setText(mRelativeType.getValue());
                    }
                });
                dialog.show(getParentFragmentManager(), "Dialog");
            } else if (view == btnReject) {
                // The reject, approve and check branches all confirm first and then pass the
                // clicked view to submitApprove, which picks the endpoint by comparing that view
                // with each button.
                CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, builder -> {
                    builder
                            .listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    submitApprove(view);
                                }
                            });
                });
            } else if (view == btnApprove) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, builder -> {
                    builder
                            .listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    submitApprove(view);
                                }
                            });
                });

            } else if (view == btnCheck) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                    builder.message(getString(R.string.check))
                            .listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    submitApprove(view);
                                }
                            });

                });
            } else if (view == lytCreateTime) {
                // Opens the calendar at the current create date; the picked value returns through
                // onDateSet under the create-date tag.
                new CalendarDatePickerDialogFragment()
                        .setOnDateSetListener(KCAR_NewWelfareDetailFragment.this)
                        .setFirstDayOfWeek(Calendar.SUNDAY)
                        .setPreselectedDate(mSelectedCreateDate.get(Calendar.YEAR), mSelectedCreateDate.get(Calendar.MONTH), mSelectedCreateDate.get(Calendar.DAY_OF_MONTH))
                        .show(getParentFragmentManager(), FLAG_TAG_CREATE_TIME_PICKER);
            }
        }
    };

    /**
     * Order matters: checkWelfareTypeData hides the attachment sections and fetches sub-types,
     * CheckDisplayUIForMedicalType then clears the medical type and relative and sets the medical
     * type row from IsParent, and CheckMedicalTypeData finally shows the sections the photo option
     * asks for, so its result wins over the blanket hide.
     */
    NewWelfareTypeDialog.OnDialogResultListener mDlgResultSelectWelfareType = new NewWelfareTypeDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(NewWelfareTypeModel welfareTypeModel) {
            mSelectedWelfareType = welfareTypeModel;
            tvWelfareType.setText(mSelectedWelfareType.getWelfareName());
            checkWelfareTypeData();

            CheckDisplayUIForMedicalType(mSelectedWelfareType.getIsParent());
            // Math.toIntExact throws ArithmeticException if the photo option exceeds the int
            // range.
            CheckMedicalTypeData(Math.toIntExact(mSelectedWelfareType.getPhotoOption()));

        }
    };

    /**
     * Shows the relative row only when the chosen sub-type is for a relative; the row is hidden
     * elsewhere, in CheckDisplayUIForMedicalType, when a new welfare type is picked.
     */
    NewWelfareTypeDialog.OnDialogResultListener mDlgResultSelectMedicalType = new NewWelfareTypeDialog.OnDialogResultListener() {
        @Override
        public void onPositiveResult(NewWelfareTypeModel welfareTypeModel) {
            mSelectedMedicalType = welfareTypeModel;
            tvMedicalType.setError(null);
            tvMedicalType.setText(mSelectedMedicalType.getWelfareName());
            if (mSelectedMedicalType.getIsForRelative()) {
                tvRelative.setText("");
                lytRelative.setVisibility(VISIBLE);
            }
            // The sub-type's own photo option replaces the sections chosen for the parent type.
            CheckMedicalTypeData(Math.toIntExact(mSelectedMedicalType.getPhotoOption()));
        }
    };


    /**
     * Relative choice whose key holds a numeric string that prepareSubmitData turns into a long
     * and whose value is the text shown in tvRelative.
     */
    private KeyValuePair mRelativeType;

    /**
     * Packs the arguments that onCreate reads back; modePar must be an ordinal of
     * enumFragmentMode.
     */
    public static KCAR_NewWelfareDetailFragment newInstance(long medicalId, long welfareInitDateMillis, int modePar, boolean isApprovePar, long ownerID) {
        KCAR_NewWelfareDetailFragment fragment = new KCAR_NewWelfareDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("MEDICAL_ID", medicalId);
        bundle.putLong("EXTRA_OWNER_ID", ownerID);
        bundle.putLong("MEDICAL_INIT_DATE_MILLIS", welfareInitDateMillis);
        bundle.putInt("EXTRA_MODE", modePar);
        bundle.putBoolean("EXTRA_IS_APPROVED", isApprovePar);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Indexing values() by the stored ordinal throws ArrayIndexOutOfBoundsException for an
        // out-of-range mode, and getArguments is non-null only when the fragment was built through
        // newInstance.
        mFragmentMode = enumFragmentMode.values()[getArguments().getInt("EXTRA_MODE")];
        mIsApproved = getArguments().getBoolean("EXTRA_IS_APPROVED");
        mMedicalID = getArguments().getLong("MEDICAL_ID", 0);
        mOwnerID = getArguments().getLong("EXTRA_OWNER_ID", 0);

        // Only a new request gets placeholder models here, owned by the current user with type 0;
        // an existing one gets them from getWelfare.
        if (mMedicalID == 0) {
            mWelfare = new NewWelfareModel();
            mWelfare.setWelfareType(0);
            mWelfare.setUserID(PreferenceManager.getInstance().getUserId());

            mWelfareDetail = new NewWelfareDetailModel();
            mWelfareDetail.setWelfareTypeID((long) 0.0);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without attaching it to the container, as onCreateView requires,
        // and initInstances does the remaining setup.
        View view = inflater.inflate(R.layout.fragment_kcar_new_welfare_detail, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Delete asks for confirmation before calling deleteMedicalAllowance; save validates first
        // and still returns true when the form is invalid, so the event is consumed and nothing is
        // sent.
        switch (item.getItemId()) {
            case R.id.action_delete:
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.message(getString(R.string.alert_confirm_delete_info))
                            .listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    deleteMedicalAllowance();
                                }
                            });
                });
                return true;
            case R.id.action_save:
                if (!validateRequiredData())
                    return true;
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.message(getString(R.string.save))
                            .listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    submitMedicalAllowance();
                                }
                            });
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The menu is kept so onPrepareOptionsMenu can tell whether it exists and getWelfare can
        // pass it back in after loading.
        mOptionMenu = menu;
        inflater.inflate(R.menu.menu_delete_save, menu);
        mOptionMenu = menu;

        // Create hides delete, Approve and Preview hide both items, and Edit and Rejected keep the
        // inflated items until the checks below.
        switch (mFragmentMode) {
            case Create:
                menu.findItem(R.id.action_delete).setVisible(false);
                break;
            case Edit:
                break;
            case Approve:
            case Preview:
                menu.findItem(R.id.action_save).setVisible(false);
                menu.findItem(R.id.action_delete).setVisible(false);
                break;
            case Rejected:
                break;
            default:
                break;
        }

        if (null != mWelfare) {
            // A request that is Approved or Rejected returns here, before the Edit override and
            // before the super call.
            if (null != mWelfare.getWelfareStatus() && (mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue()))
                return;
            if (mFragmentMode == enumFragmentMode.Edit) {
                // In Edit mode the server's flag alone decides whether save and delete are
                // offered.
                menu.findItem(R.id.action_save).setVisible(mWelfare.getIsVisibleOptionMenu());
                menu.findItem(R.id.action_delete).setVisible(mWelfare.getIsVisibleOptionMenu());
            }
        }
        super.onCreateOptionsMenu(mOptionMenu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        // Repeats the creation rules so a refresh after loading the record applies them again; the
        // guard skips them while mOptionMenu is still null, as it is if getWelfare answers before
        // the menu was created.
        if (mOptionMenu != null) {
            switch (mFragmentMode) {
                case Create:
                    menu.findItem(R.id.action_delete).setVisible(false);
                    break;
                case Edit:
                    break;
                case Approve:
                case Preview:
                    menu.findItem(R.id.action_save).setVisible(false);
                    menu.findItem(R.id.action_delete).setVisible(false);
                    break;
                case Rejected:
                    break;
                default:
                    break;
            }

            if (null != mWelfare) {
                if (null != mWelfare.getWelfareStatus() && (mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue()))
                    return;
                if (mFragmentMode == enumFragmentMode.Edit) {
                    menu.findItem(R.id.action_save).setVisible(mWelfare.getIsVisibleOptionMenu());
                    menu.findItem(R.id.action_delete).setVisible(mWelfare.getIsVisibleOptionMenu());
                }
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Checks every field instead of stopping at the first failure, so all error marks show at
     * once; the result is false if any check failed.
     */
    private boolean validateRequiredData() {
        boolean result = true;
        if (tvWelfareType.getText().toString().length() == 0) {
            tvWelfareType.setError(getText(R.string.error_message_welfare_type));
            result = false;
        } else {
            // A medical type is required only when the selected welfare type has IsParent "Y", and
            // a relative only when that medical type is for a relative.
            if (null != mSelectedWelfareType && mSelectedWelfareType.getIsParent().equals("Y")) {
                if (tvMedicalType.getText().toString().length() == 0) {
                    tvMedicalType.setError(getText(R.string.error_message_medical_type));
                    result = false;
                } else {
                    if (mSelectedMedicalType.getIsForRelative() && tvRelative.getText().toString().length() == 0) {
                        tvRelative.setError(getText(R.string.error_message_relative));
                        result = false;
                    }
                }
            } else {
                // Clears errors left from an earlier parent selection once the new type needs no
                // sub-type.
                tvMedicalType.setError(null);
                tvRelative.setError(null);
            }
        }
        if (etReason.getText().toString().length() == 0) {
            etReason.setError(getText(R.string.error_message_reason));
            result = false;
        }

        if (etAmount.getText().toString().length() == 0) {
            etAmount.setError(getText(R.string.error_message_amount));
            result = false;
        }

        return result;
    }

    private void prepareSubmitData() {
        // Both save and approve run this, so the submitted record always mirrors what the form
        // shows at that moment.
        mWelfare.setOnDate(mSelectedCreateDate.getTime());

        // Prefers the chosen sub-type; for example parent 5 with sub-type 12 sends 12, while a
        // sub-type id of 0 falls back to 5.
        if (null != mSelectedMedicalType && mSelectedMedicalType.getWelfareTypeID() > 0) {
            mWelfareDetail.setWelfareTypeID(mSelectedMedicalType.getWelfareTypeID());
        } else {
            mWelfareDetail.setWelfareTypeID(mSelectedWelfareType.getWelfareTypeID());
        }


        // The US locale reads a comma as grouping, so "1,250.50" becomes 1250.5; parse reads a
        // leading number and ignores the rest, and text with no leading number, such as an empty
        // field, throws ParseException and the value becomes null.
        NumberFormat formatter = NumberFormat.getInstance(Locale.US);
        try {
            // The same amount text fills three fields: the company pay total, the total and the
            // detail's company pay.
            Number number = formatter.parse(etAmount.getText().toString());
            mWelfare.setTotalComPay(number.doubleValue());
        } catch (ParseException e1) {
            e1.printStackTrace();
            mWelfare.setTotalComPay(null);
        }

        try {
            Number number = formatter.parse(etAmount.getText().toString());
            mWelfare.setTotal(number.doubleValue());
        } catch (ParseException e1) {
            e1.printStackTrace();
            mWelfare.setTotal(null);
        }

        try {
            Number number = formatter.parse(etAmount.getText().toString());
            mWelfareDetail.setComPay(number.doubleValue());
        } catch (ParseException e1) {
            e1.printStackTrace();
            mWelfareDetail.setComPay(null);
        }

        mWelfareDetail.setReason(etReason.getText().toString());

        // The relative type is written only for a relative sub-type; a missing choice sends 0, and
        // otherwise the detail keeps the value it already had.
        if (null != mSelectedMedicalType && mSelectedMedicalType.getIsForRelative()) {
            if (null != mRelativeType && mRelativeType.getKey() != null) {
                mWelfareDetail.setRelativeType(Long.parseLong(mRelativeType.getKey()));
            } else {
                mWelfareDetail.setRelativeType((long) 0);
            }
        }

        // Each submission, including approve and reject, resets payment status to waiting, welfare
        // status to Waiting and the read flag to "N".
        mWelfare.setPaymentStatus(enumPaymentStatus.WaitingForPayment.getValue());
        mWelfareDetail.setTreatmentDate(mSelectedTreatmentDate.getTime());
        mWelfare.setWelfareStatus(enumNewWelfareStatus.Waiting.getValue());
        mWelfare.setIsReaded("N");

        // Hanging the type and detail on the header lets one JSON serialization of mWelfare carry
        // all three.
        mWelfare.setWelfareTypeModel(mWelfareType);
        mWelfare.setWelfareDetailModel(mWelfareDetail);

    }

    /**
     * Gathers attachment changes from each tagged attachment fragment, builds the final file list
     * and posts the header, file list and new files as one multipart create or update request.
     */
    private void submitMedicalAllowance() {
        prepareSubmitData();

        HashMap<String, RequestBody> photos = new HashMap<>();
        ArrayList<NewWelfarePhotoModel> fileModelList = new ArrayList<>();
        // The getParentFragmentManager call throws IllegalStateException when the fragment is not
        // attached, so the null check here has no effect on that case.
        FragmentManager fragmentManager = getParentFragmentManager();
        if (fragmentManager != null) {
            AttachFilesFragment attachFilesFragmentForReceipt = (AttachFilesFragment) fragmentManager.findFragmentByTag(MEDICAL_ATTACH_FILE);
            // A section is read only when its fragment is found by tag and reports isVisible.
            if (attachFilesFragmentForReceipt != null && attachFilesFragmentForReceipt.isVisible()) {
                ArrayList<AttachFileItem> fileList = attachFilesFragmentForReceipt.getAttachFileItemList();
                File photoFilePath = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < fileList.size(); i++) {
                    String file = fileList.get(i).getFileName();
                    // A file flagged for upload becomes a new record with CREATE and this
                    // section's photo type, but only if it exists in the cache directory where the
                    // attachment fragment keeps picked images.
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            NewWelfarePhotoModel model = new NewWelfarePhotoModel();
                            model.setAttFile(file);
                            model.setWelfarePhotoType(enumNewWelfarePhotoType.Receipt.getValue());
                            model.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            fileModelList.add(model);
                        }
                    } else {
                        // A kept file is matched to the loaded records by key against attFile and
                        // sent back marked UPDATE; several records sharing that attFile would each
                        // be added.
                        for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                            if (fileModel.getAttFile().equals(fileList.get(i).getKey())) {
                                fileModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                fileModelList.add(fileModel);
                            }
                        }
                    }
                    // The second pass uses the same existence check, so every CREATE record has a
                    // matching file part.
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, outFile);
                            // The key closes the part name and appends a filename, so Retrofit
                            // writes name="picture[]" with filename set to the file; the map is
                            // keyed by file name, so two files with the same name keep only the
                            // last body.
                            photos.put("picture[]\"; filename=\"" + file, requestFile);
                        }
                    }
                }

                //กรณีที่ลบไฟล์เก่าๆทิ้ง ให้ส่งไปลบที่หลังบ้านด้วย
                ArrayList<String> listDeleteKey = attachFilesFragmentForReceipt.getDeletedKey();
                // Keys the attachment fragment reports as removed are matched against records with
                // a non-empty attFile, and each match is added again marked DELETE.
                for (int i = 0; i < listDeleteKey.size(); i++) {
                    String Key = listDeleteKey.get(i);
                    for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                        if (null != fileModel.getAttFile() && !fileModel.getAttFile().isEmpty()) {
                            if (fileModel.getAttFile().equals(Key)) {
                                fileModel.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                                fileModelList.add(fileModel);
                            }
                        }
                    }
                }
            }

            // Same steps for the medical certificate section, with new files typed
            // MedicalCertificate.
            AttachFilesFragment attachFilesFragmentForMedicalCertificate = (AttachFilesFragment) fragmentManager.findFragmentByTag(MEDICAL_CERTIFICATE_FILE);
            if (attachFilesFragmentForMedicalCertificate != null && attachFilesFragmentForMedicalCertificate.isVisible()) {
                ArrayList<AttachFileItem> fileList = attachFilesFragmentForMedicalCertificate.getAttachFileItemList();
                File photoFilePath = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < fileList.size(); i++) {
                    String file = fileList.get(i).getFileName();
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            NewWelfarePhotoModel model = new NewWelfarePhotoModel();
                            model.setAttFile(file);
                            model.setWelfarePhotoType(enumNewWelfarePhotoType.MedicalCertificate.getValue());
                            model.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            fileModelList.add(model);
                        }
                    } else {
                        for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                            if (fileModel.getAttFile().equals(fileList.get(i).getKey())) {
                                fileModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                fileModelList.add(fileModel);
                            }
                        }
                    }
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, outFile);
                            photos.put("picture[]\"; filename=\"" + file, requestFile);
                        }
                    }
                }

                //กรณีที่ลบไฟล์เก่าๆทิ้ง ให้ส่งไปลบที่หลังบ้านด้วย
                ArrayList<String> listDeleteKey = attachFilesFragmentForMedicalCertificate.getDeletedKey();
                for (int i = 0; i < listDeleteKey.size(); i++) {
                    String Key = listDeleteKey.get(i);
                    for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                        if (null != fileModel.getAttFile() && !fileModel.getAttFile().isEmpty()) {
                            if (fileModel.getAttFile().equals(Key)) {
                                fileModel.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                                fileModelList.add(fileModel);
                            }
                        }
                    }
                }
            }

            // Same steps for the vaccine certificate section, with new files typed
            // VaccineCertificate.
            AttachFilesFragment attachFilesFragmentForVaccineCertificate = (AttachFilesFragment) fragmentManager.findFragmentByTag(VACCINE_CERTIFICATE_FILE);
            if (attachFilesFragmentForVaccineCertificate != null && attachFilesFragmentForVaccineCertificate.isVisible()) {
                ArrayList<AttachFileItem> fileList = attachFilesFragmentForVaccineCertificate.getAttachFileItemList();
                File photoFilePath = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < fileList.size(); i++) {
                    String file = fileList.get(i).getFileName();
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            NewWelfarePhotoModel model = new NewWelfarePhotoModel();
                            model.setAttFile(file);
                            model.setWelfarePhotoType(enumNewWelfarePhotoType.VaccineCertificate.getValue());
                            model.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            fileModelList.add(model);
                        }
                    } else {
                        for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                            if (fileModel.getAttFile().equals(fileList.get(i).getKey())) {
                                fileModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                fileModelList.add(fileModel);
                            }
                        }
                    }
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, outFile);
                            photos.put("picture[]\"; filename=\"" + file, requestFile);
                        }
                    }
                }

                //กรณีที่ลบไฟล์เก่าๆทิ้ง ให้ส่งไปลบที่หลังบ้านด้วย
                ArrayList<String> listDeleteKey = attachFilesFragmentForVaccineCertificate.getDeletedKey();
                for (int i = 0; i < listDeleteKey.size(); i++) {
                    String Key = listDeleteKey.get(i);
                    for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                        if (null != fileModel.getAttFile() && !fileModel.getAttFile().isEmpty()) {
                            if (fileModel.getAttFile().equals(Key)) {
                                fileModel.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                                fileModelList.add(fileModel);
                            }
                        }
                    }
                }
            }

            // Same steps for the health check section, with new files typed HealthCheckResult.
            AttachFilesFragment attachFilesFragmentForHealthCheckResult = (AttachFilesFragment) fragmentManager.findFragmentByTag(HEALTH_CHECK_RESULTS_FILE);
            if (attachFilesFragmentForHealthCheckResult != null && attachFilesFragmentForHealthCheckResult.isVisible()) {
                ArrayList<AttachFileItem> fileList = attachFilesFragmentForHealthCheckResult.getAttachFileItemList();
                File photoFilePath = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < fileList.size(); i++) {
                    String file = fileList.get(i).getFileName();
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            NewWelfarePhotoModel model = new NewWelfarePhotoModel();
                            model.setAttFile(file);
                            model.setWelfarePhotoType(enumNewWelfarePhotoType.HealthCheckResult.getValue());
                            model.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            fileModelList.add(model);
                        }
                    } else {
                        for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                            if (fileModel.getAttFile().equals(fileList.get(i).getKey())) {
                                fileModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                fileModelList.add(fileModel);
                            }
                        }
                    }
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, outFile);
                            photos.put("picture[]\"; filename=\"" + file, requestFile);
                        }
                    }
                }

                //กรณีที่ลบไฟล์เก่าๆทิ้ง ให้ส่งไปลบที่หลังบ้านด้วย
                ArrayList<String> listDeleteKey = attachFilesFragmentForHealthCheckResult.getDeletedKey();
                for (int i = 0; i < listDeleteKey.size(); i++) {
                    String Key = listDeleteKey.get(i);
                    for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                        if (null != fileModel.getAttFile() && !fileModel.getAttFile().isEmpty()) {
                            if (fileModel.getAttFile().equals(Key)) {
                                fileModel.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                                fileModelList.add(fileModel);
                            }
                        }
                    }
                }
            }

            // Same steps for the relation document section, with new files typed RelationDocument.
            AttachFilesFragment attachFilesFragmentForRelationDocument = (AttachFilesFragment) fragmentManager.findFragmentByTag(RELATION_DOCUMENT_FILE);
            if (attachFilesFragmentForRelationDocument != null && attachFilesFragmentForRelationDocument.isVisible()) {
                ArrayList<AttachFileItem> fileList = attachFilesFragmentForRelationDocument.getAttachFileItemList();
                File photoFilePath = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < fileList.size(); i++) {
                    String file = fileList.get(i).getFileName();
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            NewWelfarePhotoModel model = new NewWelfarePhotoModel();
                            model.setAttFile(file);
                            model.setWelfarePhotoType(enumNewWelfarePhotoType.RelationDocument.getValue());
                            model.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                            fileModelList.add(model);
                        }
                    } else {
                        for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                            if (fileModel.getAttFile().equals(fileList.get(i).getKey())) {
                                fileModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                                fileModelList.add(fileModel);
                            }
                        }
                    }
                    if (fileList.get(i).isNeedUpload) {
                        File outFile = new File(photoFilePath, file);
                        if (outFile.exists()) {
                            RequestBody requestFile = RequestBody.create(MultipartBody.FORM, outFile);
                            photos.put("picture[]\"; filename=\"" + file, requestFile);
                        }
                    }
                }
            }

            //กรณีที่ลบไฟล์เก่าๆทิ้ง ให้ส่งไปลบที่หลังบ้านด้วย
            ArrayList<String> listDeleteKey = attachFilesFragmentForRelationDocument.getDeletedKey();
            for (int i = 0; i < listDeleteKey.size(); i++) {
                String Key = listDeleteKey.get(i);
                for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                    if (null != fileModel.getAttFile() && !fileModel.getAttFile().isEmpty()) {
                        if (fileModel.getAttFile().equals(Key)) {
                            fileModel.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                            fileModelList.add(fileModel);
                        }
                    }
                }
            }
        }
        // Same steps for the other-documents section, with new files typed Etc.
        AttachFilesFragment attachFilesFragmentForEtcDocument = (AttachFilesFragment) fragmentManager.findFragmentByTag(ETC_DOCUMENT_FILE);
        if (attachFilesFragmentForEtcDocument != null && attachFilesFragmentForEtcDocument.isVisible()) {
            ArrayList<AttachFileItem> fileList = attachFilesFragmentForEtcDocument.getAttachFileItemList();
            File photoFilePath = Contextor.getInstance().getContext().getCacheDir();
            for (int i = 0; i < fileList.size(); i++) {
                String file = fileList.get(i).getFileName();
                if (fileList.get(i).isNeedUpload) {
                    File outFile = new File(photoFilePath, file);
                    if (outFile.exists()) {
                        NewWelfarePhotoModel model = new NewWelfarePhotoModel();
                        model.setAttFile(file);
                        model.setWelfarePhotoType(enumNewWelfarePhotoType.Etc.getValue());
                        model.setLocalChangedType(enumLocalChangedType.CREATE.getValue());
                        fileModelList.add(model);
                    }
                } else {
                    for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                        if (fileModel.getAttFile().equals(fileList.get(i).getKey())) {
                            fileModel.setLocalChangedType(enumLocalChangedType.UPDATE.getValue());
                            fileModelList.add(fileModel);
                        }
                    }
                }
                if (fileList.get(i).isNeedUpload) {
                    File outFile = new File(photoFilePath, file);
                    if (outFile.exists()) {
                        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, outFile);
                        photos.put("picture[]\"; filename=\"" + file, requestFile);
                    }
                }
            }
            //กรณีที่ลบไฟล์เก่าๆทิ้ง ให้ส่งไปลบที่หลังบ้านด้วย
            ArrayList<String> listDeleteKey = attachFilesFragmentForEtcDocument.getDeletedKey();
            for (int i = 0; i < listDeleteKey.size(); i++) {
                String Key = listDeleteKey.get(i);
                for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                    if (null != fileModel.getAttFile() && !fileModel.getAttFile().isEmpty()) {
                        if (fileModel.getAttFile().equals(Key)) {
                            fileModel.setLocalChangedType(enumLocalChangedType.DELETE.getValue());
                            fileModelList.add(fileModel);
                        }
                    }
                }
            }
        }
        // A new record sends every collected entry; for an existing record entries marked DELETE
        // are filtered out first, so a list of one CREATE, one UPDATE and one DELETE sends two.
        if (mMedicalID <= 0) {
            mWelfareFileList = fileModelList;
        } else {
            ArrayList<NewWelfarePhotoModel> tempMwelfareFile = new ArrayList<>();
            for (NewWelfarePhotoModel temp : fileModelList) {
                if (temp.getLocalChangedType() != enumLocalChangedType.DELETE.getValue())
                    tempMwelfareFile.add(temp);
            }
            mWelfareFileList = tempMwelfareFile;
        }

        // Two JSON parts go with the photos: the header, which already carries the detail and
        // type, and the file list.
        RequestBody kcarWelfareModel = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mWelfare));
        RequestBody fileModel = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mWelfareFileList));

        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.submitting));
        Call<ResultWelfareDao> call;
        // An id of 0 creates and any other id updates.
        if (mMedicalID == 0) {
            call = HttpManager.getInstance().getService().createKCarMedicalAllowance(photos, kcarWelfareModel, fileModel);
        } else {
            call = HttpManager.getInstance().getService().updateKCarMedicalAllowance(photos, kcarWelfareModel, fileModel);
        }
        call.enqueue(new Callback<ResultWelfareDao>() {
            @Override
            public void onResponse(Call<ResultWelfareDao> call, Response<ResultWelfareDao> response) {
                // A successful code shows a toast, returns RESULT_OK to the host activity and
                // closes it; an error code shows the server's detail, and a non-2xx reply shows
                // the HTTP message.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWelfareDao resultDao = response.body();
                        if (resultDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), resultDao.getResultDao().getErrorDetail());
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
                // The network error is shown only while the fragment is still attached, and the
                // dialog is dismissed inside the same check.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });
    }

    private void deleteMedicalAllowance() {
        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.submitting));
        // Deletes by the loaded record's id narrowed to int; it is reached from the delete menu
        // item, which Create, Approve and Preview hide.
        HttpManager.getInstance().getService().deleteKCarMedicalAllowance((int) mWelfare.getWelfareID()).enqueue(new Callback<ResultWelfareDao>() {
            @Override
            public void onResponse(Call<ResultWelfareDao> call, Response<ResultWelfareDao> response) {
                // Handles the reply as the save callback does: success returns RESULT_OK and
                // closes the activity.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWelfareDao resultDao = response.body();
                        if (resultDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), resultDao.getResultDao().getErrorDetail());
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

    private void initInstances(View rootView) {
        // Registering for the options menu here makes onCreateOptionsMenu run for this fragment.
        setHasOptionsMenu(true);
        tvCreateTime = (TextView) rootView.findViewById(R.id.tvCreateTime);
        tvRequestType = (TextView) rootView.findViewById(R.id.tvRequestType);
        tvWelfareType = (TextView) rootView.findViewById(R.id.tvWelfareType);
        tvTreatmentDate = (TextView) rootView.findViewById(R.id.tvTreatmentDate);
        tvWelfareTypeNote = (TextView) rootView.findViewById(R.id.tvWelfareTypeNote);
        tvMinWelfareTypeDesc = (TextView) rootView.findViewById(R.id.tvMinWelfareTypeDesc);
        tvMedicalType = (TextView) rootView.findViewById(R.id.tvMedicalType);
        tvRelative = (TextView) rootView.findViewById(R.id.tvRelative);

        tvMedicalCertificateDoc = (TextView) rootView.findViewById(R.id.tvMedicalCertificateDoc);
        tvHealthCheckResultsDoc = (TextView) rootView.findViewById(R.id.tvHealthCheckResultsDoc);
        tvRelationDocumentDoc = (TextView) rootView.findViewById(R.id.tvRelationDocumentDoc);
        tvVaccineCertificateDoc = (TextView) rootView.findViewById(R.id.tvVaccineCertificateDoc);
        tvEtcDocumentDoc = (TextView) rootView.findViewById(R.id.tvEtcDocumentDoc);

        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvDocNo = (TextView) rootView.findViewById(R.id.tvDocNo);
        tvReceiptDoc = (TextView) rootView.findViewById(R.id.tvReceiptDoc);

        tvRequestDate = (TextView) rootView.findViewById(R.id.tvRequestDate);

        etAmount = (EditText) rootView.findViewById(R.id.etAmount);
        etReason = (EditText) rootView.findViewById(R.id.etReason);
        etApproveNote = (EditText) rootView.findViewById(R.id.etApprovalNote);

        lytCreateTime = (LinearLayout) rootView.findViewById(R.id.lyt_createTime);
        lytWelfareType = (LinearLayout) rootView.findViewById(R.id.lyt_welfare_type);
        lytTreatmentDate = (LinearLayout) rootView.findViewById(R.id.lyt_treatment_date);
        lytAmount = (LinearLayout) rootView.findViewById(R.id.lyt_amount);
        lytMedicalCertificateFile = (LinearLayout) rootView.findViewById(R.id.lty_medical_certificate_file);

        lytMedicalType = (LinearLayout) rootView.findViewById(R.id.lyt_medical_type);
        lytHealthCheckResultFile = (LinearLayout) rootView.findViewById(R.id.lty_health_check_results_file);
        lytReason = (LinearLayout) rootView.findViewById(R.id.lyt_Reason);
        lytRelative = (LinearLayout) rootView.findViewById(R.id.lyt_relative);
        lytRelationDocumentFile = (LinearLayout) rootView.findViewById(R.id.lty_relation_document_file);

        lytApproveNote = (LinearLayout) rootView.findViewById(R.id.lyt_approval_note);

        lytDocNo = (LinearLayout) rootView.findViewById(R.id.lyt_doc_no);
        lytStatus = (LinearLayout) rootView.findViewById(R.id.lyt_status);
        lytRequestDate = (LinearLayout) rootView.findViewById(R.id.lyt_request_date);

        lytReceiptFile = (LinearLayout) rootView.findViewById(R.id.lyt_receipt_file);
        lytVaccineCertificateFile = (LinearLayout) rootView.findViewById(R.id.lty_vaccine_certificate_file);
        lytEtcDocumentFile = (LinearLayout) rootView.findViewById(R.id.lty_etc_document_file);

        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        btnApprove = (Button) rootView.findViewById(R.id.btnApprove);
        btnCheck = (Button) rootView.findViewById(R.id.btnCheck);

        space = (Space) rootView.findViewById(R.id.space);

        lyt_button_approve = (LinearLayout) rootView.findViewById(R.id.lyt_button_approve);

        ReceiptFilesFragment = (FrameLayout) rootView.findViewById(R.id.tvReceiptFile);
        MedicalCertificateFilesFragment = (FrameLayout) rootView.findViewById(R.id.tvMedicalCertificateFile);
        VaccineFilesFragment = (FrameLayout) rootView.findViewById(R.id.tvVaccineCertificateFile);
        HealthCheckResultsFilesFragment = (FrameLayout) rootView.findViewById(R.id.tvHealthCheckResultsFile);
        RelationDocumentFilesFragment = (FrameLayout) rootView.findViewById(R.id.tvRelationDocumentFile);
        EtcFilesFragment = (FrameLayout) rootView.findViewById(R.id.tvEtcDocumentFile);
        viewWelfareStatHorizontalHeaderLine = rootView.findViewById(R.id.viewWelfareStatHorizontalHeaderLine);
        // INVISIBLE hides the header line while keeping its space in the layout.
        viewWelfareStatHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        lty_requester_info = (LinearLayout) rootView.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = (FrameLayout) rootView.findViewById(R.id.lytRequesterInfoFragment);

        // One progress dialog is reused by every request and closed by dismissProgressDialog.
        mProgressDialog = new ProgressDialog(getContext());

        // Passing null mounts each attachment fragment with no files and leaves mWelfareFileList
        // as it is; bindData mounts them again once a record loads.
        setReceiptFilesFragment(ReceiptFilesFragment, null);
        setMedicalCertificateFilesFragment(MedicalCertificateFilesFragment, null);
        setVaccineCertificateFilesFragment(VaccineFilesFragment, null);
        setHealthCheckResultsFilesFragment(HealthCheckResultsFilesFragment, null);
        setRelationDocumentFilesFragment(RelationDocumentFilesFragment, null);
        setEtcDocumentFilesFragment(EtcFilesFragment, null);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerWelfareView);
        // The layout manager must stay a LinearLayoutManager because refreshList casts to it.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Must run before the next two calls, since it sets the year field they pass on.
        setCreateDate();

        refreshWelfareStat(year);
        getWelfareTypeOnline(year);

        // Wires listeners and enables or disables inputs for the current mode before any record
        // data arrives.
        setDisplayLayoutMedicalAllowance();

        // Only a saved request is fetched; a new one keeps its placeholder models.
        if (mMedicalID > 0) {
            getWelfare();
        }
    }

    /**
     * The isLastApprove and isAllowanceGA arguments are not read in this method.
     */
    private void setButtonStatus(boolean isLastApprove, boolean isAllowanceGA) {
        if (mWelfare.getWelfareStatus() != enumNewWelfareStatus.Rejected.getValue() &&
                mWelfare.getWelfareStatus() != enumNewWelfareStatus.Approved.getValue()) {
            // While a request is still pending, the approve row follows the server flag for
            // approvers, and for others it keeps its layout default.
            if (mIsApproved) {
                lyt_button_approve.setVisibility(mWelfare.getIsVisibleForApprove() ? VISIBLE : GONE);
            }
        } else {
            // An approved request still shows the row to an approver, with the note editable and
            // the approve button disabled; every other final case hides the row.
            if (mIsApproved && mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue()) {
                lyt_button_approve.setVisibility(VISIBLE);
                etApproveNote.setEnabled(true);
                btnApprove.setEnabled(false);
            } else {
                lyt_button_approve.setVisibility(GONE);
            }
        }

        // Runs for every status, so approve and reject always show and check always hides inside
        // the row.
        btnApprove.setVisibility(VISIBLE);
        btnCheck.setVisibility(GONE);
        btnReject.setVisibility(VISIBLE);
    }

    private void getWelfare() {
        // Loads the header, detail and attachment records for mMedicalID and takes the first
        // element of each list; an empty list throws, and the catch turns that into an error
        // message.
        HttpManager.getInstance().getService().getKCarWelfare(mMedicalID).enqueue(new Callback<ResultWelfareListDao>() {
            @Override
            public void onResponse(Call<ResultWelfareListDao> call, Response<ResultWelfareListDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWelfareListDao resultObj = response.body();
                        if (resultObj != null) {
                            if (resultObj.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                if (null != resultObj.getData().getWelfareListModels()) {
                                    mWelfare = resultObj.getData().getWelfareListModels().get(0);
                                }

                                if (null != resultObj.getData().getWelfareDetailModelList()) {
                                    NewWelfareDetailModel welfareDetailModel = resultObj.getData().getWelfareDetailModelList().get(0);
                                    mWelfare.setWelfareDetailModel(welfareDetailModel);

                                    mWelfareDetail = welfareDetailModel;
                                }

                                if (null != resultObj.getData().getWelfarePhotoModelList()) {
                                    mWelfareFileList = resultObj.getData().getWelfarePhotoModelList();
                                }

                                //เช็คสถานะของ Process ที่การอนุมัตย้อนไป
                                boolean isLastApprove = resultObj.getData().getIsLastApprove();
                                boolean isAllowanceGA = resultObj.getData().getIsAllowanceGA();
                                // Buttons and menu are refreshed after mWelfare is replaced,
                                // because both read its status and flags, and bindData then fills
                                // the form.
                                setButtonStatus(isLastApprove, isAllowanceGA);
                                onPrepareOptionsMenu(mOptionMenu);
                                bindData();
                            } else {
                                // A non-success code shows a not-found dialog whose OK closes the
                                // activity.
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(getString(R.string.not_found_item))
                                                .listener(new CustomDialog.DialogListener() {
                                                    @Override
                                                    public void onOkClick() {
                                                        getActivity().finish();
                                                    }
                                                });
                                    });
                                }

                            }
                        }
                    }

                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            // A network failure only closes the progress dialog and shows nothing.
            @Override
            public void onFailure(Call<ResultWelfareListDao> call, Throwable t) {
                dismissProgressDialog();
            }
        });
    }

    private void bindData() {
        if (mWelfare != null) {
            // The requester panel is shown only when viewing someone else's request.
            if (PreferenceManager.getInstance().getUserId() == mWelfare.getUserID()) {
                lty_requester_info.setVisibility(View.GONE);
            } else {
                lty_requester_info.setVisibility(View.VISIBLE);
                setRequesterInfoFragment(ltyRequesterInfoFragment);
            }

            if (mWelfare.getOnDate() != null) {
                // Dates arrive in UTC and are converted to local time before they are both stored
                // and shown.
                mSelectedCreateDate = Utils.makeCalendar(Utils.utcToLocal(mWelfare.getOnDate()));
                tvCreateTime.setText(Utils.getDateString(Utils.utcToLocal(mWelfare.getOnDate()), Constant.FullDateFormatDMY));
            }

            // A stored type id sets the welfare type selection, with IsParent "Y" when the detail
            // has a parent so validation then asks for a medical type.
            if (mWelfare.getWelfareDetailModel().getWelfareTypeID() > 0) {
                tvWelfareType.setText(mWelfare.getWelfareDetailModel().getDisplayWelfareName());
                mSelectedWelfareType.setWelfareTypeID(mWelfare.getWelfareDetailModel().getWelfareTypeID());
                mSelectedWelfareType.setPhotoOption(mWelfare.getWelfareDetailModel().getPhotoOption());
                mSelectedWelfareType.setIsParent(mWelfare.getWelfareDetailModel().getParentID() > 0 ? "Y" : "N");
            }

            // The medical type row is shown only when the stored type has a parent.
            lytMedicalType.setVisibility(mWelfare.getWelfareDetailModel().getParentID() > 0 ? VISIBLE : GONE);
            if (mWelfare.getWelfareDetailModel().getParentID() > 0) {
                //กรณีที่เป็น child
                tvMedicalType.setText(mWelfare.getWelfareDetailModel().getDisplayWelfareName2());
                // The stored type is treated as the chosen sub-type, the sibling sub-types are
                // fetched by parent id so its dialog has choices, and the sections follow its
                // photo option.
                mSelectedMedicalType.setWelfareTypeID(mWelfare.getWelfareDetailModel().getWelfareTypeID());
                mSelectedMedicalType.setPhotoOption(mWelfare.getWelfareDetailModel().getPhotoOption());
                mSelectedMedicalType.setIsForRelative(mWelfare.getWelfareDetailModel().getIsForRelative() ? "Y" : "N");

                getMedicalType(mWelfare.getWelfareDetailModel().getParentID());
                CheckMedicalTypeData(Math.toIntExact(mWelfare.getWelfareDetailModel().getPhotoOption()));
            } else {
                //กรณีไม่ใช่รายการ child
                tvWelfareType.setText(mWelfare.getWelfareDetailModel().getDisplayWelfareName());
                // Without a parent, the stored type itself is the welfare type and its photo
                // option sets the sections.
                mSelectedWelfareType.setWelfareTypeID(mWelfare.getWelfareDetailModel().getWelfareTypeID());
                mSelectedWelfareType.setPhotoOption(mWelfare.getWelfareDetailModel().getPhotoOption());
                mSelectedWelfareType.setIsParent(mWelfare.getWelfareDetailModel().getParentID() > 0 ? "Y" : "N");
                CheckMedicalTypeData(Math.toIntExact(mWelfare.getWelfareDetailModel().getPhotoOption()));
            }

            // An amount of 0 leaves the field empty; the grouped text is read back by the
            // US-locale parser in prepareSubmitData.
            if (mWelfare.getTotal() > 0) {
                etAmount.setText(Utils.getNumberWithThousandComma(mWelfare.getTotal()));
            }

            lytDocNo.setVisibility(VISIBLE);
            tvDocNo.setText(Utils.getBlankIfStringNullOrEmpty(mWelfare.getDocNo()));
            etApproveNote.setText(Utils.getBlankIfStringNullOrEmpty(mWelfare.getApproveNote()));

            lytStatus.setVisibility(VISIBLE);
            // The status number is used as an index into enumNewWelfareStatus.values(), so it must
            // match an ordinal; an out-of-range value throws and is caught by getWelfare.
            tvStatus = Utils.setWelfareStatus(enumNewWelfareStatus.values()[mWelfare.getWelfareStatus()], tvStatus);
            tvStatus.setText(enumNewWelfareStatus.values()[mWelfare.getWelfareStatus()].getName());

            etReason.setText(Utils.getBlankIfStringNullOrEmpty(mWelfare.getWelfareDetailModel().getReason()));

            if (mWelfare.getWelfareDetailModel().getTreatmentDate() != null) {
                mSelectedTreatmentDate = Utils.makeCalendar(Utils.utcToLocal(mWelfare.getWelfareDetailModel().getTreatmentDate()));
                tvTreatmentDate.setText(Utils.getDateString(mSelectedTreatmentDate.getTime(), Constant.FullDateFormatDMY));
            }

            lytRelative.setVisibility(mWelfare.getWelfareDetailModel().getIsForRelative() ? VISIBLE : GONE);
            // A relative type of 2, for example, becomes a pair with key "2" and the name at index
            // 2, so prepareSubmitData can parse the key back to 2.
            if (mWelfare.getWelfareDetailModel().getRelativeType() > 0) {
                mRelativeType = new KeyValuePair(String.valueOf(mWelfare.getWelfareDetailModel().getRelativeType()), enumRelativeType.values()[Math.toIntExact(mWelfare.getWelfareDetailModel().getRelativeType())].getName());
                tvRelative.setText(enumRelativeType.values()[Math.toIntExact(mWelfare.getWelfareDetailModel().getRelativeType())].getName());
            }

            if (mWelfare.getCreateTime() != null) {
                tvRequestDate.setText(Utils.getDateString(Utils.utcToLocal(mWelfare.getCreateTime()), Constant.FullDateTimeFormat2));
            }

            // Mounting the sections again replaces the empty fragments from initInstances with
            // ones listing the loaded files, and each call also stores the list in
            // mWelfareFileList.
            setReceiptFilesFragment(ReceiptFilesFragment, mWelfareFileList);

            setMedicalCertificateFilesFragment(MedicalCertificateFilesFragment, mWelfareFileList);
            setVaccineCertificateFilesFragment(VaccineFilesFragment, mWelfareFileList);
            setHealthCheckResultsFilesFragment(HealthCheckResultsFilesFragment, mWelfareFileList);
            setRelationDocumentFilesFragment(RelationDocumentFilesFragment, mWelfareFileList);
            setEtcDocumentFilesFragment(EtcFilesFragment, mWelfareFileList);
        }
    }

    /**
     * Builds the requester panel from the loaded header and replaces whatever was in the
     * container.
     */
    private void setRequesterInfoFragment(View view) {
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        RequesterInfoFragment requesterInfoFragment = RequesterInfoFragment.newInstance(mWelfare.getEmployeeCode(), mWelfare.getReqFullName(), mWelfare.getRequesterBranchName(), mWelfare.getRequesterDepartmentName(), mWelfare.getRequesterWorkPositionName(), mWelfare.getReqPhotoFile());
        transaction.replace(view.getId(), requesterInfoFragment);
        transaction.commit();
    }

    private void setCreateDate() {
        tvCreateTime.setText(Utils.getDateString(mSelectedCreateDate.getTime(), Constant.FullDateFormatDMY));
        // The year is taken by formatting the create date with the year pattern and parsing it, so
        // Integer.parseInt throws if the pattern yields anything but digits.
        String yearString = Utils.getDateString(mSelectedCreateDate.getTime(), Constant.FullYear);
        year = Integer.parseInt(yearString);
    }

    private void showTreatmentDatePickerDialog() {
        new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedTreatmentDate.get(Calendar.YEAR), mSelectedTreatmentDate.get(Calendar.MONTH), mSelectedTreatmentDate.get(Calendar.DAY_OF_MONTH))
                .show(getParentFragmentManager(), FLAG_TAG_TREATMENT_DATE_PICKER);
    }

    /**
     * monthOfYear is zero-based like Calendar.MONTH, which matches how the pickers were preset, so
     * picking the third month gives 2.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {
        // The year parameter shadows the field, so a new create date does not change the year used
        // for the statistics and type lists.
        if (dialog.getTag().equals(FLAG_TAG_CREATE_TIME_PICKER)) {
            // Time of day is cleared first so only the picked day is kept.
            mSelectedCreateDate = Utils.removeTime(mSelectedCreateDate);
            mSelectedCreateDate.set(year, monthOfYear, dayOfMonth);
            tvCreateTime.setText(Utils.getDateString(mSelectedCreateDate.getTime(), Constant.FullDateFormatDMY));
            tvCreateTime.setError(null);
        } else if (dialog.getTag().equals(FLAG_TAG_TREATMENT_DATE_PICKER)) {
            mSelectedTreatmentDate = Utils.removeTime(mSelectedTreatmentDate);
            mSelectedTreatmentDate.set(year, monthOfYear, dayOfMonth);
            tvTreatmentDate.setText(Utils.getDateString(mSelectedTreatmentDate.getTime(), Constant.FullDateFormatDMY));
            tvTreatmentDate.setError(null);
        }
    }

    /**
     * No time picker is opened from this class, so nothing happens here.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment dialog, int hourOfDay, int minute) {
    }

    /**
     * Lists only the Receipt records, giving each item its attFile in both constructor arguments,
     * which is the key that submitMedicalAllowance later compares with attFile.
     */
    private void setReceiptFilesFragment(View view, ArrayList<NewWelfarePhotoModel> mWelfareFileList) {
        ArrayList<AttachFileItem> fileList = new ArrayList<>();
        if (null != mWelfareFileList) {
            this.mWelfareFileList = mWelfareFileList;
            for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                if (fileModel.getWelfarePhotoType() == enumNewWelfarePhotoType.Receipt.getValue())
                    fileList.add(new AttachFileItem(fileModel.getAttFile(), fileModel.getAttFile()));
            }
        }

        boolean isVisibleAddOption = true;
        boolean isVisibleDeleteOption = true;

        // Preview and Approve lock adding and deleting once the status is known and the user is an
        // approver or the request is final; Edit follows the server flag, and Create keeps both
        // enabled.
        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (null != mWelfare) {
                if (null != mWelfare.getWelfareStatus() && (mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue())) {
                    isVisibleAddOption = false;
                    isVisibleDeleteOption = false;
                }
            }
        } else {
            if (mFragmentMode == enumFragmentMode.Edit) {
                if (null != mWelfare) {
                    isVisibleAddOption = mWelfare.getIsVisibleOptionMenu();
                    isVisibleDeleteOption = mWelfare.getIsVisibleOptionMenu();
                }
            }
        }

        // Image size and compression come from stored environment values, defaulting to 1024 and
        // the app's compression constant.
        int MaxJobImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int JobImageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);

        AttachFilesFragment attachFileFragment = AttachFilesFragment.newInstance(fileList, 0, isVisibleAddOption, isVisibleDeleteOption, true, true, Constant.getAttachFileUrl(), MaxJobImageSize, JobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The tag is how submitMedicalAllowance finds this fragment again.
        transaction.replace(view.getId(), attachFileFragment, MEDICAL_ATTACH_FILE);
        transaction.commit();
    }

    /**
     * Same construction as the receipt section, filtering VaccineCertificate records and
     * registering under the vaccine tag.
     */
    private void setVaccineCertificateFilesFragment(View view, ArrayList<NewWelfarePhotoModel> mWelfareFileList) {
        ArrayList<AttachFileItem> fileList = new ArrayList<>();
        if (null != mWelfareFileList) {
            this.mWelfareFileList = mWelfareFileList;
            for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                if (fileModel.getWelfarePhotoType() == enumNewWelfarePhotoType.VaccineCertificate.getValue())
                    fileList.add(new AttachFileItem(fileModel.getAttFile(), fileModel.getAttFile()));
            }
        }

        boolean isVisibleAddOption = true;
        boolean isVisibleDeleteOption = true;

        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (null != mWelfare) {
                if (null != mWelfare.getWelfareStatus() && (mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue())) {
                    isVisibleAddOption = false;
                    isVisibleDeleteOption = false;
                }
            }
        } else {
            if (mFragmentMode == enumFragmentMode.Edit) {
                if (null != mWelfare) {
                    isVisibleAddOption = mWelfare.getIsVisibleOptionMenu();
                    isVisibleDeleteOption = mWelfare.getIsVisibleOptionMenu();
                }
            }
        }

        int MaxJobImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int JobImageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);


        AttachFilesFragment attachFileFragment = AttachFilesFragment.newInstance(fileList, 0, isVisibleAddOption, isVisibleDeleteOption, true, true, Constant.getAttachFileUrl(), MaxJobImageSize, JobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(view.getId(), attachFileFragment, VACCINE_CERTIFICATE_FILE);
        transaction.commit();
    }

    /**
     * Same construction for MedicalCertificate records under the medical certificate tag.
     */
    private void setMedicalCertificateFilesFragment(View view, ArrayList<NewWelfarePhotoModel> mWelfareFileList) {
        ArrayList<AttachFileItem> fileList = new ArrayList<>();
        if (null != mWelfareFileList) {
            this.mWelfareFileList = mWelfareFileList;
            for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                if (fileModel.getWelfarePhotoType() == enumNewWelfarePhotoType.MedicalCertificate.getValue())
                    fileList.add(new AttachFileItem(fileModel.getAttFile(), fileModel.getAttFile()));
            }
        }

        boolean isVisibleAddOption = true;
        boolean isVisibleDeleteOption = true;

        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (null != mWelfare) {
                if (null != mWelfare.getWelfareStatus() && (mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue())) {
                    isVisibleAddOption = false;
                    isVisibleDeleteOption = false;
                }
            }
        } else {
            if (mFragmentMode == enumFragmentMode.Edit) {
                if (null != mWelfare) {
                    isVisibleAddOption = mWelfare.getIsVisibleOptionMenu();
                    isVisibleDeleteOption = mWelfare.getIsVisibleOptionMenu();
                }
            }
        }

        int MaxJobImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int JobImageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);


        AttachFilesFragment attachFileFragment = AttachFilesFragment.newInstance(fileList, 0, isVisibleAddOption, isVisibleDeleteOption, true, true, Constant.getAttachFileUrl(), MaxJobImageSize, JobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(view.getId(), attachFileFragment, MEDICAL_CERTIFICATE_FILE);
        transaction.commit();
    }

    /**
     * Same construction for HealthCheckResult records under the health check tag.
     */
    private void setHealthCheckResultsFilesFragment(View view, ArrayList<NewWelfarePhotoModel> mWelfareFileList) {
        ArrayList<AttachFileItem> fileList = new ArrayList<>();
        if (null != mWelfareFileList) {
            this.mWelfareFileList = mWelfareFileList;
            for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                if (fileModel.getWelfarePhotoType() == enumNewWelfarePhotoType.HealthCheckResult.getValue())
                    fileList.add(new AttachFileItem(fileModel.getAttFile(), fileModel.getAttFile()));
            }
        }

        boolean isVisibleAddOption = true;
        boolean isVisibleDeleteOption = true;

        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (null != mWelfare) {
                if (null != mWelfare.getWelfareStatus() && (mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue())) {
                    isVisibleAddOption = false;
                    isVisibleDeleteOption = false;
                }
            }
        } else {
            if (mFragmentMode == enumFragmentMode.Edit) {
                if (null != mWelfare) {
                    isVisibleAddOption = mWelfare.getIsVisibleOptionMenu();
                    isVisibleDeleteOption = mWelfare.getIsVisibleOptionMenu();
                }
            }
        }

        int MaxJobImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int JobImageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);


        AttachFilesFragment attachFileFragment = AttachFilesFragment.newInstance(fileList, 0, isVisibleAddOption, isVisibleDeleteOption, true, true, Constant.getAttachFileUrl(), MaxJobImageSize, JobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(view.getId(), attachFileFragment, HEALTH_CHECK_RESULTS_FILE);
        transaction.commit();
    }

    /**
     * Same construction for RelationDocument records under the relation document tag.
     */
    private void setRelationDocumentFilesFragment(View view, ArrayList<NewWelfarePhotoModel> mWelfareFileList) {
        ArrayList<AttachFileItem> fileList = new ArrayList<>();
        if (null != mWelfareFileList) {
            this.mWelfareFileList = mWelfareFileList;
            for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                if (fileModel.getWelfarePhotoType() == enumNewWelfarePhotoType.RelationDocument.getValue())
                    fileList.add(new AttachFileItem(fileModel.getAttFile(), fileModel.getAttFile()));
            }
        }

        boolean isVisibleAddOption = true;
        boolean isVisibleDeleteOption = true;

        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (null != mWelfare) {
                if (null != mWelfare.getWelfareStatus() && (mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue())) {
                    isVisibleAddOption = false;
                    isVisibleDeleteOption = false;
                }
            }
        } else {
            if (mFragmentMode == enumFragmentMode.Edit) {
                if (null != mWelfare) {
                    isVisibleAddOption = mWelfare.getIsVisibleOptionMenu();
                    isVisibleDeleteOption = mWelfare.getIsVisibleOptionMenu();
                }
            }
        }

        int MaxJobImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int JobImageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);


        AttachFilesFragment attachFileFragment = AttachFilesFragment.newInstance(fileList, 0, isVisibleAddOption, isVisibleDeleteOption, true, true, Constant.getAttachFileUrl(), MaxJobImageSize, JobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(view.getId(), attachFileFragment, RELATION_DOCUMENT_FILE);
        transaction.commit();
    }

    /**
     * Same construction for Etc records under the other-documents tag.
     */
    private void setEtcDocumentFilesFragment(View view, ArrayList<NewWelfarePhotoModel> mWelfareFileList) {
        ArrayList<AttachFileItem> fileList = new ArrayList<>();
        if (null != mWelfareFileList) {
            this.mWelfareFileList = mWelfareFileList;
            for (NewWelfarePhotoModel fileModel : mWelfareFileList) {
                if (fileModel.getWelfarePhotoType() == enumNewWelfarePhotoType.Etc.getValue())
                    fileList.add(new AttachFileItem(fileModel.getAttFile(), fileModel.getAttFile()));
            }
        }

        boolean isVisibleAddOption = true;
        boolean isVisibleDeleteOption = true;

        if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            if (null != mWelfare) {
                if (null != mWelfare.getWelfareStatus() && (mIsApproved || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Approved.getValue() || mWelfare.getWelfareStatus() == enumNewWelfareStatus.Rejected.getValue())) {
                    isVisibleAddOption = false;
                    isVisibleDeleteOption = false;
                }
            }
        } else {
            if (mFragmentMode == enumFragmentMode.Edit) {
                if (null != mWelfare) {
                    isVisibleAddOption = mWelfare.getIsVisibleOptionMenu();
                    isVisibleDeleteOption = mWelfare.getIsVisibleOptionMenu();
                }
            }
        }

        int MaxJobImageSize = DBUtils.getIntEnvironment("MaxJobImageSize", 1024);
        int JobImageCompression = DBUtils.getIntEnvironment("JobImageCompression", Constant.DefaultJobImageCompression);


        AttachFilesFragment attachFileFragment = AttachFilesFragment.newInstance(fileList, 0, isVisibleAddOption, isVisibleDeleteOption, true, true, Constant.getAttachFileUrl(), MaxJobImageSize, JobImageCompression);
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(view.getId(), attachFileFragment, ETC_DOCUMENT_FILE);
        transaction.commit();
    }

    /**
     * Only the modes that attach clickListener make the type, date and relative rows respond, and
     * only Approve and Preview wire the decision buttons.
     */
    private void setDisplayLayoutMedicalAllowance() {
        switch (mFragmentMode) {
            case Create:
                // Create starts with the receipt section shown and hides the request date, which a
                // new request does not have yet.
                lytReceiptFile.setVisibility(VISIBLE);
                lytRequestDate.setVisibility(GONE);
                lytWelfareType.setOnClickListener(clickListener);
                lytMedicalType.setOnClickListener(clickListener);
                lytTreatmentDate.setOnClickListener(clickListener);
                lytRelative.setOnClickListener(clickListener);
                break;
            case Edit:
                lytRequestDate.setVisibility(VISIBLE);
                lytTreatmentDate.setOnClickListener(clickListener);
                lytWelfareType.setOnClickListener(clickListener);
                lytMedicalType.setOnClickListener(clickListener);
                lytRelative.setOnClickListener(clickListener);
                lytApproveNote.setVisibility(VISIBLE);
                // Edit locks the welfare type row and lets only an approver write the approval
                // note.
                etApproveNote.setEnabled(mIsApproved == true);
                lytWelfareType.setEnabled(false);
                break;
            case Approve:
                // Approve locks the requester's inputs but wires all three decision buttons.
                lytWelfareType.setEnabled(false);
                lytTreatmentDate.setEnabled(false);
                etAmount.setEnabled(false);
                lytAmount.setEnabled(false);
                etReason.setEnabled(false);
                btnApprove.setOnClickListener(clickListener);
                btnCheck.setOnClickListener(clickListener);
                btnReject.setOnClickListener(clickListener);
                lytApproveNote.setVisibility(VISIBLE);
                lytRequestDate.setVisibility(VISIBLE);
                etApproveNote.setEnabled(mIsApproved == true);
                break;
            case Preview:
                // Preview locks every input, including the note, and wires only reject.
                lytWelfareType.setEnabled(false);
                lytTreatmentDate.setEnabled(false);
                etAmount.setEnabled(false);
                lytAmount.setEnabled(false);
                etReason.setEnabled(false);
                etApproveNote.setEnabled(false);
                lytApproveNote.setVisibility(VISIBLE);
                lytRequestDate.setVisibility(VISIBLE);
                btnReject.setOnClickListener(clickListener);
                break;
            case Rejected:
                break;
            default:
                // Any mode not listed hides the document number row.
                tvDocNo.setEnabled(false);
                lytDocNo.setVisibility(GONE);
                break;
        }
    }

    private void getWelfareTypeOnline(int year) {
        // A successful reply replaces the whole type list; a non-success code shows a not-found
        // dialog that closes the activity, and a network failure only closes the progress dialog.
        HttpManager.getInstance().getService().getKCarWelfareType(year).enqueue(new Callback<ResultNewWelfareTypeDao>() {
            @Override
            public void onResponse(Call<ResultNewWelfareTypeDao> call, Response<ResultNewWelfareTypeDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultNewWelfareTypeDao welfareTypeData = response.body();
                        if (welfareTypeData != null) {
                            if (welfareTypeData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                mWelfareTypeList = welfareTypeData.getData().getWelfareTypeListData();
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(getString(R.string.not_found_item))
                                                .listener(new CustomDialog.DialogListener() {
                                                    @Override
                                                    public void onOkClick() {
                                                        getActivity().finish();
                                                    }
                                                });
                                    });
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

    private void getMedicalType(long ParentID) {
        // Replaces the sub-type list only when the server returns at least one entry, so an empty
        // answer keeps the previous list; the parent id is narrowed to int.
        HttpManager.getInstance().getService().getKCarMedicalTypeByParentID((int) ParentID).enqueue(new Callback<ResultNewWelfareTypeDao>() {
            @Override
            public void onResponse(Call<ResultNewWelfareTypeDao> call, Response<ResultNewWelfareTypeDao> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultNewWelfareTypeDao welfareTypeData = response.body();
                        if (welfareTypeData != null) {
                            if (welfareTypeData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                if (welfareTypeData.getData().getWelfareTypeListData().size() > 0) {
                                    mMedicalTypeList = welfareTypeData.getData().getWelfareTypeListData();
                                }
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(getString(R.string.not_found_item))
                                                .listener(new CustomDialog.DialogListener() {
                                                    @Override
                                                    public void onOkClick() {
                                                        getActivity().finish();
                                                    }
                                                });
                                    });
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
     * Every callback calls this, including ones that did not show the dialog, so it checks that
     * the dialog exists and is showing.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkWelfareTypeData() {
        // Runs only when a welfare type name is present; it clears the error, hides four
        // attachment sections and loads the sub-types for the chosen id.
        if (tvWelfareType.getText().length() > 0) {
            tvWelfareType.setError(null);
            // This visibility is overridden right after by CheckDisplayUIForMedicalType in the
            // welfare type callback.
            lytMedicalType.setVisibility(mSelectedWelfareType.getIsForRelative() ? VISIBLE : GONE);

            lytReceiptFile.setVisibility(GONE);
            lytMedicalCertificateFile.setVisibility(GONE);
            lytRelationDocumentFile.setVisibility(GONE);
            lytHealthCheckResultFile.setVisibility(GONE);
            getMedicalType(mSelectedWelfareType.getWelfareTypeID());


        }
    }

    /**
     * A new welfare type invalidates the old sub-type and relative, so both are reset before
     * deciding on the medical type row; a null IsParent would throw on equals.
     */
    private void CheckDisplayUIForMedicalType(String IsParent) {
        mSelectedMedicalType = new NewWelfareTypeModel();
        mRelativeType = null;

        tvMedicalType.setText("");
        tvRelative.setText("");
        lytRelative.setVisibility(GONE);

        if (IsParent.equals("Y")) {
            lytMedicalType.setVisibility(VISIBLE);
        } else {
            lytMedicalType.setVisibility(GONE);
        }
    }

    /**
     * Each section tests its own bit, so a photo option with only the receipt and other-document
     * bits set shows those two sections and hides the other four; a null option throws on
     * unboxing.
     */
    private void CheckMedicalTypeData(Integer photoOption) {
        if ((photoOption & enumNewWelfarePhotoOption.IsRequireReceipt.getValue()) > 0) {
            lytReceiptFile.setVisibility(VISIBLE);
        } else {
            lytReceiptFile.setVisibility(GONE);
        }

        if ((photoOption & enumNewWelfarePhotoOption.IsRequireMedicalCertificate.getValue()) > 0) {
            lytMedicalCertificateFile.setVisibility(VISIBLE);
        } else {
            lytMedicalCertificateFile.setVisibility(GONE);
        }

        if ((photoOption & enumNewWelfarePhotoOption.IsRequireVaccineCertificate.getValue()) > 0) {
            lytVaccineCertificateFile.setVisibility(VISIBLE);
        } else {
            lytVaccineCertificateFile.setVisibility(GONE);
        }

        if ((photoOption & enumNewWelfarePhotoOption.IsRequireHealthCheckResults.getValue()) > 0) {
            lytHealthCheckResultFile.setVisibility(VISIBLE);
        } else {
            lytHealthCheckResultFile.setVisibility(GONE);
        }

        if ((photoOption & enumNewWelfarePhotoOption.IsRequireRelationDocument.getValue()) > 0) {
            lytRelationDocumentFile.setVisibility(VISIBLE);
        } else {
            lytRelationDocumentFile.setVisibility(GONE);
        }

        if ((photoOption & enumNewWelfarePhotoOption.IsRequireEtcDocument.getValue()) > 0) {
            lytEtcDocumentFile.setVisibility(VISIBLE);
        } else {
            lytEtcDocumentFile.setVisibility(GONE);
        }
    }

    /**
     * Adapter, list and data for the yearly statistics; year is set by setCreateDate.
     */
    private NewWelfareStatListAdapter mAdapter;
    private RecyclerView recyclerView;
    private List<NewWelfareSummaryStatModel> mWelfareStatItem;
    private View viewWelfareStatHorizontalHeaderLine;
    private int year;

    /**
     * Used for the first result only; later results go through refreshList.
     */
    private void setAdapter(List<NewWelfareSummaryStatModel> mWelfareStatItem) {
        mAdapter = new NewWelfareStatListAdapter(getActivity(), mWelfareStatItem);
        recyclerView.setAdapter(mAdapter);
    }

    private void refreshList(List<NewWelfareSummaryStatModel> mWelfareStatItem) {
        // Remembers the first fully visible row, swaps the data and scrolls back, so a reload
        // keeps the user's place.
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(mWelfareStatItem);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
    }

    /**
     * A year of 0 falls back to the year of the create date; otherwise the given year is used as
     * is.
     */
    private void refreshWelfareStat(int year_par) {
        int year_use = 0;
        if (year_par == 0) {
            String yearString = Utils.getDateString(mSelectedCreateDate.getTime(), Constant.FullYear);
            year_use = Integer.parseInt(yearString);
        } else {
            year_use = year_par;
        }

        HttpManager.getInstance().getService().getKCarWelfareStat(year_use, Math.toIntExact(mOwnerID)).enqueue(new Callback<ResultNewWelfareStatDao>() {
            @Override
            public void onResponse(Call<ResultNewWelfareStatDao> call, Response<ResultNewWelfareStatDao> response) {
                try {
                    dismissProgressDialog();
                    if (response.isSuccessful()) {
                        ResultNewWelfareStatDao dao = response.body();
                        // The first success creates the adapter and later ones swap its data.
                        if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mWelfareStatItem = dao.getData().getWelfareTypeListData();

                            if (mAdapter == null) {
                                setAdapter(mWelfareStatItem);
                            } else {
                                refreshList(mWelfareStatItem);
                            }


                        } else {
                            // Error dialogs are shown only while the fragment is attached, since
                            // the reply can arrive after it is gone.
                            if (getActivity() != null && isAdded()) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(dao.getResultDao().getErrorDetail());
                                        }
                                );
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            if (getFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                            builder.message(response.message());
                                        }
                                );
                            }
                        }

                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        dismissProgressDialog();
                        if (getFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                        builder.message(ex.getMessage());
                                    }
                            );
                        }
                    }
                }
            }

            // A network failure leaves the statistics list as it was and shows nothing.
            @Override
            public void onFailure(Call<ResultNewWelfareStatDao> call, Throwable t) {
            }
        });
    }

    /**
     * Both approve and check post the record to the approve endpoint, and reject posts it to the
     * reject endpoint, after prepareSubmitData and the approval note are applied.
     */
    private void submitApprove(View view) {
        prepareSubmitData();

        mWelfare.setApproveNote(etApproveNote.getText().toString());

        Call<ResultWelfareListDao> call;

        if (view == btnApprove) {
            call = HttpManager.getInstance().getService().approveKCarMedicalAllowance(HttpManager.getInstance().getGson().toJson(mWelfare));
        } else if (view == btnReject) {
            call = HttpManager.getInstance().getService().rejectKCarMedicalAllowance(HttpManager.getInstance().getGson().toJson(mWelfare));
        } else if (view == btnCheck) {
            call = HttpManager.getInstance().getService().approveKCarMedicalAllowance(HttpManager.getInstance().getGson().toJson(mWelfare));
        } else {
            // Any other view shows an error and returns before the progress dialog opens, so
            // nothing is left to dismiss.
            Utils.showCallServiceError(getContext(), getString(R.string.error));
            return;
        }

        Utils.setupProgressDialog(mProgressDialog, Utils.getLocalizedContext().getString(R.string.submitting));
        call.enqueue(new Callback<ResultWelfareListDao>() {
            @Override
            public void onResponse(Call<ResultWelfareListDao> call, Response<ResultWelfareListDao> response) {
                // Success only closes the activity, without setting a result code as save and
                // delete do.
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultWelfareListDao dao = response.body();
                        if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), dao.getResultDao().getErrorDetail());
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
}
