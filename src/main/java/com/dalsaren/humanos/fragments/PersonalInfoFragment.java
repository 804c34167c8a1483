/*
 * Loads the signed-in user's personal record from the server and shows the citizen ID, registered
 * address and current address, hiding each row that has no value. onCreateView calls
 * initInstances, which finds the widgets and then starts getDataPersonal. That method shows a
 * progress dialog and enqueues an asynchronous Retrofit call. On a response it dismisses the
 * dialog and binds the first personal record. Server error codes, unsuccessful HTTP responses and
 * exceptions while reading the result show an error dialog, and a network failure shows a toast.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultContactDao;
import com.dalsaren.humanos.models.result.item.ContactDataItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInfoFragment extends Fragment {

    //region Widget UIs
    private TextView tvCitizenID;
    private TextView tvRegisteredAddress;
    private TextView tvCurrentAddress;

    private LinearLayout lytCitizenID;
    private LinearLayout lytRegisteredAddress;
    private LinearLayout lytCurrentAddress;
    //endregion

    //region declare variables
    private ContactDataItem mPersonalData;
    //endregion

    //region For showing progressbar
    private ProgressDialog mProgressDialog;
    //endregion

    public PersonalInfoFragment() {
        // Required empty public constructor
    }

    /**
     * @return A new instance of fragment PersonalInfoFragment.
     */
    public static PersonalInfoFragment newInstance() {
        PersonalInfoFragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_personal_info, container, false);
        initInstances(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Init all UIs widget
     *
     * @param rootView
     */
    private void initInstances(View rootView) {
        tvCitizenID = (TextView) rootView.findViewById(R.id.tvCitizenID);
        tvRegisteredAddress = (TextView) rootView.findViewById(R.id.tvRegisteredAddress);
        tvCurrentAddress = (TextView) rootView.findViewById(R.id.tvCurrentAddress);

        lytCitizenID = (LinearLayout) rootView.findViewById(R.id.lyt_CitizenID);
        lytRegisteredAddress = (LinearLayout) rootView.findViewById(R.id.lyt_Registered_Address);
        lytCurrentAddress = (LinearLayout) rootView.findViewById(R.id.lyt_Current_Address);

        getDataPersonal();
    }

    private void getDataPersonal() {
        // The progress dialog is created once and reused on later calls.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getContext());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(getString(R.string.submitting));
        mProgressDialog.show();

        // The request is sent only for a non-zero stored user id.
        if(PreferenceManager.getInstance().getUserId() != 0) {
            // Math.toIntExact throws ArithmeticException if the stored long id does not fit in an
            // int.
            int userId = Math.toIntExact(PreferenceManager.getInstance().getUserId());

            // Start Service
            Call<ResultContactDao> call = HttpManager.getInstance().getService().getPersonalInfoData(userId);

            // Retrofit on Android delivers these callbacks on the main thread, so the views can be
            // updated directly.
            call.enqueue(new Callback<ResultContactDao>() {
                @Override
                public void onResponse(Call<ResultContactDao> call, Response<ResultContactDao> response) {
                    // Dismissing first closes the progress dialog on every branch below, including
                    // the exception path.
                    dismissProgressDialog();
                    try {
                        if(response.isSuccessful()) {
                            ResultContactDao result = response.body();
                            // A null body or a missing result object raises an exception here,
                            // which the catch below turns into an error dialog.
                            if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                // Only the first record is used. An empty list leaves
                                // mPersonalData and the rows as they were.
                                if(result.getData().getPersonalData().size() > 0) {
                                    mPersonalData = result.getData().getPersonalData().get(0);
                                    bindData();
                                }
                            } else {
                                if (getParentFragmentManager() != null) {
                                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder
                                            .message(result.getResultDao().getErrorDetail()));
                                }
                            }
                        } else {
                            // request not successful (like 400,401,403 etc)
                            //Handle errors
                            if (getParentFragmentManager() != null) {
                                // response.message() is the HTTP reason phrase of the unsuccessful
                                // response.
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder
                                        .message(response.message()));
                            }
                        }
                    } catch (Exception e) {
                        // isAdded confirms that the fragment is still attached, so getContext has
                        // a context for the dialog.
                        if (isAdded()) {
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder
                                    .message(e.getMessage()));
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResultContactDao> call, Throwable t) {
                    dismissProgressDialog();
                    // The message string comes from Contextor's context, not the fragment's, so it
                    // does not depend on the fragment being attached.
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                }
            });
        }
    }

    /**
     * Condition Check or Binding Data to UIs
     */
    private void bindData() {
        // With no record, all three rows are hidden. With a record, each row shows only when its
        // text is non-null and non-empty.
        if(mPersonalData != null) {
            if(!Utils.isStringNullOrEmpty(mPersonalData.getCitizenID())) {
                tvCitizenID.setText(mPersonalData.getCitizenID());
                lytCitizenID.setVisibility(View.VISIBLE);
            } else {
                lytCitizenID.setVisibility(View.GONE);
            }

            if(!Utils.isStringNullOrEmpty(mPersonalData.getRegisteredAddress())) {
                tvRegisteredAddress.setText(mPersonalData.getRegisteredAddress());
                lytRegisteredAddress.setVisibility(View.VISIBLE);
            } else {
                lytRegisteredAddress.setVisibility(View.GONE);
            }

            if(!Utils.isStringNullOrEmpty(mPersonalData.getCurrentAddress())) {
                tvCurrentAddress.setText(mPersonalData.getCurrentAddress());
                lytCurrentAddress.setVisibility(View.VISIBLE);
            } else {
                lytCurrentAddress.setVisibility(View.GONE);
            }
        } else {
            lytCitizenID.setVisibility(View.GONE);
            lytRegisteredAddress.setVisibility(View.GONE);
            lytCurrentAddress.setVisibility(View.GONE);
        }
    }

    /**
     * The null check covers calls made before any progress dialog was created.
     */
    private void dismissProgressDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }
}
