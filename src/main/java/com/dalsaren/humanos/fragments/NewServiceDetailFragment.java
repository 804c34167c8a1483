/*
 * Shows one employee service request so it can be created, viewed, edited, revised or deleted. The
 * arguments fix the mode. A non-zero request ID loads the request from the server and binds it
 * into the form; otherwise the form starts blank. The type and subtype are picked in child
 * activities whose results come back through onActivityResult. Attached files live in two
 * AttachFilesFragment children found by tag, and submit reads the editable one to build the
 * multipart upload. Menu items, file editing and the reason field all follow one rule: the mode is
 * NA, or Waiting with the server's visible-menu flag, or Approved on a ReviseDocument request
 * opened for editing.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChooseServiceSubTypeActivity;
import com.dalsaren.humanos.activities.ChooseServiceTypeActivity;
import com.dalsaren.humanos.activities.ServiceDocumentFileActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumApprovedServiceStatus;
import com.dalsaren.humanos.constants.enumEmployeeServiceStatus;
import com.dalsaren.humanos.constants.enumGeneralFileSubType;
import com.dalsaren.humanos.constants.enumGeneralFileType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DownloadManager;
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
import com.dalsaren.humanos.models.result.result.RequestServiceDao;
import com.dalsaren.humanos.models.result.result.ResultServiceOnlineDao;
import com.dalsaren.humanos.models.result.result.ResultServiceSubTypesDao;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The lifecycle runs in this order: onCreate reads the arguments, onCreateView calls
 * initInstances, and initInstances either starts getService or shows an empty file list. The mode
 * fields must be set before any view code runs, because every visibility and menu rule reads them.
 */
public class NewServiceDetailFragment extends Fragment{

    private static final String TAG_SHIFT_DATE_PICKER = "on_date";
    /**
     * Tag of the editable file fragment. submit uses it with findFragmentByTag on the parent
     * fragment manager to collect new and removed files, so both calls must use the same manager.
     */
    private static final String GENERAL_FILE_FRAGMENT_TAG = "GENERAL_FILE_FRAGMENT_TAG";
    /**
     * Tag of the read-only fragment that lists the files which are not MyServiceDoc files.
     */
    private static final String APPROVE_FILE_FRAGMENT_TAG = "APPROVE_FILE_FRAGMENT_TAG";
    private static final String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    /**
     * Request code passed to EasyPermissions when downloadFile has to ask for write access to
     * external storage.
     */
    private static final int REQ_CODE_PERMISSION = 105;

    private TextView tvServiceTypes, tvServiceSubType, tvCreateTime, tvStatusApprove,tvStatus,tvProcessingTime;
    private EditText etNote,etReason,etApproveBy,etApproveDate,etApprover,etNoteManager;
    private LinearLayout lyt_service_types, lyt_service_sub_type, lyt_note, lytReason, lytStatus, lytCreateTime,lytNoteFromApprover,lytStatusApprove, lytProcessingTime,lytNoteFromManager, ltyApproveAttachFile,ltyApproveBy,ltyApproveDate;
    private LinearLayout lytExternalLink, lytAttachFile;
    private LinearLayout ltyGeneralFile, lytServiceTypeHintNote, lytDocServiceType, lytDocServiceSubType;
    private WebView webView;
    private FrameLayout lytAttachFilesFragment, GeneralFilesFragment,ApproveAttachFileFragment;
    private Button btnDocumentType,btnDocumentSubType;
    /**
     * Files of a loaded request whose sub type is MyServiceDoc, split out of ListFiles in bindData
     * and shown in the editable fragment. Items are only appended, never cleared.
     */
    private ArrayList<GeneralFileModel> pListGeneralFiles=new ArrayList<>();
    /**
     * All other files of a loaded request. setDisplayNewServiceUI also uses its size: the approve
     * attach-file row is shown only when the list is non-empty and the mode is Approved.
     */
    private ArrayList<GeneralFileModel> pListApproveFile=new ArrayList<>();
    /**
     * ListFiles is the full file list returned by getService. submit looks up removed GUIDs in it,
     * so it must stay whole rather than split. generalFileList holds the last list handed to
     * either fragment setter.
     */
    private ArrayList<GeneralFileModel> ListFiles, generalFileList;
    /**
     * Rebuilt on every submit. It holds new files flagged "N" and removed server files flagged
     * "Y", and is sent as a JSON part.
     */
    private ArrayList<GeneralFileModel> mGeneralFileList;
    /**
     * Subtypes of the chosen type, filled by getServiceSubTypeData. Only its size is used, to set
     * isActionDisplayUI.
     */
    private List<MasServiceSubTypes> mReqServiceSubTypeList = new ArrayList<>();
    /**
     * The selected type and subtype start as empty objects so their getters can be called before
     * anything is picked. They are replaced by picker results or filled field by field in
     * bindData.
     */
    private MasServiceTypes mReqServiceTypeItem = new MasServiceTypes();
    private MasServiceSubTypes mReqServiceSubTypeItem = new MasServiceSubTypes();
    private GeneralFileModel mServiceDocument;
    private long typeId;
    /**
     * isActionDisplayUI is true when the type has subtypes. It shows the subtype row, hides the
     * note row and makes the subtype required. isService comes from the server's visible-menu flag
     * and unlocks editing in Waiting mode.
     */
    private boolean isActionDisplayUI = false, isService = false;

    private boolean isApproved;
    private long mServiceID;
    /**
     * Built from an ordinal index into enumApprovedServiceStatus.values(), so the ordinal order
     * matters. mServiceStatus stays a raw int and is compared against getValue().
     */
    private enumApprovedServiceStatus mFragmentMode;
    private int mServiceStatus;
    private boolean mIsEditDocument;
    /**
     * The request model that gets sent to the server. For an existing request it is null until
     * getService returns.
     */
    private EmployeeServiceModel reqServiceItem;
    /**
     * Kept so bindData can reapply menu visibility once isService is known, which happens after
     * the menu was first built.
     */
    private Menu mOptionMenu;
    private ProgressDialog mProgressDialog;


