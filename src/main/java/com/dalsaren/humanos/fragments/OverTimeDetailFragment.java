/*
 * Shows a single overtime request and lets the user create, edit, preview or approve it, depending
 * on the mode passed in its arguments. New requests (id 0) start from default dates. They then
 * fetch the allowed pay options, recalculate overtime hours from the form, and fetch the clock-in
 * text, in that order. Existing requests are loaded by id, bound into the form, and then go
 * through the same hour calculation. Save and approve first fetch a one-time nonce and only then
 * submit. Reject and delete submit directly. The callbacks share mReqOtItem, the two selected
 * calendars, the signature list and the attach-files child fragment found by its tag.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseOtReasonActivity;
import com.dalsaren.humanos.activities.ChooseProjectActivity;
import com.dalsaren.humanos.activities.OverTimeDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.constants.enumApprovalType;
import com.dalsaren.humanos.constants.enumFragmentMode;
import com.dalsaren.humanos.constants.enumGeneralFileSubType;
import com.dalsaren.humanos.constants.enumGeneralFileType;
import com.dalsaren.humanos.constants.enumOtOption;
import com.dalsaren.humanos.constants.enumOtStatus;
import com.dalsaren.humanos.constants.enumPaymentStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.ApprovalTaskItem;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.RequestStoreCalOTHourItem;
import com.dalsaren.humanos.models.result.ResultClockTimeText;
import com.dalsaren.humanos.models.result.ResultRequestOvertimeDao;
import com.dalsaren.humanos.models.result.ResultStoreCalOTHour;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.item.MasOtReasonDataItem;
import com.dalsaren.humanos.models.result.item.OptionTypeOvertimeModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.item.TimeAttendanceDataItem;
import com.dalsaren.humanos.models.result.result.ResultNonceRequest;
import com.dalsaren.humanos.models.result.result.ResultOptionTypeOvertimeDao;
import com.dalsaren.humanos.views.adapters.SignatureListAdapter;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One instance handles both pickers. A chosen date immediately opens the matching time picker, so
 * every start or end change passes through onDateSet and then onTimeSet.
 */
