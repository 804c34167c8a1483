/*
 * Shows one employee service request so that an approver can read it and approve or reject it.
 * newInstance packs the approver flag, the request id and an approval-status ordinal into
 * arguments, and onCreate reads them back. When the id is above zero, onCreateView calls
 * initInstances, which fetches the request through getService. bindData then fills the views, adds
 * the requester and file child fragments, and calls setDisplayNewServiceUI to set visibility and
 * editability. reqServiceItem, mReqServiceTypeItem and isActionDisplayUI are shared by binding,
 * validation, the picker results and submission. The approve and reject buttons open a
 * confirmation dialog, then post reqServiceItem as JSON and finish the host activity with
 * RESULT_OK on success.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseServiceSubTypeActivity;
import com.dalsaren.humanos.activities.ChooseServiceTypeActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApprovedServiceStatus;
import com.dalsaren.humanos.constants.enumEmployeeServiceStatus;
import com.dalsaren.humanos.constants.enumGeneralFileSubType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.models.result.data.ServiceListDataDao;
import com.dalsaren.humanos.models.result.data.ServiceSubTypesDataDao;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.item.MasServiceSubTypes;
import com.dalsaren.humanos.models.result.item.MasServiceTypes;
import com.dalsaren.humanos.models.result.result.ResultServiceOnlineDao;
import com.dalsaren.humanos.models.result.result.ResultServiceSubTypesDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Everything is driven by callbacks. The lifecycle methods, the click listener, onActivityResult
 * and the network callbacks each update the shared fields and then refresh the views.
 */
public class NewServiceApproveDetailFragment extends Fragment {
    /**
     * Tag given to the AttachFilesFragment placed in the general-file container, so that fragment
     * can be found again by tag.
     */
    private static final String GENERAL_FILE_FRAGMENT_TAG = "GENERAL_FILE_FRAGMENT_TAG";
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    private static final String APPROVE_FILE_FRAGMENT_TAG = "APPROVE_FILE_FRAGMENT_TAG";
    private static final String TAG_SHIFT_DATE_PICKER = "on_date";

    /**
     * Request id from the arguments. Zero means no server record, so no fetch is made, the
     * create-time and approval rows stay hidden, and onCreate builds an empty model instead.
     */
    private long mServiceID;
    private long mAbnormalityID;
    private ProgressDialog mProgressDialog;
    private Menu mOptionMenu;
    private boolean isApprove;
    /**
     * Taken from the ordinal argument. When it is Waiting, the approve/reject bar can show (if the
     * server also allows it) and the approver note field is editable.
     */
    private enumApprovedServiceStatus mFragmentMode;

    private TextView tvServiceTypes;
    private TextView tvServiceSubType;
    private TextView tvStatus;
    private TextView tvCreateTime;
    private TextView tvStatusApprove;
    private EditText etNote;
    private EditText etReason;
    private EditText etApprover;
    private LinearLayout lyt_service_types;
    private LinearLayout lyt_service_sub_type;
    private LinearLayout lyt_note;
    private LinearLayout lytReason;
    private LinearLayout lytNoteFromApprover;
    private LinearLayout lytStatus;
    private LinearLayout lytCreateTime;
    private LinearLayout lytExternalLink;
    private LinearLayout lytAttachFile;
    private LinearLayout lytGeneralFile;
    private LinearLayout lytServiceTypeHintNote;
    private LinearLayout lyt_requester_info;
    private LinearLayout lyt_button_approve;
    private LinearLayout lytStatusApprove;
    private Button btnReject;
    private Button btnApprove;
    private FrameLayout GeneralFilesFragment;
    private FrameLayout lytAttachFilesFragment;
    private FrameLayout ltyRequesterInfoFragment;

    private WebView webView;

    /**
     * The request shown on screen and sent back on approve or reject. It comes from the server
     * response, or from onCreate for a new request.
     */
    private EmployeeServiceModel reqServiceItem;
    private ArrayList<GeneralFileModel> mGeneralFileList;

