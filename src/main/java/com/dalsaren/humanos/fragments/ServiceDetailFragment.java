/*
 * Shows one employee service request so it can be created, edited or viewed read-only, and sends
 * changes to the server. The arguments give a request ID, a model and a mode. ID 0 starts a blank
 * request; a positive ID loads the record through getService, whose reply feeds bindData to fill
 * the views and set up the attachment child fragment. The user picks a service type and a sub-type
 * in two activities whose results come back in onActivityResult; picking a type fetches its
 * sub-types, and isActionDisplayUI then decides whether the sub-type row or the free-text note is
 * shown and required. Save validates, confirms, copies the form into the model in
 * prepareSubmitData and posts it as multipart with any new attachment, while delete confirms and
 * removes the record.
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
import com.dalsaren.humanos.constants.enumEmployeeServiceStatus;
import com.dalsaren.humanos.constants.enumFragmentMode;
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
import com.dalsaren.humanos.models.result.item.MasServiceSubTypes;
import com.dalsaren.humanos.models.result.item.MasServiceTypes;
import com.dalsaren.humanos.models.result.result.RequestServiceDao;
import com.dalsaren.humanos.models.result.result.ResultServiceOnlineDao;
import com.dalsaren.humanos.models.result.result.ResultServiceSubTypesDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceDetailFragment extends Fragment {

    /**
     * Tag under which the attachment fragment is added, so submit can find that same instance
     * later through findFragmentByTag.
     */
    private final static String ATTACH_FILE_FRAGMENT_TAG = "ATTACH_FILE_FRAGMENT_TAG";
    private static final String TAG_SHIFT_DATE_PICKER = "on_date";
    /**
     * Progress dialog for save only; delete creates its own local dialog instead.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Positive for a stored request loaded from the server, 0 for a new one; 0 also hides delete,
     * status, create time and the approver note.
     */
    private long mServiceID;
    /**
     * Kept from onCreateOptionsMenu so clearServiceValue can toggle delete and save later; it
     * stays null until the menu is built.
     */
    private Menu mOptionMenu;
    /**
     * Decoded from the ordinal passed as EXTRA_MODE; Preview makes the form read-only and leaves
     * the option menu empty.
     */
    private enumFragmentMode mFragmentMode;


    /**
     * Replaced by the sub-types fetched for the chosen type; here only its size is read, to set
     * isActionDisplayUI.
     */
    private List<MasServiceSubTypes> mReqServiceSubTypeList = new ArrayList<>();
    /**
     * Currently chosen service type: its ID goes to the sub-type picker and into the model on
     * submit, and its checker user ID is used for new requests.
     */
    private MasServiceTypes mReqServiceTypeItem = new MasServiceTypes();
    /**
     * Currently chosen sub-type; its ID goes into the model on submit and is reset to 0 whenever a
     * new type is picked.
     */
    private MasServiceSubTypes mReqServiceSubTypeItem = new MasServiceSubTypes();

    /**
     * Model being edited; getService replaces it with the server copy, and prepareSubmitData
     * replaces it with a fresh object for new requests.
     */
    private EmployeeServiceModel reqServiceItem;

    private TextView tvServiceTypes;
    private TextView tvServiceSubType;
    private EditText etNote, etReason, etApprover;
    private TextView tvStatus;
    private TextView tvCreateTime;
    private TextView tvChangeFrom;

    private LinearLayout lytAttachFile;
    private LinearLayout lyt_service_types;
    private LinearLayout lyt_service_sub_type;
    private LinearLayout lyt_note;
    private LinearLayout lyt_change_from;
    private LinearLayout lytExternalLink;
    private LinearLayout lytReason;
    private FrameLayout lytAttachFilesFragment;
    private LinearLayout lytCreateTime;
    private LinearLayout lytStatus;
    private LinearLayout lytNoteFromApprover;

    /**
     * True when the chosen type has sub-types or the loaded request already has a sub-type ID; it
     * shows the sub-type row instead of the note and makes the sub-type required in
     * validateRequiredData.
     */
    private boolean isActionDisplayUI = false;

    /**
     * Packs the arguments read back in onCreate; the mode is stored as an enumFragmentMode
     * ordinal, so it must be a valid index into values().
     */
    public static ServiceDetailFragment newInstance(long mServiceID, EmployeeServiceModel reqServiceItem, int mode) {
        ServiceDetailFragment fragment = new ServiceDetailFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_OBJ_ID", mServiceID);
        args.putSerializable("EXTRA_OBJ", reqServiceItem);
        args.putInt("EXTRA_MODE", mode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Public no-argument constructor the framework needs to recreate the fragment; all state comes
     * from the arguments bundle.
     */
    public ServiceDetailFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mServiceID = getArguments().getLong("EXTRA_OBJ_ID", 0);
            reqServiceItem = (EmployeeServiceModel) getArguments().getSerializable("EXTRA_OBJ");
            // A missing EXTRA_MODE reads as 0 and picks the first constant; an int outside the
            // enum's range throws here.
            mFragmentMode = enumFragmentMode.values()[getArguments().getInt("EXTRA_MODE")];

            // ID 0 means a new request: the passed model is dropped for a blank one with service
            // type 0 and the current user as owner.
            if (mServiceID == 0) {
                reqServiceItem = new EmployeeServiceModel();
                reqServiceItem.setServiceTypeID(0L);
                reqServiceItem.setUserID(PreferenceManager.getInstance().getUserId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_service_detail, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        // Required for onCreateOptionsMenu to be called, which adds the delete and save items.
        setHasOptionsMenu(true);
        AttachFilesFragment.requestPermission(getActivity());

        tvServiceTypes = rootView.findViewById(R.id.tvServiceTypes);
        tvServiceSubType = rootView.findViewById(R.id.tvServiceSubType);
        etNote = rootView.findViewById(R.id.etNote);
        etReason = rootView.findViewById(R.id.etReason);
        etApprover = rootView.findViewById(R.id.etApprover);

        tvStatus = rootView.findViewById(R.id.tvStatus);
        tvCreateTime = rootView.findViewById(R.id.tvCreateTime);
        tvChangeFrom = rootView.findViewById(R.id.tvChangeFrom);

        lyt_service_types = rootView.findViewById(R.id.lyt_service_types);
        lyt_service_sub_type = rootView.findViewById(R.id.lyt_service_sub_type);
        lyt_note = rootView.findViewById(R.id.lyt_note);
        lytReason = rootView.findViewById(R.id.lyt_reason);

        lytNoteFromApprover = rootView.findViewById(R.id.lyt_note_from_approver);

        lytStatus = rootView.findViewById(R.id.lyt_status);
        lytCreateTime = rootView.findViewById(R.id.lyt_create_time);
        lyt_change_from = rootView.findViewById(R.id.lyt_change_from);
        lytExternalLink = rootView.findViewById(R.id.lyt_external_link);
        lytAttachFile = rootView.findViewById(R.id.lyt_attach_file);
        lytAttachFilesFragment = rootView.findViewById(R.id.lytAttachFilesFragment);

        // All three rows share clickListener, which dispatches on the view ID.
        lyt_service_types.setOnClickListener(clickListener);
        lyt_service_sub_type.setOnClickListener(clickListener);
        lytExternalLink.setOnClickListener(clickListener);

        mProgressDialog = new ProgressDialog(getContext());


        // For a stored request the fields are filled later, when getService's callback calls
        // bindData; a new request keeps the empty form.
        if (mServiceID > 0) {
            getService();
        }
        // Installs an empty attachment area straight away; for a loaded request bindData later
        // replaces it with one holding the stored file.
        setAttachFilesFragment(lytAttachFilesFragment, null);
    }

    /**
     * Loads the request by mServiceID and binds the first entry of the returned list; server
     * errors and transport failures open an error dialog, and a null body is ignored.
     */
    private void getService() {
        HttpManager.getInstance().getService().getService(mServiceID).enqueue(new Callback<ResultServiceOnlineDao>() {
            @Override
            public void onResponse(Call<ResultServiceOnlineDao> call, Response<ResultServiceOnlineDao> response) {
                if (response.isSuccessful()) {
                    ResultServiceOnlineDao resultData = response.body();
                    if (resultData != null) {
                        if (resultData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            ServiceListDataDao data = resultData.getData();
                            if (data != null) {
                                // Only index 0 is used; an empty list would throw here.
                                reqServiceItem = data.getRequestServiceList().get(0);
                                bindData();
                            }
                        } else {
                            Utils.showDialogError(getContext(), resultData.getResultDao().getErrorDetail());
                        }
                    }
                } else {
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
     * Copies reqServiceItem into the views and the picker state, then lays out the form. Order
     * matters for the change-from row: setDisplayServiceUI and SetVisibilityMode each set its
     * visibility, and the status check after them has the final say, hiding it for a Success
     * request and showing it otherwise in any mode.
     */
    private void bindData() {
        if (reqServiceItem != null) {
            if (mReqServiceTypeItem != null) {
                // Keeps the chosen type in step with the loaded request, so the sub-type picker is
                // opened with this request's type ID.
                mReqServiceTypeItem.setServiceTypeID(reqServiceItem.getServiceTypeID());
            }

            if (reqServiceItem.getServiceTypeID() > 0) {
                tvServiceTypes.setText(String.valueOf(reqServiceItem.getServiceName()));
            }

            tvCreateTime.setText(Utils.getDate4Leave(reqServiceItem.getCreateTime()));
            tvServiceSubType.setText(reqServiceItem.getServiceSubTypeName());
            etNote.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getServiceOtherText()));
            // A stored sub-type ID means this type uses sub-types, so the sub-type row replaces
            // the note, just as after picking a type with sub-types.
            isActionDisplayUI = reqServiceItem.getServiceSubTypeID() > 0;

            if (mReqServiceSubTypeItem != null && reqServiceItem.getServiceSubTypeID() > 0) {
                mReqServiceSubTypeItem.setServiceSubTypeID(reqServiceItem.getServiceSubTypeID());
            }

            if (mServiceID > 0) {
                setAttachFilesFragment(lytAttachFilesFragment, reqServiceItem);
            } else {
                setAttachFilesFragment(lytAttachFilesFragment, null);
            }
            // The stored status int is used directly as an index into
            // enumEmployeeServiceStatus.values(); the next line passes the same constant to Utils
            // to style the view and keeps the view it returns.
            tvStatus.setText(enumEmployeeServiceStatus.values()[reqServiceItem.getEmployeeServiceStatus()].getName());
            tvStatus = Utils.setRequestServiceStatus(enumEmployeeServiceStatus.values()[reqServiceItem.getEmployeeServiceStatus()], tvStatus);
            etReason.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getReason()));
            etApprover.setText(Utils.getBlankIfStringNullOrEmpty(reqServiceItem.getRemark()));
            setDisplayServiceUI();
            SetVisibilityMode();
            lyt_change_from.setVisibility(reqServiceItem.getEmployeeServiceStatus() == enumEmployeeServiceStatus.Success.getValue() ? View.GONE : View.VISIBLE);
            tvChangeFrom.setText(reqServiceItem.getChangeFromService());
        }
    }


    /**
     * Replaces whatever is in the container with a new AttachFilesFragment that holds at most one
     * file: the passed model's file name when it has one, or nothing when the model is null.
     * maxImage caps it at one file, and in Preview all four boolean flags are passed as false.
     */
    private void setAttachFilesFragment(View viewContainer, EmployeeServiceModel reqServiceItem) {
        ArrayList<AttachFileItem> attachFileItemList = new ArrayList<>();
        if (reqServiceItem != null && reOrderAttnFile(reqServiceItem).getFileName() != null) {
            AttachFileItem item = new AttachFileItem(reqServiceItem.getFileName());
            attachFileItemList.add(item);
        }

        boolean disableViewOnly = mFragmentMode == enumFragmentMode.Preview;
        int maxImage = 1;
        // Uses the parent's fragment manager with a fixed tag so submit can look the fragment up;
        // replace keeps a single instance in the container.
        FragmentManager childFm = getParentFragmentManager();
        FragmentTransaction transaction = childFm.beginTransaction();
        transaction.replace(viewContainer.getId(),
                AttachFilesFragment.newInstance(attachFileItemList, maxImage, !disableViewOnly, !disableViewOnly, !disableViewOnly, !disableViewOnly, Constant.getAttachFileUrl(), 1024, 80),
                ATTACH_FILE_FRAGMENT_TAG);
        transaction.commit();
    }

    /**
     * Puts the model's file name into a list, sorts it and writes the first entry back. The
     * comparator orders names in reverse natural order, e.g. "b.jpg" before "a.jpg". With the
     * single name here the result equals the input, and the same model object is returned.
     */
    private EmployeeServiceModel reOrderAttnFile(EmployeeServiceModel reqServiceItem) {
        List<String> attachs = new ArrayList<>();
        attachs.add(reqServiceItem.getFileName());

        Collections.sort(attachs, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                if (lhs == null) {
                    return rhs != null ? 0 : -1;
                } else if (rhs == null) {
                    return -1;
                }
                return rhs.compareTo(lhs);
            }

        });
        reqServiceItem.setFileName(attachs.get(0));
        return reqServiceItem;
    }

    /**
     * Runs every check before returning, so all failing fields show their errors together rather
     * than only the first.
     */
    private boolean validateRequiredData() {

        // Reset errors.

        tvServiceTypes.setError(null);
        tvServiceSubType.setError(null);

        String serviceTypes = tvServiceTypes.getText().toString();

        String serviceType = tvServiceSubType.getText().toString();
        boolean isValid = true;

        // The type row shows the chosen type's name, so empty text means no type has been picked
        // yet.
        if (serviceTypes.length() == 0) {
            tvServiceTypes.setError(getText(R.string.require_select));
            isValid = false;
        }

        // The sub-type is required only when the chosen type has sub-types and a type ID above 0
        // is set.
        if (isActionDisplayUI && mReqServiceTypeItem.getServiceTypeID() > 0) {
            if (serviceType.length() == 0) {
                tvServiceSubType.setError(getText(R.string.require_select));
                isValid = false;
            }
        }

        // setDisplayServiceUI shows the note row only when the type has no sub-types, and in that
        // case the note text is required.
        if (lyt_note.getVisibility() == View.VISIBLE && etNote.getText().toString().length() == 0) {
            etNote.setError(getText(R.string.msg_required_service_detail));
            isValid = false;
        }
        return isValid;
    }

    /**
     * Copies the form into the model, adds new files, and sends a create or an update as multipart
     * depending on the model's employee service ID. Every response path dismisses the dialog; on a
     * network failure it is dismissed only while the fragment is still attached.
     */
    private void submit() {
        // Must run before the attachment loop, because for a new request it replaces
        // reqServiceItem and a file name set earlier would be lost.
        prepareSubmitData();
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        Map<String, RequestBody> map = new HashMap<>();
        FragmentManager childFm = getParentFragmentManager();
        if (childFm != null) {
            AttachFilesFragment fragment = (AttachFilesFragment) childFm.findFragmentByTag(ATTACH_FILE_FRAGMENT_TAG);
            // Attachments are read only when the tagged fragment exists and is visible; otherwise
            // only the JSON part is sent and the model keeps the file name prepareSubmitData left.
            if (fragment != null && fragment.isVisible()) {
                ArrayList<AttachFileItem> attachFiles = fragment.getAttachFileItemList();
                File cacheDir = Contextor.getInstance().getContext().getCacheDir();
                String fileName;
                // Clearing first means that removing every attachment sends no file name; the
                // first listed file becomes the model's file name.
                reqServiceItem.setFileName(null);
                for (int i = 0; i < attachFiles.size(); i++) {
                    fileName = attachFiles.get(i).getFileName();
                    if (i == 0) {
                        reqServiceItem.setFileName(fileName);
                    }
                    // Only items flagged for upload are sent, read from the cache directory by
                    // name; a flagged file missing from the cache is skipped without an error.
                    if (attachFiles.get(i).isNeedUpload) {
                        File image = new File(cacheDir, fileName);
                        if (image.exists()) {
                            RequestBody requestImage = RequestBody.create(MultipartBody.FORM, image);
                            // The key carries the file name. Written into a quoted part name for
                            // "a.jpg" it reads name="picture[]"; filename="a.jpg", so each file
                            // goes out as a picture[] field with its own file name.
                            map.put("picture[]\"; filename=\"" + fileName, requestImage);
                        }
                    }
                }
            }
        }

        String json = HttpManager.getInstance().getGson().toJson(reqServiceItem);
        RequestBody requestJson = RequestBody.create(MultipartBody.FORM, json);
        Call<RequestServiceDao> call;
        // ID 0 means the server has no record yet, so the request is created; any other ID updates
        // that record.
        if (reqServiceItem.getEmployeeServiceID() == 0) {
            call = HttpManager.getInstance().getService().service(map, requestJson);
        } else {
            call = HttpManager.getInstance().getService().updateService(map, requestJson);
        }

        call.enqueue(new Callback<RequestServiceDao>() {
            @Override
            public void onResponse(Call<RequestServiceDao> call, Response<RequestServiceDao> response) {
                dismissProgressDialog();
                // A null body throws inside this block and is reported through the catch as an
                // error dialog.
                try {
                    if (response.isSuccessful()) {
                        RequestServiceDao resultData = response.body();
                        if (resultData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Utils.showToast(getString(R.string.submit_successfully));
                            if (getActivity() != null) {
                                // RESULT_OK tells the launching activity that the request changed,
                                // before this screen closes.
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } else {
                            // Error dialogs open only while the fragment is still attached, since
                            // the screen may have closed before the reply arrived.
                            if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                    builder.message(resultData.getResultDao().getErrorDetail());
                                });
                            }
                        }
                    } else {
                        if (getActivity() != null && isAdded()) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(response.message());
                            });
                        }
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded() && getParentFragmentManager() != null) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(e.getMessage());
                        });
                    }
                }

            }

            @Override
            public void onFailure(Call<RequestServiceDao> call, Throwable t) {
                if (getActivity() != null && isAdded()) {
                    dismissProgressDialog();
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            }
        });

    }

    /**
     * Deletes the request by its employee service ID behind a local progress dialog; each path
     * hides that dialog before showing a toast or an error dialog, and success closes the
     * activity.
     */
    private void submitDelete() {
        final ProgressDialog progressDialog = new ProgressDialog(getContext());
        progressDialog.setIndeterminate(true);
        progressDialog.setMessage(getString(R.string.submitting));
        progressDialog.show();

        HttpManager.getInstance().getService().deleteService(reqServiceItem.getEmployeeServiceID()).enqueue(new Callback<RequestServiceDao>() {
            @Override
            public void onResponse(Call<RequestServiceDao> call, Response<RequestServiceDao> response) {

                try {
                    if (response.isSuccessful()) {
                        RequestServiceDao resultData = response.body();
                        if (resultData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            hideProgressDialog(progressDialog);
                            Utils.showToast(getString(R.string.submit_successfully));
                            getActivity().finish();
                        } else {
                            hideProgressDialog(progressDialog);
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(resultData.getResultDao().getErrorDetail());
                            });
                        }

                    } else {
                        hideProgressDialog(progressDialog);
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(response.message());
                        });
                    }
                } catch (Exception e) {
                    hideProgressDialog(progressDialog);
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                        builder.message(e.getMessage());
                    });
                }

            }

            @Override
            public void onFailure(Call<RequestServiceDao> call, Throwable t) {
                hideProgressDialog(progressDialog);
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                    builder.message(getString(R.string.error_network));
                });
            }
        });
    }

    /**
     * Safe to call when the dialog is already hidden, so callbacks can call it in any order.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Routes the three clickable rows. The type and sub-type rows open pickers whose results
     * arrive in onActivityResult under request codes 23 and 24; the external link row opens the
     * sub-type picker without waiting for a result.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.lyt_service_types) {
                Intent intentSelectServiceType = new Intent(getActivity(), ChooseServiceTypeActivity.class);
                intentSelectServiceType.putExtra("SERVICE_TYPE", mReqServiceTypeItem);
                startActivityForResult(intentSelectServiceType, 23);
            } else if (id == R.id.lyt_service_sub_type) {
                Intent intentSubType = new Intent(getActivity(), ChooseServiceSubTypeActivity.class);
                intentSubType.putExtra("SERVICE_SUB_TYPE_ID", mReqServiceTypeItem.getServiceTypeID());
                intentSubType.putExtra("EXTRA_OBJ_SERVICE_SUB_TYPE", mReqServiceSubTypeItem);
                startActivityForResult(intentSubType, 24);
            } else if (id == R.id.lyt_external_link) {
                Intent intentExternalLink = new Intent(getActivity(), ChooseServiceSubTypeActivity.class);
                intentExternalLink.putExtra("SERVICE_SUB_TYPE_ID", mReqServiceTypeItem.getServiceTypeID());
                intentExternalLink.putExtra("EXTRA_OBJ_SERVICE_SUB_TYPE", mReqServiceSubTypeItem);
                startActivity(intentExternalLink);
            }


        }
    };

    /**
     * For a new request (employee service ID 0) builds a fresh model with the chosen type's
     * checker user, the current user and status New; an existing model keeps its stored fields.
     * Both then take the type, sub-type, note and reason from the form.
     */
    private void prepareSubmitData() {
        if (reqServiceItem.getEmployeeServiceID() == 0) {
            reqServiceItem = new EmployeeServiceModel();
            reqServiceItem.setCheckerUserID(mReqServiceTypeItem.getCheckerUserID());
            reqServiceItem.setUserID(PreferenceManager.getInstance().getUserId());
            reqServiceItem.setEmployeeServiceStatus(enumEmployeeServiceStatus.New.getValue());
        }
        reqServiceItem.setServiceTypeID(mReqServiceTypeItem.getServiceTypeID());
        reqServiceItem.setServiceSubTypeID(mReqServiceSubTypeItem.getServiceSubTypeID());
        reqServiceItem.setServiceOtherText(etNote.getText().toString());
        reqServiceItem.setReason(etReason.getText().toString());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Stores the menu for clearServiceValue. Preview inflates nothing, so a read-only request has
     * no delete or save action; delete is shown only for a stored request.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        mOptionMenu = menu;
        if (mFragmentMode == enumFragmentMode.Preview) {
            return;
        }
        inflater.inflate(R.menu.menu_delete_save, menu);

        if (mServiceID > 0)
            mOptionMenu.findItem(R.id.action_delete).setVisible(true);
        else
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.action_delete) {
            // Deletion runs only after the user confirms in the dialog.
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

        } else if (itemId == R.id.action_save) {
            // Invalid input leaves the field errors in place and opens no dialog, yet the item
            // still counts as handled.
            if (validateRequiredData()) {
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
            }
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives the picker results; data is read only on RESULT_OK, so cancelling a picker leaves
     * the current choice unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 23:
                if (resultCode == Activity.RESULT_OK) {
                    // A new type clears the sub-type, note, reason and attachments through
                    // clearServiceValue, while the sub-types load asynchronously, so the layout
                    // changes again when getServiceSubTypeData replies.
                    mReqServiceTypeItem = data.getParcelableExtra("SERVICE_TYPE");
                    tvServiceTypes.setText(mReqServiceTypeItem.getServiceName());
                    tvChangeFrom.setText(mReqServiceTypeItem.getChangeFromService());
                    getServiceSubTypeData(mReqServiceTypeItem.getServiceTypeID());
                    clearServiceValue();
                }
                break;

            case 24:
                if (resultCode == Activity.RESULT_OK) {
                    mReqServiceSubTypeItem = data.getParcelableExtra("EXTRA_OBJ_SERVICE_SUB_TYPE");
                    tvServiceSubType.setText(mReqServiceSubTypeItem.getServiceSubTypeName());
                }
                break;
        }
    }


    /**
     * Fetches the sub-types of a type and lays out the form for them: a non-empty list shows the
     * sub-type row and an empty one shows the note. Errors open an error dialog and leave the
     * layout as it was.
     */
    private void getServiceSubTypeData(long serviceTypeID) {
        HttpManager.getInstance().getService().getMasServiceSubType(serviceTypeID).enqueue(new Callback<ResultServiceSubTypesDao>() {
            @Override
            public void onResponse(Call<ResultServiceSubTypesDao> call, Response<ResultServiceSubTypesDao> response) {

                if (response.isSuccessful()) {
                    ResultServiceSubTypesDao resultData = response.body();
                    if (resultData != null) {
                        if (resultData.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            ServiceSubTypesDataDao data = resultData.getData();
                            if (data != null) {
                                mReqServiceSubTypeList = data.getRequestServiceSubTypesList();
                                isActionDisplayUI = mReqServiceSubTypeList.size() > 0;
                                setDisplayServiceUI();

                            }
                        } else {
                            Utils.showDialogError(getContext(), resultData.getResultDao().getErrorDetail());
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


    /**
     * Enables or disables the input rows for the mode. The approver note is always read-only, and
     * status, create time and approver note appear only for a stored request.
     */
    private void SetVisibilityMode() {
        if (mFragmentMode == enumFragmentMode.Preview) {
            lyt_service_types.setEnabled(false);
            lyt_service_sub_type.setEnabled(false);
            lyt_note.setEnabled(false);
            lytReason.setEnabled(false);
            etNote.setEnabled(false);
            etReason.setEnabled(false);
            lyt_change_from.setVisibility(View.GONE );
        } else {
            lyt_service_types.setEnabled(true);
            lyt_service_sub_type.setEnabled(true);
            lyt_note.setEnabled(true);
            lytReason.setEnabled(true);
            etNote.setEnabled(true);
            etReason.setEnabled(true);
            lyt_change_from.setVisibility(View.VISIBLE);
        }
        lytNoteFromApprover.setEnabled(false);
        etApprover.setEnabled(false);
        lytStatus.setVisibility(mServiceID > 0 ? View.VISIBLE : View.GONE);
        lytCreateTime.setVisibility(mServiceID > 0 ? View.VISIBLE : View.GONE);
        lytNoteFromApprover.setVisibility(mServiceID > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The two branches differ only in which of the sub-type row and the note row is shown; the
     * external link stays hidden, and attachments, reason and change-from stay visible either way.
     */
    public void setDisplayServiceUI() {
        if (isActionDisplayUI) {
            lyt_note.setVisibility(View.GONE);
            lyt_service_sub_type.setVisibility(View.VISIBLE);
            lytExternalLink.setVisibility(View.GONE);
            lytAttachFile.setVisibility(View.VISIBLE);
            lytReason.setVisibility(View.VISIBLE);
            lyt_change_from.setVisibility(View.VISIBLE);
        } else {
            lyt_service_sub_type.setVisibility(View.GONE);
            lyt_note.setVisibility(View.VISIBLE);
            lytExternalLink.setVisibility(View.GONE);
            lytAttachFile.setVisibility(View.VISIBLE);
            lytReason.setVisibility(View.VISIBLE);
            lyt_change_from.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets everything that depended on the previous type: inputs, sub-type, attachments and the
     * stored-request rows. Delete is hidden and save is shown, so the changed request can only be
     * saved; the menu items are changed only once the menu exists.
     */
    private void clearServiceValue(){
        etNote.setText("");
        etReason.setText("");
        tvServiceSubType.setText("");
        setAttachFilesFragment(lytAttachFilesFragment, null);
        mReqServiceSubTypeItem.setServiceSubTypeID(0);

        lytStatus.setVisibility(View.GONE);
        lytNoteFromApprover.setVisibility(View.GONE);

        if (mOptionMenu!=null){
            mOptionMenu.findItem(R.id.action_delete).setVisible(false);
        }

        if (mOptionMenu!=null){
            mOptionMenu.findItem(R.id.action_save).setVisible(true);
        }


    }

}