public class OverTimeDetailFragment extends Fragment implements RadialTimePickerDialogFragment.OnTimeSetListener,
        CalendarDatePickerDialogFragment.OnDateSetListener {

    /**
     * Picker tags are the only way the shared callbacks tell a start pick from an end pick, so
     * each tag must stay unique and match between show and callback.
     */
    private static final String FLAG_TAG_START_DATE_PICKER = "FLAG_TAG_START_DATE_PICKER";
    private static final String FLAG_TAG_END_DATE_PICKER = "FLAG_TAG_END_DATE_PICKER";
    private static final String FLAG_TAG_START_TIME_PICKER = "FLAG_TAG_START_TIME_PICKER";
    private static final String FLAG_TAG_END_TIME_PICKER = "FLAG_TAG_END_TIME_PICKER";

    /**
     * Argument keys written by newInstance and read back in onCreate. They survive re-creation
     * because they live in the fragment arguments.
     */
    private static final String EXTRA_REQ_ID = "EXTRA_REQ_ID";
    private static final String EXTRA_REQ_INIT_DATE_MILLIS = "EXTRA_REQ_INIT_DATE_MILLIS";
    private static final String EXTRA_MODE = "EXTRA_MODE";
    /**
     * Save validation and submitCreateOrUpdate both look the child up by this tag in the parent
     * fragment manager. A different tag here would make them silently skip all attachments.
     */
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";


    /**
     * Working start and end of the overtime span. Pickers, bindData and setDefaultValidClockTime
     * update these, and prepareSubmitData copies them into the request.
     */
    Calendar mSelectedStartDate = Calendar.getInstance(TimeZone.getDefault());
    Calendar mSelectedEndDate = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Serves only as the seed in setDefaultValidClockTime. Start and end are copied from it, not
     * shared with it.
     */
    Calendar mValidClockOutTime = Calendar.getInstance(TimeZone.getDefault());
    /**
     * Initial date in millis from the arguments. Zero or less means the new request starts at the
     * current time.
     */
    private long tempLong;

    private TextView tvStartDate, tvEndDate;
    private LinearLayout lytStart, lytEnd;
    private TextView tvDocNo;
    private EditText etTaskDetail;
    private LinearLayout lytStatus;
    private TextView tvStatus;
    private TextView tvRequestTime;
    private LinearLayout lytApprovalNote;
    private EditText etApproverNote;
    private LinearLayout lytApprovalButtons;
    private Button btnReject;
    private Button btnApprove;
    private LinearLayout lyt_project;
    private TextView tvProjectName;
    private ImageView ivContact;
    private TextView tvOTRate;
    private TextView tvCurrentHour;
    private TextView tvClockTime;
    private LinearLayout lyt_OTRate_info;
    private LinearLayout lyt_rdo_select_type;
    private RadioButton rdoMoney;
    private RadioButton rdoLeaveQuota;
    private LinearLayout lty_requester_info;
    private FrameLayout ltyRequesterInfoFragment;
    private View viewTitleHorizontalHeaderLine;
    private View viewOptionHorizontalHeaderLine;
    private FrameLayout ltyRequestOvertimeEmployeeListFragment;
    private LinearLayout lty_employee_list_info;
    private LinearLayout lyt_OTRate;
    private LinearLayout lytOptionOT;
    private TextView tvOptionType;
    private LinearLayout lyt_picture_sign;
    private RecyclerView rcvSignature;
    private SignatureListAdapter mAdapterSignature;
    private LinearLayout lyt_checkbox_travel;
    private AppCompatCheckBox chkIsTransportation;
    private TextView tvSelectOtReason;
    private LinearLayout lytOtReason;
    private LinearLayout lytAttachFile;
    private ImageView imvPreviewOTReason;
    private LinearLayout lytDocNo;

    private LinearLayout lytPaymentStatus;
    private TextView tvPaymentStatus;


    /**
     * Decoded in onCreate from an int ordinal. It decides view setup, menu items, signature
     * behaviour and the submit path.
     */
    private enumFragmentMode mFragmentMode; //mode Preview, Approve, Create, Edit

    /**
     * Null for a new request until prepareSubmitData creates it, or set from the server by
     * loadData. Its JSON form is the payload of every calculation, clock-time and submit call.
     */
    private RequestOvertimeItem mReqOtItem;
    /**
     * Kept so network callbacks can re-enable the save item they disabled. It is null until the
     * menu has been created.
     */
    private Menu mOptionMenu;
    private ProgressDialog mProgressDialog;
    /**
     * Zero marks a new request. Any other value is loaded from the server.
     */
    private long mReqOvertimeID;
    /**
     * Clock-time text from getDataClockTime. It stays null until that call succeeds, and TextView
     * shows null as empty text.
     */
    private String clockTime;
    private List<ApprovalTaskItem> mApprovalTaskList;
    private List<RequestStoreCalOTHourItem> mListStoreCal;
    /**
     * Every file returned with the loaded request. bindData splits it into attachments and
     * signatures.
     */
    private List<GeneralFileModel> mResultFileList;
    /**
     * Only the MyOverTime attachments. Deletions reported by the attach-files child are matched
     * against this list by guid in submitCreateOrUpdate.
     */
    private List<GeneralFileModel> mAttachFileList;
    /**
     * Only the first element is examined when choosing which pay-type radios to show.
     */
    private List<OptionTypeOvertimeModel> mOptionTypeOvertimeItems;
    private List<TimeAttendanceDataItem> mRequestAttendanceList;

    /**
     * Rebuilt on each submit as the file list sent next to the request JSON.
     */
    private ArrayList<GeneralFileModel> mGeneralListFile;

    private SwipeRefreshLayout mSwipeRefresh;
    private FrameLayout lytAttachFilesFragment;
    /**
     * Last nonce fetched by getGenerateNonceReq. It is sent with create, update and approve calls,
     * and an empty string is sent if none was set.
     */
    private String mNonceReqToken;
    private boolean mIsUseRunningNoInOT;
    private boolean mIsUsePaymentStatusInOT;

    /**
     * Project picked in ChooseProjectActivity, or loaded with the request. prepareSubmitData
     * copies its id only when it is non-null.
     */
    private ProjectModel mSelectedProject = null;
    /**
     * When false, prepareSubmitData always writes "N" for leave quota, whatever radio is checked.
     */
    private boolean isEnableCompensateLeave = false;
    private MasOtReasonDataItem mOtReasonDataItem = null;
    private Boolean isEnableOTReason = false;
    /**
     * Signature files, newest first, because both binding and capture insert at index 0. Its size
     * drives the signature section's visibility and the activity's floating button.
     */
    private ArrayList<GeneralFileModel> mSignList = new ArrayList<>();


    /**
     * requestMode must be a valid enumFragmentMode ordinal, otherwise onCreate throws on the array
     * lookup. initTime is in millis, and 0 means "now".
     */
    public static OverTimeDetailFragment newInstance(long reqOTitemID, long initTime, int requestMode) {
        OverTimeDetailFragment fragment = new OverTimeDetailFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_REQ_ID, reqOTitemID);
        args.putLong(EXTRA_REQ_INIT_DATE_MILLIS, initTime);
        args.putInt(EXTRA_MODE, requestMode);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Calendar today = Calendar.getInstance(TimeZone.getDefault());

        mReqOvertimeID = getArguments().getLong(EXTRA_REQ_ID);
        tempLong = getArguments().getLong(EXTRA_REQ_INIT_DATE_MILLIS);
        // values()[index] throws ArrayIndexOutOfBoundsException for an ordinal outside the enum,
        // so callers must pass getValue-compatible ordinals.
        mFragmentMode = enumFragmentMode.values()[getArguments().getInt(EXTRA_MODE)];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_overtime, container, false);
        initInstances(view);
        return view;
    }

    /**
     * Binds views and applies per-mode rules, then starts either the new-request flow or the load
     * flow. It runs on every view creation, so the environment flags are re-read each time.
     */
    private void initInstances(View rootView) {
        // Without this flag onCreateOptionsMenu is never called, and the save or delete items
        // would not exist for the callbacks that re-enable them.
        setHasOptionsMenu(true);
        lytStart = (LinearLayout) rootView.findViewById(R.id.lyt_start_date);
        tvStartDate = (TextView) rootView.findViewById(R.id.tvStartDate);
        lytEnd = (LinearLayout) rootView.findViewById(R.id.lyt_end_date);
        tvEndDate = (TextView) rootView.findViewById(R.id.tvEndDate);
        etTaskDetail = (EditText) rootView.findViewById(R.id.etTaskDetail);
        lytStatus = (LinearLayout) rootView.findViewById(R.id.lyt_status);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvRequestTime = (TextView) rootView.findViewById(R.id.tvRequestTime);
        lytApprovalNote = (LinearLayout) rootView.findViewById(R.id.lyt_approval_note);
        etApproverNote = (EditText) rootView.findViewById(R.id.etApprovalNote);
        lytApprovalButtons = (LinearLayout) rootView.findViewById(R.id.lyt_approval_button);
        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        btnApprove = (Button) rootView.findViewById(R.id.btnApprove);
        tvProjectName = (TextView) rootView.findViewById(R.id.tvProjectName);
        lyt_project = (LinearLayout) rootView.findViewById(R.id.lyt_project);
        tvOTRate = (TextView) rootView.findViewById(R.id.tvOTRate);
        tvCurrentHour = (TextView) rootView.findViewById(R.id.tvCurrentHour);
        lyt_OTRate = (LinearLayout) rootView.findViewById(R.id.lyt_OTRate);
        tvClockTime = (TextView) rootView.findViewById(R.id.tvClockTime);
        lyt_OTRate_info = (LinearLayout) rootView.findViewById(R.id.lyt_OTRate_info);
        lyt_rdo_select_type = (LinearLayout) rootView.findViewById(R.id.lyt_rdo_select_type);
        lytOptionOT = (LinearLayout) rootView.findViewById(R.id.lyt_option_ot);
        tvOptionType = (TextView) rootView.findViewById(R.id.tvOptionTypeOT);
        tvDocNo = (TextView) rootView.findViewById(R.id.tvDocNo);
        tvPaymentStatus = (TextView) rootView.findViewById(R.id.tvPaymentStatus);

        lty_requester_info = (LinearLayout) rootView.findViewById(R.id.lty_requester_info);
        ltyRequesterInfoFragment = (FrameLayout) rootView.findViewById(R.id.lytRequesterInfoFragment);
        lty_employee_list_info = (LinearLayout) rootView.findViewById(R.id.lty_employee_list_info);
        ltyRequestOvertimeEmployeeListFragment = (FrameLayout) rootView.findViewById(R.id.lytRequestOvertimeEmployeeListFragment);
        viewTitleHorizontalHeaderLine = rootView.findViewById(R.id.viewTitleHorizontalHeaderLine);
        viewOptionHorizontalHeaderLine = rootView.findViewById(R.id.viewOptionHorizontalHeaderLine);
        tvSelectOtReason = (TextView) rootView.findViewById(R.id.tvSelectOtReason);
        lytOtReason = (LinearLayout) rootView.findViewById(R.id.lyt_ot_reason);
        lytAttachFile = (LinearLayout) rootView.findViewById(R.id.lyt_attach_file);
        lyt_picture_sign = (LinearLayout) rootView.findViewById(R.id.lyt_picture_sign);
        lytDocNo = (LinearLayout) rootView.findViewById(R.id.lyt_doc_no);
        lytPaymentStatus = (LinearLayout) rootView.findViewById(R.id.lyt_Payment_status);

        imvPreviewOTReason = (ImageView) rootView.findViewById(R.id.imvPreviewDescription);

        // Signatures scroll with the page: nested scrolling is off and the size is fixed, so the
        // list lays out all its rows inside the parent scroll view.
        LinearLayoutManager llmSignature = new LinearLayoutManager(getActivity());
        llmSignature.setOrientation(LinearLayoutManager.VERTICAL);
        rcvSignature = (RecyclerView) rootView.findViewById(R.id.rcvSignature);

        rcvSignature.setLayoutManager(llmSignature);
        rcvSignature.setHasFixedSize(true);
        rcvSignature.setItemAnimator(new DefaultItemAnimator());
        rcvSignature.setNestedScrollingEnabled(false);

        lytAttachFilesFragment = (FrameLayout) rootView.findViewById(R.id.lytAttachFilesFragment);

        lyt_checkbox_travel = (LinearLayout) rootView.findViewById(R.id.lyt_checkbox_transportation);
        chkIsTransportation = (AppCompatCheckBox) rootView.findViewById(R.id.chkIsTransportation);

        viewTitleHorizontalHeaderLine.setVisibility(View.INVISIBLE);

        rdoMoney = (RadioButton) rootView.findViewById(R.id.rdoMoney);
        rdoLeaveQuota = (RadioButton) rootView.findViewById(R.id.rdoLeaveQuota);

        // Environment flags come from the local database and default to false when the key is
        // absent.
        isEnableCompensateLeave = DBUtils.getBoolEnvironment("EnableCompensateLeave", false);
        enumAppProjectSite mSite = PreferenceManager.getInstance().getAppProjectSite();
        //Hide Attach Pict view if AppProject is KCAR Version
        lytAttachFile.setVisibility(mSite.getValue() == enumAppProjectSite.KCAR.getValue() ?
                View.GONE: View.VISIBLE);

        isEnableOTReason = DBUtils.getBoolEnvironment("EnableOTReason", false);

        mIsUseRunningNoInOT = DBUtils.getBoolEnvironment("IsUseRunningNoInOT", false);
        mIsUsePaymentStatusInOT = DBUtils.getBoolEnvironment("IsUsePaymentStatusInOT", false);
        lytOtReason.setVisibility(isEnableOTReason ? View.VISIBLE : View.GONE);

        // Only new requests take the transportation checkbox visibility from the user's own
        // contact. The other modes take it from the loaded request in bindData.
        if (mFragmentMode.getValue() == enumFragmentMode.Create.getValue()) {
            boolean isShow = PreferenceManager.getInstance().getMyContact().getIsShowDivTransportation();
            lyt_checkbox_travel.setVisibility(isShow? View.VISIBLE : View.GONE);
        }

        // Only Create attaches listeners to the date, project, pay-type and reason rows, and only
        // Approve attaches the approve and reject buttons. Preview and Edit attach neither set, so
        // their fields cannot be changed.
        switch (mFragmentMode) {
            case Preview:
                lytApprovalNote.setVisibility(View.VISIBLE);
                etTaskDetail.setEnabled(false);
                etTaskDetail.setFocusable(false);
                etApproverNote.setEnabled(false);
                etApproverNote.setFocusable(false);
                // Disabling the reason row keeps it visible but inactive. No listener is attached
                // outside Create anyway.
                lytOtReason.setEnabled(false);
                lytApprovalButtons.setVisibility(View.GONE);
                lyt_rdo_select_type.setVisibility(View.GONE);
                lytOptionOT.setVisibility(View.VISIBLE);
                rdoMoney.setEnabled(false);
                rdoLeaveQuota.setEnabled(false);
                chkIsTransportation.setClickable(false);
                break;
            case Edit:
                lty_requester_info.setVisibility(View.GONE);
                lytStatus.setVisibility(View.VISIBLE);
                lytApprovalNote.setVisibility(View.GONE);
                lytApprovalButtons.setVisibility(View.GONE);
                etTaskDetail.setEnabled(false);
                etTaskDetail.setFocusable(false);

                lyt_rdo_select_type.setVisibility(View.GONE);
                lytOptionOT.setVisibility(View.VISIBLE);
                rdoMoney.setEnabled(false);
                rdoLeaveQuota.setEnabled(false);
                chkIsTransportation.setClickable(false);
                break;
            case Create:
                lyt_rdo_select_type.setVisibility(View.VISIBLE);
                lty_requester_info.setVisibility(View.GONE);
                lytStatus.setVisibility(View.GONE);
                lytApprovalNote.setVisibility(View.GONE);
                lytApprovalButtons.setVisibility(View.GONE);

                lytStart.setOnClickListener(clickListener);
                lytEnd.setOnClickListener(clickListener);
                lyt_project.setOnClickListener(clickListener);

                rdoMoney.setEnabled(true);
                rdoLeaveQuota.setEnabled(true);
                rdoMoney.setOnClickListener(clickListener);
                rdoLeaveQuota.setOnClickListener(clickListener);
                viewOptionHorizontalHeaderLine.setVisibility(View.VISIBLE);
                lytOtReason.setOnClickListener(clickListener);
                break;
            case Approve:
                lytApprovalNote.setVisibility(View.VISIBLE);
                etTaskDetail.setEnabled(false);
                etTaskDetail.setFocusable(false);
                etApproverNote.setEnabled(true);
                etApproverNote.setFocusable(true);
                lytOtReason.setEnabled(false);

                btnReject.setOnClickListener(clickListener);
                btnApprove.setOnClickListener(clickListener);

                lyt_rdo_select_type.setVisibility(View.GONE);
                lytOptionOT.setVisibility(View.VISIBLE);
                rdoMoney.setEnabled(false);
                rdoLeaveQuota.setEnabled(false);
                chkIsTransportation.setClickable(false);
                break;
        }

        // The request id decides the flow. New requests need default times before binding, while
        // existing ones wait for the server before anything is bound.
        if (mReqOvertimeID == 0) {
            setDefaultValidClockTime();
            bindAddNewData();
        } else {
            loadData();
        }
    }

    /**
     * Needs mReqOtItem set, so it is only reached from bindData. The preview icon appears outside
     * Create only when the reason is longer than 35 characters: a 36-character reason shows it, a
     * 35-character one does not.
     */
    private void setDisplayOTReason() {
        /*_______________________________set imvPreviewOTReason_________________________________________*/
        if (mFragmentMode != enumFragmentMode.Create) {
            imvPreviewOTReason.setOnClickListener(clickListener);
            if (!Utils.isStringNullOrEmpty(mReqOtItem.getOtReason()) &&
                    mReqOtItem.getOtReason().length() > 35)
                imvPreviewOTReason.setVisibility(View.VISIBLE);
            else
                imvPreviewOTReason.setVisibility(View.GONE);
        }else {
            imvPreviewOTReason.setVisibility(View.GONE);
        }
    }

    /**
     * With an initial time of 18:00 the span becomes 18:00 to 19:00. Without one, both calendars
     * are replaced by fresh "now" instances, so start and end begin almost equal until the user
     * picks times.
     */
    public void setDefaultValidClockTime() {
        if (tempLong > 0) {
            mValidClockOutTime.setTimeInMillis(tempLong);
            mSelectedStartDate.setTimeInMillis(mValidClockOutTime.getTimeInMillis());
            mSelectedEndDate.setTimeInMillis(mValidClockOutTime.getTimeInMillis());
            mSelectedEndDate.add(Calendar.HOUR_OF_DAY, 1);
        } else {
            mSelectedStartDate = Calendar.getInstance(TimeZone.getDefault());
            mSelectedEndDate = Calendar.getInstance(TimeZone.getDefault());
        }
    }

    /**
     * In Create mode the whole list is replaced by an empty one, so the section hides and the
     * activity's floating button returns. Otherwise the item is only flagged "Y" and stays in the
     * list. submitCreateOrUpdate then leaves it out of the file list, and the section stays
     * visible because the size is unchanged.
     */
    SignatureListAdapter.OnButtonDeleteClickListener deleteSignatureClickListener = new SignatureListAdapter.OnButtonDeleteClickListener() {
        @Override
        public void onButtonDeleteClicked(View v, final GeneralFileModel item, int position) {

            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, (alertBuilder) -> {
                alertBuilder.message(getString(R.string.confirm_delete_sign));
                alertBuilder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        if (mFragmentMode.getValue() == enumFragmentMode.Create.getValue()) {
                            mSignList = new ArrayList<>();
                        } else {
                            item.setIsDeleted("Y");
                        }

                        mAdapterSignature.notifyDataSetChanged();
                        refreshSignatureAdapter(mSignList);
                    }
                });
            });
        }
    };

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment reaches STARTED. A cancelled pick leaves the previous reason and label
     * unchanged.
     */
    ActivityResultLauncher<Intent> mOtReasonLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent resultIntent = result.getData();
                        // The chosen reason comes back as a Serializable under "OT_REASON", the
                        // same key used to pass the current choice in.
                        MasOtReasonDataItem otReason =
                                (MasOtReasonDataItem) resultIntent.getSerializableExtra("OT_REASON");
                        mOtReasonDataItem = otReason;
                        tvSelectOtReason.setText(mOtReasonDataItem.getOtReason());
                    }
                }
            });

    /**
     * Returns true only when the environment row exists and its value is exactly "Y". A missing
     * row or any other value means false.
     */
    public static Boolean IsAcceptCameraOnly(){
        UserEnvironment aData = DBUtils.getUserEnvironment("RequestOTPhotoCameraOnly");
        if (aData == null){
            return false;
        }else if(aData.getEnvValue().equals("Y")){
            return true;
        }else{
            return false;
        }
    }
    /**
     * Shows the attach-files fragment under a fixed tag, which save and submit use to find it
     * again. Existing files are passed with their guid in both fields. Only Create mode may add or
     * delete files, and at most 5 are allowed. The two flags fill AttachFilesFragment's gallery and
     * PDF switches: when the camera-only flag is "Y", both are hidden and only the camera stays.
     */
    private void setAttachFilesFragment(View rootView, List<GeneralFileModel> resultFileList) {

        boolean isForceCreateMode = false;
        boolean canDeleteOther = false;
        String uploadEndPoint = Constant.getAttachFileUrl();
        // Image size and compression are passed straight to AttachFilesFragment and are not used
        // here.
        int maxImageSize = 1024;
        int imageCompression = 80;

        ArrayList<AttachFileItem> AttachfileItems = new ArrayList<AttachFileItem>();
        if (resultFileList != null) {
            for (GeneralFileModel item : resultFileList) {
                AttachFileItem att = new AttachFileItem(item.getFileGuid(), item.getFileGuid());
                AttachfileItems.add(att);
            }
        }
        if (mFragmentMode.getValue() == enumFragmentMode.Create.getValue()) {
            isForceCreateMode = true;
        }
        if (mFragmentMode.getValue() == enumFragmentMode.Create.getValue()) {
            canDeleteOther = true;
        }

        int maxNumberOfFiles = 5;
        // The child is added through the parent fragment manager into this fragment's container
        // id, and commit only schedules the change. A findFragmentByTag run before the transaction
        // executes will not see it.
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        boolean isVisibleTakePhotoButton = !IsAcceptCameraOnly();
        boolean isVisibleChooseFileButton = isVisibleTakePhotoButton;
        transaction.replace(rootView.getId(),
                AttachFilesFragment.newInstance(AttachfileItems,
                        maxNumberOfFiles,
                        isForceCreateMode,
                        canDeleteOther,
                        isVisibleTakePhotoButton, isVisibleChooseFileButton,
                        uploadEndPoint, maxImageSize, imageCompression), ATTACH_FILE_FRAGMENT_TAG);
        transaction.commit();

    }

    /**
     * Create shows only save, Edit shows only delete, and Preview and Approve show neither. Both
     * items come from the same inflated menu and are hidden per mode.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_delete_save, menu);
        mOptionMenu = menu;
        if (mFragmentMode == enumFragmentMode.Create) {
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
        } else if (mFragmentMode == enumFragmentMode.Edit) {
            mOptionMenu.findItem(R.id.action_save).setVisible(false);
        } else if (mFragmentMode == enumFragmentMode.Preview || mFragmentMode == enumFragmentMode.Approve) {
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
            mOptionMenu.findItem(R.id.action_save).setVisible(false);
        }

        super.onCreateOptionsMenu(mOptionMenu, inflater);
    }

    /**
     * Save runs in order: field validation, then a size check of attached files, then disabling
     * the item, a confirm dialog, a nonce request and the submit. Disabling before the dialog
     * blocks double submits. Cancel, close and every failure path re-enable it.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                getActivity().finish();
                return true;

            case R.id.action_delete:

                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, (alertBuilder) -> {
                    alertBuilder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitDelete();
                        }
                    });
                });
                return true;

            case R.id.action_save:

                if (validateRequiredData()) {
                    FragmentManager fragmentManager = getParentFragmentManager();
                    if (fragmentManager != null) {
                        AttachFilesFragment fragment = (AttachFilesFragment) fragmentManager.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
                        if ((fragment != null) && fragment.isVisible()) {
                            ArrayList<AttachFileItem> list = fragment.getAttachFileItemList();
                            // Attachments are expected as files in the app cache directory under
                            // their item names. Utils.validateFiles checks that set, and a failure
                            // stops the save before the item is disabled.
                            File outputDir = Contextor.getInstance().getContext().getCacheDir();
                            List<File> LFile = new ArrayList<>();
                            for (AttachFileItem attachItem : list) {
                                String filename = attachItem.getFileName();
                                File tempFile = new File(outputDir, filename);
                                LFile.add(tempFile);
                            }

                            if (!Utils.validateFiles(LFile)) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (alertBuilder) -> {
                                            alertBuilder.message(getString(R.string.warning_message_all_file_size_exceeded));
                                        }
                                );
                                return true;
                            }
                        }
                    }

                    item.setEnabled(false);

                    CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, (alertBuilder) -> {
                        alertBuilder.listener(new CustomDialog.DialogListener() {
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
                    return true;
                } else {
                    // Failed validation still consumes the click. etTaskDetail already shows the
                    // error set by validateRequiredData.
                    return true;
                }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only Create and Edit require a task detail. Preview and Approve always pass, so reject and
     * approve never fail here. The check is on raw length, so a single space passes.
     */
    private boolean validateRequiredData() {
        if ((mFragmentMode == enumFragmentMode.Create) || (mFragmentMode == enumFragmentMode.Edit)) {
            if (etTaskDetail.getText().toString().length() == 0) {
                etTaskDetail.setError(getText(R.string.error_message_required_note));
                return false;
            }
        }
        return true;
    }

    /**
     * Appends the requester's photo file name to the contact-photo base URL, using a blank name
     * when it is null. Glide shows the default avatar while loading and on error, crops to a
     * circle and caches at full size on disk.
     */
    private void bindPhoto() {
        String photopath = Constant.getPhotoContactUrl() +
                Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getReqPhotoFile());
        Glide.with(this).load(photopath)
                .transform(new CircleTransform(getActivity()))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.unknown_avatar)
                .dontAnimate()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .error(R.drawable.unknown_avatar)
                .into(ivContact);
    }

    /**
     * A blocking dialog covers the fetch. On success the item, its files and its project are
     * stored, the menu is re-prepared, and the data is bound before the hour calculation starts. A
     * missing item, an error code, an HTTP failure, an exception or a network failure each end in
     * the same not-found dialog, which finishes the activity on OK.
     */
    private void loadData() {
        final ProgressDialog loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage("Loading...");
        loadingDialog.show();

        long otreqId = Long.valueOf(mReqOvertimeID);
        HttpManager.getInstance().getService()
                .getRequestOvertime(otreqId)
                .enqueue(new Callback<ResultRequestOvertimeDao>() {
                    @Override
                    public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                        try {
                            if (response.isSuccessful()) {
                                dismissProgressDialog(loadingDialog);
                                ResultRequestOvertimeDao result = response.body();
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    RequestOvertimeItem items = result.getRequestOverTimeDao().getRequestOvertimeItem();
                                    // The file list is stored before the null check on the item,
                                    // so bindData can split it into attachments and signatures.
                                    mResultFileList = result.getRequestOverTimeDao().getAttnFileList();
                                    if (items != null) {
                                        mReqOtItem = items;
                                        mSelectedProject = result.getRequestOverTimeDao().getProject();
                                        onPrepareOptionsMenu(mOptionMenu);
                                        bindData();
                                        loadStoreCalOTHour();
                                    } else {
                                        if (isAdded()) {
                                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (alertBuilder) -> {
                                                alertBuilder.message(getString(R.string.not_found_item));
                                                alertBuilder.listener(new CustomDialog.DialogListener() {
                                                    @Override
                                                    public void onOkClick() {
                                                        getActivity().finish();
                                                    }
                                                });
                                            });
                                        }
                                    }
                                } else {
                                    if (isAdded()) {
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (alertBuilder) -> {
                                            alertBuilder.message(getString(R.string.not_found_item));
                                            alertBuilder.listener(new CustomDialog.DialogListener() {
                                                @Override
                                                public void onOkClick() {
                                                    getActivity().finish();
                                                }
                                            });
                                        });
                                    }
                                }
                            } else {
                                dismissProgressDialog(loadingDialog);
                                if (isAdded()) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (alertBuilder) -> {
                                        alertBuilder.message(getString(R.string.not_found_item));
                                        alertBuilder.listener(new CustomDialog.DialogListener() {
                                            @Override
                                            public void onOkClick() {
                                                getActivity().finish();
                                            }
                                        });
                                    });
                                }
                            }
                        } catch (Exception ex) {
                            // Any exception in the response handling, such as a null body, lands
                            // here. The dialog is only shown while the app is running and the
                            // fragment is still added.
                            dismissProgressDialog(loadingDialog);
                            if (Utils.isAppRunning(getActivity())) {
                                if (isAdded()) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (alertBuilder) -> {
                                        alertBuilder.message(getString(R.string.not_found_item));
                                        alertBuilder.listener(new CustomDialog.DialogListener() {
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

                    @Override
                    public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                        dismissProgressDialog(loadingDialog);
                        if (Utils.isAppRunning(getActivity())) {
                            if (isAdded()) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (alertBuilder) -> {
                                    alertBuilder.message(getString(R.string.not_found_item));
                                    alertBuilder.listener(new CustomDialog.DialogListener() {
                                        @Override
                                        public void onOkClick() {
                                            getActivity().finish();
                                        }
                                    });
                                });
                            }
                        }
                    }
                });
    }

    /**
     * Runs only when a pay-type radio is checked. Otherwise nothing happens, including the
     * clock-time fetch that follows success. For a new request the form is first copied into
     * mReqOtItem so the service sees the current times and pay type.
     */
    private void loadStoreCalOTHour() {
        if (rdoMoney.isChecked() || rdoLeaveQuota.isChecked()) {
            if (mReqOvertimeID == 0) prepareSubmitData();
            // Labels are reset before the call so stale rates are not shown while waiting or after
            // an error.
            tvOTRate.setText("-");
            tvCurrentHour.setText("-");
            /** Call the Web Service **/
            Call<ResultStoreCalOTHour> Call = HttpManager.getInstance().getService().getStoreCalOTHour(
                    HttpManager.getInstance().getGson().toJson(mReqOtItem));
            Call.enqueue(new Callback<ResultStoreCalOTHour>() {

                @Override
                public void onResponse(Call<ResultStoreCalOTHour> call, Response<ResultStoreCalOTHour> response) {
                    try {
                        if (response.isSuccessful()) {
                            ResultStoreCalOTHour arrayResult = response.body();
                            if (arrayResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                List<RequestStoreCalOTHourItem> result = arrayResult.getStoreCalOTHourData().getRequestStoreCalOTHourItem();
                                if (result != null) {
                                    mListStoreCal = result;
                                    // Success chains on to the clock-time fetch. For new requests
                                    // this is the only place that fetch is started.
                                    bindDataStoreCalOTHour();
                                    getDataClockTime();
                                } else {
                                    if (getParentFragmentManager() != null) {
                                        Utils.showWarningMessageDialog(getContext(),
                                                getString(R.string.error), getString(R.string.not_found_item));
                                    }
                                }
                            } else {
                                if (getParentFragmentManager() != null) {
                                    Utils.showWarningMessageDialog(getContext(),
                                            getString(R.string.error),
                                            arrayResult.getResultDao().getErrorDetail());
                                }
                            }
                        } else {
                            if (getActivity() != null && isAdded()) {
                                if (getParentFragmentManager() != null) {
                                    Utils.showWarningMessageDialog(getContext(),
                                            getString(R.string.error), getString(R.string.not_found_item));
                                }
                            }
                        }
                    } catch (Exception ex) {
                        if (getActivity() != null && isAdded()) {
                            if (getParentFragmentManager() != null) {
                                Utils.showWarningMessageDialog(getContext(),
                                        getString(R.string.error), getString(R.string.not_found_item));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultStoreCalOTHour> call, Throwable t) {
                    // Cancelled calls end silently. Other failures show a dialog only while the
                    // fragment is attached.
                    if (call.isCanceled()) return;
                    if (isAdded() && getContext() != null) {
                        Utils.showWarningMessageDialog(getContext(),
                                getString(R.string.error), getString(R.string.not_found_item));
                    }
                }
            });
        }
    }

    /**
     * Builds one line per row for rate and for hours. With two rows of rate 1.5 and 3, tvOTRate
     * shows two "<StoreCal> rate" lines. Any row with a non-empty error message shows that message
     * and returns, leaving both labels at "-". An empty list also shows "-".
     */
    private void bindDataStoreCalOTHour() {
        if (mListStoreCal.size() > 0) {
            String rate = "", text = "";
            for (RequestStoreCalOTHourItem row : mListStoreCal) {
                if (!row.getErrMsg().isEmpty()) {
                    if (getParentFragmentManager() != null) {
                        Utils.showWarningMessageDialog(getContext(), getString(R.string.error), row.getErrMsg());
                    }
                    return;
                } else {
                    rate += getString(R.string.StoreCal) + " " + row.getoTRate() + "\n";
                    text += getString(R.string.OT) + " " + row.getTimeSpanCurrentHour() + " " + getString(R.string.hour) + "\n";
                }
            }

            tvOTRate.setText(rate);
            tvCurrentHour.setText(text);
        } else {
            tvOTRate.setText("-");
            tvCurrentHour.setText("-");
        }
    }

    /**
     * Only the first option decides the radios. With both ids above 0, both radios show and money
     * is preselected. With only one id, that radio is checked and the other hidden. With neither,
     * both are unchecked and the row hidden, so the following calculation does nothing. A null or
     * empty list leaves the radios untouched.
     */
    private void setDisplayRadioMoneyAndLeaveQuota() {
        if (mOptionTypeOvertimeItems != null && mOptionTypeOvertimeItems.size() > 0) {
            if (mOptionTypeOvertimeItems.get(0).getOtRateID() > 0 &&
                    mOptionTypeOvertimeItems.get(0).getCompLeaveRateID() > 0) {
                lyt_rdo_select_type.setVisibility(View.VISIBLE);
                lyt_rdo_select_type.setEnabled(true);
                rdoMoney.setChecked(true);
                rdoLeaveQuota.setChecked(false);
            } else if (mOptionTypeOvertimeItems.get(0).getOtRateID() > 0) {
                rdoMoney.setChecked(true);
                rdoLeaveQuota.setVisibility(View.GONE);
                lyt_rdo_select_type.setEnabled(false);
            } else if (mOptionTypeOvertimeItems.get(0).getCompLeaveRateID() > 0) {
                rdoLeaveQuota.setChecked(true);
                rdoMoney.setVisibility(View.GONE);
                lyt_rdo_select_type.setEnabled(false);
            } else {
                rdoMoney.setChecked(false);
                rdoLeaveQuota.setChecked(false);
                lyt_rdo_select_type.setVisibility(View.GONE);
            }
        }
        // Called on every path so the hours are recalculated once the radio state is final.
        loadStoreCalOTHour();
    }

    /**
     * Sends the current request JSON and stores the returned text in clockTime. It is called from
     * bindData and again after a successful hour calculation, so loaded requests can fetch it
     * twice.
     */
    private void getDataClockTime() {
        Call<ResultClockTimeText> call = HttpManager.getInstance().getService().getClockTime(
                HttpManager.getInstance().getGson().toJson(mReqOtItem));
        call.enqueue(new Callback<ResultClockTimeText>() {

            @Override
            public void onResponse(Call<ResultClockTimeText> call, Response<ResultClockTimeText> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultClockTimeText arrayResult = response.body();
                        if (arrayResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            String result = arrayResult.getData().getClockTimeText();
                            if (result != null) {
                                clockTime = result;
                                bindDataClockTime();
                            } else {
                                if (getParentFragmentManager() != null) {
                                    Utils.showWarningMessageDialog(getContext(),
                                            getString(R.string.error), getString(R.string.not_found_item));
                                }
                            }
                        } else {
                            if (getParentFragmentManager() != null) {
                                Utils.showWarningMessageDialog(getContext(),
                                        getString(R.string.error),
                                        arrayResult.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            if (getParentFragmentManager() != null) {
                                Utils.showWarningMessageDialog(getContext(),
                                        getString(R.string.error), getString(R.string.not_found_item));
                            }
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        if (getParentFragmentManager() != null) {
                            Utils.showWarningMessageDialog(getContext(),
                                    getString(R.string.error), getString(R.string.not_found_item));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultClockTimeText> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    Utils.showWarningMessageDialog(getContext(),
                            getString(R.string.error), getString(R.string.not_found_item));
                }
            }
        });
    }

    /**
     * Displays the default span and creation time, then attaches an empty attach-files child and
     * signature list. The clock text is empty at this point because clockTime is still null. The
     * pay-option fetch is left for last, since it chains into the hour calculation.
     */
    private void bindAddNewData() {
        tvStartDate.setText(Utils.getDateString(mSelectedStartDate.getTime(), "d/M/yyyy HH:mm"));
        tvEndDate.setText(Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy HH:mm"));
        tvRequestTime.setText(Utils.getDateString(new Date(), "d/M/yyyy HH:mm"));
        setAttachFilesFragment(lytAttachFilesFragment, null);
        setAdapterSignature(mSignList);
        bindDataClockTime();
        getOptionTypeOvertime();
    }

    /**
     * Copies the server times into the working calendars, so later pickers and submits start from
     * the stored span. The project name comes from mSelectedProject whenever the request has a
     * project id.
     */
    private void bindData() {
        mSelectedStartDate.setTime(mReqOtItem.getOtStart());
        mSelectedEndDate.setTime(mReqOtItem.getOtEnd());
        if (mReqOtItem.getProjectID() != null) {
            tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
        } else {
            tvProjectName.setText("-");
        }

        if (mReqOtItem != null) {
            // The requester card is shown only when the request belongs to another user, as when
            // an approver views it.
            if (PreferenceManager.getInstance().getUserId() == mReqOtItem.getUserID()) {
                lty_requester_info.setVisibility(View.GONE);
            } else {
                lty_requester_info.setVisibility(View.VISIBLE);
                setRequesterInfoFragment(ltyRequesterInfoFragment);
            }
        }

        tvStartDate.setText(Utils.getDateString(mReqOtItem.getOtStart(), "d/M/yyyy HH:mm"));
        tvEndDate.setText(Utils.getDateString(mReqOtItem.getOtEnd(), "d/M/yyyy HH:mm"));
        etTaskDetail.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getTaskDetail()));
        etApproverNote.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getReason()));
        tvRequestTime.setText(Utils.getDateString(mReqOtItem.getCreateTime(), "d/M/yyyy HH:mm"));
        // The status is looked up by ordinal, so the server's status value must be a valid
        // enumOtStatus index.
        tvStatus = setRequestStatus(enumOtStatus.values()[mReqOtItem.getOtStatus()], tvStatus);
        getDataClockTime();
        // Approval buttons appear only when all three hold: the request is Waiting, the server
        // marks it visible for approval, and the fragment is in Approve mode.
        if (mReqOtItem.getOtStatus() == enumOtStatus.Waiting.getValue())
            lytApprovalButtons.setVisibility(mReqOtItem.getIsVisibleForApprove()
                    && mFragmentMode == enumFragmentMode.Approve ?
                    View.VISIBLE : View.GONE);
        else lytApprovalButtons.setVisibility(View.GONE);
        // "Y" shows the leave-quota label. Any other value shows the money label.
        tvOptionType.setText(mReqOtItem.getIsLeaveQuota().equals("Y") ?
                getResources().getString(R.string.label_request_leave_quota) :
                getResources().getString(R.string.label_request_money));
        if (isEnableOTReason) {
            tvSelectOtReason.setText(mReqOtItem.getOtReason());
            setDisplayOTReason();
        }

        // Files of subtype MyOverTime go to the attachment list, and SignatureOverTime files go to
        // the front of mSignList. Other subtypes are ignored. If the server sent no files,
        // mAttachFileList keeps its previous value.
        if (mResultFileList != null) {
            mAttachFileList = new ArrayList<GeneralFileModel>();
            for (GeneralFileModel item : mResultFileList) {
                if (item.getGeneralFileSubType() == enumGeneralFileSubType.MyOverTime.getValue()) {
                    mAttachFileList.add(item);
                }

                if (item.getGeneralFileSubType() == enumGeneralFileSubType.SignatureOverTime.getValue()) {
                    mSignList.add(0, item);
                }
            }
        }

        tvDocNo.setText(Utils.getBlankIfStringNullOrEmpty(mReqOtItem.getDocNo()));
        // Payment status 0 shows an empty label. Any other value is looked up by ordinal in
        // enumPaymentStatus.
        tvPaymentStatus.setText(mReqOtItem.getPaymentStatus() > 0 ? enumPaymentStatus.values()[mReqOtItem.getPaymentStatus()].getName() : "");
        lytDocNo.setVisibility(mIsUseRunningNoInOT ? View.VISIBLE : View.GONE);
        // The payment row visibility is set only for Approved requests. Other statuses keep the
        // layout's default visibility.
        if(mReqOtItem.getOtStatus() == enumOtStatus.Approved.getValue())
            lytPaymentStatus.setVisibility(mIsUsePaymentStatusInOT ? View.VISIBLE : View.GONE);

        setAdapterSignature(mSignList);
        setAttachFilesFragment(lytAttachFilesFragment, mAttachFileList);

        // The transportation flag is one bit in the option mask. Any option value with that bit
        // set, even alongside other bits, makes the test true.
        int option = mReqOtItem.getOtOption();
        boolean isTransportationFlag = (option & enumOtOption.IsTransportation.getValue()) > 0;

        if (isTransportationFlag) {
            lyt_checkbox_travel.setVisibility(View.VISIBLE);
        } else {
            lyt_checkbox_travel.setVisibility(View.GONE);
        }

        // Outside create mode the transportation checkbox follows the request's own setting
        if (mFragmentMode.getValue() != enumFragmentMode.Create.getValue()) {
            if (mReqOtItem.getIsShowDivTransportation()) {
                chkIsTransportation.setChecked((mReqOtItem.getOtOption() & enumOtOption.IsTransportation.getValue()) > 0);
                lyt_checkbox_travel.setVisibility(View.VISIBLE);
            } else {
                lyt_checkbox_travel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Replaces the container's content with a card built from six requester fields of the loaded
     * request. It does nothing when no request is loaded.
     */
    private void setRequesterInfoFragment(View rootView) {
        if (mReqOtItem != null) {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(rootView.getId(), RequesterInfoFragment.newInstance(
                    mReqOtItem.getEmployeeCode(),
                    mReqOtItem.getReqFullName(),
                    mReqOtItem.getRequesterBranchName(),
                    mReqOtItem.getRequesterDepartmentName(),
                    mReqOtItem.getRequesterWorkPositionName(),
                    mReqOtItem.getReqPhotoFile()));
            transaction.commit();
        }
    }

    private void setRequestOvertimeEmployeeListFragment(View rootView) {
        if (mReqOtItem != null) {
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.replace(rootView.getId(), RequestOvertimeEmployeeListFragment.newInstance(
                    mReqOtItem.getRequestOvertimeDetails()));
            transaction.commit();
        }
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Handles the two request codes started with startActivityForResult: 1 for the project picker
     * and 4 for a signature. Any non-OK result returns early, keeping the previous project and
     * signatures.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 1:
                ProjectModel project = (ProjectModel) data.getSerializableExtra("PROJECT");
                mSelectedProject = project;
                if (mSelectedProject != null) {
                    tvProjectName.setText(Utils.getBlankIfStringNullOrEmpty(mSelectedProject.getProjectName()));
                } else {
                    tvProjectName.setText("-");
                }
                break;
            case 4:
                // The signature arrives as encoded image bytes. It is decoded, written to the
                // cache by Utils, and the returned path becomes the signature's name and guid.
                byte[] decodedString = data.getByteArrayExtra("SIGN_BITMAP");
                Bitmap bitmapSign = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                String filePath = Utils.saveBitmapToCache(bitmapSign);
                createTempSignature(filePath);
                break;
        }

    }

    /**
     * New signatures go to the front of the list, marked not deleted and typed as overtime
     * signatures, so submitCreateOrUpdate adds them to the file list and uploads the cache file if
     * it exists.
     */
    private void createTempSignature(String filePath) {
        GeneralFileModel item = new GeneralFileModel();
        item.setFileName(filePath);
        item.setFileGuid(filePath);
        item.setGeneralFileType(enumGeneralFileType.OverTime.getValue());
        item.setGeneralFileSubType(enumGeneralFileSubType.SignatureOverTime.getValue());
        item.setIsDeleted("N");
        mSignList.add(0, item);
        refreshSignatureAdapter(mSignList);
    }

    /**
     * Rebinds the list view to a new adapter. The flag passed is true in every mode except Create.
     * The section hides when the list is empty.
     */
    private void setAdapterSignature(ArrayList<GeneralFileModel> signList) {
        mSignList = signList;
        boolean isEditable = mFragmentMode.getValue() != enumFragmentMode.Create.getValue();
        mAdapterSignature = new SignatureListAdapter(getActivity(), mSignList, isEditable);
        rcvSignature.setAdapter(mAdapterSignature);
        lyt_picture_sign.setVisibility(signList.size() > 0 ? View.VISIBLE : View.GONE);
        mAdapterSignature.setOnButtonDeleteClickListener(deleteSignatureClickListener);
    }

    /**
     * Unlike setAdapterSignature, this keeps the adapter and swaps its items. It also shows the
     * activity's floating button only when no signature remains.
     */
    private void refreshSignatureAdapter(ArrayList<GeneralFileModel> signList) {
        mSignList = signList;
        boolean isEditable = mFragmentMode.getValue() != enumFragmentMode.Create.getValue();
        mAdapterSignature.swapItems(mSignList, isEditable);
        lyt_picture_sign.setVisibility(signList.size() > 0 ? View.VISIBLE : View.GONE);
        showFebMenuSignature(signList.size() <= 0);
    }

    /**
     * Casts the host activity, so this fragment must be hosted by OverTimeDetailActivity,
     * otherwise a ClassCastException is thrown.
     */
    private void showFebMenuSignature(boolean isVisible) {
        ((OverTimeDetailActivity) getActivity()).fab.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void dismissProgressDialog(ProgressDialog progressDialog) {
        if (null != progressDialog && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the request only once, as id 0, Waiting status and the current user, with payment
     * status waiting if that flag is on. Later calls overwrite the same object with the current
     * form values, so repeated calculations and submits share one item.
     */
    private void prepareSubmitData() {
        if (mReqOtItem == null) {
            mReqOtItem = new RequestOvertimeItem();
            mReqOtItem.setOtRequestID(Long.valueOf(0));
            mReqOtItem.setOtStatus(enumOtStatus.Waiting.getValue());
            mReqOtItem.setUserID((long) PreferenceManager.getInstance().getUserId());
            if (mIsUsePaymentStatusInOT) {
                mReqOtItem.setPaymentStatus(enumPaymentStatus.WaitingForPayment.getValue());
            }
        }

        mReqOtItem.setOtStart(mSelectedStartDate.getTime());
        mReqOtItem.setOtEnd(mSelectedEndDate.getTime());
        mReqOtItem.setTaskDetail(etTaskDetail.getText().toString());
        mReqOtItem.setReason(etApproverNote.getText().toString().trim());
        // Leave quota is "Y" only when compensate leave is enabled and the leave radio is checked.
        // Every other combination gives "N".
        mReqOtItem.setIsLeaveQuota(isEnableCompensateLeave ? (rdoLeaveQuota.isChecked() ? "Y" : "N") : "N");

        int option = mReqOtItem.otOption;

        // Sets or clears only the transportation bit and keeps the others. A mask holding that bit
        // plus another becomes just the other bit when the box is unchecked.
        if (chkIsTransportation.isChecked()) {
            option |= enumOtOption.IsTransportation.getValue();
        } else {
            option &= ~enumOtOption.IsTransportation.getValue();
        }
        mReqOtItem.setOtOption(option);

        // With no project chosen, the request keeps whatever project id it already had.
        if (mSelectedProject != null) {
            mReqOtItem.setProjectID(mSelectedProject.getProjectID());
        }

        if (isEnableOTReason && mOtReasonDataItem != null) {
            mReqOtItem.setOTReasonID(mOtReasonDataItem.getOtReasonID());
        }
    }

    private void bindDataClockTime() {
        tvClockTime.setText(clockTime);
    }

    /**
     * Builds a multipart request from three parts: the request JSON, one part per uploaded file,
     * and the JSON list of added or deleted files. Id 0 creates the request with all three parts.
     * Any other id takes the update call, which sends only the request JSON and the nonce.
     */
    private void submitCreateOrUpdate() {

        final ProgressDialog loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(getString(R.string.submitting));
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();

        prepareSubmitData();

        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        mGeneralListFile = new ArrayList<GeneralFileModel>();
        FragmentManager fragmentManager = getParentFragmentManager();

        if (fragmentManager != null) {
            AttachFilesFragment fragment = (AttachFilesFragment) fragmentManager.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            if ((fragment != null) && fragment.isVisible()) {
                ArrayList<AttachFileItem> list = fragment.getAttachFileItemList();
                File outputDir = Contextor.getInstance().getContext().getCacheDir();

                for (int i = 0; i < list.size(); i++) {
                    String filename = list.get(i).getFileName();

                    // An attachment is listed only when it needs upload and its cache file exists.
                    // Existing server files passed in by guid are not listed again.
                    if (list.get(i).isNeedUpload && (new File(outputDir, filename)).exists()) {
                        GeneralFileModel generalFileItem = new GeneralFileModel();
                        generalFileItem.setFileName(filename);
                        generalFileItem.setFileGuid(filename);
                        generalFileItem.setIsDeleted("N");
                        generalFileItem.setGeneralFileType(enumGeneralFileType.OverTime.getValue());
                        generalFileItem.setGeneralFileSubType(enumGeneralFileSubType.MyOverTime.getValue());

                        mGeneralListFile.add(generalFileItem);
                    }

                    if (list.get(i).isNeedUpload) {
                        File file1 = new File(outputDir, filename);
                        if (file1.exists()) {
                            RequestBody requestBody_RequestOt = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
                            // The map key is shaped so the part header Retrofit writes reads
                            // name="picture[]"; filename="<name>". Two files with the same name
                            // share a key, so only the last one is kept.
                            map.put("picture[]\"; filename=\"" + filename, requestBody_RequestOt);

                        }
                    }
                }

                // Guids removed in the child are matched against the loaded attachments. Each
                // match is flagged "Y" and sent, and empty or null guids never match.
                ArrayList<String> deletedKey = fragment.getDeletedKey();
                for (int i = 0; i < deletedKey.size(); i++) {
                    String guid = deletedKey.get(i);
                    for (GeneralFileModel result : mAttachFileList) {
                        if ((result.getFileGuid() != null) && (!result.getFileGuid().isEmpty())
                                && result.getFileGuid().equals(guid)) {
                            result.setIsDeleted("Y");
                            mGeneralListFile.add(result);
                        }
                    }
                }
            }

            // Signatures not flagged deleted join the file list. Upload depends only on a cache
            // file with the signature's name existing, so loaded server signatures are uploaded
            // only if such a file exists.
            for (GeneralFileModel item : mSignList) {
                File outputDir = Contextor.getInstance().getContext().getCacheDir();
                File file1 = new File(outputDir, item.getFileName());

                if (item.getIsDeleted().equals("N")) {
                    mGeneralListFile.add(item);
                }
                if (file1.exists()) {
                    RequestBody requestBody_RequestOt = RequestBody.create(MediaType.parse("multipart/form-data"), file1);
                    map.put("picture[]\"; filename=\"" + item.getFileName(), requestBody_RequestOt);
                }
            }
        }

        RequestBody requestBody_RequestOt = RequestBody.create(MediaType.parse("multipart/form-data"),
                HttpManager.getInstance().getGson().toJson(mReqOtItem));
        RequestBody requestBody_GeneralFile = RequestBody.create(MediaType.parse("multipart/form-data"),
                HttpManager.getInstance().getGson().toJson(mGeneralListFile));


        int userID = PreferenceManager.getInstance().getUserId();
        Call<ResultRequestOvertimeDao> call = null;
        if (mReqOtItem.getOtRequestID() == 0) {
            call = HttpManager.getInstance().getService()
                    .createRequestOvertimeWithNonce(userID, requestBody_RequestOt, map, requestBody_GeneralFile,
                            Utils.getBlankIfStringNullOrEmpty(mNonceReqToken));
        } else {
            call = HttpManager.getInstance().getService()
                    .updateRequestOvertimeWithNonce(userID, HttpManager.getInstance().getGson().toJson(mReqOtItem),
                            Utils.getBlankIfStringNullOrEmpty(mNonceReqToken));
        }
        call.enqueue(new Callback<ResultRequestOvertimeDao>() {

            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                // Success finishes the activity. Every error path re-enables the save item that
                // onOptionsItemSelected disabled.
                dismissProgressDialog(loadingDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeDao arrayResult = response.body();
                        if (arrayResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), arrayResult.getResultDao().getErrorDetail());
                            mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                        mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                }
            }

            @Override
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                // Network failures are reported only while the fragment is attached. Otherwise the
                // loading dialog is not dismissed here.
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog(loadingDialog);
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                }
            }
        });
    }

    /**
     * Deletes by the loaded request id without a nonce. Success finishes the activity, and
     * failures only show an error, since the delete item was never disabled.
     */
    private void submitDelete() {
        /** Call the Web Service **/
        Call<ResultRequestOvertimeDao> call = HttpManager.getInstance().getService()
                .deleteRequestOvertime(mReqOtItem.getOtRequestID());

        final ProgressDialog loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(getString(R.string.submitting));
        loadingDialog.show();

        call.enqueue(new Callback<ResultRequestOvertimeDao>() {

            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(loadingDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeDao arrayResult = response.body();
                        if (arrayResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), arrayResult.getResultDao().getErrorDetail());
                        }
                    } else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception ex) {
                    Utils.showCallServiceError(getContext(), ex.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(loadingDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }

    /**
     * Keeps the time of day and replaces only the date, then opens the time picker with the
     * matching tag, seeded with the current hour and minute in 24-hour format. That way a date
     * pick always continues into a time pick.
     */
    @Override
    public void onDateSet(CalendarDatePickerDialogFragment calendarDatePickerDialogFragment,
                          int year, int monthOfYear, int dayOfMonth) {

        if (calendarDatePickerDialogFragment.getTag().equals(FLAG_TAG_START_DATE_PICKER)) {
            mSelectedStartDate = Utils.makeDate(mSelectedStartDate.getTime(), year, monthOfYear, dayOfMonth);
            tvStartDate.setText(Utils.getDateString(mSelectedStartDate.getTime(), "d/M/yyyy HH:mm"));

            if (getParentFragmentManager() != null) {
                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(OverTimeDetailFragment.this)
                        .setForced24hFormat()
                        .setStartTime(mSelectedStartDate.get(Calendar.HOUR_OF_DAY), mSelectedStartDate.get(Calendar.MINUTE));
                rtpd.show(getParentFragmentManager(), FLAG_TAG_START_TIME_PICKER);
            }
        } else if (calendarDatePickerDialogFragment.getTag().equals(FLAG_TAG_END_DATE_PICKER)) {
            mSelectedEndDate = Utils.makeDate(mSelectedEndDate.getTime(), year, monthOfYear, dayOfMonth);
            tvEndDate.setText(Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy HH:mm"));

            if (getParentFragmentManager() != null) {
                RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                        .setOnTimeSetListener(OverTimeDetailFragment.this)
                        .setForced24hFormat()
                        .setStartTime(mSelectedEndDate.get(Calendar.HOUR_OF_DAY), mSelectedEndDate.get(Calendar.MINUTE));
                rtpd.show(getParentFragmentManager(), FLAG_TAG_END_TIME_PICKER);
            }
        }
    }

    /**
     * When the new start is not before the end, the end moves to one hour after the start, capped
     * at 23:59 the same day. Start 10:00 gives end 11:00. Start 23:30 would give 00:30 the next
     * day, so the end becomes 23:59.
     */
    @Override
    public void onTimeSet(RadialTimePickerDialogFragment radialTimePickerDialogFragment,
                          int hourOfDay, int minute) {

        if (radialTimePickerDialogFragment.getTag().equals(FLAG_TAG_START_TIME_PICKER)) {
            mSelectedStartDate = Utils.makeTime(mSelectedStartDate.getTime(), hourOfDay, minute);
            tvStartDate.setText(Utils.getDateString(mSelectedStartDate.getTime(), "d/M/yyyy HH:mm"));

            if (mSelectedStartDate.getTimeInMillis() >= mSelectedEndDate.getTimeInMillis()) {
                Calendar cal_EndOneHourAfterStart = Calendar.getInstance(TimeZone.getDefault());
                cal_EndOneHourAfterStart.setTimeInMillis(mSelectedStartDate.getTimeInMillis());
                cal_EndOneHourAfterStart.add(Calendar.HOUR, 1);
                cal_EndOneHourAfterStart = Utils.removeSecond(cal_EndOneHourAfterStart);
                Calendar cal_EndOfDay = Calendar.getInstance(TimeZone.getDefault());
                cal_EndOfDay.setTimeInMillis(mSelectedStartDate.getTimeInMillis());
                cal_EndOfDay.set(Calendar.HOUR_OF_DAY, 23);
                cal_EndOfDay.set(Calendar.MINUTE, 59);
                cal_EndOfDay = Utils.removeSecond(cal_EndOfDay);
                mSelectedEndDate = cal_EndOneHourAfterStart.getTimeInMillis() < cal_EndOfDay.getTimeInMillis() ?
                        cal_EndOneHourAfterStart : cal_EndOfDay;
                tvEndDate.setText(Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy HH:mm"));
            }

            // Only re-shows the last fetched clock text. No new clock-time request is made here.
            bindDataClockTime();

        } else if (radialTimePickerDialogFragment.getTag().equals(FLAG_TAG_END_TIME_PICKER)) {
            // An end time before the start is refused with an error dialog, and the previous end
            // is kept. An end equal to the start is accepted.
            Calendar cal_End = Utils.makeTime(mSelectedEndDate.getTime(), hourOfDay, minute);
            if (cal_End.getTimeInMillis() >= mSelectedStartDate.getTimeInMillis()) {
                mSelectedEndDate = cal_End;
                tvEndDate.setText(Utils.getDateString(mSelectedEndDate.getTime(), "d/M/yyyy HH:mm"));
            } else {
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, (alertBuilder) -> {
                    alertBuilder.message(getString(R.string.end_time_before_start_time));
                });

            }
        }

        // Hours are recalculated after every time pick, including a refused end time, so the
        // display matches the current span.
        loadStoreCalOTHour();
    }

    /**
     * Preselects the current start date, with Calendar's zero-based month passed straight through,
     * and weeks starting on Sunday.
     */
    private void showStartDatePickerDialog() {
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(OverTimeDetailFragment.this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedStartDate.get(Calendar.YEAR), mSelectedStartDate.get(Calendar.MONTH), mSelectedStartDate.get(Calendar.DAY_OF_MONTH));
        cdp.show(getParentFragmentManager(), FLAG_TAG_START_DATE_PICKER);
    }

    private void showEndDatePickerDialog() {
        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(OverTimeDetailFragment.this)
                .setFirstDayOfWeek(Calendar.SUNDAY)
                .setPreselectedDate(mSelectedEndDate.get(Calendar.YEAR), mSelectedEndDate.get(Calendar.MONTH), mSelectedEndDate.get(Calendar.DAY_OF_MONTH));
        cdp.show(getParentFragmentManager(), FLAG_TAG_END_DATE_PICKER);
    }


    /**
     * Dispatches by view identity. Reject and approve first disable their button, then confirm.
     * Project and reason open pickers, the radios trigger a recalculation, and the preview icon
     * shows the full reason.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view == lytStart) {
                showStartDatePickerDialog();
            } else if (view == lytEnd) {
                showEndDatePickerDialog();
            } else if (view == btnReject) {
                // In Approve mode validation always passes, so reject goes straight to its confirm
                // dialog.
                if (!validateRequiredData()) {
                } else {
                    btnReject.setEnabled(false);

                    CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, (alertBuilder) -> {
                        alertBuilder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                submitReject();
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
            } else if (view == btnApprove) {
                // Approval proceeds only in Approve mode for a Waiting request. Otherwise the
                // click does nothing and the button stays enabled.
                if (mFragmentMode == enumFragmentMode.Approve) {
                    if (mReqOtItem.getOtStatus().intValue() == enumOtStatus.Waiting.getValue()) {

                        btnApprove.setEnabled(false);

                        CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, (alertBuilder) -> {
                            alertBuilder.listener(new CustomDialog.DialogListener() {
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
            } else if (view == lyt_project) {
                Intent intent = new Intent(getActivity(), ChooseProjectActivity.class);
                intent.putExtra("PROJECT", mSelectedProject);
                // Request code 1 must match the project case in onActivityResult.
                startActivityForResult(intent, 1);
            } else if (view == rdoMoney || view == rdoLeaveQuota) {
                loadStoreCalOTHour();
            } else if (view == lytOtReason) {
                Intent intent = new Intent(getActivity(), ChooseOtReasonActivity.class);
                intent.putExtra("OT_REASON", mOtReasonDataItem);
                mOtReasonLauncher.launch(intent);
            } else if (view == imvPreviewOTReason) {
                if (!Utils.isStringNullOrEmpty(mReqOtItem.getOtReason()))
                    OvertimeReasonDescriptionDialog.newInstance(mReqOtItem.getOtReason()).show(getParentFragmentManager(), "ConfirmDialog");
            }
        }
    };

    /**
     * Static so other screens can reuse it. It sets the status name, plus a background and text
     * colour for Waiting, Approved and Rejected. Other statuses keep the view's existing styling,
     * and the same view is returned for chaining.
     */
    public static TextView setRequestStatus(enumOtStatus status, TextView textViewStatus) {
        textViewStatus.setText(
                Utils.getBlankIfStringNullOrEmpty(status.getName())
        );

        switch (status) {
            case Waiting:
                textViewStatus.setBackgroundResource(R.drawable.round_orange_opacity_rebrand);
                textViewStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.colorPrimary1));
                break;
            case Approved:
                textViewStatus.setBackgroundResource(R.drawable.round_green_opacity_rebrand);
                textViewStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
                break;
            case Rejected:
                textViewStatus.setBackgroundResource(R.drawable.round_red_opacity_rebrand);
                textViewStatus.setTextColor(Contextor.getInstance().getContext().getResources().getColor(R.color.white));
                break;
        }
        return textViewStatus;
    }

    /**
     * Copies the approver note as typed, without trimming, into the request before sending it.
     * Reject needs no nonce.
     */
    private void submitReject() {
        mReqOtItem.setReason(etApproverNote.getText().toString());

        /** Call the Web Service **/
        Call<ResultRequestOvertimeDao> call = HttpManager.getInstance()
                .getService().rejectRequestOvertime(HttpManager.getInstance().getGson().toJson(mReqOtItem));

        final ProgressDialog loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(getString(R.string.submitting));
        loadingDialog.show();

        call.enqueue(new Callback<ResultRequestOvertimeDao>() {

            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(loadingDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeDao arrayResult = response.body();
                        if (arrayResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), arrayResult.getResultDao().getErrorDetail());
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
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(loadingDialog);
                Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                btnReject.setEnabled(true);
            }
        });
    }

    /**
     * Relies on mNonceReqToken set by getGenerateNonceReq just before. Errors re-enable the
     * approve button so the user can retry.
     */
    private void submitApproveWithNonce() {
        mReqOtItem.setReason(etApproverNote.getText().toString());

        Call<ResultRequestOvertimeDao> call = HttpManager.getInstance()
                .getService().approveRequestOvertimeWithNonce(HttpManager.getInstance().getGson().toJson(mReqOtItem),
                        Utils.getBlankIfStringNullOrEmpty(mNonceReqToken));

        final ProgressDialog loadingDialog = new ProgressDialog(getContext());
        loadingDialog.setIndeterminate(true);
        loadingDialog.setMessage(getString(R.string.submitting));
        loadingDialog.show();

        call.enqueue(new Callback<ResultRequestOvertimeDao>() {

            @Override
            public void onResponse(Call<ResultRequestOvertimeDao> call, Response<ResultRequestOvertimeDao> response) {
                dismissProgressDialog(loadingDialog);
                try {
                    if (response.isSuccessful()) {
                        ResultRequestOvertimeDao arrayResult = response.body();
                        if (arrayResult.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), arrayResult.getResultDao().getErrorDetail());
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
            public void onFailure(Call<ResultRequestOvertimeDao> call, Throwable t) {
                dismissProgressDialog(loadingDialog);
                if (isAdded()) {
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
                    btnApprove.setEnabled(true);
                }
            }
        });
    }

    /**
     * Feeds setDisplayRadioMoneyAndLeaveQuota for new requests. The data is read before the error
     * code is checked, so a missing body or data ends in the catch. A network failure shows
     * nothing and never starts the hour calculation.
     */
    private void getOptionTypeOvertime() {
        /** Call the Web Service **/
        Call<ResultOptionTypeOvertimeDao> call = HttpManager.getInstance().getService().getOptionTypeOvertime();

        call.enqueue(new Callback<ResultOptionTypeOvertimeDao>() {

            @Override
            public void onResponse(Call<ResultOptionTypeOvertimeDao> call,
                                   Response<ResultOptionTypeOvertimeDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultOptionTypeOvertimeDao resultModel = response.body();
                        List<OptionTypeOvertimeModel> optionTypeOvertimeModelitem
                                = resultModel.getData().getOptionTypeOvertime();
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            mOptionTypeOvertimeItems = optionTypeOvertimeModelitem;
                            setDisplayRadioMoneyAndLeaveQuota();
                        } else {
                            if (getActivity() != null && isAdded()) {
                                Utils.showCallServiceError(getContext(), resultModel.getResultDao().getErrorDetail());
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            Utils.showCallServiceError(getContext(), response.message());
                        }
                    }
                } catch (Exception ex) {
                    if (getActivity() != null && isAdded()) {
                        Utils.showCallServiceError(getContext(), ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultOptionTypeOvertimeDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {

                }
            }
        });
    }

    /**
     * Fetches a one-time overtime nonce, then, if the fragment is still added and validation
     * passes, runs the submit chosen by type: "Approve" or "CreateOrUpdate". Every failure posts
     * an ERROR message on the EventBus and re-enables the control that type disabled.
     */
    public void getGenerateNonceReq(String type) {
        /** Call the Web Service **/
        Call<ResultNonceRequest> call = HttpManager.getInstance().getService()
                .getGenerateNonceRequest(enumApprovalType.OT.getValue());

        call.enqueue(new Callback<ResultNonceRequest>() {

            @Override
            public void onResponse(Call<ResultNonceRequest> call, Response<ResultNonceRequest> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultNonceRequest resultModel = response.body();
                        if (resultModel.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // An empty token counts as a failure, the same as an error code.
                            if (!Utils.isStringNullOrEmpty(resultModel.getData().getNonceToken())) {
                                mNonceReqToken = resultModel.getData().getNonceToken();
                                if (isAdded()) {
                                    if (validateRequiredData()) {
                                        if (!Utils.isStringNullOrEmpty(mNonceReqToken)) {
                                            if (type == "Approve") {
                                                submitApproveWithNonce();
                                            } else if (type == "CreateOrUpdate") {
                                                submitCreateOrUpdate();
                                            }
                                        }
                                    }
                                }
                            } else {
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, getString(R.string.error)));
                                if (type == "Approve") {
                                    btnApprove.setEnabled(true);
                                } else if (type == "CreateOrUpdate") {
                                    mOptionMenu.findItem(R.id.action_save).setEnabled(true);
                                }
                            }

                        } else {
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, resultModel.getResultDao().getErrorDetail()));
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
            public void onFailure(Call<ResultNonceRequest> call, Throwable t) {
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