    /**
     * Files whose sub type is MyServiceDoc. bindData fills this list, and it is the only list
     * passed to the file fragment.
     */
    private ArrayList<GeneralFileModel> pListGeneralFiles = new ArrayList<>();
    /**
     * Every file whose sub type is not MyServiceDoc is collected here during bindData.
     */
    private ArrayList<GeneralFileModel> pListApproveFile = new ArrayList<>();

    /**
     * Replaced by each sub-type lookup in getServiceSubTypeData. Its size decides
     * isActionDisplayUI.
     */
    private List<MasServiceSubTypes> mReqServiceSubTypeList = new ArrayList<>();
    /**
     * Starts as an empty object so bindData can copy the loaded type id and hint notes into it. It
     * is replaced by the picker result for request code 23.
     */
    private MasServiceTypes mReqServiceTypeItem = new MasServiceTypes();
    private MasServiceSubTypes mReqServiceSubTypeItem = new MasServiceSubTypes();
    /**
     * Also set to true in bindData when the loaded request already has a sub type id above zero.
     */
    private boolean isActionDisplayUI = false; //false = step 1 choose service type.. true = step 2 choose service sub type..

    /**
     * The full file list from the server response, before bindData splits it by sub type.
     */
    private ArrayList<GeneralFileModel> ListFiles;
    /**
     * Holds the last non-null list passed to setGeneralFilesFragment. A null argument leaves it
     * unchanged.
     */
    private ArrayList<GeneralFileModel> generalFileList;


