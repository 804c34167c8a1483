/*
 * Shows the income acknowledgment detail for one installment and lets the user acknowledge it. The
 * installment id comes from the fragment arguments, and the detail is fetched on every onResume.
 * On success, bindData places the current user's contact card into a child fragment, fills the net
 * receive field and shows the acknowledge button if the payroll is still waiting. The button opens
 * a confirmation dialog, and confirming sends the acknowledge request. On success that request
 * reopens the list activity and finishes this one with RESULT_OK. Both requests share a single
 * progress dialog, and service errors are shown only while the fragment is attached.
 */
package com.dalsaren.humanos.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.IncomeAcknowledgmentListActivity;
import com.dalsaren.humanos.constants.enumPayrollStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.item.ContactDataItem;
import com.dalsaren.humanos.models.result.item.IncomeAcknowledgmentDetailItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class IncomeAcknowledgmentDetailFragment extends Fragment {
    /**
     * Read in onCreate using the same "EXTRA_INSTALLMENTID" key that newInstance writes; the two
     * keys must stay identical.
     */
    private long mInstallmentID;
    /**
     * Holds the first element of the fetched list and stays null until a fetch succeeds. bindData
     * dereferences it, so it must be set first.
     */
    private IncomeAcknowledgmentDetailItem mIncomeAcknowledgmentDetail;
    /**
     * Created on first use with the current activity and then reused by both network calls.
     */
    private ProgressDialog mProgressDialog;
    private FrameLayout flContact;
    private EditText etRecieveNet;
    private Button btnAcknowLedge;

    public IncomeAcknowledgmentDetailFragment() {
    }

    /**
     * Create the fragment through this method. With the bare constructor getArguments() returns
     * null, and onCreate would throw when reading the id.
     */
    public static IncomeAcknowledgmentDetailFragment newInstance(long installmentID) {
        IncomeAcknowledgmentDetailFragment fragment = new IncomeAcknowledgmentDetailFragment();
        Bundle args = new Bundle();
        args.putLong("EXTRA_INSTALLMENTID", installmentID);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_income_acknowledgment_detail, container, false);
        initInstances(v);
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments
        mInstallmentID = getArguments().getLong("EXTRA_INSTALLMENTID");
        init(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data
        getIncomeAcknowledgmentDetail();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Restore previous state
        if (savedInstanceState != null) {
            restoreInstanceState(savedInstanceState);
        }
    }

    private void init(Bundle savedInstanceState) {

    }

    private void initInstances(View v) {
        setHasOptionsMenu(true);

        flContact = v.findViewById(R.id.flContact);
        etRecieveNet = v.findViewById(R.id.etRecieveNet);
        btnAcknowLedge = v.findViewById(R.id.btnAcknowLedge);
        btnAcknowLedge.setOnClickListener(clickListener);
    }

    /**
     * The acknowledge request is sent only after the user presses OK in the confirmation dialog,
     * never straight from the button tap.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.btnAcknowLedge) {
                CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, dialogBuilder -> {
                    dialogBuilder.listener(new CustomDialog.DialogListener() {
                        @Override
                        public void onOkClick() {
                            acknowledge();
                        }
                    });
                });
            }
        }
    };

    private void BindData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on every resume, so coming back to the screen refetches the detail, replaces the child
     * contact fragment and rewrites the amount field.
     */
    private void getIncomeAcknowledgmentDetail() {
        showProgressDialog();
        HttpManager.getInstance().getService().getIncomeAcknowledgmentDetail(mInstallmentID).enqueue(new Callback<ResultListWrapper<List<IncomeAcknowledgmentDetailItem>>>() {
            @Override
            public void onResponse(Call<ResultListWrapper<List<IncomeAcknowledgmentDetailItem>>> call, Response<ResultListWrapper<List<IncomeAcknowledgmentDetailItem>>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultListWrapper<List<IncomeAcknowledgmentDetailItem>> wrapper = response.body();
                        // If the body is null, this call throws, and the catch below shows that
                        // exception's message instead of a service error detail.
                        if(response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // Only index 0 is used. An empty list throws IndexOutOfBoundsException
                            // here, and the catch block turns it into an error dialog.
                            mIncomeAcknowledgmentDetail = wrapper.getData().getData().get(0);
                            // Bind data
                            bindData();
                        } else {
                            // The isAdded check comes before showing the error, so a response that
                            // arrives after the user has left is dropped without a dialog.
                            if(getActivity() == null || !isAdded()) {
                                return;
                            }
                            Utils.showCallServiceError(getContext(),wrapper.getResultDao().getErrorDetail());
                        }
                    }
                    else {
                        if(getActivity() == null || !isAdded()) {
                            return;
                        }
                        Utils.showCallServiceError(getContext(),response.message());

                    }
                } catch (Exception e) {
                    if(getActivity() == null || !isAdded()) {
                        return;
                    }
                    Utils.showCallServiceError(getContext(),e.getMessage());

                }
            }

            @Override
            public void onFailure(Call<ResultListWrapper<List<IncomeAcknowledgmentDetailItem>>> call, Throwable t) {
                // The progress dialog is always closed. The error message is shown only while the
                // fragment is still attached.
                dismissProgressDialog();
                if(getActivity() == null || !isAdded()) {
                    return;
                }
                Utils.showCallServiceError(getContext(),t.getMessage());
            }
        });
    }

    private void acknowledge(){
        showProgressDialog();
        HttpManager.getInstance().getService().acknowledge(mInstallmentID).enqueue(new Callback<ResultListWrapper<String>>() {
            @Override
            public void onResponse(Call<ResultListWrapper<String>> call, Response<ResultListWrapper<String>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultListWrapper<String> wrapper = response.body();
                        // On success the list activity is started first, and then this activity
                        // reports RESULT_OK and finishes. The null check guards the case where the
                        // fragment has already been detached.
                        if(response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Intent i = new Intent(getActivity(),IncomeAcknowledgmentListActivity.class);
                            // With FLAG_ACTIVITY_CLEAR_TOP, if the list activity is already in the
                            // task, the activities above it are cleared and the list is brought
                            // back to the front.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            // Passes false for NEED_IDENTITY_VERIFY to the list activity it opens.
                            i.putExtra("NEED_IDENTITY_VERIFY",false);
                            startActivity(i);
                            if(getActivity() != null) {
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        } else {
                            if(getActivity() == null || !isAdded()) {
                                return;
                            }
                            Utils.showCallServiceError(getContext(),wrapper.getResultDao().getErrorDetail());
                        }
                    }
                    else {
                        if(getActivity() == null || !isAdded()) {
                            return;
                        }
                        Utils.showCallServiceError(getContext(),response.message());

                    }
                } catch (Exception e) {
                    if(getActivity() == null || !isAdded()) {
                        return;
                    }
                    Utils.showCallServiceError(getContext(),e.getMessage());

                }
            }

            @Override
            public void onFailure(Call<ResultListWrapper<String>> call, Throwable t) {
                dismissProgressDialog();
                if(getActivity() == null || !isAdded()) {
                    return;
                }
                Utils.showCallServiceError(getContext(),t.getMessage());
            }
        });
    }

    private void bindData() {
        // The contact card is built from the stored profile of the current user, not from the
        // fetched detail. A null stored contact would throw on the first getter.
        ContactDataItem contact = PreferenceManager.getInstance().getMyContact();
        // Uses the child fragment manager, so flContact is a container in this fragment's
        // own layout.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(flContact.getId(), RequesterInfo2Fragment.newInstance(
                contact.getContactCode(),
                contact.getFullNameByLocale(),
                contact.getBranchName(),
                contact.getDepName(),
                contact.getWorkPositionName(),
                contact.getPhotoFile()
        ));
        ft.commit();

        etRecieveNet.setText(Utils.getNumberWithThousandComma(mIncomeAcknowledgmentDetail.getReceiveNet()) );
        // The button is only ever made visible here and never hidden. When the status is not
        // Waiting, its visibility is whatever the layout sets.
        if(mIncomeAcknowledgmentDetail.getPayrollStatus() == enumPayrollStatus.Waiting.getValue()) {
            btnAcknowLedge.setVisibility(View.VISIBLE);
        }
    }

    private void hideProgressDialog(ProgressDialog d) {
        if(d.isShowing()) {
            d.dismiss();
        }
    }

    private void restoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * The indeterminate flag and the "submitting" text are set again on each call, so loading the
     * detail and acknowledging show the same message.
     */
    private void showProgressDialog() {
        if(mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(getActivity());
        }
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage(Utils.getLocalizedContext().getString(R.string.submitting));
        mProgressDialog.show();
    }

    /**
     * The null and isShowing checks let every callback call this, even if the dialog was never
     * created or is already gone.
     */
    private void dismissProgressDialog() {
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