    /**
     * ApproveStatus is used as an ordinal into enumApprovedServiceStatus.values(), so it must be
     * in range. ServiceStatus is compared with enumEmployeeServiceStatus values. isEdit takes part
     * in the revise-document editing rule.
     */
    public static NewServiceDetailFragment newInstance(boolean isApproved, long itemID, int ApproveStatus, int ServiceStatus, boolean isEdit) {
        NewServiceDetailFragment fragment = new NewServiceDetailFragment();
        Bundle args = new Bundle();
        args.putBoolean("EXTRA_APPROVED", isApproved);
        args.putLong("EXTRA_OBJ_ID", itemID);
        args.putInt("EXTRA_APPROVE_STATUS", ApproveStatus);
        args.putInt("EXTRA_SERVICE_STATUS", ServiceStatus);
        args.putBoolean("EXTRA_SERVICE_EDIT_DOCUMENT", isEdit);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isApproved = getArguments().getBoolean("EXTRA_APPROVED", false);
            mServiceID = getArguments().getLong("EXTRA_OBJ_ID", 0);
            // A missing key reads as 0, which selects the first enum constant. A value past the
            // last constant throws ArrayIndexOutOfBoundsException.
            mFragmentMode = enumApprovedServiceStatus.values()[getArguments().getInt("EXTRA_APPROVE_STATUS")];
            mServiceStatus = getArguments().getInt("EXTRA_SERVICE_STATUS",0);
            mIsEditDocument = getArguments().getBoolean("EXTRA_SERVICE_EDIT_DOCUMENT",false);

            // ID 0 means a new request. A model with type 0 and the current user is created so
            // later code has an object to read before any server data exists.
            if (mServiceID == 0) {
                reqServiceItem = new EmployeeServiceModel();
                reqServiceItem.setServiceTypeID(0);
                reqServiceItem.setUserID(PreferenceManager.getInstance().getUserId());
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * A Rejected request never inflates the menu, so it has no save or delete. Otherwise there are
     * four cases. A new request (ID 0, NA) gets save only. Waiting shows both items only when
     * isService is true, and isService is false until bindData runs. Approved with ReviseDocument
     * and the edit flag gets save only. Everything else, including NA with a non-zero ID, hides
     * both.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mOptionMenu = menu;
        if(mFragmentMode == enumApprovedServiceStatus.Rejected) {
            return;
        }
        inflater.inflate(R.menu.menu_delete_save, menu);
        if (mServiceID == 0 && mFragmentMode.getValue() == enumApprovedServiceStatus.NA.getValue()) {
            menu.findItem(R.id.action_save).setVisible(true);
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        else if (mFragmentMode.getValue() == enumApprovedServiceStatus.Waiting.getValue()) {
            menu.findItem(R.id.action_save).setVisible(isService);
            menu.findItem(R.id.action_delete).setVisible(isService);
        }
        else if (mFragmentMode.getValue() == enumApprovedServiceStatus.Approved.getValue()
                && mServiceStatus == enumEmployeeServiceStatus.ReviseDocument.getValue()
                && mIsEditDocument) {
            menu.findItem(R.id.action_save).setVisible(true);
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        else {
            menu.findItem(R.id.action_save).setVisible(false);
            menu.findItem(R.id.action_delete).setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Repeats the rules of onCreateOptionsMenu. bindData also calls it directly after isService
     * changes. The null check covers that direct call being made before the menu exists.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        mOptionMenu = menu;
        if (menu != null) {
            // For Rejected the menu was never inflated, so findItem would return null here.
            // Returning early avoids touching the items.
            if(mFragmentMode == enumApprovedServiceStatus.Rejected) {
                return;
            }

            if (mServiceID == 0 && mFragmentMode.getValue() == enumApprovedServiceStatus.NA.getValue()) {
                menu.findItem(R.id.action_save).setVisible(true);
                menu.findItem(R.id.action_delete).setVisible(false);
            }
            else if (mFragmentMode.getValue() == enumApprovedServiceStatus.Waiting.getValue()) {
                menu.findItem(R.id.action_save).setVisible(isService);
                menu.findItem(R.id.action_delete).setVisible(isService);
            }
            else if (mFragmentMode.getValue() == enumApprovedServiceStatus.Approved.getValue()
                    && mServiceStatus == enumEmployeeServiceStatus.ReviseDocument.getValue()
                    && mIsEditDocument) {
                menu.findItem(R.id.action_save).setVisible(true);
                menu.findItem(R.id.action_delete).setVisible(false);
            }
            else {
                menu.findItem(R.id.action_save).setVisible(false);
                menu.findItem(R.id.action_delete).setVisible(false);
            }
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_save:
                // The event is consumed even when validation fails. The errors are already shown
                // on the fields, so nothing is sent.
                if (!validateRequiredData()) {
                    return true;
                }
                // Saving happens only after the user confirms. submit then builds the model and
                // starts the upload.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_SAVE, builder -> {
                    builder.title(getString(R.string.confirm_service_header));
                    builder.message(getString(R.string.confirm_save_service_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submit();
                        }
                    });
                });
                return true;
            case R.id.action_delete:
                // Deleting also waits for confirmation and then calls submitDelete with the
                // current request's ID.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, builder -> {
                    builder.title(getString(R.string.confirm_service_header));
                    builder.message(getString(R.string.confirm_delete_service_info));
                    builder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitDelete();
                        }
                    });
                });
                return true;
            default:break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match the launches in clickListener: 23 is the type picker, 24 the
        // subtype picker, 27 the type document screen and 28 the subtype document screen.
        switch (requestCode) {
            case 23:
                if (resultCode == Activity.RESULT_OK) {
                    mReqServiceTypeItem = data.getParcelableExtra("SERVICE_TYPE");
                    tvServiceTypes.setText(mReqServiceTypeItem.getServiceName());
                    // clearServiceValue must run before setDisplayUIServiceType. It hides both
                    // document buttons and resets the subtype, and the next call may show the type
                    // button again for the new type.
                    clearServiceValue();
                    setDisplayUIServiceType(true);
                    // Fetching the subtypes is asynchronous. The subtype row and note row change
                    // only when that response sets isActionDisplayUI.
                    getServiceSubTypeData(mReqServiceTypeItem.getServiceTypeID());

                }
                break;
            case 24:
                if (resultCode == Activity.RESULT_OK) {
                    mReqServiceSubTypeItem = data.getParcelableExtra("EXTRA_OBJ_SERVICE_SUB_TYPE");
                    tvServiceSubType.setText(mReqServiceSubTypeItem.getServiceSubTypeName());
                    // Only the subtype panel is refreshed. When the subtype has no hint or
                    // processing text, that refresh falls back to the type's values.
                    setDisplayUIServiceType(false);

                }
                break;
            case 27:
                if (resultCode == Activity.RESULT_OK) {
                    mServiceDocument = data.getParcelableExtra("EXTRA_OBJ_ITEM");

                    // The returned type ID is cast to int for the email dialog. The file ID comes
                    // from the returned document model, which is marked MasService.
                    typeId = data.getLongExtra("EXTRA_TYPE_ID", 0);

                    setSendMail((int) typeId, enumGeneralFileType.MasService.getValue(), mServiceDocument.getFileID());
                }
                break;
            case 28:
                if (resultCode == Activity.RESULT_OK) {
                    mServiceDocument = data.getParcelableExtra("EXTRA_OBJ_ITEM");

                    typeId = data.getLongExtra("EXTRA_TYPE_ID", 0);
                    // Same flow as code 27, but the dialog is told the file belongs to a subtype.
                    setSendMail((int) typeId, enumGeneralFileType.MasSubService.getValue(), mServiceDocument.getFileID());
                }
                break;
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_employee_service_detail, container, false);
        // All view lookups, listeners and the first data load happen in initInstances, so the view
        // must be inflated first.
        initInstances(view);

        return view;
    }
    private void initInstances(View view) {
        // Without this flag the fragment's option callbacks would not be called.
        setHasOptionsMenu(true);
        AttachFilesFragment.requestPermission(getActivity());

        //Set Language
        Locale myLocale = PreferenceManager.getInstance().getLocale();
        // Changes the locale in the application context's resource configuration to the saved
        // preference.
        Contextor.getInstance().getContext().getResources().getConfiguration().setLocale(myLocale);


        tvServiceTypes = (TextView) view.findViewById(R.id.tvServiceTypes);
        tvServiceSubType = (TextView) view.findViewById(R.id.tvServiceSubType);
        tvStatusApprove = (TextView) view.findViewById(R.id.tvStatusApprove);
        tvStatus = (TextView) view.findViewById(R.id.tvStatus);
        tvCreateTime = (TextView) view.findViewById(R.id.tvCreateTime);
        tvProcessingTime = (TextView) view.findViewById(R.id.tvProcessingTime);
        etNote = (EditText) view.findViewById(R.id.etNote);
        etReason = (EditText) view.findViewById(R.id.etReason);
        etApprover = (EditText) view.findViewById(R.id.etApprover);
        etApproveBy = (EditText) view.findViewById(R.id.etApproveBy);
        etApproveDate = (EditText) view.findViewById(R.id.etApproveDate);
        etNoteManager = (EditText) view.findViewById(R.id.etNoteManager);

        lyt_service_types = (LinearLayout) view.findViewById(R.id.lyt_service_types);
        lyt_service_sub_type = (LinearLayout) view.findViewById(R.id.lyt_service_sub_type);
        lyt_note = (LinearLayout) view.findViewById(R.id.lyt_note);
        lytReason = (LinearLayout) view.findViewById(R.id.lyt_reason);
        lytNoteFromApprover = (LinearLayout) view.findViewById(R.id.lyt_note_from_approver);
        lytStatus = (LinearLayout) view.findViewById(R.id.lyt_status);
        lytCreateTime = (LinearLayout) view.findViewById(R.id.lyt_create_time);
        ltyApproveAttachFile = (LinearLayout) view.findViewById(R.id.lty_approve_attach_file);
        ltyApproveBy = (LinearLayout) view.findViewById(R.id.lyt_approve_by);
        ltyApproveDate = (LinearLayout) view.findViewById(R.id.lyt_approve_date);
        lytStatusApprove = (LinearLayout) view.findViewById(R.id.lyt_status_Approve);
        lytProcessingTime = (LinearLayout) view.findViewById(R.id.lyt_Processing_time);
        lytNoteFromManager = (LinearLayout) view.findViewById(R.id.lyt_note_from_manager);
        webView = (WebView) view.findViewById(R.id.webView);


        lytExternalLink = (LinearLayout) view.findViewById(R.id.lyt_external_link);
        lytAttachFile = (LinearLayout) view.findViewById(R.id.lyt_attach_file);
        ltyGeneralFile = (LinearLayout) view.findViewById(R.id.lty_general_file);
        lytAttachFilesFragment = (FrameLayout) view.findViewById(R.id.lytAttachFilesFragment);
        lytServiceTypeHintNote = (LinearLayout) view.findViewById(R.id.lyt_service_type_hint_note);
        lytDocServiceType = (LinearLayout) view.findViewById(R.id.lyt_doc_ServiceType);
        lytDocServiceSubType = (LinearLayout) view.findViewById(R.id.lyt_doc_ServiceSubType);
        btnDocumentType = (Button) view.findViewById(R.id.btnDocumentType);
        btnDocumentSubType = (Button) view.findViewById(R.id.btnDocumentSubType);


        lyt_service_types.setOnClickListener(clickListener);
        lyt_service_sub_type.setOnClickListener(clickListener);
        lytExternalLink.setOnClickListener(clickListener);
        btnDocumentType.setOnClickListener(clickListener);
        btnDocumentSubType.setOnClickListener(clickListener);


        GeneralFilesFragment = (FrameLayout) view.findViewById(R.id.GeneralFileFragment);
        ApproveAttachFileFragment = (FrameLayout) view.findViewById(R.id.ApproveAttachFileFragment);

        // One progress dialog is shared by submit and submitDelete, and dismissProgressDialog
        // hides it.
        mProgressDialog = new ProgressDialog(getContext());

        // An existing request waits for the server before any file fragment is shown. A new one
        // gets an empty file fragment right away, editable because the mode is NA.
        if(mServiceID > 0) {
            getService();
        }
        else {
            setGeneralFilesFragment(GeneralFilesFragment, null);
        }

    }
    /**
     * Loads the request by mServiceID. The first element of the returned list becomes
     * reqServiceItem, the file list is stored in ListFiles, and bindData fills the form. Server
     * error codes and HTTP failures are shown in an error dialog.
     */
    private void getService() {

        HttpManager.getInstance().getService().getNewService(mServiceID).enqueue(new Callback<ResultServiceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultServiceOnlineDao> call, Response<ResultServiceOnlineDao> response) {
                // The reply can arrive after the user has left. A detached fragment has no context
                // for views or dialogs, so it stops here.
                if (getActivity() == null || !isAdded())
                    return;
                if (response.isSuccessful()) {
                    ResultServiceOnlineDao resultService = response.body();
                    if (resultService != null) {
                        if (resultService.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            ServiceListDataDao item = resultService.getData();
                            if (item != null) {
                                reqServiceItem = item.getRequestServiceList().get(0);
                                ListFiles = (ArrayList<GeneralFileModel>) item.getGeneralFileList();
                                bindData();
                            }
                        } else {
                            Utils.showDialogError(getContext(), resultService.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultServiceOnlineDao> call, Throwable t) {
                if (getActivity() == null || !isAdded())
                    return;
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });

    }
    private void bindData() {
        if(reqServiceItem != null) {
            // isService must be set before the menu refresh and before setGeneralFilesFragment,
            // because both read it to decide save, delete and file editing in Waiting mode.
            isService = reqServiceItem.getIsVisibleOptionMenu();
            onPrepareOptionsMenu(mOptionMenu);

            // The type fields are copied into the selection model so the hint, processing-time and
            // document-button panels, and a later submit, use the saved values without opening the
            // picker.
            if(reqServiceItem.getServiceTypeID()>0) {
                mReqServiceTypeItem.setServiceTypeID(reqServiceItem.getServiceTypeID());
                mReqServiceTypeItem.setServiceGroupID(reqServiceItem.getServiceGroupID());
                mReqServiceTypeItem.setRemarkProcess(reqServiceItem.getRemarkProcess());
                mReqServiceTypeItem.setHintNote(reqServiceItem.getHintNote());
                mReqServiceTypeItem.setHintNoteE(reqServiceItem.getHintNoteE());
                mReqServiceTypeItem.setIsHaveAttachFile(reqServiceItem.getIsVisibleFileServiceType());
                setDisplayUIServiceType(true);
            }
            if(reqServiceItem.getServiceTypeID() > 0) {
                tvServiceTypes.setText(String.valueOf(reqServiceItem.getServiceName()));
            }

            tvCreateTime.setText(Utils.getDate4Leave(reqServiceItem.getCreateTime()));
            tvServiceSubType.setText(reqServiceItem.getServiceSubTypeName());
            etNote.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getServiceOtherText()));
            // A loaded request does not fetch its subtype list, so a saved subtype ID above 0
            // stands in for "this type has subtypes". For example, ID 7 shows the subtype row and
            // hides the note row.
            isActionDisplayUI = !(reqServiceItem.getServiceSubTypeID() <= 0);
            if(reqServiceItem.getServiceSubTypeID()>0) {
                // The subtype gets the same hint fields as the type here, so the subtype panel
                // shows them as well.
                mReqServiceSubTypeItem.setServiceSubTypeID(reqServiceItem.getServiceSubTypeID());
                mReqServiceSubTypeItem.setServiceSubTypeName(reqServiceItem.getServiceSubTypeName());
                mReqServiceSubTypeItem.setIsHaveAttachFile(reqServiceItem.getIsVisibleFileServiceSubType());
                mReqServiceSubTypeItem.setHintNote(reqServiceItem.getHintNote());
                mReqServiceSubTypeItem.setHintNoteE(reqServiceItem.getHintNoteE());
                setDisplayUIServiceType(false);
            }

            // Files are routed by sub type. MyServiceDoc files, for example a picture the employee
            // attached, go to the editable fragment, and any other sub type goes to the read-only
            // approve fragment.
            if(mServiceID > 0) {
                for (GeneralFileModel smess : ListFiles) {
                    if (smess.getGeneralFileSubType() == enumGeneralFileSubType.MyServiceDoc.getValue()) {
                        System.out.println(smess.getGeneralFileSubType());
                        pListGeneralFiles.add(smess);

                    } else {
                        System.out.println(smess.getGeneralFileSubType());
                        pListApproveFile.add(smess);

                    }
                }
                setGeneralFilesFragment(GeneralFilesFragment, pListGeneralFiles);
                setApproveFilesFragment(ApproveAttachFileFragment, pListApproveFile);
            }
            else {
                setGeneralFilesFragment(GeneralFilesFragment, null);
            }
            // Both status ints are used as ordinals into the enum arrays. The Utils helpers return
            // the styled TextView, which is stored back into the field.
            tvStatus.setText(enumEmployeeServiceStatus.values()[reqServiceItem.getEmployeeServiceStatus()].getName());
            tvStatus = Utils.setRequestServiceStatus(enumEmployeeServiceStatus.values()[reqServiceItem.getEmployeeServiceStatus()], tvStatus);
            tvStatusApprove.setText(enumApprovedServiceStatus.values()[reqServiceItem.getApprovedServiceStatus()].getName());
            tvStatusApprove = Utils.setApproveServiceStatus(enumApprovedServiceStatus.values()[reqServiceItem.getApprovedServiceStatus()], tvStatusApprove);
            // For a Success or Terminated request, approve-by shows the person who completed it,
            // with the completion date. For any other status it shows the service group's name.
            if(reqServiceItem.getEmployeeServiceStatus() == enumEmployeeServiceStatus.Success.getValue() || reqServiceItem.getEmployeeServiceStatus() == enumEmployeeServiceStatus.Terminated.getValue()) {
                etApproveBy.setText(reqServiceItem.getCompleteFullName());
                etApproveDate.setText(Utils.getDate4Leave(reqServiceItem.getCompleteTime()));
            }
            else {

                etApproveBy.setText(reqServiceItem.getServiceGroupName());
            }



            etNoteManager.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getRemark()));
            etReason.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getReason()));
            etApprover.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getApproveNote()));


        }
        // Runs after every flag and list above is set, because the visibility rules read
        // isActionDisplayUI, isService, pListApproveFile and the request statuses.
        setDisplayNewServiceUI();
    }


    /**
     * Each model becomes an AttachFileItem that uses the file GUID for both values. A null list
     * gives an empty fragment. The fragment is replaced each time, so any files picked earlier in
     * it are dropped.
     */
    private void setGeneralFilesFragment(View view, ArrayList<GeneralFileModel> generalFileList) {
        ArrayList<AttachFileItem> AttachFileItemList = new ArrayList<>();
        if (generalFileList != null) {
            this.generalFileList = generalFileList;
            for (GeneralFileModel media : generalFileList) {
                AttachFileItemList.add(new AttachFileItem(media.getFileGuid(), media.getFileGuid()));
            }
        }
        // Example: Waiting with isService false gives a read-only list, while Approved with
        // ReviseDocument and the edit flag lets the user add files again.
        boolean isEditable = (mFragmentMode == enumApprovedServiceStatus.NA
                                    || (mFragmentMode == enumApprovedServiceStatus.Waiting && isService))
                                || (mFragmentMode.getValue() == enumApprovedServiceStatus.Approved.getValue()
                                        && mServiceStatus == enumEmployeeServiceStatus.ReviseDocument.getValue()
                                        && mIsEditDocument);

        // Removing files follows exactly the same rule as editing, so the user can delete only
        // when they can also add.
        boolean WillDelete = (mFragmentMode == enumApprovedServiceStatus.NA
                                    || (mFragmentMode == enumApprovedServiceStatus.Waiting && isService))
                                || (mFragmentMode.getValue() == enumApprovedServiceStatus.Approved.getValue()
                                        && mServiceStatus == enumEmployeeServiceStatus.ReviseDocument.getValue()
                                        && mIsEditDocument);
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

            // Replace swaps out whatever fragment is in the container, and the tag is what submit
            // later uses to find this one.
            transaction.replace(view.getId(),
                AttachFilesFragment.newInstance(AttachFileItemList, 5, isEditable, WillDelete,
                                    true, true, Constant.getAttachFileUrl(), 1024, 80), GENERAL_FILE_FRAGMENT_TAG);
            transaction.commit();
    }

    /**
     * Shows the non-MyServiceDoc files. Editing and deleting are both false, so this list is
     * always read-only whatever the mode is.
     */
    private void setApproveFilesFragment(View view, ArrayList<GeneralFileModel> generalFileList) {
        ArrayList<AttachFileItem> AttachFileItemList = new ArrayList<>();
        if (generalFileList != null) {
            this.generalFileList = generalFileList;
            for (GeneralFileModel media : generalFileList) {
                AttachFileItemList.add(new AttachFileItem(media.getFileGuid(), media.getFileGuid()));
            }
        }
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();

        transaction.replace(view.getId(),
                AttachFilesFragment.newInstance(AttachFileItemList, 0, false, false,
                        true, true, Constant.getAttachFileUrl(), 1024, 80), APPROVE_FILE_FRAGMENT_TAG);
        transaction.commit();
    }
    /**
     * Old errors on the two pickers are cleared before checking. The type is required by its
     * displayed text. The subtype is required only when the type has subtypes and a type ID above
     * 0. The note is required only while its row is visible, which happens when the type has no
     * subtypes.
     */
    private boolean validateRequiredData() {
        boolean isValid = true;
        tvServiceTypes.setError(null);
        tvServiceSubType.setError(null);

        if  (tvServiceTypes.getText().toString().length() == 0) {
            tvServiceTypes.setError(this.getText(R.string.require_select));
            isValid = false;
        }
        // Check Valid Data Entry for Sub Type
        if (isActionDisplayUI && (mReqServiceTypeItem.getServiceTypeID()>0))  {
            if (tvServiceSubType.getText().toString().length() == 0) {
                tvServiceSubType.setError(this.getText(R.string.require_select));
                isValid = false;
            }
        }
        // Check Valid Data Entry for  Note
        if  (lyt_note.getVisibility() == View.VISIBLE) {
            if (etNote.getText().toString().length() == 0) {
                etNote.setError(this.getText(R.string.msg_required_service_detail));
                isValid = false;
            }
        }

        return isValid;
    }
    private void submit() {

        // The model is brought up to date from the form first, so the JSON sent below matches what
        // is on screen.
        prepareSubmitData();
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();


        Map<String, RequestBody> mapData = new HashMap<>();

        mGeneralFileList = new ArrayList<>();
        FragmentManager fragmentManager = getParentFragmentManager();
        if(fragmentManager != null) {

            AttachFilesFragment attachFilesFragment = (AttachFilesFragment) fragmentManager.findFragmentByTag(GENERAL_FILE_FRAGMENT_TAG);
            // Files are read only if the editable fragment is found and visible. Otherwise the
            // request goes out with no file parts and an empty file list.
            if (attachFilesFragment != null && attachFilesFragment.isVisible()) {
                ArrayList<AttachFileItem> listData = attachFilesFragment.getAttachFileItemList();
                File cacheDir = Contextor.getInstance().getContext().getCacheDir();
                for (int i = 0; i < listData.size(); i++) {
                    String fileName = listData.get(i).getFileName();

                    // Only items flagged for upload whose file still exists in the app cache
                    // directory are sent. Each becomes a new, not-deleted MyServiceDoc record of
                    // type Service.
                    if(listData.get(i).isNeedUpload == true) {
                        File fileExisting = new File(cacheDir, fileName);
                        if (fileExisting.exists()) {

                            GeneralFileModel attachFileItem = new GeneralFileModel();
                            attachFileItem.setFileName(fileName);
                            attachFileItem.setFileGuid(fileName);
                            attachFileItem.setIsDeleted("N");
                            attachFileItem.setGeneralFileType(enumGeneralFileType.Service.getValue());
                            attachFileItem.setGeneralFileSubType(enumGeneralFileSubType.MyServiceDoc.getValue());
                            mGeneralFileList.add(attachFileItem);
                        }
                    }

                    if(listData.get(i).isNeedUpload == true) {
                        File fileExisting = new File(cacheDir, fileName);
                        if (fileExisting.exists()) {
                            RequestBody requestBody = RequestBody.create(MultipartBody.FORM, fileExisting);
                            // Retrofit writes a map key into the part's name. The embedded quotes
                            // turn "a.jpg" into name="picture[]"; filename="a.jpg". Because the
                            // map is keyed by file name, two items with the same name produce one
                            // part.
                            mapData.put("picture[]\"; filename=\"" + fileName, requestBody);
                        }
                    }
                }
                // Each GUID removed in the fragment is looked up in the server list. A match is
                // flagged "Y" in place and added, so the server learns which stored files to
                // delete.
                ArrayList<String> removedKeyList = attachFilesFragment.getDeletedKey();
                for (int i = 0; i < removedKeyList.size(); i++) {
                    String key = removedKeyList.get(i);
                    for (GeneralFileModel images: ListFiles) {
                        if (images.getFileGuid() != null && !images.getFileGuid().isEmpty()) {
                            if (images.getFileGuid().equals(key)) {
                                images.setIsDeleted("Y");
                                mGeneralFileList.add(images);
                            }
                        }
                    }
                }
            }
        }

        // The model and the file list are sent as JSON form parts next to the file parts.
        RequestBody reqServiceRequestBody = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(reqServiceItem));
        RequestBody generalFileRequestBody = RequestBody.create(MultipartBody.FORM, HttpManager.getInstance().getGson().toJson(mGeneralFileList));

        int userId = PreferenceManager.getInstance().getUserId();
        Call<RequestServiceDao> call;
        // A model with ID 0 is created on the server; any other ID updates that request.
        if (reqServiceItem.getEmployeeServiceID() == 0) {
            call = HttpManager.getInstance().getService().createNewService(userId, reqServiceRequestBody, mapData, generalFileRequestBody);
        }
        else {
            call = HttpManager.getInstance().getService().updateNewService(userId, reqServiceRequestBody, mapData, generalFileRequestBody);
        }
        call.enqueue(new Callback<RequestServiceDao>() {
            @Override
            public void onResponse(Call<RequestServiceDao> call, Response<RequestServiceDao> response) {
                dismissProgressDialog();
                // Any exception inside the handling, such as a null body causing a null
                // dereference, is caught and shown in an error dialog.
                try {
                    if (response.isSuccessful()) {
                        RequestServiceDao item = response.body();
                        if (item.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            // On success the host activity gets RESULT_OK and finishes, so the
                            // screen that opened it can react.
                            if(getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } else {
                            if(getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(item.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        if(getActivity() != null && isAdded()) {
                            CustomDialog.show(getContext(),CustomDialog.DialogType.ERROR,builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception ex) {
                    if(getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(),CustomDialog.DialogType.ERROR,builder -> {
                            builder.message(ex.getMessage());
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<RequestServiceDao> call, Throwable t) {
                // When the fragment is detached it returns before dismissing the dialog or showing
                // the network-error toast.
                if (getActivity() == null || !isAdded())
                    return;
                dismissProgressDialog();
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });

    }

    /**
     * Deletes the current request by its employee service ID. On success it shows a toast and
     * finishes the activity without setting a result. Errors hide the progress dialog and show the
     * server, HTTP or exception message.
     */
    private void submitDelete() {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();
        Call<RequestServiceDao> call;
        call = HttpManager.getInstance().getService().deleteNewService(reqServiceItem.getEmployeeServiceID());

        call.enqueue(new Callback<RequestServiceDao>() {
            @Override
            public void onResponse(Call<RequestServiceDao> call, Response<RequestServiceDao> response) {
                try {
                    if (response.isSuccessful()) {
                        RequestServiceDao item = response.body();
                        if (item.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();

                        } else {
                            dismissProgressDialog();
                            CustomDialog.show(getContext(),CustomDialog.DialogType.ERROR,builder -> {
                                builder.message(item.getResultDao().getErrorDetail());
                            });
                        }
                    } else {
                        dismissProgressDialog();
                        CustomDialog.show(getContext(),CustomDialog.DialogType.ERROR,builder -> {
                            builder.message(response.message());
                        });
                    }
                } catch (Exception ex) {

                    dismissProgressDialog();
                    CustomDialog.show(getContext(),CustomDialog.DialogType.ERROR,builder -> {
                        builder.message(ex.getMessage());
                    });
                }
            }

            @Override
            public void onFailure(Call<RequestServiceDao> call, Throwable t) {
                if (getActivity() == null || !isAdded())
                    return;
                dismissProgressDialog();
                CustomDialog.show(getContext(),CustomDialog.DialogType.ERROR,builder -> {
                    builder.message(getString(R.string.error_network));
                });
            }
        });

    }
    /**
     * Dismisses only a dialog that exists and is showing, so it is safe to call more than once.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Maps each tappable view to the activity it opens. Every launch that expects an answer uses a
     * request code that onActivityResult handles.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.lyt_service_types:
                    Intent intent = new Intent(getActivity(), ChooseServiceTypeActivity.class);
                    // The current type is passed so the chooser can start from it.
                    intent.putExtra("SERVICE_TYPE", mReqServiceTypeItem);
                    startActivityForResult(intent, 23);
                    break;
                case R.id.lyt_external_link:
                    Intent extlinkintent = new Intent(getActivity(), ChooseServiceSubTypeActivity.class);
                    // The external-link row opens the subtype chooser for the current type without
                    // waiting for a result, so nothing comes back from it.
                    extlinkintent.putExtra("SERVICE_SUB_TYPE_ID",mReqServiceTypeItem.getServiceTypeID());
                    extlinkintent.putExtra("EXTRA_OBJ_SERVICE_SUB_TYPE", mReqServiceSubTypeItem);
                    startActivity(extlinkintent);
                    break;
                case R.id.lyt_service_sub_type:
                    Intent intentSubType = new Intent(getActivity(), ChooseServiceSubTypeActivity.class);
                    // The type ID tells the chooser which subtypes to list, and the current
                    // subtype is passed along with it. The choice returns under code 24.
                    intentSubType.putExtra("SERVICE_SUB_TYPE_ID",mReqServiceTypeItem.getServiceTypeID());
                    intentSubType.putExtra("EXTRA_OBJ_SERVICE_SUB_TYPE", mReqServiceSubTypeItem);
                    startActivityForResult(intentSubType, 24);
                    break;
                case R.id.btnDocumentType:
                    Intent TypeIntent = new Intent(getActivity(), ServiceDocumentFileActivity.class);
                    // The type document screen gets the selected type and the MasService kind. Its
                    // result under code 27 opens the email dialog.
                    TypeIntent.putExtra("EXTRA_OBJ_SERVICE_TYPE_ITEM", mReqServiceTypeItem);
                    TypeIntent.putExtra("EXTRA_TYPE_SERVICE", enumGeneralFileType.MasService.getValue());
                    startActivityForResult(TypeIntent, 27);
                    break;
                case R.id.btnDocumentSubType:
                    Intent SubtypeIntent = new Intent(getActivity(), ServiceDocumentFileActivity.class);
                    SubtypeIntent.putExtra("EXTRA_OBJ_SERVICE_SUB_TYPE_ITEM", mReqServiceSubTypeItem);
                    SubtypeIntent.putExtra("EXTRA_TYPE_SERVICE", enumGeneralFileType.MasSubService.getValue());
                    startActivityForResult(SubtypeIntent, 28);
                    break;
            }
        }

    };

    /**
     * Fetches the subtypes of the given type. Example: an empty list sets isActionDisplayUI to
     * false, which hides the subtype row and shows the note row as required. Error codes and
     * failures are shown in error dialogs.
     */
    private void getServiceSubTypeData(long typeId) {
        HttpManager.getInstance().getService().getMasNewServiceSubType(typeId).enqueue(new Callback<ResultServiceSubTypesDao>() {
            @Override
            public void onResponse(Call<ResultServiceSubTypesDao> call, Response<ResultServiceSubTypesDao> response) {
                if (response.isSuccessful()) {
                    ResultServiceSubTypesDao resultService = response.body();
                    if (resultService != null) {
                        if (resultService.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            ServiceSubTypesDataDao item = resultService.getData();
                            if (item != null) {
                                mReqServiceSubTypeList = item.getRequestServiceSubTypesList();
                                isActionDisplayUI = (mReqServiceSubTypeList.size() > 0);
                                setDisplayNewServiceUI();
                            }
                        } else {
                            Utils.showDialogError(getContext(), resultService.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultServiceSubTypesDao> call, Throwable t) {
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    private void prepareSubmitData() {
        // A new request gets a fresh model: Waiting approval, New employee status, checker 0 and
        // the current user. An existing request keeps its loaded model and only the fields below
        // change.
        if(reqServiceItem.getEmployeeServiceID() == 0) {
            reqServiceItem = new EmployeeServiceModel();
            reqServiceItem.setServiceGroupID(mReqServiceTypeItem.getServiceGroupID());
            reqServiceItem.setCheckerUserID(0);
            reqServiceItem.setUserID(PreferenceManager.getInstance().getUserId());
            reqServiceItem.setApprovedServiceStatus(enumApprovedServiceStatus.Waiting.getValue());
            reqServiceItem.setEmployeeServiceStatus(enumEmployeeServiceStatus.New.getValue());
        }

        // The group, type and subtype IDs are taken from the selection. A subtype ID of 0 is sent
        // when no subtype was chosen or clearServiceValue reset it.
        reqServiceItem.setServiceGroupID(mReqServiceTypeItem.getServiceGroupID());
        reqServiceItem.setServiceTypeID(mReqServiceTypeItem.getServiceTypeID());
        reqServiceItem.setServiceSubTypeID(mReqServiceSubTypeItem.getServiceSubTypeID());

        reqServiceItem.setServiceOtherText(etNote.getText().toString());
        reqServiceItem.setReason(etReason.getText().toString());

        // Saving a request that was sent back for document revision moves its employee status to
        // WaitReconsider.
        if(mFragmentMode.getValue() == enumApprovedServiceStatus.Approved.getValue()
                && mServiceStatus == enumEmployeeServiceStatus.ReviseDocument.getValue()
                && mIsEditDocument) {
            reqServiceItem.setEmployeeServiceStatus(enumEmployeeServiceStatus.WaitReconsider.getValue());
        }
    }

    /**
     * Does nothing for a null or empty name, or when external storage is not mounted. With write
     * permission it downloads the attach-file base URL plus the name.
     */
    private void downloadFile(String filed){
        if (Utils.isStringNullOrEmpty(filed)) return;
        String state = Environment.getExternalStorageState();
        // check media on phone
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String url = Constant.getAttachFileUrl() + filed;
                DownloadManager downloadManager = new DownloadManager(getActivity(), filed);
                downloadManager.execute(url);

            } else {
                // Asks for write permission with REQ_CODE_PERMISSION. Any answer arrives through
                // the EasyPermissions callbacks of the activity.
                EasyPermissions.requestPermissions(getActivity(), getString(R.string.write_file), REQ_CODE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                downloadFile(filed);
            }
        }
    }
    /**
     * Opens the email verification dialog for a document. It passes the type or subtype ID, the
     * file kind (MasService or MasSubService) and the file ID. Success shows a toast and cancel
     * does nothing.
     */
    private void setSendMail(Integer id, Integer type, long filed){

        EmailVerifyDownloadDocumentDialog dialog = EmailVerifyDownloadDocumentDialog.newInstance(id, type, filed);
        dialog.setOnDialogSuccessListener(new EmailVerifyDownloadDocumentDialog.OnSuccessListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(getActivity(), "Send Email Successfully", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.setOnDialogCancelListener(new EmailVerifyDownloadDocumentDialog.OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        dialog.show(getParentFragmentManager(), "Dialog");
    }
    /**
     * Sets row visibility from the flags. A new request (ID 0, NA) hides create time, approval
     * status and approver note. Approved mode shows the manager note and approve-by. Because &&
     * binds tighter than ||, approve-date shows for Success only in Approved mode but for
     * Terminated in any mode.
     */
    private void setDisplayNewServiceUI() {
        lytCreateTime.setVisibility((mServiceID > 0) ? View.VISIBLE : View.GONE);
        lyt_service_sub_type.setVisibility(isActionDisplayUI ? View.VISIBLE : View.GONE);
        lytExternalLink.setVisibility(View.GONE);
        lyt_note.setVisibility(isActionDisplayUI ? View.GONE : View.VISIBLE);
        lytReason.setVisibility(View.VISIBLE);
        ltyGeneralFile.setVisibility(View.VISIBLE);
        lytStatusApprove.setVisibility((mServiceID > 0) ? View.VISIBLE : View.GONE);
        lytNoteFromApprover.setVisibility((mServiceID > 0) ? View.VISIBLE : View.GONE);
        lytStatus.setVisibility((mServiceID > 0 && mFragmentMode == enumApprovedServiceStatus.Approved) ? View.VISIBLE : View.GONE);
        lytNoteFromManager.setVisibility((mFragmentMode == enumApprovedServiceStatus.Approved) ? View.VISIBLE : View.GONE);
        ltyApproveAttachFile.setVisibility((pListApproveFile.size()> 0 && mFragmentMode == enumApprovedServiceStatus.Approved) ? View.VISIBLE : View.GONE);
        ltyApproveBy.setVisibility((mFragmentMode == enumApprovedServiceStatus.Approved) ? View.VISIBLE : View.GONE);
        ltyApproveDate.setVisibility(( mFragmentMode == enumApprovedServiceStatus.Approved && reqServiceItem.getEmployeeServiceStatus() == enumEmployeeServiceStatus.Success.getValue())
                || reqServiceItem.getEmployeeServiceStatus() == enumEmployeeServiceStatus.Terminated.getValue() ? View.VISIBLE: View.GONE);

        // Type, subtype and note can be changed only in NA mode. In any other mode they are
        // disabled and their compound drawables are removed.
        if (mFragmentMode == enumApprovedServiceStatus.NA) {
            lyt_service_types.setEnabled(true);
            lyt_service_sub_type.setEnabled(true);
            etNote.setEnabled(true);
        } else {
            lyt_service_types.setEnabled(false);
            lyt_service_sub_type.setEnabled(false);
            etNote.setEnabled(false);

            tvServiceTypes.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
            tvServiceSubType.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        }
        // The reason field follows the same editing rule as the file list and the save item.
        etReason.setEnabled((mFragmentMode == enumApprovedServiceStatus.NA
                                    || (mFragmentMode == enumApprovedServiceStatus.Waiting && isService))
                                || (mFragmentMode.getValue() == enumApprovedServiceStatus.Approved.getValue()
                                        && mServiceStatus == enumEmployeeServiceStatus.ReviseDocument.getValue()
                                        && mIsEditDocument));
    }
    /**
     * Runs when a new type is picked. It resets the subtype text and ID to 0, empties note and
     * reason, and hides the status, approver note and both document buttons. It also replaces the
     * file fragment with an empty one, which drops files already picked.
     */
    private void clearServiceValue() {
        tvServiceSubType.setText("");
        etNote.setText("");
        etReason.setText("");
        lytStatus.setVisibility(View.GONE);
        setGeneralFilesFragment(GeneralFilesFragment, null);
        mReqServiceSubTypeItem.setServiceSubTypeID(0);
        lytNoteFromApprover.setVisibility(View.GONE);
        lytDocServiceType.setVisibility(View.GONE);
        lytDocServiceSubType.setVisibility(View.GONE);
    }
    /**
     * With true it refreshes the type panel; with false, the subtype panel. Example: when a
     * subtype's hint is empty, the type's hint is loaded instead, and when its processing text is
     * empty, the type's text is shown. The row visibility stays as the type pass left it.
     */
    private void setDisplayUIServiceType(boolean isMasServiceType) {
        try {
            if (isMasServiceType) {
                if(mReqServiceTypeItem.getServiceTypeID()>0) {
                    if(mFragmentMode == enumApprovedServiceStatus.NA || (mFragmentMode == enumApprovedServiceStatus.Waiting && isService)) {
                        // The document button appears only when the type says it has an attach
                        // file ("Y") and the request can still be edited. A null flag counts as
                        // no attach file.
                        lytDocServiceType.setVisibility(("Y".equals(mReqServiceTypeItem.getIsHaveAttachFile())) ? View.VISIBLE : View.GONE);
                    }
                    else {
                        lytDocServiceType.setVisibility(View.GONE);
                    }
                    // A non-empty hint is loaded as HTML with no base URL and its row is shown. A
                    // null or empty hint hides the row.
                    if (mReqServiceTypeItem.getHintNote() != null && !mReqServiceTypeItem.getHintNote().isEmpty()) {
                        lytServiceTypeHintNote.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL(null, mReqServiceTypeItem.getHintNote(), "text/html", "utf-8", null);
                    } else {
                        lytServiceTypeHintNote.setVisibility(View.GONE);
                    }
                    // The processing-time row appears only when the type has remark text.
                    if (mReqServiceTypeItem.getRemarkProcess() != null && !mReqServiceTypeItem.getRemarkProcess().isEmpty()) {
                        lytProcessingTime.setVisibility(View.VISIBLE);
                        tvProcessingTime.setText(mReqServiceTypeItem.getRemarkProcess());
                    } else {
                        lytProcessingTime.setVisibility(View.GONE);
                    }
                }
                else {
                    // With no type selected (ID 0) the hint, processing-time and document rows are
                    // all hidden.
                    lytServiceTypeHintNote.setVisibility(View.GONE);
                    lytProcessingTime.setVisibility(View.GONE);
                    lytDocServiceType.setVisibility(View.GONE);
                }

            }
            else {
                if(mReqServiceSubTypeItem.getServiceSubTypeID()>0) {
                    // The subtype document button uses the same editable-mode rule and "Y" check
                    // as the type button above.
                    if(mFragmentMode == enumApprovedServiceStatus.NA || (mFragmentMode == enumApprovedServiceStatus.Waiting && isService)) {
                        lytDocServiceSubType.setVisibility(("Y".equals(mReqServiceSubTypeItem.getIsHaveAttachFile())) ? View.VISIBLE : View.GONE);
                    }
                    else {
                        lytDocServiceSubType.setVisibility(View.GONE);
                    }

                    if (mReqServiceSubTypeItem.getHintNote() != null && !mReqServiceSubTypeItem.getHintNote().isEmpty()) {
                        lytServiceTypeHintNote.setVisibility(View.VISIBLE);
                        webView.loadDataWithBaseURL(null, mReqServiceSubTypeItem.getHintNote(), "text/html", "utf-8", null);
                    } else {
                        webView.loadDataWithBaseURL(null, mReqServiceTypeItem.getHintNote(), "text/html", "utf-8", null);
                    }
                    if (mReqServiceSubTypeItem.getRemarkProcess() != null && !mReqServiceSubTypeItem.getRemarkProcess().isEmpty()) {
                        lytProcessingTime.setVisibility(View.VISIBLE);
                        tvProcessingTime.setText(mReqServiceSubTypeItem.getRemarkProcess());
                    } else {
                        tvProcessingTime.setText(mReqServiceTypeItem.getRemarkProcess());
                    }
                }
                else {
                    // With no subtype selected, only the subtype document button is hidden. The
                    // hint and processing rows keep their type values.
                    lytDocServiceSubType.setVisibility(View.GONE);
                }

            }

        } catch (Exception ex) {
            String msg = ex.getMessage();
        }
    }



}