    /**
     * @param isApprove - true=approver, false=requester
     * @param mServiceID - service master id
     * @param approveStatus - ordinal of enumApprovedServiceStatus
     * @return NewServiceApproveDetailFragment
     */
    public static NewServiceApproveDetailFragment newInstance(boolean isApprove, long mServiceID, int approveStatus) {
        // The three argument keys written here must match the keys read in onCreate.
        NewServiceApproveDetailFragment fragment = new NewServiceApproveDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_APPROVED", isApprove);
        args.putLong("EXTRA_OBJ_ID", mServiceID);
        args.putInt("EXTRA_APPROVE_STATUS", approveStatus);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isApprove = getArguments().getBoolean("EXTRA_APPROVED", false);
            mServiceID = getArguments().getLong("EXTRA_OBJ_ID", 0);
            // Turns the stored int back into the enum by ordinal. If the key is missing, getInt
            // returns 0, so the first constant is used. An ordinal outside the enum's range
            // throws.
            mFragmentMode = enumApprovedServiceStatus.values()[getArguments().getInt("EXTRA_APPROVE_STATUS")];
            //create new  service.
            if (mServiceID == 0) {
                // New request: service type 0 and the current user's id, so setDisplayNewServiceUI
                // and submission have a non-null model to work with.
                reqServiceItem = new EmployeeServiceModel();
                reqServiceItem.setServiceTypeID(0);
                reqServiceItem.setUserID(PreferenceManager.getInstance().getUserId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // The view is not attached to the container here; the fragment system attaches the
        // returned view.
        view = inflater.inflate(R.layout.fragment_employee_service_approve, container, false);
        initInstances(view);
        return view;
    }

    private void initInstances(View rootView) {
        // Makes the host call onCreateOptionsMenu, which only stores the menu.
        setHasOptionsMenu(true);
        AttachFilesFragment.requestPermission(getActivity());
        // init instance with rootView.findViewById here
        Locale locale = PreferenceManager.getInstance().getLocale();
        Resources resources = Contextor.getInstance().getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        // Sets the saved locale on the configuration object taken from the shared context's
        // resources.
        configuration.setLocale(locale);

        //init progress dialog
        mProgressDialog = new ProgressDialog(getContext());

        tvServiceTypes = (TextView) rootView.findViewById(R.id.tvServiceTypes);
        tvServiceSubType = (TextView) rootView.findViewById(R.id.tvServiceSubType);
        tvStatus = (TextView) rootView.findViewById(R.id.tvStatus);
        tvCreateTime = (TextView)rootView.findViewById(R.id.tvCreateTime);
        tvStatusApprove = (TextView)rootView.findViewById(R.id.tvStatusApprove);
        etNote = (EditText) rootView.findViewById(R.id.etNote);
        etReason = (EditText) rootView.findViewById(R.id.etReason);
        etApprover = (EditText) rootView.findViewById(R.id.etApprover);
        lyt_service_types = (LinearLayout) rootView.findViewById(R.id.lyt_service_types);
        lyt_service_sub_type = (LinearLayout) rootView.findViewById(R.id.lyt_service_sub_type);
        lyt_note = (LinearLayout) rootView.findViewById(R.id.lyt_note);
        lytReason = (LinearLayout) rootView.findViewById(R.id.lyt_reason);
        lytNoteFromApprover = (LinearLayout) rootView.findViewById(R.id.lyt_note_from_approver);
        lytStatus = (LinearLayout) rootView.findViewById(R.id.lyt_status);
        lytCreateTime = (LinearLayout) rootView.findViewById(R.id.lyt_create_time);
        lytExternalLink = (LinearLayout) rootView.findViewById(R.id.lyt_external_link);
        lytAttachFile = (LinearLayout) rootView.findViewById(R.id.lyt_attach_file);
        lytGeneralFile = (LinearLayout) rootView.findViewById(R.id.lty_general_file);
        lytServiceTypeHintNote = (LinearLayout) rootView.findViewById(R.id.lyt_service_type_hint_note);
        lyt_requester_info = (LinearLayout) rootView.findViewById(R.id.lty_requester_info);
        lyt_button_approve = (LinearLayout) rootView.findViewById(R.id.lyt_button_approve);
        lytStatusApprove = (LinearLayout)rootView.findViewById(R.id.lyt_status_Approve);
        btnReject = (Button) rootView.findViewById(R.id.btnReject);
        btnApprove = (Button) rootView.findViewById(R.id.btnApprove);
        webView = (WebView) rootView.findViewById(R.id.webView);

        // All five clickable views share one listener, which switches on the view id.
        lyt_service_types.setOnClickListener(clickListener);
        lyt_service_sub_type.setOnClickListener(clickListener);
        lytExternalLink.setOnClickListener(clickListener);
        btnApprove.setOnClickListener(clickListener);
        btnReject.setOnClickListener(clickListener);

        GeneralFilesFragment = (FrameLayout) rootView.findViewById(R.id.GeneralFileFragment);
        lytAttachFilesFragment = (FrameLayout) rootView.findViewById(R.id.lytAttachFilesFragment);
        ltyRequesterInfoFragment = (FrameLayout) rootView.findViewById(R.id.lytRequesterInfoFragment);

        // An existing request is loaded asynchronously, and bindData runs only after a successful
        // reply. A new request just gets an empty file fragment.
        if (mServiceID > 0) {
            getService();
        } else {
            //Attach File from service
            setGeneralFilesFragment(GeneralFilesFragment, null);
        }
    }

    /**
     * Loads the request by mServiceID. Data is bound only when HTTP succeeds, the body is
     * non-null, the result code is SUCCESS and the data is non-null. An error code, a failed HTTP
     * status or a transport failure shows an error dialog. A null body does nothing.
     */
    private void getService() {
        HttpManager.getInstance().getService().getNewService(mServiceID).enqueue(new Callback<ResultServiceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultServiceOnlineDao> call, Response<ResultServiceOnlineDao> response) {
                if(response.isSuccessful()){
                    final ResultServiceOnlineDao reItem = response.body();
                    if (reItem != null) {
                        if (reItem.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            ServiceListDataDao reData = reItem.getData();
                            if (reData != null) {
                                // Only the first request in the returned list is used. An empty
                                // list would throw here.
                                reqServiceItem = reData.getRequestServiceList().get(0);
                                ListFiles = (ArrayList<GeneralFileModel>) reData.getGeneralFileList();
                                bindData();
                            }
                        } else {
                            Utils.showDialogError(getContext(), reItem.getResultDao().getErrorDetail());
                        }
                    }
                }else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }
            @Override
            public void onFailure(Call<ResultServiceOnlineDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Fills every field from reqServiceItem, splits the files into two lists, and ends with
     * setDisplayNewServiceUI. The visibility rules therefore always see the final value of
     * isActionDisplayUI.
     */
    private void bindData(){
        if (reqServiceItem != null) {
            lyt_requester_info.setVisibility(View.VISIBLE);
            setRequesterInfoFragment(ltyRequesterInfoFragment);
            if (mReqServiceTypeItem != null) {
                // Copying the type id and hint notes lets the type and sub-type pickers open with
                // the current type preselected.
                mReqServiceTypeItem.setServiceTypeID(reqServiceItem.getServiceTypeID());
                mReqServiceTypeItem.setHintNote(reqServiceItem.getHintNote());
                mReqServiceTypeItem.setHintNoteE(reqServiceItem.getHintNoteE());
            }
            // A type id of 0 leaves the service-type text empty, and validateRequiredData then
            // flags that field.
            if (reqServiceItem.getServiceTypeID() > 0)
                tvServiceTypes.setText(String.valueOf(reqServiceItem.getServiceName()));
            tvCreateTime.setText(Utils.getDate4Leave(reqServiceItem.getCreateTime()));
            tvServiceSubType.setText(reqServiceItem.getServiceSubTypeName());
            etNote.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getServiceOtherText()));
            // Example: a request with sub type id 5 sets this to true, so the sub-type row is
            // shown and the note row is hidden. A sub type id of 0 does the opposite.
            isActionDisplayUI = reqServiceItem.getServiceSubTypeID() > 0;
            if (mReqServiceSubTypeItem != null && reqServiceItem.getServiceSubTypeID() > 0)
                mReqServiceSubTypeItem.setServiceSubTypeID(reqServiceItem.getServiceSubTypeID());
            if (mServiceID > 0 ){
                if (ListFiles !=null){
                    for (GeneralFileModel generalFile: ListFiles
                    ) {
                        // Files are routed by sub type: MyServiceDoc files go to pListGeneralFiles
                        // and all others to pListApproveFile. Both lists are appended to, never
                        // cleared.
                        if (generalFile.getGeneralFileSubType() == enumGeneralFileSubType.MyServiceDoc.getValue()) {
                            System.out.println(generalFile.getGeneralFileSubType());
                            pListGeneralFiles.add(generalFile);
                        } else {
                            System.out.println(generalFile.getGeneralFileSubType());
                            pListApproveFile.add(generalFile);
                        }
                    }

                    // Only the MyServiceDoc files are passed to the visible file fragment.
                    setGeneralFilesFragment(GeneralFilesFragment, pListGeneralFiles);
                }
            } else {
                //Attach File from service
                setGeneralFilesFragment(GeneralFilesFragment, null);
            }

            // Both statuses are looked up by ordinal from the integers in the model. Utils then
            // styles the TextView and returns it, and the field is reassigned to that return
            // value.
            tvStatus.setText(enumEmployeeServiceStatus.values()[reqServiceItem.getEmployeeServiceStatus()].getName());
            tvStatus = Utils.setRequestServiceStatus(enumEmployeeServiceStatus.values()[reqServiceItem.getEmployeeServiceStatus()], tvStatus);

            tvStatusApprove.setText(enumApprovedServiceStatus.values()[reqServiceItem.getApprovedServiceStatus()].getName());
            tvStatusApprove = Utils.setApproveServiceStatus(enumApprovedServiceStatus.values()[reqServiceItem.getApprovedServiceStatus()], tvStatusApprove);

            etReason.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getReason()));
            etApprover.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getApproveNote()));
            // Runs last so visibility reflects the loaded data and isActionDisplayUI.
            setDisplayNewServiceUI();
        }
    }

    /**
     * Replaces whatever is in the container whose id this view has with a RequesterInfoFragment
     * built from the requester fields of reqServiceItem. The parent fragment manager is used, so
     * the container must belong to the host's layout.
     */
    private void setRequesterInfoFragment(View view) {
        if (reqServiceItem != null) {
            FragmentManager fragmentManager = getParentFragmentManager();
            FragmentTransaction fragmentTrans = fragmentManager.beginTransaction();
            fragmentTrans.replace(view.getId(), RequesterInfoFragment.newInstance(reqServiceItem.getEmployeeCode(),
                    reqServiceItem.getReqFullName(), reqServiceItem.getRequesterBranchName(), reqServiceItem.getRequesterDepartmentName(), reqServiceItem.getRequesterWorkPositionName(),
                    reqServiceItem.getReqPhotoFile()));
            fragmentTrans.commit();
        }
    }

    /**
     * Builds one AttachFileItem per file, using the file GUID for both constructor arguments. A
     * null list gives an empty item list, so the container still gets a fresh fragment. The
     * previous fragment in that container is replaced under the general-file tag.
     */
    private void setGeneralFilesFragment(View view, ArrayList<GeneralFileModel> generalFileList){
        ArrayList<AttachFileItem> attachFileItems = new ArrayList<>();
        if (generalFileList != null){
            this.generalFileList = generalFileList;
            for (GeneralFileModel item: generalFileList) {
                attachFileItems.add(new AttachFileItem(item.getFileGuid(), item.getFileGuid()));
            }
        }
        FragmentManager fragmentManager = getParentFragmentManager();
        FragmentTransaction fragmentTrans = fragmentManager.beginTransaction();
        fragmentTrans.replace(view.getId(), AttachFilesFragment.newInstance( attachFileItems,0,
                false, false, true, true, Constant.getAttachFileUrl(), 1024, 80),
                GENERAL_FILE_FRAGMENT_TAG);
        fragmentTrans.commit();

    }

    /**
     * Request codes 23 (service type) and 24 (sub type) must match the cases in onActivityResult.
     * The external-link row opens the same sub-type picker but expects no result.
     */
    View.OnClickListener clickListener = new View.OnClickListener(){
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lyt_service_types:
                    Intent intentServiceTypes = new Intent(getActivity(), ChooseServiceTypeActivity.class);
                    intentServiceTypes.putExtra("SERVICE_TYPE", mReqServiceTypeItem);
                    startActivityForResult(intentServiceTypes, 23);

                    break;
                case R.id.lyt_service_sub_type:
                    Intent intentServiceSubType = new Intent(getActivity(), ChooseServiceSubTypeActivity.class);
                    intentServiceSubType.putExtra("SERVICE_SUB_TYPE_ID", mReqServiceTypeItem.getServiceTypeID());
                    intentServiceSubType.putExtra("EXTRA_OBJ_SERVICE_SUB_TYPE", mReqServiceSubTypeItem);
                    startActivityForResult(intentServiceSubType, 24);
                    break;
                case R.id.lyt_external_link:
                    Intent intentServiceSubTypeExternalLink = new Intent(getActivity(), ChooseServiceSubTypeActivity.class);
                    intentServiceSubTypeExternalLink.putExtra("SERVICE_SUB_TYPE_ID", mReqServiceTypeItem.getServiceTypeID());
                    intentServiceSubTypeExternalLink.putExtra("EXTRA_OBJ_SERVICE_SUB_TYPE", mReqServiceSubTypeItem);
                    startActivity(intentServiceSubTypeExternalLink);
                    break;
                // Approve asks for confirmation only. It does not run validateRequiredData, unlike
                // reject.
                case R.id.btnApprove:
                    CustomDialog.show(getContext(), CustomDialog.DialogType.APPROVE, builder -> builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            approveService();
                        }
                    }));
                    break;
                case R.id.btnReject:
                    // Reject opens its confirmation dialog only when every required field passes.
                    // Otherwise the failing fields keep their error markers.
                    boolean canReject = validateRequiredData();
                    if (canReject)
                    {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.REJECT, builder -> builder.listener(new CustomDialog.DialogListener() {
                            @Override
                            public void onOkClick() {
                                rejectService();
                            }
                        }));

                    }
                    break;
            }
        }
    };

    /**
     * Clears the old type and sub-type errors, then checks three rules and returns false if any
     * one fails. The service type must have text. The sub type must have text when sub types apply
     * and a type id above 0 is chosen. The note must have text when its row is visible.
     */
    private boolean validateRequiredData() {
        boolean isValidate = true;
        tvServiceTypes.setError(null);
        tvServiceSubType.setError(null);
        if (tvServiceTypes.getText().toString().length() == 0) {
            tvServiceTypes.setError(getText(R.string.require_select));
            isValidate = false;
        }
        if (isActionDisplayUI){
            if (mReqServiceTypeItem.getServiceTypeID() > 0 && tvServiceSubType.getText().toString().length() == 0) {
                tvServiceSubType.setError(getText(R.string.require_select));
                isValidate = false;
            }
        }
        // The note is required only while its row is visible, which is when isActionDisplayUI is
        // false.
        if (lyt_note.getVisibility() == View.VISIBLE && etNote.getText().toString().length() == 0) {
            etNote.setError(getText(R.string.msg_required_service_detail));
            isValidate = false;
        }
        return isValidate;
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Fetches the sub types of the chosen service type. isActionDisplayUI is true only when the
     * list is non-empty, and setDisplayNewServiceUI then reapplies visibility. Example: 3 sub
     * types show the sub-type row and hide the note row; 0 sub types show the note row instead.
     */
    private void getServiceSubTypeData(long mServiceTypeID) {
        HttpManager.getInstance().getService().getMasServiceSubType(mServiceTypeID).enqueue(new Callback<ResultServiceSubTypesDao>() {
            @Override
            public void onResponse(Call<ResultServiceSubTypesDao> call, Response<ResultServiceSubTypesDao> response) {
                if(response.isSuccessful()){
                    final ResultServiceSubTypesDao reItem = response.body();
                    if (reItem != null) {
                        if (reItem.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            ServiceSubTypesDataDao reData = reItem.getData();
                            if (reData != null) {
                                mReqServiceSubTypeList = reData.getRequestServiceSubTypesList();
                                isActionDisplayUI = mReqServiceSubTypeList.size() > 0;
                                setDisplayNewServiceUI();
                            }
                        } else {
                            Utils.showDialogError(getContext(), reItem.getResultDao().getErrorDetail());
                        }
                    }
                }else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }
            @Override
            public void onFailure(Call<ResultServiceSubTypesDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * The approver's note is the only on-screen value copied into the model before it is
     * serialised.
     */
    private void prepareSubmitData() {
        reqServiceItem.setApproveNote(etApprover.getText().toString());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Kept for later use; no menu items are inflated here.
        mOptionMenu = menu;
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A chosen type updates its name and HTML hint, then starts the sub-type fetch.
            // clearServiceValue runs right after the fetch starts, so the old sub-type and note
            // values are cleared before the asynchronous reply can change the layout.
            case 23:
                if (resultCode == Activity.RESULT_OK) {
                    mReqServiceTypeItem = data.getParcelableExtra("SERVICE_TYPE");
                    tvServiceTypes.setText(mReqServiceTypeItem.getServiceName());
                    setDisplayServiceTypeHint();
                    getServiceSubTypeData(mReqServiceTypeItem.getServiceTypeID());
                    clearServiceValue();
                }
                break;
            case 24:
                if (resultCode == Activity.RESULT_OK) {
                    // The picker's returned object replaces the current sub type, and its name is
                    // shown in place of the old one.
                    mReqServiceSubTypeItem = data.getParcelableExtra("EXTRA_OBJ_SERVICE_SUB_TYPE");
                    tvServiceSubType.setText(mReqServiceSubTypeItem.getServiceSubTypeName());
                }
                break;


        }
    }

    /**
     * Recomputes visibility and editability from mServiceID, isActionDisplayUI, mFragmentMode and
     * reqServiceItem, so reqServiceItem must be non-null before this runs. The type and sub-type
     * rows and the reason and note fields are always disabled. Only the approver note is editable,
     * and only while the mode is Waiting.
     */
    private void setDisplayNewServiceUI() {
        lytCreateTime.setVisibility(mServiceID > 0 ? View.VISIBLE : View.GONE);
        lyt_service_sub_type.setVisibility(isActionDisplayUI ? View.VISIBLE : View.GONE);
        lytExternalLink.setVisibility(View.GONE);
        lyt_note.setVisibility(isActionDisplayUI ? View.GONE : View.VISIBLE);
        lytReason.setVisibility(View.VISIBLE);
        lytGeneralFile.setVisibility(View.VISIBLE);
        lytStatusApprove.setVisibility((mServiceID > 0) ? View.VISIBLE : View.GONE);
        lytNoteFromApprover.setVisibility((mServiceID > 0) ? View.VISIBLE : View.GONE);
        // The approve/reject bar needs two things: the fragment mode is Waiting, and the server
        // marked the request as visible for approval.
        lyt_button_approve.setVisibility(mFragmentMode == enumApprovedServiceStatus.Waiting && reqServiceItem.getIsVisibleForApprove() ? View.VISIBLE : View.GONE);
        lyt_service_types.setEnabled(false);
        lyt_service_sub_type.setEnabled(false);
        etApprover.setEnabled(mFragmentMode == enumApprovedServiceStatus.Waiting);
        etReason.setEnabled(false);
        etNote.setEnabled(false);
    }

    /**
     * Resets everything that depends on the old service type. That includes setting the sub type
     * id back to 0 and replacing the file fragment with an empty one.
     */
    private void clearServiceValue() {
        etNote.setText("");
        etReason.setText("");
        tvServiceSubType.setText("");
        mReqServiceSubTypeItem.setServiceSubTypeID(0);
        lytStatus.setVisibility(View.GONE);
        lytNoteFromApprover.setVisibility(View.GONE);
        setGeneralFilesFragment(GeneralFilesFragment, null);
    }

    /**
     * Shows the hint row only for a non-null, non-empty hint, and renders the hint as HTML in the
     * WebView with no base URL. An empty or null hint hides the row.
     */
    private void setDisplayServiceTypeHint() {
        if (mReqServiceTypeItem.getHintNote() != null && !mReqServiceTypeItem.getHintNote().isEmpty()) {
            lytServiceTypeHintNote.setVisibility(View.VISIBLE);
            webView.loadDataWithBaseURL(null, mReqServiceTypeItem.getHintNote(), "text/html", "utf-8", null);
        } else {
            lytServiceTypeHintNote.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the approver note, shows a blocking spinner, and posts the whole model as JSON. On
     * SUCCESS the host activity gets RESULT_OK and finishes, so the previous screen can react to
     * the change.
     */
    private void approveService() {
        prepareSubmitData();
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();
        HttpManager.getInstance().getService().approveNewService(HttpManager.getInstance().getGson().toJson(reqServiceItem)).enqueue(new Callback<ResultServiceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultServiceOnlineDao> call, Response<ResultServiceOnlineDao> response) {
                // The spinner is dismissed before the isAdded check, so it closes even when the
                // fragment has already been detached.
                dismissProgressDialog();
                // A screen already left shows nothing. A null body throws inside this try, and the
                // catch turns the exception into an error dialog instead of a crash.
                if (!isAdded()) return;
                try {
                    if(response.isSuccessful()){
                        final ResultServiceOnlineDao reItem = response.body();
                        if (reItem.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), reItem.getResultDao().getErrorDetail());
                        }
                    }else {
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultServiceOnlineDao> call, Throwable t) {
                // Any transport failure shows the generic network-error string rather than the
                // exception text. The isAdded check avoids using a detached fragment.
                dismissProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });

    }

    /**
     * Same flow as approveService but posts to the reject endpoint. It is reached only after
     * validateRequiredData passes and the reject confirmation is accepted.
     */
    private void rejectService() {
        prepareSubmitData();
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();
        HttpManager.getInstance().getService().rejectNewService(HttpManager.getInstance().getGson().toJson(reqServiceItem)).enqueue(new Callback<ResultServiceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultServiceOnlineDao> call, Response<ResultServiceOnlineDao> response) {
                dismissProgressDialog();
                // Same guard as in approveService: once the fragment is detached, the response is
                // ignored after the spinner closes. A null body throws inside the try block and
                // becomes an error dialog.
                if (!isAdded()) return;
                try {
                    if(response.isSuccessful()){
                        final ResultServiceOnlineDao reItem = response.body();
                        if (reItem.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        } else {
                            Utils.showCallServiceError(getContext(), reItem.getResultDao().getErrorDetail());
                        }
                    }else{
                        Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }
            @Override
            public void onFailure(Call<ResultServiceOnlineDao> call, Throwable t) {
                dismissProgressDialog();
                if (getActivity() != null && isAdded())
                    Utils.showCallServiceError(getContext(), getString(R.string.error_network));
            }
        });
    }
}
