/*
 * Shows one person's contact details (code and name, branch, department, position and a round
 * photo) in a full-width dialog, all read from a ContactReqInfoParcel passed through the
 * arguments. A boolean chosen at creation decides which half of the parcel is read: the
 * requester's fields when true, the substitute's fields when false. Arguments are read in
 * onCreateDialog, which the framework runs before onCreateView, so both values are set by the time
 * onCreateView finds the views and calls bindData, which then calls bindPhoto. The close button
 * only dismisses the dialog.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.LeaveTypeModel;
import com.dalsaren.humanos.models.result.result.ContactReqInfoParcel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

public class PreviewRequesterInfoDialog extends DialogFragment {

    private Button btnCloseDialog;
    private ImageView ivContact;
    private TextView tvUserFullName, tvBranch, tvDepart, tvPosition;
    private FrameLayout ltyRequesterInfoFragment;

    /**
     * Single source for both people; which getters are used depends on isRequesterInfo.
     */
    ContactReqInfoParcel contactReqInfo;
    private OnDialogResultListener onDialogResultListener;
    public static final String EXTRA_OBJ = "EXTRA_OBJ";
    public static final String EXTRA_IS_REQUESTER_IN_FROM = "EXTRA_IS_REQUESTER_IN_FROM";

    /**
     * True reads the requester getters, false reads the substitute getters, in every field bound
     * below.
     */
    private boolean isRequesterInfo = false;

    public PreviewRequesterInfoDialog() {
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    /**
     * Both values go into the arguments bundle rather than fields, so they are read back in
     * onCreateDialog even when the fragment is re-created.
     */
    public static PreviewRequesterInfoDialog newInstance(ContactReqInfoParcel obj, boolean isRequesterInFrom) {
        PreviewRequesterInfoDialog previewRequesterInfoDialog = new PreviewRequesterInfoDialog();
        Bundle b = new Bundle();
        b.putParcelable(EXTRA_OBJ, obj);
        b.putBoolean(EXTRA_IS_REQUESTER_IN_FROM, isRequesterInFrom);
        previewRequesterInfoDialog.setArguments(b);
        return previewRequesterInfoDialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Assumes arguments exist, which holds for instances built through newInstance.
        contactReqInfo = getArguments().getParcelable(EXTRA_OBJ);
        isRequesterInfo = getArguments().getBoolean(EXTRA_IS_REQUESTER_IN_FROM);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.dialog_requester_info, container);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        ltyRequesterInfoFragment = rootView.findViewById(R.id.lytRequesterInfoFragment);
        ivContact = rootView.findViewById(R.id.ivContact);
        tvUserFullName = rootView.findViewById(R.id.tvUserFullName);
        tvBranch = rootView.findViewById(R.id.tvBranch);
        tvDepart = rootView.findViewById(R.id.tvDepart);
        tvPosition = rootView.findViewById(R.id.tvPosition);
        btnCloseDialog = rootView.findViewById(R.id.btnCloseDialog);
        btnCloseDialog.setOnClickListener(onClickedCloseRequesterInfoDialog());
        bindData();
    }

    private View.OnClickListener onClickedCloseRequesterInfoDialog() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
    }

    private void bindData() {
        // Missing setting counts as false. When true, the "code : name" text set just below is
        // overwritten with the name alone, e.g. "E01 : Ann" becomes "Ann".
        boolean isHideEmployeeCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
        // Each part goes through getBlankIfStringNullOrEmpty, so a null code or name does not
        // print "null" between the separators.
        tvUserFullName.setText(String.format("%s : %s", Utils.getBlankIfStringNullOrEmpty(isRequesterInfo ? contactReqInfo.getEmployeeCode() : contactReqInfo.getSubsContactCode()),
                Utils.getBlankIfStringNullOrEmpty(isRequesterInfo ? contactReqInfo.getReqFullName() : contactReqInfo.getSubsFullName())));
        if (isHideEmployeeCode)
            tvUserFullName.setText(String.format("%s", Utils.getBlankIfStringNullOrEmpty(isRequesterInfo ? contactReqInfo.getReqFullName() : contactReqInfo.getSubsFullName())));
        tvBranch.setText(Utils.getBlankIfStringNullOrEmpty(isRequesterInfo ? contactReqInfo.getRequesterBranchName() : contactReqInfo.getSubsBranchName()));
        tvDepart.setText(Utils.getBlankIfStringNullOrEmpty(isRequesterInfo ? contactReqInfo.getRequesterDepartmentName() : contactReqInfo.getSubsDepartmentName()));
        tvPosition.setText(Utils.getBlankIfStringNullOrEmpty(isRequesterInfo ? contactReqInfo.getRequesterWorkPositionName() : contactReqInfo.getSubsWorkPositionName()));
        bindPhoto();
    }

    private void bindPhoto() {

        // Only null is tested here; any non-null name is appended to the photo base URL and
        // loaded.
        String photoFile = isRequesterInfo ? contactReqInfo.getReqPhotoFile() : contactReqInfo.getSubsPhotoFile();
        if (photoFile != null) {
            String imagePath = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(isRequesterInfo ? contactReqInfo.getReqPhotoFile() : contactReqInfo.getSubsPhotoFile());
            // Circle-cropped, cached on disk, unknown avatar while loading and on failure;
            // SIZE_ORIGINAL loads the image at its full size instead of scaling to the view.
            Glide.with(this)
                    .load(imagePath)
                    .transform(new CircleTransform(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(ivContact);
        } else {
            // No file name means no network request, just the default avatar.
            ivContact.setImageResource(R.drawable.unknown_avatar);
        }
    }

    @Override
    public void onResume() {
        // Sets Dialog fragment width.

        WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        getDialog().getWindow().setAttributes(params);
        super.onResume();
    }

    /**
     * Callback type a host can register through setOnDialogResultListener; its single method
     * receives a LeaveTypeModel.
     */
    public interface OnDialogResultListener {
        void onPositiveResult(LeaveTypeModel leaveTypeModel);
    }

}
