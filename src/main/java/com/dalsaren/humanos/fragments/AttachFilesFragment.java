/*
 * Lets a user build and manage a list of file attachments: PDFs and images picked from the device
 * or taken with the camera, shown in a RecyclerView with preview, delete and download actions. The
 * newInstance factory methods pack settings into the fragment arguments, onCreate unpacks them and
 * registers result launchers, and onCreateView builds the adapter and shows only the allowed add
 * buttons. Each pick ends in onActivityResult or receivePhotoFromIntentData, which copy or
 * re-encode the content into the cache directory, add an item flagged for upload and notify the
 * listener. Keys of deleted items collect in mDeletedKey for the caller, while downloads run on a
 * background thread into the public Downloads folder.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.exifinterface.media.ExifInterface;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.PermissionDisclosureActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumCameraFacing;
import com.dalsaren.humanos.constants.enumPermissionDisclosureType;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.ImagePicker;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.AttachFileItem;
import com.dalsaren.humanos.views.adapters.AttachFileListAdapter;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The host reads results through getAttachFileItemList, getDeletedKey and the
 * OnAttachFileSelectedListener rather than through any return value.
 */
public class AttachFilesFragment extends Fragment {
    private static final String TAG = "AttachFilesFragment";
    /**
     * Request code passed to ActivityCompat.requestPermissions by the static
     * requestPermission(Activity); the answer is delivered to that activity, not to this
     * fragment's onActivityResult.
     */
    private static final int CAMERA_REQUEST_CODE = 296;
    /**
     * Argument key for the initial attachment list, stored as a Serializable ArrayList; every
     * EXTRA_ key below must match between the newInstance overloads and onCreate.
     */
    private static final String EXTRA_EXPENSE = "EXTRA_EXPENSE";
    private static final String EXTRA_MAX_ITEM = "EXTRA_MAX_ITEM";
    private static final String EXTRA_CAMERA_FACING = "EXTRA_CAMERA_FACING";
    private static final String EXTRA_ALLOW_ADD = "EXTRA_ALLOW_ADD";
    private static final String EXTRA_ALLOW_DELETE = "EXTRA_ALLOW_DELETE";
    private static final String EXTRA_ALLOW_GALLERY = "EXTRA_ALLOW_GALLERY";
    private static final String EXTRA_ALLOW_PDF = "EXTRA_ALLOW_PDF";
    private static final String EXTRA_PREVIEW_URL = "EXTRA_PREVIEW_URL";
    private static final String EXTRA_MAX_IMAGE_SIZE = "EXTRA_MAX_IMAGE_SIZE";
    private static final String EXTRA_IMAGE_COMPRESSION = "EXTRA_IMAGE_COMPRESSION";
    private static final String EXTRA_LIMIT_FILE_SIZE = "EXTRA_LIMIT_FILE_SIZE";

    // UI
    private Button btnPdf;
    private Button btnGallery;
    private Button btnCamera;
    private TextView tvItemCount;
    private RecyclerView recyclerView;

    //Data
    private ArrayList<AttachFileItem> mAttachFileItemList;
    /**
     * Created in setAdapter; every add, remove and count after onCreateView goes through it, so it
     * holds the list the host receives.
     */
    private AttachFileListAdapter mAdapter;
    /**
     * Keys of removed items that carried a non-null key, in deletion order; getDeletedKey returns
     * this same list object, so the caller also sees later deletions.
     */
    private ArrayList<String> mDeletedKey = new ArrayList<>();
    /**
     * Attachment cap; 0 or less means no limit, both in validateMaxSelectedItem and in the item
     * counter text.
     */
    private int mMaxItem = 0;
    private boolean mIsAllowAdd = false;
    private boolean mIsAllowDelete = false;
    private boolean mIsAllowPDF = false;
    private boolean mIsAllowGallery = false;
    /**
     * Whether PDFs above DEFAULT_MAX_SINGLE_FILE_SIZE are refused; onCreate makes it true when the
     * argument is missing.
     */
    private boolean mLimitFileSize = false;
    private String mPreviewURL;
    private int mMaxImageSize;
    private int mImageCompression;
    /**
     * Camera facing value handed to ImagePicker; stays 1 unless the overload taking an
     * enumCameraFacing was used.
     */
    private int mCameraFacing = 1;
    /**
     * Byte limit for one PDF when mLimitFileSize is on; the check is strictly greater than, so a
     * 3,500,000-byte file is accepted and a 3,500,001-byte file is refused.
     */
    private static final long DEFAULT_MAX_SINGLE_FILE_SIZE = 3500000;

