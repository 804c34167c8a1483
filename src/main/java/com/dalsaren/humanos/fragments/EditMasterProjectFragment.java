/*
 * Lets the user edit a project's name, active flag and icon, then sends the project to the server.
 * The project arrives as a serialized argument; without one, a new active project is edited
 * instead. The views are filled from that model. Tapping the photo area opens a square crop, whose
 * result sets the icon file name, marks the photo as changed and redraws it. The save action
 * checks the name, copies the switch and text back into the model, posts it as a create or an
 * update, and starts an icon upload if the photo changed; a successful reply finishes the host
 * activity.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.canhub.cropper.CropImage;
import com.canhub.cropper.CropImageContract;
import com.canhub.cropper.CropImageContractOptions;
import com.canhub.cropper.CropImageOptions;
import com.canhub.cropper.CropImageView;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultProjectDao;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import java.io.File;
import java.util.UUID;

import retrofit2.Callback;
import retrofit2.Response;

public class EditMasterProjectFragment extends Fragment {
  public static final String FRAGMENT_NAME = "EDIT_MASTER_PROJECT_FRAGMENT";
  /**
   * The project being edited; save() writes the form values into it and submit() sends the whole
   * object as JSON.
   */
  private ProjectModel mProject;
  private TextView lblStatus;
  private Switch swStatus;
  private EditText etProjectName;
  private RelativeLayout lyt_photo;
  private ImageView ivProjectIcon;
  private Uri mCropImageUri;
  /**
   * Set to true only when a crop result arrives, so save() uploads the icon only when the user
   * picked a new one during this session.
   */
  private Boolean mHasChangedPhoto = false;

  /**
   * The project is stored under the "PROJECT" key as a Serializable; passing null makes onCreate
   * start a new, active project.
   */
  public static EditMasterProjectFragment newInstance(ProjectModel project) {
    EditMasterProjectFragment fragment = new EditMasterProjectFragment();
    Bundle args = new Bundle();
    args.putSerializable("PROJECT", project);
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    init(savedInstanceState);
    // Assumes the fragment was built through newInstance; without arguments, getArguments()
    // returns null and this line throws.
    mProject = (ProjectModel) getArguments().getSerializable("PROJECT");
    if (mProject == null) {
      mProject = new ProjectModel();
      mProject.setIsActive(true);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_edit_master_project, container, false);
    initInstances(view);
    return view;
  }

  private void initInstances(View view) {
    setHasOptionsMenu(true);
    // Init 'View' instance(s) with rootView.findViewById here
    lyt_photo = (RelativeLayout) view.findViewById(R.id.lyt_photo);
    lblStatus = (TextView) view.findViewById(R.id.lblStatus);
    swStatus = (Switch) view.findViewById(R.id.swStatus);
    etProjectName  = (EditText) view.findViewById(R.id.etLocationName);
    ivProjectIcon = (ImageView) view.findViewById(R.id.ivProjectIcon);

    // The listener keeps lblStatus in step with later toggles; the label is also set directly
    // below, because setChecked only notifies when the state actually changes.
    swStatus.setOnCheckedChangeListener(checkedChangeListener);
    lyt_photo.setOnClickListener(clickListener);
    swStatus.setChecked(mProject.getIsActive());
    lblStatus.setText(mProject.getIsActive() ? getActivity().getResources().getString(R.string.status_enabled) : getActivity().getResources().getString(R.string.status_disabled));
    // A null project name is shown as an empty field rather than the text "null".
    etProjectName.setText(Utils.getBlankIfStringNullOrEmpty(mProject.getProjectName()));
    bindPhoto();
  }

  /**
   * Prefers a file in the app cache directory with the icon's name, which is where a fresh crop is
   * written, and otherwise loads base icon URL + file name from the server. If the name is null or
   * empty, nothing is loaded and the view keeps its layout image. Both paths draw the image as a
   * circle with the unnamed-project placeholder.
   */
  private void bindPhoto() {

      if (!Utils.isStringNullOrEmpty(mProject.getIconFileName())) {
        File cacheDir = Contextor.getInstance().getContext().getCacheDir();
        // local image file in the cache directory
        File file = new File(cacheDir, mProject.getIconFileName());
        if (file.exists()) {
          Glide.with(getActivity())
                  .load(file.getAbsoluteFile())
                  .transform(new CircleTransform(getActivity()))
                  .placeholder(R.drawable.ic_unnamed_project)
                  .dontAnimate()
                  .error(R.drawable.ic_unnamed_project)
                  .into(ivProjectIcon);
        }
        else{
          // For example, an icon named "a1.jpg" loads from the project icon base URL followed by
          // "a1.jpg".
          String imageUrl = Constant.getProjectIconUrl() + mProject.getIconFileName();

          Glide.with(getActivity())
                  .load(imageUrl)
                  .diskCacheStrategy(DiskCacheStrategy.ALL)
                  .transform(new CircleTransform(getActivity()))
                  .placeholder(R.drawable.ic_unnamed_project)
                  .dontAnimate()
                  .error(R.drawable.ic_unnamed_project)
                  .into(ivProjectIcon);
        }
      }
  }

  @Override
  public void onStart() {
    super.onStart();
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

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // menu_save supplies the action_save item that onOptionsItemSelected handles.
    inflater.inflate(R.menu.menu_save, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // handle item selection
    switch (item.getItemId()) {
      case android.R.id.home: {
        // Home closes the host activity without saving, so unsaved edits are lost.
        getActivity().finish();
        return true;
      }

      case R.id.action_save: {
        // A failed check still returns true to consume the event; the error is shown on the name
        // field and no request is sent.
        if (!validateRequiredData()) {
          return true;
        }
        save();
        return true;
      }
      default:
        return super.onOptionsItemSelected(item);
    }
  }


  /**
   * Registered as a field initializer, so it exists before the fragment is created, which
   * registerForActivityResult requires. A failed or cancelled crop leaves the model unchanged. On
   * success, only the file name is kept from the result URI; bindPhoto later finds the file by
   * that name in the cache directory.
   */
  ActivityResultLauncher<CropImageContractOptions> cropImage = registerForActivityResult(new CropImageContract(), result -> {
    if (result.isSuccessful()) {
      // use the returned uri
      String fileName = Utils.getFileNameFromUri(result.getUriContent());
      mProject.setIconFileName(fileName);
      mHasChangedPhoto = true;
      bindPhoto();
    }
  });

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Handles results arriving through onActivityResult: code 203 is treated like a finished crop,
    // and code 200 as a picked image that is then sent to cropping. Results that are not
    // RESULT_OK, and any other codes, are ignored.
    if (resultCode == Activity.RESULT_OK) {
      // crop image result
      if (requestCode == 203) {
        Uri imageUri = data.getData();
          String fileName = Utils.getFileNameFromUri(imageUri);
          mProject.setIconFileName(fileName);
          mHasChangedPhoto = true;
          bindPhoto();
      }
      // pick image result
      else if (requestCode == 200) {
        Uri imageUri = data.getData();
        startCropImageActivity(imageUri);
      }
    }
  }

  /**
   * A null imageUri, as sent by the photo click, lets the cropper ask for a source; the gallery is
   * allowed and the camera is not. The crop is fixed at a 1:1 ratio, requested at 300×300 and
   * written as JPEG to a file in the cache directory, the same directory bindPhoto checks first.
   */
  private void startCropImageActivity(Uri imageUri) {
    //get app cache directory then request crop
    File cacheDir = Contextor.getInstance().getContext().getCacheDir();
    // With no cache directory, the method returns without launching anything or telling the user.
    if (cacheDir == null) {
      // Handle the case where the cache directory is not available
      return;
    }

    // A random UUID name gives each crop its own file, so an earlier crop is never overwritten.
    File imageFile = new File(cacheDir, UUID.randomUUID().toString() + ".jpg");

    CropImageOptions cropImageOptions = new CropImageOptions();
    cropImageOptions.imageSourceIncludeGallery = true;
    cropImageOptions.imageSourceIncludeCamera = false;
    CropImageContractOptions options = new CropImageContractOptions(imageUri, cropImageOptions);
    cropImageOptions.guidelines = CropImageView.Guidelines.ON;
    cropImageOptions.multiTouchEnabled = true;
    cropImageOptions.outputCompressFormat = Bitmap.CompressFormat.JPEG;
    cropImageOptions.outputRequestWidth = 300;
        cropImageOptions.outputRequestHeight = 300;
    cropImageOptions.fixAspectRatio = true;
        cropImageOptions.aspectRatioX = 1;
        cropImageOptions.aspectRatioY = 1;
    cropImageOptions.guidelinesThickness = 1f;
    Uri outp = Uri.fromFile(imageFile);

    cropImageOptions.customOutputUri = outp;

    // start cropping activity for pre-acquired image saved on the device
    cropImage.launch(options);
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    // Retries the crop with mCropImageUri only when the first requested permission was granted;
    // any other result just shows a toast.
    if (mCropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
      startCropImageActivity(mCropImageUri);
    } else {
      Utils.showToast("Cancelling, required permissions are not granted");
    }
  }

  private boolean validateRequiredData() {

    // Only an empty string is rejected; a name made only of spaces passes this check.
    if (etProjectName.getText().toString().length() == 0) {
      etProjectName.setError( getText(R.string.error_message_required_project_name) );
      return false;
    }

    return true;
  }

  private void hideProgressDialog(ProgressDialog progressDialog) {
    if (progressDialog.isShowing()) {
      progressDialog.dismiss();
    }
  }

  /**
   * The form values must be copied into mProject before submit(), because submit serializes the
   * model as it is at that moment. The icon upload starts right after the request is queued and
   * does not wait for its result.
   */
  private void save() {
    mProject.setIsActive(swStatus.isChecked());
    mProject.setProjectName(etProjectName.getText().toString());
    submit();

    // The null check skips the upload if a crop somehow produced no file name.
    if (mHasChangedPhoto && mProject.getIconFileName() != null) {
      SyncManager.getInstance().uploadFile(mProject.getIconFileName(), Constant.FolderProjectIcon);
    }
  }

  private void submit() {

    // A new dialog is made for each submit and captured by the callback below, which hides it on
    // any error.
    ProgressDialog progressDialogLogin = new ProgressDialog(getContext());
    progressDialogLogin.setIndeterminate(true);
    progressDialogLogin.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
    progressDialogLogin.show();

    retrofit2.Call<ResultProjectDao> responseCall;

    // A project ID of 0 means the project is not yet on the server, so it is created; any other ID
    // updates the existing record. Both calls take the model as a Gson JSON string.
    if (mProject.getProjectID() == 0) {
      responseCall = HttpManager.getInstance().getService().createProject(HttpManager.getInstance().getGson().toJson(mProject));
    }
    else {
      responseCall = HttpManager.getInstance().getService().updateProject(HttpManager.getInstance().getGson().toJson(mProject));
    }

    responseCall.enqueue(new Callback<ResultProjectDao>() {
      @Override
      public void onResponse(@NonNull retrofit2.Call<ResultProjectDao> call, @NonNull Response<ResultProjectDao> response) {
        // The reply can arrive after the fragment is detached; returning early avoids using a null
        // activity or context.
        if (getActivity() == null || !isAdded())
          return;
        try {


          if (response.isSuccessful()) {
            ResultProjectDao resultProjectDao = response.body();
            // Only the SUCCESS code closes the screen; any other code keeps the user on the form
            // and shows the server's error detail.
            if (resultProjectDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

              getActivity().finish();

            }
            else{
              hideProgressDialog(progressDialogLogin);
              CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, create ->
                      create.message(resultProjectDao.getResultDao().getErrorDetail()));
            }
          } else {

            hideProgressDialog(progressDialogLogin);
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, create ->
                    create.message(response.message()));
          }
        } catch (Exception ex) {

          hideProgressDialog(progressDialogLogin);
          CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, create ->
                  create.message(ex.getMessage()));
        }
      }

      @Override
      public void onFailure(@NonNull retrofit2.Call<ResultProjectDao> call, @NonNull Throwable t) {
        if (getActivity() == null || !isAdded())
          return;

        hideProgressDialog(progressDialogLogin);
        // Any transport failure shows the generic network error instead of the throwable's
        // message.
        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, create ->
                create.message(getString(R.string.error_network)));
      }
    });
  }

  CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
      lblStatus.setText(isChecked ? getActivity().getResources().getString(R.string.status_enabled) : getActivity().getResources().getString(R.string.status_disabled));
    }
  };


  View.OnClickListener clickListener = new View.OnClickListener() {
    @Override
    public void onClick(View v) {
      if (v == lyt_photo) {
        // Passing null makes the cropper choose the image source itself.
        startCropImageActivity(null);
      }
    }
  };




  private void init(Bundle savedInstanceState) {
  }
}
