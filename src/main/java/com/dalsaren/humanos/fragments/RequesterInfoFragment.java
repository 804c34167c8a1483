/*
 * Shows a requester's profile card: name line, branch, department and position, each with a tinted
 * icon, plus a round photo. newInstance stores the six strings in the arguments bundle, and
 * onCreate copies them into fields. onCreateView finds the views and binds them from those fields,
 * so binding always sees the values read in onCreate. Null or empty values show as blank, and a
 * missing or failed photo shows a default avatar.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.views.widgets.CircleTransform;

public class RequesterInfoFragment extends Fragment {

    /**
     * The first three icons sit beside branch, department and position and are tinted in bindData;
     * ivContact holds the photo.
     */
    private ImageView ivLocation, ivDepart, ivPosition, ivContact;
    String employeeCode, fullName, branchName, departName, positionName, reqPhotoFile;
    private TextView tvUserFullName, tvBranch, tvDepart, tvPosition;

    /**
     * Bundle keys written in newInstance and read in onCreate; both sides must use the same key
     * for a value to come through.
     */
    private static final String EXTRA_EMPLOYEE_CODE = "EXTRA_EMPLOYEE_CODE";
    private static final String EXTRA_FULL_NAME = "EXTRA_FULL_NAME";
    private static final String EXTRA_BRANCH_NAME = "EXTRA_BRANCH_NAME";
    private static final String EXTRA_DEPART_NAME = "EXTRA_DEPART_NAME";
    private static final String EXTRA_POSITION_NAME = "EXTRA_POSITION_NAME";
    private static final String EXTRA_REQ_PHOTO_FILE = "EXTRA_REQ_PHOTO_FILE";

    public static RequesterInfoFragment newInstance(String employeeCode, String fullName, String branchName, String departName, String positionName, String reqPhotoFile) {
        RequesterInfoFragment fragment = new RequesterInfoFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_EMPLOYEE_CODE, employeeCode);
        args.putString(EXTRA_FULL_NAME, fullName);
        args.putString(EXTRA_BRANCH_NAME, branchName);
        args.putString(EXTRA_DEPART_NAME, departName);
        args.putString(EXTRA_POSITION_NAME, positionName);
        args.putString(EXTRA_REQ_PHOTO_FILE, reqPhotoFile);
        fragment.setArguments(args);
        return fragment;
    }

    public RequesterInfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // With no arguments every field stays null, which bindData renders as blank text and the
        // default avatar.
        if (getArguments() != null) {
            employeeCode = getArguments().getString(EXTRA_EMPLOYEE_CODE);
            fullName = getArguments().getString(EXTRA_FULL_NAME);
            branchName = getArguments().getString(EXTRA_BRANCH_NAME);
            departName = getArguments().getString(EXTRA_DEPART_NAME);
            positionName = getArguments().getString(EXTRA_POSITION_NAME);
            reqPhotoFile = getArguments().getString(EXTRA_REQ_PHOTO_FILE);
        }
        if (savedInstanceState != null) {
            onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragmant_requester_info, container, false);
        initInstances(view);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    private void init(Bundle savedInstanceState) {
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        ivContact = rootView.findViewById(R.id.ivContact);
        ivLocation = rootView.findViewById(R.id.ivLocation);
        ivDepart = rootView.findViewById(R.id.ivDepart);
        ivPosition = rootView.findViewById(R.id.ivPosition);
        tvUserFullName = rootView.findViewById(R.id.tvUserFullName);
        tvBranch = rootView.findViewById(R.id.tvBranch);
        tvDepart = rootView.findViewById(R.id.tvDepart);
        tvPosition = rootView.findViewById(R.id.tvPosition);

        // Binding follows the view lookups directly, so every time the view is recreated it is
        // refilled from the stored fields.
        bindData();
    }

    private void bindData() {
        // A stored environment flag, false when absent, controls whether the employee code is part
        // of the name line.
        boolean isHideEmployeeCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
        // Example: code C and name N produce "C : N". If the flag is set, the next line overwrites
        // this with "N" only.
        tvUserFullName.setText(String.format("%s : %s", Utils.getBlankIfStringNullOrEmpty(employeeCode), Utils.getBlankIfStringNullOrEmpty(fullName)));
        if (isHideEmployeeCode) {
            tvUserFullName.setText(String.format("%s", Utils.getBlankIfStringNullOrEmpty(fullName)));
        }
        tvBranch.setText(Utils.getBlankIfStringNullOrEmpty(branchName));
        tvDepart.setText(Utils.getBlankIfStringNullOrEmpty(departName));
        tvPosition.setText(Utils.getBlankIfStringNullOrEmpty(positionName));
        // A colour filter tints each of the three icons with the same colour resource.
        ivLocation.setColorFilter(getResources().getColor(R.color.blue_bayoux));
        ivDepart.setColorFilter(getResources().getColor(R.color.blue_bayoux));
        ivPosition.setColorFilter(getResources().getColor(R.color.blue_bayoux));

        bindPhoto();
    }

    private void bindPhoto() {
        // Only a null file name avoids Glide. An empty one still loads the base photo URL by
        // itself, and the error drawable covers a failed load.
        if (reqPhotoFile != null) {
            String url = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(reqPhotoFile);
            // The load is bound to this fragment's lifecycle, with the default avatar as
            // placeholder and error image. The image is cropped to a circle, fully disk-cached,
            // kept at original size and drawn without animation.
            Glide.with(this)
                    .load(url)
                    .transform(new CircleTransform(getActivity()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .error(R.drawable.unknown_avatar)
                    .into(ivContact);
        } else {
            // No file name: the default avatar is set at once, without any network request.
            ivContact.setImageResource(R.drawable.unknown_avatar);
        }
    }
}