    // Listener
    private OnAttachFileSelectedListener mOnAttachFileSelectedListener;
    /**
     * Without a listener the host hears nothing about additions or deletions; every notifying call
     * skips a null listener.
     */
    public void setOnAttachFileSelectedListener(OnAttachFileSelectedListener listener) {
        mOnAttachFileSelectedListener = listener;
    }
    /**
     * Both launchers are assigned in onCreate, so openImagePickerGallery and openDocument may only
     * be called after onCreate; their callbacks wrap the returned Uri in an Intent and reuse
     * receivePhotoFromIntentData.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> openGalleryLauncher;
    private ActivityResultLauncher<String[]> openDocumentLauncher;
    /**
     * Builds the fragment with no camera-facing and no size-limit argument, so onCreate falls back
     * to a camera facing of 1 and to limiting PDF size.
     */
    public static AttachFilesFragment newInstance(ArrayList<AttachFileItem> data, int maxItem,
                                                  boolean isAllowAdd, boolean isAllowDelete,
                                                  boolean isAllowGallery,
                                                  boolean isAllowPDF,
                                                  String previewURL,
                                                  int maxImageSize,
                                                  int imageCompression) {
        AttachFilesFragment fragment = new AttachFilesFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_EXPENSE, data);
        args.putInt(EXTRA_MAX_ITEM, maxItem);
        args.putBoolean(EXTRA_ALLOW_ADD, isAllowAdd);
        args.putBoolean(EXTRA_ALLOW_DELETE, isAllowDelete);
        args.putBoolean(EXTRA_ALLOW_GALLERY, isAllowGallery);
        args.putBoolean(EXTRA_ALLOW_PDF, isAllowPDF);
        args.putString(EXTRA_PREVIEW_URL, previewURL);
        args.putInt(EXTRA_MAX_IMAGE_SIZE, maxImageSize);
        args.putInt(EXTRA_IMAGE_COMPRESSION, imageCompression);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the first overload plus a camera facing, stored as the enum's getValue(); the PDF
     * size limit still defaults to on.
     */
    public static AttachFilesFragment newInstance(ArrayList<AttachFileItem> data, int maxItem,
                                                  boolean isAllowAdd, boolean isAllowDelete,
                                                  boolean isAllowGallery,
                                                  boolean isAllowPDF,
                                                  String previewURL,
                                                  int maxImageSize,
                                                  int imageCompression,
                                                  enumCameraFacing cameraFacing) {
        AttachFilesFragment fragment = new AttachFilesFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_EXPENSE, data);
        args.putInt(EXTRA_MAX_ITEM, maxItem);
        args.putBoolean(EXTRA_ALLOW_ADD, isAllowAdd);
        args.putBoolean(EXTRA_ALLOW_DELETE, isAllowDelete);
        args.putBoolean(EXTRA_ALLOW_GALLERY, isAllowGallery);
        args.putBoolean(EXTRA_ALLOW_PDF, isAllowPDF);
        args.putString(EXTRA_PREVIEW_URL, previewURL);
        args.putInt(EXTRA_MAX_IMAGE_SIZE, maxImageSize);
        args.putInt(EXTRA_IMAGE_COMPRESSION, imageCompression);
        args.putInt(EXTRA_CAMERA_FACING, cameraFacing.getValue());
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as the first overload plus an explicit PDF size-limit switch; camera facing defaults to
     * 1. No overload sets both extras together.
     */
    public static AttachFilesFragment newInstance(ArrayList<AttachFileItem> data, int maxItem,
                                                  boolean isAllowAdd, boolean isAllowDelete,
                                                  boolean isAllowGallery,
                                                  boolean isAllowPDF,
                                                  String previewURL,
                                                  int maxImageSize,
                                                  int imageCompression,
                                                  boolean limitFileSize) {
        AttachFilesFragment fragment = new AttachFilesFragment();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_EXPENSE, data);
        args.putInt(EXTRA_MAX_ITEM, maxItem);
        args.putBoolean(EXTRA_ALLOW_ADD, isAllowAdd);
        args.putBoolean(EXTRA_ALLOW_DELETE, isAllowDelete);
        args.putBoolean(EXTRA_ALLOW_GALLERY, isAllowGallery);
        args.putBoolean(EXTRA_ALLOW_PDF, isAllowPDF);
        args.putString(EXTRA_PREVIEW_URL, previewURL);
        args.putInt(EXTRA_MAX_IMAGE_SIZE, maxImageSize);
        args.putInt(EXTRA_IMAGE_COMPRESSION, imageCompression);
        args.putBoolean(EXTRA_LIMIT_FILE_SIZE, limitFileSize);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its declared default and mAttachFileItemList stays
        // null.
        if (getArguments() != null) {
            mAttachFileItemList = (ArrayList<AttachFileItem>) getArguments().getSerializable(EXTRA_EXPENSE);
            mMaxItem= getArguments().getInt(EXTRA_MAX_ITEM, 0);
            mIsAllowAdd= getArguments().getBoolean(EXTRA_ALLOW_ADD, false);
            mIsAllowDelete= getArguments().getBoolean(EXTRA_ALLOW_DELETE, false);
            // Gallery defaults to allowed when the key is missing, unlike add, delete and PDF,
            // which default to off.
            mIsAllowGallery= getArguments().getBoolean(EXTRA_ALLOW_GALLERY, true);
            mIsAllowPDF = getArguments().getBoolean(EXTRA_ALLOW_PDF, false);
            mPreviewURL= getArguments().getString(EXTRA_PREVIEW_URL, null);
            mMaxImageSize = getArguments().getInt(EXTRA_MAX_IMAGE_SIZE, Constant.DefaultMaxJobImageSize);
            mImageCompression = getArguments().getInt(EXTRA_IMAGE_COMPRESSION, Constant.DefaultJobImageCompression);
            mCameraFacing = getArguments().getInt(EXTRA_CAMERA_FACING, 1);
            mLimitFileSize = getArguments().getBoolean(EXTRA_LIMIT_FILE_SIZE, true);
        }

