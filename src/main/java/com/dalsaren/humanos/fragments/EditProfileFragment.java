/*
 * Loads the signed-in user's contact record and biography, lets the user edit names, contact
 * handles and the profile photo, and submits the edits in one request. The record comes from
 * PreferenceManager in onCreate. onCreateView starts a network fetch of the biography, and only a
 * successful fetch binds the form through initInstances. Photo changes run from a gallery pick or
 * a camera capture, through a square crop, into a cache-dir file whose name is stored on mProfile.
 * Saving posts the profile and a ContactBiographyModel built from the fields, then uploads the
 * photo if it changed. On success it broadcasts a sticky profile-updated event and finishes the
 * host activity.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.ChangePasswordActivity;
import com.dalsaren.humanos.activities.PermissionDisclosureActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumPermissionDisclosureType;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ContactBiographyDao;
import com.dalsaren.humanos.models.result.ResultContactAllDao;
import com.dalsaren.humanos.models.result.item.ContactDataItem;
import com.dalsaren.humanos.models.result.result.ContactBiographyModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditProfileFragment extends Fragment
{
    /**
     * Request code used inside this class to route both gallery picks and camera captures into
     * receivePhotoFromIntentData, which then starts cropping.
     */
    public static final int CAMERA_REQUEST = 543;
    private RelativeLayout lyt_photo;
    private ImageView image, camera;
    private EditText etPrimaryName, etPrimaryLastName, etSecondaryName, etSecondaryLastName, etNickName, etMobile, etEMail, etGMail, etLine, etSkype, etFacebook, etAppleId,etTelephone,etSSOHospital, etPersonalEMail;
    private TextView btnChangePassword, btnChangeLanguage;
    private TextView tvEMail;
    private LinearLayout lytEmail, lytPersonalEmail, lytMobile, lyt_SSOHospital;

    private View viewHorizontalHeaderLine;

    /**
     * Set only after a crop result is stored on mProfile; save() uses it to decide whether to
     * upload the photo file.
     */
    private Boolean mHasChangedPhoto = false;

    /**
     * Shared contact record: the form is filled from it, save() writes the edited names back into
     * it, and photo results overwrite its photo file name.
     */
    private ContactDataItem mProfile;

    private ProgressDialog mProgressDialog;

    /**
     * MediaStore entry created before a camera capture; the click handler, the
     * permission-disclosure callback and the TakePicture callback all read it, so it must hold the
     * latest insert when the capture returns.
     */
    private Uri cam_uri;

    /**
     * Read only by onRequestPermissionsResult; cropping resumes from there only when this is
     * non-null.
     */
    private Uri mCropImageUri;

    /**
     * Filled from the biography response; initInstances reads only element 0, so the list must
     * hold at least one entry before the form is bound.
     */
    List<ContactBiographyModel> mBiographyList;

    /**
     * Creates the fragment with an empty arguments bundle; nothing is read from arguments later.
     */
    public static EditProfileFragment newInstance()
    {
        EditProfileFragment fragment = new EditProfileFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    //region Fragment LifeCycle
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        init(savedInstanceState);

        // The profile must be loaded here, before onCreateView, because getContactDetailsOnline
        // reads its contact ID right away.
        mProfile = PreferenceManager.getInstance().getMyContact();
    }

    private String[] REQUIRED_PERMISSIONS;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        REQUIRED_PERMISSIONS = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        // The form is not bound yet; the inflated view is handed to the fetch so that a successful
        // response can bind it later.
        getContactDetailsOnline(view);
        return view;
    }

    /**
     * Runs only after a successful biography fetch, so the views, the save menu and the click
     * listeners do not exist before the data arrives. It fills the fields, then applies the server
     * environment flags that decide which fields stay editable or visible.
     */
    private void initInstances(View view)
    {
        // Enabling the options menu here means the save action appears only after the fields are
        // bound, so save() never reads unbound EditTexts.
        setHasOptionsMenu(true);

        lyt_photo = (RelativeLayout) view.findViewById(R.id.lyt_photo);
        image = (ImageView) view.findViewById(R.id.image);
        camera = (ImageView) view.findViewById(R.id.camera);

        etPrimaryName = (EditText) view.findViewById(R.id.etPrimaryName);
        etPrimaryLastName = (EditText) view.findViewById(R.id.etPrimaryLastName);
        etSecondaryName = (EditText) view.findViewById(R.id.etSecondaryName);
        etSecondaryLastName = (EditText) view.findViewById(R.id.etSecondaryLastName);
        etNickName = (EditText) view.findViewById(R.id.etNickName);
        etSSOHospital = (EditText) view.findViewById(R.id.etSSOHospital);
        etMobile = (EditText) view.findViewById(R.id.etMobile);
        etTelephone = (EditText) view.findViewById(R.id.etTelephone);
        tvEMail = (TextView) view.findViewById(R.id.tvEMail);
        etEMail = (EditText) view.findViewById(R.id.etEMail);
        etPersonalEMail = (EditText) view.findViewById(R.id.etPersonalEMail);
        etGMail = (EditText) view.findViewById(R.id.etGMail);
        etLine = (EditText) view.findViewById(R.id.etLine);
        etSkype = (EditText) view.findViewById(R.id.etSkype);
        etFacebook = (EditText) view.findViewById(R.id.etFacebook);
        etAppleId = (EditText) view.findViewById(R.id.etAppleId);

        btnChangePassword = (TextView) view.findViewById(R.id.btnChangePassword);
        btnChangeLanguage = (TextView) view.findViewById(R.id.btnChangeLanguage);

        viewHorizontalHeaderLine = view.findViewById(R.id.viewHorizontalHeaderLine);

        lytEmail = (LinearLayout) view.findViewById(R.id.lyt_Email);
        lytPersonalEmail = (LinearLayout) view.findViewById(R.id.lyt_Personal_Email);
        lyt_SSOHospital = (LinearLayout) view.findViewById(R.id.lyt_SSOHospital);
        lytMobile = (LinearLayout) view.findViewById(R.id.lyt_Mobile);


        // With a null profile the fields keep their layout defaults, but the edit-permission flags
        // below still apply.
        if (mProfile != null)
        {
            // check show/hide camera icon
            if(DBUtils.getChangeProfileImageEnvironment("AllowStaffChangeProfileImage", false)){
                lyt_photo.setEnabled(true);
                camera.setVisibility(View.VISIBLE);
            }else{
                lyt_photo.setEnabled(false);
                camera.setVisibility(View.GONE);
            }
            bindPhoto();

            // The work email row is always hidden. tvEMail shows the work email, and
            // makeBiographyDataList submits tvEMail's text as the email, not etEMail's.
            lytEmail.setVisibility(View.GONE);

            etPrimaryName.setText(Utils.getBlankIfStringNullOrEmpty(mProfile.getfName()));
            etPrimaryLastName.setText(Utils.getBlankIfStringNullOrEmpty(mProfile.getlName()));
            etSecondaryName.setText(Utils.getBlankIfStringNullOrEmpty(mProfile.getfNameOption()));
            etSecondaryLastName.setText(Utils.getBlankIfStringNullOrEmpty(mProfile.getlNameOption()));
            etNickName.setText(Utils.getBlankIfStringNullOrEmpty(mProfile.getNickName()));
            // mBiographyList.get(0) throws on an empty list; because this runs inside the response
            // callback's try block, the exception becomes an error dialog and the form stays
            // unbound.
            etSSOHospital.setText(Utils.getBlankIfStringNullOrEmpty(mBiographyList.get(0).getSsoHospital()));
            setUri(etMobile, mBiographyList.get(0).getMobile());
            setUri(etTelephone, mBiographyList.get(0).getTelephone());
            setUri(etEMail, mBiographyList.get(0).getEmail());
            setUri(etPersonalEMail, mBiographyList.get(0).getPersonalEmail());
            setUri(etGMail, mBiographyList.get(0).getGmail());
            setUri(etLine, mBiographyList.get(0).getLine());
            setUri(etSkype, mBiographyList.get(0).getSkype());
            setUri(etFacebook, mBiographyList.get(0).getFacebook());
            setUri(etAppleId, mBiographyList.get(0).getAppleID());
            // With a null email, tvEMail keeps its layout text, and save() submits that text as
            // the email.
            if(mBiographyList.get(0).getEmail() != null){
                tvEMail.setText(mBiographyList.get(0).getEmail());
            }
        }

        // When this string flag is "Y", the four name fields are disabled. save() still reads
        // them, so their loaded values are sent back unchanged.
        if(DBUtils.getStringEnvironment("SetNotEditablePersonalPayrollInfo", "N").equals("Y")){
            etPrimaryName.setEnabled(false);
            etPrimaryLastName.setEnabled(false);
            etSecondaryName.setEnabled(false);
            etSecondaryLastName.setEnabled(false);
        }

        // One flag governs every contact field and both buttons, with true as the default; the SSO
        // hospital field has its own flag, defaulting to false.
        boolean allow = DBUtils.getAllowEditContactDetail("EmployeeCanUpdatePersonalInfo", true);

        boolean isEmployeeCanEditSSOHospital = DBUtils.getBoolEnvironment("IsEmployeeCanEditSSOHospital", false);

        etNickName.setEnabled(allow);
        etMobile.setEnabled(allow);
        etTelephone.setEnabled(allow);
        tvEMail.setEnabled(allow);
        etEMail.setEnabled(allow);
        etPersonalEMail.setEnabled(allow);
        etGMail.setEnabled(allow);
        etLine.setEnabled(allow);
        etSkype.setEnabled(allow);
        etFacebook.setEnabled(allow);
        etAppleId.setEnabled(allow);
        etSSOHospital.setEnabled(isEmployeeCanEditSSOHospital);
        btnChangePassword.setEnabled(allow);
        btnChangeLanguage.setEnabled(allow);
        viewHorizontalHeaderLine.setVisibility(View.GONE);

        // A fresh dialog replaces the one used for the fetch, which was already dismissed before
        // this method ran; submit() relies on this instance.
        mProgressDialog = new ProgressDialog(getContext());

        // The language button shows the current system locale: Thai, then Lao, with English for
        // any other locale.
        if(Utils.isThaiCurrentSystemLocale()){
            btnChangeLanguage.setText(getString(R.string.thai));
        }else if(Utils.isLaoCurrentSystemLocale()){
            btnChangeLanguage.setText(getString(R.string.lao));
        }else{
            btnChangeLanguage.setText(getString(R.string.english));
        }

        // All four views share one listener, which tells them apart by view identity.
        lyt_photo.setOnClickListener(clickListener);
        btnChangePassword.setOnClickListener(clickListener);
        btnChangeLanguage.setOnClickListener(clickListener);
        tvEMail.setOnClickListener(clickListener);

        // Hiding the mobile row does not clear etMobile, so its loaded value is still submitted on
        // save.
        if (DBUtils.getBoolEnvironment("IsHideMobileNumber", false)) {
            lytMobile.setVisibility(View.GONE);
        }
        else{
            lytMobile.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows an indeterminate progress dialog and requests the biography for the profile's contact
     * ID. A success code binds the form. A server error code, an HTTP failure or any exception
     * thrown while binding shows an error dialog instead. A network failure shows a toast.
     */
    private void getContactDetailsOnline(View view) {
        if (mProgressDialog == null)
            mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();
        HttpManager
                .getInstance()
                .getService()
                .getContactBiography(mProfile.getContactID())
                .enqueue(new Callback<ContactBiographyDao>()
                {
                    @Override
                    public void onResponse(@NonNull Call<ContactBiographyDao> call, @NonNull Response<ContactBiographyDao> response)
                    {
                        // The dialog is dismissed before the isAdded check, so it closes even when
                        // the fragment has been detached.
                        dismissProgressDialog();
                        // Returning here keeps a late response from touching views of a fragment
                        // that is no longer attached.
                        if (!isAdded())
                            return;

                        try
                        {
                            if (response.isSuccessful())
                            {
                                ContactBiographyDao dao = response.body();
                                // A response body with a non-success error code is shown as a
                                // dialog with the server's error detail, and the form is left
                                // unbound.
                                if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    mBiographyList = dao.getData().getData();
                                    initInstances(view);
                                }
                                else
                                {
                                    FragmentManager fm = getParentFragmentManager();
                                    if (fm != null)
                                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                                builder -> builder.message(dao.getResultDao().getErrorDetail())
                                        );
                                }
                            }
                            else
                            {
                                FragmentManager fm = getParentFragmentManager();
                                if (fm != null)
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                            builder -> builder.message(response.message())
                                    );
                            }
                        }
                        catch (Exception e)
                        {
                            // This catches exceptions from initInstances as well, such as an empty
                            // biography list, and shows their message.
                            FragmentManager fm = getParentFragmentManager();
                            if (fm != null)
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> builder.message(e.getMessage())
                                );
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ContactBiographyDao> call, @NonNull Throwable t)
                    {
                        dismissProgressDialog();
                        // The toast takes its text from the app-wide context, so it needs no
                        // attached fragment.
                        Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    }
                });
    }


    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }

    @Override
    public void onDestroy()
    {
        // Dismissing here keeps the dialog window from outliving the fragment when it is destroyed
        // mid-request.
        this.dismissProgressDialog();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    //endregion

    //region Menu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Runs only once setHasOptionsMenu(true) has been called in initInstances.
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_save:
                // Consumes the save action so the superclass does not handle it as well.
                save();
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion

    //region Activity Result
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Only RESULT_OK results are processed; a cancelled pick or crop leaves the current photo
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK)
            receivePhotoFromIntentData(requestCode, data);
    }

    /**
     * Routes an image result by request code. CAMERA_REQUEST or 200 sends the image URI on to
     * cropping. Request code 203 treats the URI as a finished crop, stores its file name as the
     * photo and rebinds it. Any other code is ignored.
     */
    private void receivePhotoFromIntentData(int requestCode, Intent data)
    {
        if (requestCode == CAMERA_REQUEST || requestCode == 200)
        {
            Uri imageUri = data.getData();
            startCropImageActivity(imageUri);
        }
        else if (requestCode == 203)
        {
            // data.getData() is dereferenced without a null check, so callers must pass an Intent
            // carrying a URI.
            Uri imageUri = data.getData();
            mProfile.setPhotoFile(Utils.getFileNameFromUri(imageUri));
            mHasChangedPhoto = true;
            bindPhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // Cropping resumes only when a crop source URI is held and the first permission in the
        // result was granted; an empty result array counts as denied.
        if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
        {
            startCropImageActivity(mCropImageUri);
        }
        else
        {
            Utils.showToast("Cancelling, required permissions are not granted");
        }
    }
    //endregion

    //region Private Method
    private void bindPhoto()
    {
        // A null or empty photo file name loads nothing, so the image keeps its layout drawable.
        if (!Utils.isStringNullOrEmpty(mProfile.getPhotoFile()))
        {
            Context context = Contextor.getInstance().getContext();

            File cacheDir = context.getCacheDir();

            // Example: for photo file "abc.jpg", cacheDir/abc.jpg is loaded if a crop wrote it
            // locally; otherwise the image comes from the URL prefix plus "abc.jpg".
            File f = new File(cacheDir, mProfile.getPhotoFile());
            if (f.exists())
                Glide
                        .with(getActivity())
                        .load(f.getAbsoluteFile())
                        .transform(new CircleTransform(getActivity()))
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .error(R.drawable.unknown_avatar)
                        .into(image);
            else
            {
                // The remote URL is the configured prefix joined directly to the file name, with
                // no separator added.
                String uri = Constant.getPhotoContactUrl() + mProfile.getPhotoFile();

                Glide
                        .with(getActivity())
                        .load(uri)
                        .transform(new CircleTransform(getActivity()))
                        .placeholder(R.drawable.unknown_avatar)
                        .dontAnimate()
                        .error(R.drawable.unknown_avatar)
                        .into(image);
            }
        }
    }

    /**
     * Null values leave the field's existing text; an empty string still overwrites it.
     */
    private void setUri(EditText et, String uri)
    {
        if (uri != null)
            et.setText(uri);
    }

    /**
     * Writes the trimmed name fields into mProfile, builds the biography model and starts the
     * asynchronous submit. The photo upload starts right after, without waiting for the submit to
     * return, so it runs whether or not the profile update succeeds.
     */
    private void save()
    {
        mProfile.setfName(etPrimaryName.getText().toString().trim());
        mProfile.setlName(etPrimaryLastName.getText().toString().trim());
        mProfile.setfNameOption(etSecondaryName.getText().toString().trim());
        mProfile.setlNameOption(etSecondaryLastName.getText().toString().trim());
        mProfile.setNickName(etNickName.getText().toString().trim());

        // Contact fields are not trimmed, unlike the name fields above.
        ContactBiographyModel item = makeBiographyDataList();

        submit(item);

        if (mHasChangedPhoto && mProfile.getPhotoFile() != null)
            SyncManager.getInstance().uploadFile(mProfile.getPhotoFile(), Constant.FolderContactPhoto);
    }

    /**
     * Sends mProfile and the biography model as two Gson JSON strings. A success code posts a
     * sticky PROFILE_UPDATED event and finishes the host activity with RESULT_OK. Error codes,
     * HTTP failures and exceptions show an error dialog. A network failure shows a toast only
     * while the fragment is attached.
     */
    private void submit(ContactBiographyModel item)
    {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        HttpManager
                .getInstance()
                .getService()
                .updateContactAll(HttpManager.getInstance().getGson().toJson(mProfile), HttpManager.getInstance().getGson().toJson(item))
                .enqueue(new Callback<ResultContactAllDao>()
                {
                    @Override
                    public void onResponse(@NonNull Call<ResultContactAllDao> call, @NonNull Response<ResultContactAllDao> response)
                    {
                        try
                        {
                            if (response.isSuccessful())
                            {
                                ResultContactAllDao dao = response.body();
                                if (dao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS)
                                {
                                    dismissProgressDialog();
                                    // The event is sticky, so a subscriber that registers after
                                    // this post still receives it.
                                    EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.PROFILE_UPDATED, ""));
                                    if (getActivity() != null)
                                    {
                                        // Setting RESULT_OK before finish() lets the activity that
                                        // launched the host see that the profile changed.
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    }
                                }
                                else
                                {
                                    dismissProgressDialog();
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                            builder -> {
                                                builder.message(dao.getResultDao().getErrorDetail());
                                            }
                                    );
                                }
                            }
                            else
                            {
                                dismissProgressDialog();
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            builder.message(response.message());
                                        }
                                );
                            }
                        }
                        catch (Exception e)
                        {
                            dismissProgressDialog();
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                    builder -> {
                                        builder.message(e.getMessage());
                                    }
                            );
                        }
                    }

                    @Override
                    public void onFailure(@NonNull Call<ResultContactAllDao> call, @NonNull Throwable t)
                    {
                        if (getActivity() != null && isAdded())
                        {
                            dismissProgressDialog();
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        }
                    }
                });
    }

    /**
     * Builds the biography payload from the current field text, including fields that are disabled
     * or hidden, so every value is sent as displayed.
     */
    private ContactBiographyModel makeBiographyDataList()
    {
        ContactBiographyModel item = new ContactBiographyModel();

        item.setMobile(etMobile.getText().toString());
        item.setTelephone(etTelephone.getText().toString());
        // The email comes from tvEMail, the text the form displays, so a value typed into etEMail
        // is never sent.
        item.setEmail(tvEMail.getText().toString());
        item.setPersonalEmail(etPersonalEMail.getText().toString());
        item.setGmail(etGMail.getText().toString());
        item.setLine(etLine.getText().toString());
        item.setSkype(etSkype.getText().toString());
        item.setFacebook(etFacebook.getText().toString());
        item.setAppleID(etAppleId.getText().toString());
        item.setSsoHospital(etSSOHospital.getText().toString());

        return item;
    }



    /**
     * Safe to call repeatedly or before the dialog exists; it dismisses only a dialog that is
     * currently showing.
     */
    private void dismissProgressDialog()
    {
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }
    //endregion

    //region Events
    View.OnClickListener clickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            // Tapping the photo, enabled only when the environment flag allows photo changes,
            // opens a bottom sheet to choose between gallery and camera.
            if (view == lyt_photo)
            {
                ImageSourceBottomSheet bottomSheetDialog = new ImageSourceBottomSheet();
                bottomSheetDialog.show(getChildFragmentManager(), "BottomSheetDialogFragment");
                // The listener is attached after show(); the choice is delivered later, when the
                // user taps an option.
                bottomSheetDialog.setOnDialogResultListener(new ImageSourceBottomSheet.OnDialogResultListener()
                {
                    @Override
                    public void onPositiveResult(ImageSourceBottomSheet.enumBottomSheetSelected position)
                    {
                        switch (position)
                        {
                            case GALLERY:
                                // start picker to get image for cropping and then use the image in cropping activity
                                mGetContent.launch("image/*");
                            break;
                            case CAMERA:
                                // A MediaStore row is inserted first so TakePicture has a content
                                // URI to write into.
                                ContentValues values = new ContentValues();
                                values.put(MediaStore.Images.Media.TITLE, "New Picture");
                                values.put(MediaStore.Images.Media.DESCRIPTION, "From Camera");
                                cam_uri = requireContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                                // Without camera permission, a disclosure screen runs first; the
                                // capture starts only if it returns RESULT_OK with IS_PERMISSION
                                // true.
                                if (!checkWriteExternalPermission(enumPermissionDisclosureType.Camera)) {
                                    Intent intent = new Intent(getActivity(), PermissionDisclosureActivity.class);
                                    intent.putExtra("PERMISSION_TYPE", enumPermissionDisclosureType.Camera.getValue());
                                    mRequestPermissionCamera.launch(intent);
                                } else {
                                    imageSourceResultLauncher.launch(cam_uri);
                                }


                            break;
                            default: break;
                        }
                    }
                });
            }
            else if (view == btnChangePassword)
            {
                // Password changes are handled entirely by ChangePasswordActivity; this fragment
                // does not wait for its result.
                Intent intent = new Intent(getActivity(), ChangePasswordActivity.class);
                startActivity(intent);
            }
            else if (view == btnChangeLanguage)
            {
                // The language dialog applies the change on its own; this fragment only tells the
                // user a restart is needed.
                ChooseLanguageDialog dialog = ChooseLanguageDialog.newInstance();
                dialog.setOnDialogResultListener(new ChooseLanguageDialog.OnDialogResultListener() {
                    @Override
                    public void onPositiveResult()
                    {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.INFO,
                                builder -> {
                                    builder.title(getString(R.string.require_restart));
                                    builder.message(getString(R.string.restart_for_new_language));
                                }
                        );
                    }
                });
                dialog.show(getParentFragmentManager(), "Dialog");
            }
            else if (view == tvEMail) {
                // Tapping the email shows a notice that it cannot be changed, even when the
                // contact fields are editable.
                CustomDialog.show(getContext(), CustomDialog.DialogType.INFO,
                        builder -> {
                            builder.title(getString(R.string.disallow));
                            builder.message(getString(R.string.disallow_changed_email_text));
                        }
                );
            }
        }
    };

    /**
     * Starts a square crop of the given image. The crop requests a 600 by 600 JPEG with
     * guidelines, and its output goes to a fresh UUID-named file in the app cache dir. Because the
     * output is in the cache dir, bindPhoto later finds it locally by file name instead of
     * fetching it from the remote URL.
     */
    private void startCropImageActivity(Uri imageUri) {
        File file = Contextor.getInstance().getContext().getCacheDir();
        // Without a cache directory there is nowhere to write the crop, so nothing is launched.
        if (file == null) return;

        // cropped image is written to a uniquely named file in the cache dir
        File out_file = new File(file, UUID.randomUUID().toString() + ".jpg");

        // Gallery is excluded and camera included as crop image sources; the source image is
        // already given by imageUri.
        CropImageOptions options = new CropImageOptions();
        options.imageSourceIncludeGallery = false;
        options.imageSourceIncludeCamera = true;

        CropImageContractOptions contractOptions = new CropImageContractOptions(imageUri, options);
        options.guidelines = CropImageView.Guidelines.ON;
        options.outputCompressFormat = Bitmap.CompressFormat.JPEG;
        // Together with the fixed 1:1 aspect ratio, this asks for a 600 by 600 output.
        options.outputRequestWidth = 600;
        options.outputRequestHeight = 600;
        options.fixAspectRatio = true;
        options.aspectRatioX = 1;
        options.aspectRatioY = 1;
        options.guidelinesThickness = 1.0f;

        Uri outUri = Uri.fromFile(out_file);
        options.customOutputUri = outUri;

        // The crop result is handled by the cropImage launcher below.
        cropImage.launch(contractOptions);
    }
    //endregion


    // activity start crop file process
    // Here we registers interest with that contract, providing a callback to receive the contracts result type
    private int REQUEST_CODE_PERMISSIONS = 1001;
    /**
     * Launchers are field initializers so they are registered while the fragment is being created,
     * which AndroidX requires. On a successful crop, the result URI's file name becomes the
     * profile photo, the changed flag is set and the photo is rebound; a failed or cancelled crop
     * changes nothing.
     */
    ActivityResultLauncher<CropImageContractOptions> cropImage  = registerForActivityResult(new CropImageContract(), result -> {

        if (result.isSuccessful()) {

            final Uri uriContent = result.getUriContent();
            // Only the file name is stored, not the full URI, because bindPhoto resolves names
            // against the cache dir or the remote URL prefix.
            final String path = Utils.getFileNameFromUri(uriContent);

            mProfile.setPhotoFile(path);
            mHasChangedPhoto = true;
            bindPhoto();
        }
    });

    /**
     * Gallery picker restricted to image MIME types; a cancelled pick returns null and is ignored.
     */
    ActivityResultLauncher<String> mGetContent = registerForActivityResult(new ActivityResultContracts.GetContent(), new ActivityResultCallback<Uri>() {
        @Override
        public void onActivityResult(Uri result) {
            if (result == null)
                return;
            // The picked URI is wrapped in an Intent and given CAMERA_REQUEST so it takes the same
            // path to cropping as a camera capture.
            Intent data = new Intent().setData(result);
            receivePhotoFromIntentData(CAMERA_REQUEST, data);
        }
    });


    /**
     * Receives the permission disclosure screen's answer and starts the capture into cam_uri only
     * when it reports that permission was given.
     */
    ActivityResultLauncher<Intent> mRequestPermissionCamera = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // A missing result Intent counts as permission not given.
                        boolean isPermission = data != null ? data.getBooleanExtra("IS_PERMISSION", false) : false;
                        if (isPermission) {
                            imageSourceResultLauncher.launch(cam_uri);
                        }
                    }
                }
            })
            ;

    /**
     * TakePicture reports whether the image was saved to cam_uri. On success, the captured URI is
     * sent to cropping.
     */
    ActivityResultLauncher<Uri> imageSourceResultLauncher  = registerForActivityResult(new ActivityResultContracts.TakePicture(), new ActivityResultCallback<Boolean>() {
        @Override
        public void onActivityResult(Boolean result) {
            // A null or false result means no picture was saved, so the empty MediaStore row
            // inserted before the capture is deleted.
            if (!Boolean.TRUE.equals(result)) {
                if (cam_uri != null)
                    Contextor.getInstance().getContext().getContentResolver().delete(cam_uri, null, null);
                return;
            }
            Intent data = new Intent().setData(cam_uri);
            receivePhotoFromIntentData(CAMERA_REQUEST, data);
        }
    });

    /**
     * Checks the camera permission for the Camera type, and write-external-storage for Gallery
     * only on API 32 or lower.
     */
    private boolean checkWriteExternalPermission(enumPermissionDisclosureType type)
    {
        String permission = "";
        int res = 0;

        if(type == enumPermissionDisclosureType.Camera) {
            permission = Manifest.permission.CAMERA;
            res = getContext().checkCallingOrSelfPermission(permission);
        } else if (type == enumPermissionDisclosureType.Gallery && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            res = getContext().checkCallingOrSelfPermission(permission);
        }

        // res starts at 0, the value of PERMISSION_GRANTED, so a type with no check (for example
        // Gallery on API 33 or higher) returns true.
        return (res == PackageManager.PERMISSION_GRANTED);
    }


    private void init(Bundle bundle) {

    }

    public interface FragmentListener
    {
        void onItemSaved(ContactDataItem item);
    }
}
