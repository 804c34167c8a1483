/*
 * Shows one substitute-shift request, fetched by id from the server each time the fragment
 * resumes: both employees' codes, names and photos, shift date, time table, request time, reason,
 * approval note, status and the forward-OT flag. The id comes from the arguments in onCreate,
 * onCreateView finds the views, and onResume calls loadData, which stores the first returned
 * record in repSubsShift, converts its dates to local time and calls bindData. repSubsShift is the
 * shared state read by the options menu, the two employee panels that open
 * PreviewRequesterInfoDialog, edit and delete. Edit opens SubstituteShiftDetailActivity and
 * reloads on RESULT_OK; delete asks for confirmation, calls the server and finishes the host
 * activity on success.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.SubstituteShiftDetailActivity;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumReqSubstituteStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.RequestSubstituteModel;
import com.dalsaren.humanos.models.result.ResultRequestSubstituteListModel;
import com.dalsaren.humanos.views.widgets.CircleTransform;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PreviewSubstituteShiftFragment extends Fragment {

    /**
     * Request code for the edit screen, matched again in onActivityResult.
     */
    private static final int REQ_EDIT = 22;

    private TextView tvFromEmployeeCode, tvToEmployeeCode, tvFromEmployeeName, tvToEmployeeName, tvShiftDate, tvFromDateTime, tvRequestTime, tvReason, tvApproveNote, tvStatus;
    private ImageView ivFromPhoto, ivToPhoto;
    private LinearLayout lyt_from_employee, lyt_to_employee;
    /**
     * Set from the arguments in onCreate; stays 0 when no arguments were given.
     */
    private long mSubstituteShiftID;
    /**
     * Null until a load succeeds; replaced with a fresh server record on every successful load.
     */
    RequestSubstituteModel repSubsShift;
    private ProgressDialog mProgressDialog;
    private AppCompatCheckBox chkIsAllowForwardOT;

    /**
     * Both panels open the same dialog on the same record; the boolean picks the side shown, true
     * for the requester ("from") and false for the substitute ("to"). repSubsShift is passed where
     * a ContactReqInfoParcel is expected.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.lyt_from_employee:
                    PreviewRequesterInfoDialog.newInstance(repSubsShift, true).show(getParentFragmentManager(), "PreviewReqInfoDialog");
                    break;
                case R.id.lyt_to_employee:
                    PreviewRequesterInfoDialog.newInstance(repSubsShift, false).show(getParentFragmentManager(), "PreviewReqInfoDialog");
                    break;
            }
        }
    };

    public PreviewSubstituteShiftFragment() {
        // Required empty public constructor
    }


    /**
     * The id travels in the arguments bundle so onCreate can read it back after re-creation.
     */
    public static PreviewSubstituteShiftFragment newInstance(long _id) {
        PreviewSubstituteShiftFragment fragment = new PreviewSubstituteShiftFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_OBJ_ID", _id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mSubstituteShiftID = getArguments().getLong("EXTRA_OBJ_ID");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_preview_substitute_shift, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Before the first load nothing is inflated; loadData calls invalidateOptionsMenu so this
        // runs again once data is available.
        if (repSubsShift != null) {
            inflater.inflate(R.menu.menu_edit, menu);
            // Approved or rejected requests can no longer be edited or deleted.
            if (repSubsShift.getReqSubstituteStatus() == enumReqSubstituteStatus.Approved.getValue() || repSubsShift.getReqSubstituteStatus() == enumReqSubstituteStatus.Rejected.getValue()) {
                menu.findItem(R.id.action_delete).setVisible(false);
                menu.findItem(R.id.action_edit).setVisible(false);
            } else {
                // For other statuses, edit and delete appear only while the app task ID is 0, e.g.
                // task 0 shows both items and task 15 hides both.
                if (Long.valueOf(repSubsShift.getAppTaskID()) == null || Long.valueOf(repSubsShift.getAppTaskID()) == 0) {
                    menu.findItem(R.id.action_delete).setVisible(true);
                    menu.findItem(R.id.action_edit).setVisible(true);
                } else {
                    menu.findItem(R.id.action_delete).setVisible(false);
                    menu.findItem(R.id.action_edit).setVisible(false);
                }
            }
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_edit:
                // The detail screen gets the substitute shift id; its result returns to
                // onActivityResult under REQ_EDIT.
                Intent intent = new Intent(getActivity(), SubstituteShiftDetailActivity.class);
                intent.putExtra("EXTRA_REQ_ID", repSubsShift.getSubstituteShiftID());
                this.startActivityForResult(intent, REQ_EDIT);
                return true;
            case R.id.action_delete:
                // The delete call runs only after the user presses OK in the confirmation dialog.
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM_DELETE, dialogBuilder -> {
                    dialogBuilder.message(getString(R.string.alert_confirm_delete_info));
                    dialogBuilder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            submitDelete();
                        }
                    });
                });
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    private void initInstances(View rootView) {
        // Init 'View' instance(s) with rootView.findViewById here
        setHasOptionsMenu(true);

        tvFromEmployeeCode = rootView.findViewById(R.id.tvFromEmployeeCode);
        tvToEmployeeCode = rootView.findViewById(R.id.tvToEmployeeCode);
        tvFromEmployeeName = rootView.findViewById(R.id.tvFromEmployeeName);
        tvToEmployeeName = rootView.findViewById(R.id.tvToEmployeeName);
        tvShiftDate = rootView.findViewById(R.id.tvShiftDate);
        tvFromDateTime = rootView.findViewById(R.id.tvFromDateTime);
        tvRequestTime = rootView.findViewById(R.id.tvRequestTime);
        tvApproveNote = rootView.findViewById(R.id.tvApproveNote);
        tvReason = rootView.findViewById(R.id.tvReason);
        tvStatus = rootView.findViewById(R.id.tvStatus);
        chkIsAllowForwardOT = rootView.findViewById(R.id.chkIsAllowForwardOT);

        ivFromPhoto = rootView.findViewById(R.id.ivFromPhoto);
        ivToPhoto = rootView.findViewById(R.id.ivToPhoto);
        lyt_from_employee = rootView.findViewById(R.id.lyt_from_employee);
        lyt_to_employee = rootView.findViewById(R.id.lyt_to_employee);
        lyt_from_employee.setOnClickListener(onClickListener);
        lyt_to_employee.setOnClickListener(onClickListener);
        // Created once per view and reused by every loadData call.
        mProgressDialog = new ProgressDialog(getContext());
    }


    private void loadData() {

        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.loading));
        mProgressDialog.show();
        // enqueue runs the request in the background; Retrofit delivers the callbacks on the main
        // thread, so views can be updated there.
        Call<ResultRequestSubstituteListModel> call = HttpManager.getInstance().getService().getRequestSubstituteShift(mSubstituteShiftID);
        call.enqueue(new Callback<ResultRequestSubstituteListModel>() {
            @Override
            public void onResponse(Call<ResultRequestSubstituteListModel> call, Response<ResultRequestSubstituteListModel> response) {
                // Hidden before any branch so every response outcome clears the progress dialog.
                hideProgressDialog(mProgressDialog);
                // A null body, a null result object or an error while binding lands in the catch,
                // which shows the exception message only while the fragment is still attached.
                try {
                    if (response.isSuccessful()) {
                        ResultRequestSubstituteListModel data = response.body();
                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Only the first record is used; an empty list shows the "not found"
                            // error.
                            if (data.getData().getRequestSubstituteList().size() > 0) {
                                RequestSubstituteModel result = data.getData().getRequestSubstituteList().get(0);
                                getActivity().invalidateOptionsMenu();
                                repSubsShift = result;

                                // Null dates are left as they are; others are converted from UTC
                                // to local time before binding, so bindData formats local times.
                                if (repSubsShift.getOnDate() != null)
                                    repSubsShift.setOnDate(Utils.utcToLocal(repSubsShift.getOnDate()));
                                if (repSubsShift.getApproveTime() != null)
                                    repSubsShift.setApproveTime(Utils.utcToLocal(repSubsShift.getApproveTime()));
                                bindData();
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(getString(R.string.not_found_item)));
                                }
                            }

                        } else {
                            // Server-side failures show the error detail from the result; non-2xx
                            // HTTP responses below show the response message.
                            if (getParentFragmentManager() != null) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(data.getResultDao().getErrorDetail()));
                            }
                        }
                    } else {
                        if (getParentFragmentManager() != null) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(response.message()));
                        }
                    }
                } catch (Exception ex) {
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(ex.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestSubstituteListModel> call, Throwable t) {
                hideProgressDialog(mProgressDialog);
                // Network failure shows a toast through the app-wide context instead of a dialog.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    private void hideProgressDialog(ProgressDialog mProgressDialog) {
        if (mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    private void bindData() {

        if (repSubsShift != null) {
            // The status integer indexes enumReqSubstituteStatus.values(), so it must be a valid
            // ordinal; e.g. 0 selects the first declared constant. The helper returns the
            // TextView, which is stored back in tvStatus.
            tvStatus = Utils.setReqSubstituteStatus(enumReqSubstituteStatus.values()[repSubsShift.getReqSubstituteStatus()], tvStatus);
            tvFromEmployeeCode.setText(Utils.getBlankIfStringNullOrEmpty(repSubsShift.getEmployeeCode()));
            tvFromEmployeeName.setText(Utils.getBlankIfStringNullOrEmpty(repSubsShift.getReqFullName()));
            tvToEmployeeCode.setText(Utils.getBlankIfStringNullOrEmpty(repSubsShift.getSubsContactCode()));
            // Both codes are written first and then blanked when the environment setting is on; a
            // missing setting counts as false.
            boolean isHideEmployeeCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
            if (isHideEmployeeCode) {
                tvFromEmployeeCode.setText("");
                tvToEmployeeCode.setText("");
            }
            tvToEmployeeName.setText(Utils.getBlankIfStringNullOrEmpty(repSubsShift.getSubsFullName()));
            tvShiftDate.setText(Utils.getDateString(repSubsShift.getOnDate(), Constant.FullDateFormatDMY));
            tvFromDateTime.setText(repSubsShift.getDisplayTimeTable());
            tvRequestTime.setText(Utils.getDateString(repSubsShift.getRequestTime(), Constant.FullDateTimeFormat2));
            tvReason.setText(Utils.getBlankIfStringNullOrEmpty(repSubsShift.getRequestNote()));
            tvApproveNote.setText(Utils.getBlankIfStringNullOrEmpty(repSubsShift.getApproveNote()));

            // The checkbox is display only. It is checked only for exactly "Y", and a null value
            // leaves its current state unchanged.
            chkIsAllowForwardOT.setEnabled(false);
            if (repSubsShift.getIsAllowForwardOT() != null) {
                if (repSubsShift.getIsAllowForwardOT().equals("Y")) {
                    chkIsAllowForwardOT.setChecked(true);
                } else
                    chkIsAllowForwardOT.setChecked(false);
            }

            // The requester photo goes to the "from" image and the substitute photo to the "to"
            // image. Unlike the dialog there is no null check, so a missing name still builds a
            // URL, and a failed load shows the unknown avatar.
            String imagePath = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(repSubsShift.getReqPhotoFile());
            Glide.with(this)
                    .load(imagePath)
                    .transform(new CircleTransform(getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .error(R.drawable.unknown_avatar)
                    .into(ivFromPhoto);


            String imagePathSubsFrom = Constant.getPhotoContactUrl() + Utils.getBlankIfStringNullOrEmpty(repSubsShift.getSubsPhotoFile());
            Glide.with(this)
                    .load(imagePathSubsFrom)
                    .transform(new CircleTransform(getContext()))
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.unknown_avatar)
                    .dontAnimate()
                    .error(R.drawable.unknown_avatar)
                    .into(ivToPhoto);

        }
    }


    /**
     * Reloading on every resume refreshes the screen whenever the user comes back to it.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadData();
    }

    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    /**
     * Needs a loaded repSubsShift for its id; it uses its own progress dialog, separate from the
     * one used for loading.
     */
    private void submitDelete() {
        ProgressDialog progress = new ProgressDialog(getContext());
        progress.setIndeterminate(true);
        progress.setMessage(getString(R.string.submitting));
        progress.show();
        Call<ResultRequestSubstituteListModel> call = HttpManager.getInstance().getService().deleteRequestSubstituteShift(repSubsShift.getSubstituteShiftID());
        call.enqueue(new Callback<ResultRequestSubstituteListModel>() {
            @Override
            public void onResponse(Call<ResultRequestSubstituteListModel> call, Response<ResultRequestSubstituteListModel> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultRequestSubstituteListModel data = response.body();
                        // On success the host activity is finished, closing the screen for the
                        // deleted record.
                        if (data.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            hideProgressDialog(progress);
                            getActivity().finish();
                        } else {
                            hideProgressDialog(progress);
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(data.getResultDao().getErrorDetail()));
                        }
                    } else {
                        hideProgressDialog(progress);
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(response.message()));
                    }
                } catch (Exception ex) {
                    hideProgressDialog(progress);
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(ex.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultRequestSubstituteListModel> call, Throwable t) {
                hideProgressDialog(progress);
                // Dialogs are shown only while the fragment is attached, because getString and
                // getContext need a host.
                if (isAdded()) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, dialogBuilder -> dialogBuilder.message(getString(R.string.error_network)));
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the edit screen triggers a reload; other results and
        // request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_EDIT:
                    loadData();
                    break;
            }
        }
    }
}