        // PickVisualMedia returns one Uri, or null when the user backs out. The Uri goes through
        // the image branch (code 8) as single data, because the wrapping Intent carries no
        // ClipData.
        openGalleryLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
                        new ActivityResultCallback<Uri>() {
                    @Override
                    public void onActivityResult(Uri uri) {
                        if (uri != null) {
                            Intent intent = new Intent().setData(uri);
                            receivePhotoFromIntentData(8, intent);
                            Log.d("PhotoPicker", "Selected URI: " + uri);
                        } else {
                            Log.d("PhotoPicker", "No media selected");
                        }
                    }
                });

        // The chosen Uri goes through the PDF branch (code 17), size check included; a null Uri
        // only logs.
        openDocumentLauncher = registerForActivityResult(
                new ActivityResultContracts.OpenDocument(),
                uri -> {
                    if (uri != null) {
                        Intent intent = new Intent().setData(uri);
                        receivePhotoFromIntentData(17, intent);
                    } else {
                        // User cancelled
                        Log.d("Document", "No file selected");
                    }
                });

        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attach_files, container, false);
        initInstances(view);
        return view;
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    AttachFileListAdapter.OnItemClickListener attachFileItemClickListener =
            new AttachFileListAdapter.OnItemClickListener() {
        @Override
        public void onPreviewClick(View itemView, AttachFileItem item, int position) {
            // This intent, with its read-grant flag, is used only when the file must be fetched; a
            // cached file gets its own intent in openLocalFile.
            Intent intent = new Intent(Intent.ACTION_VIEW);

            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A file already in the cache directory under the item's name, such as one just picked
            // and saved there by this fragment, opens directly without network access.
            File cacheDir = Contextor.getInstance().getContext().getCacheDir();
            File localFile = new File(cacheDir, item.getFileName());

            if (localFile.exists()) {
                // Open the cached local file
                openLocalFile(localFile);
            } else {
                // The address is plain concatenation, so mPreviewURL must end with a path
                // separator: a base ending in 'files/' plus the name 'a.pdf' ends in
                // 'files/a.pdf'.
                String fileURL = mPreviewURL + item.getFileName();
                // The task receives the context, the parent fragment manager, the prepared intent,
                // the address and the row view, and is started with execute().
                DownloadAndOpenFileTask downloadAndOpenFileTask =
                        new DownloadAndOpenFileTask(getContext(), getParentFragmentManager(),
                                intent, fileURL, itemView);
                downloadAndOpenFileTask.execute();
            }
        }

        @Override
        public void onDeleteClick(View itemView, final AttachFileItem item, final int position) {
            // Deletion happens only after the user confirms; position is the index the adapter
            // reported when the row was tapped.
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, d -> {
                d.message(getString(R.string.msg_delete_attach_file));
                d.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        // Items whose key is null are removed from the list without being
                        // recorded.
                        if(item.getKey()!= null){
                            mDeletedKey.add(item.getKey());
                        }
                        // The list changes before the listener and the counter run, so both see
                        // the count after removal; with a cap of 5, 3/5 becomes 2/5.
                        mAdapter.removeItem(position);
                        if (mOnAttachFileSelectedListener != null) {
                            mOnAttachFileSelectedListener.onAttachFileDeleted(mAdapter.getItemList());
                        }
                        setRecyclerViewVisible();
                    }
                });
            });
        }

        @Override
        public void downloadFile(View itemView, final AttachFileItem item, final int position) {
            Context context = getContext();
            // The confirm dialog appears only when the fragment's context is a FragmentActivity;
            // otherwise the tap does nothing.
            if (context instanceof FragmentActivity) {
                CustomDialog.show(context, CustomDialog.DialogType.CONFIRM, d -> {
                    d.message(context.getString(R.string.download_attach_file));
                    d.okText(context.getString(R.string.ok));
                    d.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            downloadAttachFile(item);
                        }
                    });
                });
            }
        }
    };

    /**
     * Runs from onCreateView, after onCreate has unpacked the list and flags that setAdapter
     * reads, and before any result handler, since all of them use mAdapter.
     */
    private void initInstances(View view) {
        btnPdf = view.findViewById(R.id.btnPdf);
        btnGallery= view.findViewById(R.id.btnGallery);
        btnCamera= view.findViewById(R.id.btnCamera);
        tvItemCount= view.findViewById(R.id.tvItemCount);
        recyclerView= view.findViewById(R.id.recyclerView);

        btnPdf.setOnClickListener(onClickListener);
        btnGallery.setOnClickListener(onClickListener);
        btnCamera.setOnClickListener(onClickListener);

        // Set data to adapter.
        setAdapter(mAttachFileItemList);

        // Without add rights all three buttons hide; with them the camera button always stays,
        // while gallery and PDF follow their own flags.
        if(!mIsAllowAdd) {
            btnPdf.setVisibility(View.GONE);
            btnGallery.setVisibility(View.GONE);
            btnCamera.setVisibility(View.GONE);
        }
        else {
            if(!mIsAllowGallery) {
                btnGallery.setVisibility(View.GONE);

            }
            if(!mIsAllowPDF) {
                btnPdf.setVisibility(View.GONE);
            }
        }
        // Called last so the counter and list visibility reflect the initial items.
        setRecyclerViewVisible();
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // All three add buttons check the cap first; with mMaxItem 5 and 5 items the error
            // dialog shows, the ##@@## placeholder replaced by 5, and nothing opens.
            if ((v.getId() == R.id.btnPdf || v.getId() == R.id.btnGallery
                    || v.getId() == R.id.btnCamera) && !validateMaxSelectedItem()) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, d -> {
                    d.message(getString(R.string.attachments_limit_error_text).replace("##@@##", String.valueOf(mMaxItem)));
                });
                return;
            }

            if(v.getId() == R.id.btnPdf) {
                requestPermission(enumPermissionDisclosureType.PDF);
            }
            else if(v.getId() == R.id.btnGallery) {
                requestPermission(enumPermissionDisclosureType.Gallery);
            }
            else if(v.getId() == R.id.btnCamera) {
                requestPermission(enumPermissionDisclosureType.Camera);
            }
        }
    };

    private void requestPermission(enumPermissionDisclosureType enumPermistionType) {

        // When checkWriteExternalPermission reports granted, system choosers start with request
        // code 17 (PDF), 8 (images, multiple allowed) or 18 (camera via ImagePicker), answered in
        // onActivityResult. Otherwise gallery uses the photo-picker launcher and camera goes
        // through PermissionDisclosureActivity first. PDF never needs a permission in that check,
        // so a PDF click always takes this first branch.
        if (checkWriteExternalPermission(enumPermistionType)) {
            if (enumPermistionType == enumPermissionDisclosureType.PDF) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Only pick openable files.
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/pdf");

                startActivityForResult(Intent.createChooser(intent, "Choose a file"), 17);
            } else if (enumPermistionType == enumPermissionDisclosureType.Gallery) {
                Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                photoPickerIntent.setType("image/*");
                photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 8);
            } else if (enumPermistionType == enumPermissionDisclosureType.Camera) {
                // Passing this fragment and 18 routes the result to the camera case of
                // onActivityResult.
                ImagePicker.pickImageWithIntentSelect(this, "", 18, false, true, mCameraFacing);
            }
        } else {
            if (enumPermistionType == enumPermissionDisclosureType.PDF) {
                openDocument();
            } else if (enumPermistionType == enumPermissionDisclosureType.Gallery) {
                openImagePickerGallery();
            } else if (enumPermistionType == enumPermissionDisclosureType.Camera) {
                // The disclosure screen receives the type's value under PERMISSION_TYPE and
                // answers through mRequestPermissionCamera, which opens the camera only when
                // IS_PERMISSION is true.
                Intent intent = new Intent(getActivity(), PermissionDisclosureActivity.class);
                intent.putExtra("PERMISSION_TYPE", enumPermistionType.getValue());
                mRequestPermissionCamera.launch(intent);
            }
        }
    }

    private boolean checkWriteExternalPermission(enumPermissionDisclosureType enumPermistionType) {
        // Types that need no runtime permission count as granted.
        int permission = PackageManager.PERMISSION_GRANTED;

        // Camera checks CAMERA; gallery checks WRITE_EXTERNAL_STORAGE only up to API 32 (S_V2);
        // gallery on API 33 and above, and PDF, always count as granted.
        if(enumPermistionType == enumPermissionDisclosureType.Camera) {
            permission = getContext().checkCallingOrSelfPermission(Manifest.permission.CAMERA);
        }
        else if(enumPermistionType == enumPermissionDisclosureType.Gallery && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                permission = getContext().checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return (permission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Handles a disclosure result for PDFs: only RESULT_OK with IS_PERMISSION true opens the PDF
     * chooser under code 17. A field initializer registers during construction, which meets the
     * AndroidX rule that launchers be registered before the fragment is created.
     */
    ActivityResultLauncher<Intent> mRequestPermissionPdf = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                boolean isPermission = data.getBooleanExtra("IS_PERMISSION", false);

                if (isPermission) {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    // Only pick openable files.
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("application/pdf");

                    startActivityForResult(Intent.createChooser(intent, "Choose a file"), 17);
                }
            }
        }
    });

    /**
     * Same pattern for images: a granted disclosure opens the multi-select image chooser under
     * code 8.
     */
    ActivityResultLauncher<Intent> mRequestPermissionGallery = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                boolean isPermission = data.getBooleanExtra("IS_PERMISSION", false);

                if (isPermission) {
                    Intent photoPickerIntent = new Intent(Intent.ACTION_GET_CONTENT);
                    photoPickerIntent.setType("image/*");
                    photoPickerIntent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                    startActivityForResult(Intent.createChooser(photoPickerIntent, "Select Picture"), 8);

                }
            }
        }
    });

    /**
     * Receives the camera disclosure started in requestPermission; a granted result starts the
     * camera picker with code 18, as the direct path does.
     */
    ActivityResultLauncher<Intent> mRequestPermissionCamera = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            if (result.getResultCode() == Activity.RESULT_OK) {
                Intent data = result.getData();
                boolean isPermission = data.getBooleanExtra("IS_PERMISSION", false);

                if (isPermission) {
                    ImagePicker.pickImageWithIntentSelect(AttachFilesFragment.this, "", 18, false, true, mCameraFacing);
                }
            }
        }
    });

    /**
     * Creates a fresh adapter over the given list and wires the item click listener; the delete
     * flag and preview address are read only here, so later changes to those fields do not reach
     * the adapter.
     */
    private void setAdapter(ArrayList<AttachFileItem> data) {
        mAdapter = new AttachFileListAdapter(getContext(), data, mIsAllowDelete, mPreviewURL);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter.setOnItemClickListener(attachFileItemClickListener);
    }

    /**
     * Valid only after onCreateView, since mAdapter is created there; returns the adapter's list,
     * including items added here with isNeedUpload set.
     */
    public ArrayList<AttachFileItem> getAttachFileItemList(){
        return mAdapter.getItemList();
    }

    public ArrayList<String> getDeletedKey(){
        return mDeletedKey;
    }

    private void setRecyclerViewVisible() {
        // With a cap the counter reads count/cap, such as 2/5; with no cap it is blank. The list
        // hides when it is empty.
        if(mMaxItem > 0) {
            tvItemCount.setText(mAdapter.getItemCount() + "/" + mMaxItem);
        }
        else {
            tvItemCount.setText("");
        }

        if(mAdapter.getItemCount() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the adapter's data while keeping the scroll place: it remembers the first fully
     * visible row, swaps and redraws, then scrolls back to that row.
     */
    private void refreshAdapter(ArrayList<AttachFileItem> data) {
        // save first fully visible position
        int index = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(data);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(index);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result adds nothing and does not notify the listener.
        if(resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // PDF from the system chooser: the name returned by Utils.saveFileToCache is looked up
            // in the cache directory for the size check.
            case 17: {
                String resultFileName = Utils.saveFileToCache(data.getData());
                if (mLimitFileSize) {
                    File cacheDir = getContext().getCacheDir();
                    // An oversized file ends the whole method with an error dialog, so nothing is
                    // added and the listener is not called.
                    if (new File(cacheDir, resultFileName).length() > DEFAULT_MAX_SINGLE_FILE_SIZE) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, d -> {
                            d.message(getString(R.string.warning_message_one_file_size_exceeded));
                        });
                        return;
                    }
                }
                // PDFs get isFromGallery false, like camera shots; only image picks set it true.
                AttachFileItem item = new AttachFileItem(resultFileName);
                // Need to upload to server.
                item.isNeedUpload = true;
                item.isFromGallery = false;
                mAdapter.addItem(item);
                setRecyclerViewVisible();
                break;
            }
            case 8: {
                // Several images arrive as ClipData; a single one arrives as getData(), the same
                // form the photo-picker launcher produces.
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    int currentItem = mAdapter.getItemCount();
                    // The whole batch is refused if it would pass the cap: with 3 items, cap 5 and
                    // 3 picked, 3 + 3 = 6 > 5, so none is added. A cap of 0 or less skips the
                    // check.
                    if (currentItem + count > mMaxItem && mMaxItem > 0) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, d -> {
                            d.message(getString(R.string.maximum_number_of_attachments_allowed).replace("##@@##", String.valueOf(mMaxItem)));
                        });
                        return;
                    }


                    for (int i = 0; i < count; i++) {
                        InputStream imageStream = null;
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        try {
                            // A Uri that cannot be opened is skipped and the loop moves on to the
                            // next pick.
                            imageStream = getActivity().getContentResolver().openInputStream(uri);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            continue;
                        }
                        // Decodes the image and closes its stream before the orientation is read,
                        // which opens a second stream on the same Uri.
                        Bitmap selectedImage = decodeAndCloseStream(imageStream);

                        try {
                            // A failure reading the orientation keeps the image as decoded instead
                            // of dropping it.
                            selectedImage = rotateImageIfRequired(getContext(), selectedImage, uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // Each image goes through Utils.getResizedBitmap with mMaxImageSize and is
                        // saved to the cache at mImageCompression; the cache file's name
                        // identifies the new item.
                        selectedImage = Utils.getResizedBitmap(selectedImage, mMaxImageSize, true);
                        File resultFile = Utils.saveBitmapToCache(selectedImage, mImageCompression);
                        String resultFileName = resultFile.getName();

                        // Update ListPhoto.
                        AttachFileItem item = new AttachFileItem(resultFileName);
                        // Need to upload to server.
                        item.isNeedUpload = true;
                        item.isFromGallery = true;
                        mAdapter.addItem(item);
                        // The counter updates after every image so it stays in step with the
                        // adapter.
                        setRecyclerViewVisible();
                    }
                } else if (data.getData() != null) {
                    InputStream imageStream = null;
                    Uri uri = data.getData();
                    try {
                        imageStream = getActivity().getContentResolver().openInputStream(uri);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        // For a single image, an unopenable Uri only leaves the switch, so the
                        // listener below is still called with the unchanged list.
                        break;
                    }
                    Bitmap selectedImage = decodeAndCloseStream(imageStream);

                    try {
                        selectedImage = rotateImageIfRequired(getContext(), selectedImage, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    selectedImage = Utils.getResizedBitmap(selectedImage, mMaxImageSize, true);
                    File resultFile = Utils.saveBitmapToCache(selectedImage, mImageCompression);
                    String resultFileName = resultFile.getName();

                    // Update ListPhoto.
                    AttachFileItem item = new AttachFileItem(resultFileName);
                    // Need to upload to server.
                    item.isNeedUpload = true;
                    item.isFromGallery = true;
                    mAdapter.addItem(item);
                    setRecyclerViewVisible();
                }
                break;
            }

            // Camera result: ImagePicker turns the result into a bitmap, which is then resized and
            // cached the same way as gallery images.
            case 18: {
                Bitmap bitmap = ImagePicker.getImageFromResult(getContext(), requestCode,
                        resultCode, data);

                bitmap = Utils.getResizedBitmap(bitmap, mMaxImageSize, true);
                File resultFile = Utils.saveBitmapToCache(bitmap, mImageCompression);
                String resultFileName = resultFile.getName();

                AttachFileItem item = new AttachFileItem(resultFileName);
                // Need to upload to server.
                item.isNeedUpload = true;
                item.isFromGallery = false;
                mAdapter.addItem(item);
                setRecyclerViewVisible();
                break;
            }
        }

        // Only these three codes reach the listener, so results for any other request code pass
        // through untouched.
        List<Integer> listRequestWillRefreshUI = Arrays.asList(17, 8, 18);

        if (mOnAttachFileSelectedListener != null && listRequestWillRefreshUI.contains(requestCode)) {
            mOnAttachFileSelectedListener.onAttachFileSelected(mAdapter.getItemList());
        }
    }

    /**
     * Repeats the code 17 and 8 handling of onActivityResult for the launcher callbacks, which
     * call it only with a non-null Uri and pass only 8 or 17; it has no result-code check because
     * the callbacks already filter out cancellations.
     */
    private void receivePhotoFromIntentData(int requestCodeProcess, Intent data) {
        switch (requestCodeProcess) {
            case 17: {
                String resultFileName = Utils.saveFileToCache(data.getData());
                if (mLimitFileSize) {
                    File cacheDir = getContext().getCacheDir();
                    if (new File(cacheDir, resultFileName).length() > DEFAULT_MAX_SINGLE_FILE_SIZE) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, d -> {
                            d.message(getString(R.string.warning_message_one_file_size_exceeded));
                        });
                        return;
                    }
                }
                AttachFileItem item = new AttachFileItem(resultFileName);
                // Need to upload to server.
                item.isNeedUpload = true;
                item.isFromGallery = false;
                mAdapter.addItem(item);
                setRecyclerViewVisible();
                break;
            }
            case 8: {
                if (data.getClipData() != null) {
                    int count = data.getClipData().getItemCount();
                    int currentItem = mAdapter.getItemCount();
                    if (currentItem + count > mMaxItem && mMaxItem > 0) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, d -> {
                            d.message(getString(R.string.maximum_number_of_attachments_allowed).replace("##@@##", String.valueOf(mMaxItem)));
                        });
                        return;
                    }


                    for (int i = 0; i < count; i++) {
                        InputStream imageStream = null;
                        Uri uri = data.getClipData().getItemAt(i).getUri();
                        try {
                            imageStream = getActivity().getContentResolver().openInputStream(uri);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            continue;
                        }
                        Bitmap selectedImage = decodeAndCloseStream(imageStream);

                        try {
                            selectedImage = rotateImageIfRequired(getContext(), selectedImage, uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        selectedImage = Utils.getResizedBitmap(selectedImage, mMaxImageSize, true);
                        File resultFile = Utils.saveBitmapToCache(selectedImage, mImageCompression);
                        String resultFileName = resultFile.getName();

                        // Update ListPhoto.
                        AttachFileItem item = new AttachFileItem(resultFileName);
                        // Need to upload to server.
                        item.isNeedUpload = true;
                        item.isFromGallery = true;
                        mAdapter.addItem(item);
                        setRecyclerViewVisible();
                    }
                } else if (data.getData() != null) {
                    InputStream imageStream = null;
                    Uri uri = data.getData();
                    try {
                        imageStream = getActivity().getContentResolver().openInputStream(uri);

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        break;
                    }
                    Bitmap selectedImage = decodeAndCloseStream(imageStream);

                    try {
                        selectedImage = rotateImageIfRequired(getContext(), selectedImage, uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    selectedImage = Utils.getResizedBitmap(selectedImage, mMaxImageSize, true);
                    File resultFile = Utils.saveBitmapToCache(selectedImage, mImageCompression);
                    String resultFileName = resultFile.getName();

                    // Update ListPhoto.
                    AttachFileItem item = new AttachFileItem(resultFileName);
                    // Need to upload to server.
                    item.isNeedUpload = true;
                    item.isFromGallery = true;
                    mAdapter.addItem(item);
                    setRecyclerViewVisible();
                }
                break;
            }

        }

        List<Integer> listRequestWillRefreshUI = Arrays.asList(17, 8, 18);

        if (mOnAttachFileSelectedListener != null && listRequestWillRefreshUI.contains(requestCodeProcess)) {
            mOnAttachFileSelectedListener.onAttachFileSelected(mAdapter.getItemList());
        }
    }

    /**
     * True while another item fits: cap 5 with 4 items gives true and with 5 items gives false; a
     * cap of 0 or less always gives true.
     */
    private boolean validateMaxSelectedItem() {
        if(mMaxItem <= 0 || mAdapter.getItemCount() < mMaxItem)
            return true;
        else
            return false;
    }

    /**
     * Both methods receive the adapter's whole current list after the change, not just the changed
     * items.
     */
    public interface OnAttachFileSelectedListener {
        void onAttachFileSelected(List<AttachFileItem> items);
        void onAttachFileDeleted(List<AttachFileItem> items);
    }

    /**
     * Reads the EXIF orientation from a fresh stream on the Uri and rotates by 90, 180 or 270
     * degrees; any other value, including flipped orientations and a missing tag, returns the
     * bitmap unchanged.
     */
    private static Bitmap rotateImageIfRequired(Context context, Bitmap img, Uri selectedImage) throws IOException {

        int orientation;
        // The try-with-resources closes this stream even when ExifInterface throws; the
        // IOException goes on to the caller.
        try (InputStream input = context.getContentResolver().openInputStream(selectedImage)) {
            ExifInterface ei = new ExifInterface(input);

            orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        }

        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                return rotateImage(img, 90);
            case ExifInterface.ORIENTATION_ROTATE_180:
                return rotateImage(img, 180);
            case ExifInterface.ORIENTATION_ROTATE_270:
                return rotateImage(img, 270);
            default:
                return img;
        }
    }

    /**
     * Makes a rotated copy with filtering on, so a 4000 x 3000 image rotated 90 degrees becomes
     * 3000 x 4000. The source bitmap is recycled, so callers must use only the returned one.
     */
    private static Bitmap rotateImage(Bitmap img, int degree) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        Bitmap rotatedImg = Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        img.recycle();
        return rotatedImg;
    }

    /**
     * Returns whatever BitmapFactory decodes, which is null for data it cannot decode, and closes
     * any stream it was given; a close failure is only printed.
     */
    private static Bitmap decodeAndCloseStream(InputStream imageStream) {
        Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
        if (imageStream != null) {
            try {
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    // ===========================================================
    // Save file to downloads folder
    // ===========================================================

    private void saveFileToDownloads(File file) {
        // Copies a local file into the public Downloads folder under the same name, overwriting a
        // file already there; reached when no app can open the file.
        if (file == null || !file.exists()) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, d -> {
                d.message(getString(R.string.file_not_found));
            });
            return;
        }

        // Creates the Downloads folder if missing; the mkdirs result is not checked, so a failure
        // surfaces as the IOException below.
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!downloadsDir.exists()) {
            downloadsDir.mkdirs();
        }
        File dest = new File(downloadsDir, file.getName());
        try (InputStream in = new FileInputStream(file);
             OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1 KB chunks until read returns -1; the try-with-resources closes both
            // streams.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            // The success dialog shows the full destination path.
            CustomDialog.show(getContext(), CustomDialog.DialogType.SUCCESS, d -> {
                d.message(getString(R.string.file_saved_to) + ": " + dest.getAbsolutePath());
            });
        } catch (IOException e) {
            e.printStackTrace();
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, d -> {
                d.message(getString(R.string.file_save_failed));
            });
        }
    }

    /**
     * Opens the system photo picker limited to images, with a single selection; the result goes to
     * openGalleryLauncher's callback.
     */
    public void openImagePickerGallery() {
        ActivityResultContracts.PickVisualMedia.ImageOnly mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE;
        PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                .setMediaType(mediaType)
                .build();

        openGalleryLauncher.launch(request);
    }

    /**
     * Opens the system document picker filtered to PDF; the result goes to openDocumentLauncher's
     * callback.
     */
    public void openDocument() {
        openDocumentLauncher.launch(new String[]{"application/pdf"});
    }

    /**
     * Creates a Downloads entry through MediaStore and copies the file into it, returning the new
     * content Uri. Returns null when the insert gives no Uri or the copy fails. RELATIVE_PATH and
     * MediaStore.Downloads exist only from API 29.
     */
    private Uri copyFileToDownloadsAndGetUri(File file) {
        ContentResolver resolver = getContext().getContentResolver();
        ContentValues values = new ContentValues();

        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, getMimeTypeFromExtension(file.getName()));
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

        Uri uri = resolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);

        if (uri != null) {
            try (OutputStream out = resolver.openOutputStream(uri);
                 FileInputStream in = new FileInputStream(file)) {
                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) != -1) {
                    out.write(buffer, 0, length);
                }
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }
        return uri;
    }

    private void openLocalFile(File file) {
        if (file == null || !file.exists()) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, d -> {
                d.message(getString(R.string.file_not_found));
            });
            return;
        }

        // The authority is the package name plus .provider and must match a FileProvider declared
        // in the manifest; FileProvider throws IllegalArgumentException for a file outside its
        // configured paths.
        Uri contentUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".provider", file);

        String fileName = file.getName();
        String mimeType = getMimeTypeFromExtension(fileName);

        if (mimeType == null || mimeType.isEmpty()) {
            // Fall back to any type when the type is unknown
            mimeType = "*/*";
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(contentUri, mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            // Shows a chooser; the read grant lets the chosen app open the content Uri.
            startActivity(Intent.createChooser(intent, getString(R.string.open_with)));
        } catch (ActivityNotFoundException e) {

            // When no app handles the type, the user may save the file to Downloads instead.
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, d -> {
                d.message(getString(R.string.confirm_download_file));
                d.okText(getString(R.string.download));
                d.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        saveFileToDownloads(file);
                    }
                });
            });
        }
    }

    private String getMimeTypeFromExtension(String fileName) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        if (extension != null) {
            extension = extension.toLowerCase();
            switch (extension) {
                case "pdf": return "application/pdf";
                case "jpg":
                case "jpeg":
                case "png":return "image/*";
                case "doc": return "application/msword";
                case "docx":return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
                case "xls": return "application/vnd.ms-excel";
                case "xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
                case "ppt": return "application/vnd.ms-powerpoint";
                case "pptx":return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
                case "txt": return "text/plain";
                default: return "*/*";
            }
        }
        return "*/*";
    }

    /**
     * Fetches mPreviewURL plus the item's file name on a background thread and saves it to
     * Downloads: through MediaStore from API 29 (Q), and through a direct file path below that.
     */
    private void downloadAttachFile(AttachFileItem item) {
        String fileURL = mPreviewURL + item.getFileName();
        // Each download gets a new single-thread executor; calling shutdown right after execute
        // lets the queued task finish and then ends the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(fileURL);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // Only HTTP 200 saves anything; any other status, and any exception, ends with
                // nothing shown to the user, only a printed trace.
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream input = connection.getInputStream();
                    String fileName = item.getFileName();
                    String mimeType = getMimeType(fileName);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {//android 10+
                        saveFileAndroid10Plus(input, fileName, mimeType);
                    } else {//below android 10
                        saveFilePreAndroid10(input, fileName);
                    }

                    // The Toast must be shown on the UI thread; if the fragment is no longer
                    // attached, requireActivity throws and the catch below absorbs it.
                    requireActivity().runOnUiThread(() -> {
                        Toast.makeText(requireContext(), "Download complete", Toast.LENGTH_SHORT).show();
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Disconnecting in finally releases the connection whether the save succeeded or
                // failed.
                if (connection != null) connection.disconnect();
            }
        });
        executor.shutdown();
    }

    /**
     * Inserts a Downloads row with name, type and relative path, then streams the body into it; a
     * null insert result throws, so downloadAttachFile skips its success Toast.
     */
    private void saveFileAndroid10Plus(InputStream inputStream, String fileName, String mimeType) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            uri = requireContext().getContentResolver().insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values);
        }

        // If MediaStore returns no URI for the insert, nothing is written and an IOException is thrown.
        if (uri == null) throw new IOException("MediaStore insert returned no URI");

        // copyStream flushes and the try-with-resources closes the output; the input stream is
        // left open.
        try (OutputStream outputStream = requireContext().getContentResolver().openOutputStream(uri)) {
            copyStream(inputStream, outputStream);
        }
    }

    /**
     * Writes straight to the public Downloads folder, which needs WRITE_EXTERNAL_STORAGE on these
     * versions.
     */
    private void saveFilePreAndroid10(InputStream inputStream, String fileName) throws IOException {
        Context context = requireContext();

        // Without the permission it requests it on the UI thread with request code 9999 and
        // throws, so this download ends and must be started again after the user grants it.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requireActivity().runOnUiThread(() -> {
                ActivityCompat.requestPermissions(requireActivity(),
                        new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        9999);
            });
            throw new IOException("Storage permission not granted");
        }

        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadsDir, fileName);

        // A same-named file in Downloads is overwritten; the copy runs in 8 KB chunks.
        try (BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file))) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytesRead);
            }
            outputStream.flush();
        }
        inputStream.close();
        // Registers the new file with the media scanner so other apps can see it without waiting
        // for a rescan.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);

        Log.d("DOWNLOAD", "Saved: " + file.getAbsolutePath());
    }

    /**
     * Copies until end of stream in 8 KB chunks and flushes; it closes neither stream, so each
     * caller keeps ownership.
     */
    private void copyStream(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[8192];
        int bytesRead;
        while ((bytesRead = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, bytesRead);
        }
        outputStream.flush();
    }

    /**
     * Asks the platform MimeTypeMap for the extension's type, so a.pdf gives application/pdf, and
     * falls back to application/octet-stream when the extension is unknown.
     */
    private String getMimeType(String fileName) {
        String type = "application/octet-stream";
        String extension = MimeTypeMap.getFileExtensionFromUrl(fileName);
        if (extension != null) {
            String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
            if (mime != null) type = mime;
        }
        return type;
    }

    /**
     * This method is used to request permission
     */
    public static void requestPermission(Activity activity) {
        // Requests CAMERA only when the check returns -1, PackageManager.PERMISSION_DENIED; the
        // answer goes to the given activity with CAMERA_REQUEST_CODE. It is static and separate
        // from the instance requestPermission, which takes a permission type.
        if (ContextCompat.checkSelfPermission(Contextor.getInstance().getContext(),
                android.Manifest.permission.CAMERA) == -1) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{android.Manifest.permission.CAMERA},
                    CAMERA_REQUEST_CODE);
        }

    }
}
