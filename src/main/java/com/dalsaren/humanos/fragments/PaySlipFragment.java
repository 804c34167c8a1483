/*
 * Lets a signed-in employee browse pay slips by year and open or download the related documents.
 * Creating the view either runs an identity check through TryVerifyDialog or marks the user
 * verified. Once verified, getPaySlipYear fills a year spinner, and each spinner selection runs
 * loadData to fill the RecyclerView for that year. The list's pay slip type decides whether a row
 * opens PaySlipDetailActivity or asks the server for a file, which DownloadFileTask writes to disk
 * through saveToDisk and then offers to open. Callbacks share mVerified, mYearList, mPaySlipType,
 * the one mProgressDialog and downloadFileTask, and a 401 reply leads to confirmLogout.
 */
package com.dalsaren.humanos.fragments;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.IncomeAcknowledgmentListActivity;
import com.dalsaren.humanos.activities.LoginActivity;
import com.dalsaren.humanos.activities.PaySlipDetailActivity;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.DaoMaster;
import com.dalsaren.humanos.databases.DaoSession;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.PaySlipItem;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.ResultPaySlipList;
import com.dalsaren.humanos.models.result.ResultPaySlipYear;
import com.dalsaren.humanos.views.adapters.PaySlipListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Several Retrofit callbacks below check isAdded() or getActivity() before touching the UI,
 * because a reply can arrive after the fragment is detached, when getString and requireContext
 * throw IllegalStateException.
 */
public class PaySlipFragment extends Fragment {


    ///////////////////////////////////////////////////////////////////////////
    // ATTRIBUTES
    ///////////////////////////////////////////////////////////////////////////
    private String TAG = "PaySlipFragment";

    /**
     * Stays null until the first successful list load, and loadData uses that null to choose
     * between building the adapter in setAdapter and swapping data in refreshAdapter.
     */
    PaySlipListAdapter mAdapter;
    Spinner spinnerYears;
    RecyclerView recyclerView;
    TextView tvEmpty;

    /**
     * Years offered by spinnerYears in the same order as its items, so a spinner position indexes
     * straight into this list. It is null until BindSpinnerYear runs, which is why the 50 Tavi
     * click handler checks it.
     */
    ArrayList<Integer> mYearList;
    Button btnDownload50Tavi;
    Button btnRequestCertificate;
    RelativeLayout rltIncomeAcknowledgment;
    TextView tvIncomeAcknowledgmentCounter;
    Button btnAcknowledgment;
    /**
     * One indeterminate dialog shared by the year load, the list load, the counter request and the
     * three download requests. Settings such as setCancelable(false) made by a download stay on it
     * for later loads.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Type reported by the last successful list load, forwarded to PaySlipDetailActivity when a
     * row is opened.
     */
    private int mPaySlipType;
    /**
     * Title text passed to PaySlipDetailActivity, set to the payslip string just before each
     * launch.
     */
    private String mMonth;

    /**
     * The task most recently started by a download callback. saveToDisk publishes progress through
     * this field, so it has to be assigned before execute is called.
     */
    DownloadFileTask downloadFileTask;

    ///////////////////////////////////////////////////////////////////////////
    // CONSTRUCTOR
    ///////////////////////////////////////////////////////////////////////////

    public static PaySlipFragment newInstance() {
        PaySlipFragment fragment = new PaySlipFragment();
        // The arguments bundle is left empty, and nothing in this class reads it.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public PaySlipFragment() { } // Required empty public constructor

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        // With the resign check off, the year list is reloaded on every resume. With it on,
        // initInstances or the verification dialog's success listener starts that load instead, so
        // it is not repeated here.
        if (!PreferenceManager.getInstance().getIsActiveForCheckResign())
            getPaySlipYear();
        // When the resign check is on and no verification is required, initInstances has already
        // marked the user verified and requested the counter, so the first resume requests it a
        // second time. Later resumes refresh the counter in every verified case.
        if (mVerified){
            showButtonAcknowledgment();
        }


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =  inflater.inflate(R.layout.fragment_payslip, container, false);
        initInstances(v, savedInstanceState);
        return v;
    }

    private void init(Bundle savedInstanceState) {
    }

    private void initInstances(View view, Bundle savedInstanceState) {
        // Init 'View' instance(s) with rootView.findViewById here
        mProgressDialog = new ProgressDialog(getContext());

        // saveToDisk writes to the shared public Downloads folder only below Android 10, and this
        // legacy storage permission is what that older path relies on. From Android 10 on it uses
        // the app's own external files folder instead.
        askForPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                PERMISSION_REQ_CODE);
        spinnerYears = (Spinner) view.findViewById(R.id.spinner_years);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        tvEmpty = (TextView) view.findViewById(R.id.tvEmpty);
        btnDownload50Tavi = (Button) view.findViewById(R.id.btnDownload50Tavi);
        btnRequestCertificate = (Button) view.findViewById(R.id.btnRequestCertificate);
        rltIncomeAcknowledgment = (RelativeLayout) view.findViewById(R.id.rltIncomeAcknowledgment);
        tvIncomeAcknowledgmentCounter = (TextView) view.findViewById(R.id.tvIncomeAcknowledgmentCounter);
        btnAcknowledgment = (Button) view.findViewById(R.id.btnAcknowledgment);
        // Environment flag read through DBUtils. The 50 Tavi download button is shown only when it
        // is true and stays hidden by default.
        boolean useTaviDownload50Tavi = DBUtils.getBoolEnvironment("EmployeeCanExportWithholding", false);
        btnDownload50Tavi.setVisibility(useTaviDownload50Tavi ? View.VISIBLE : View.GONE);
        DBUtils.getStringEnvironment("RequestCertificateUrl", null);
        btnRequestCertificate.setVisibility(View.GONE);

        // Verification applies only when the resign check flag is on. A citizen ID requirement
        // wins over a password requirement.
        if (PreferenceManager.getInstance().getIsActiveForCheckResign()) {
            boolean RequireCitizenID = DBUtils.getBoolEnvironment("RequireCitizenIDOnPaySlipMenu", false);
            boolean RequirePassword = DBUtils.getBoolEnvironment("RequirePasswordOnPaySlipMenu", false);
            if (RequireCitizenID)
                openVerifyDialog(TryVerifyDialog.PARAM_CITIZEN_ID);
            else if (RequirePassword)
                openVerifyDialog(TryVerifyDialog.PARAM_PASSWORD);
            else {
                // getPaySlipYear is only enqueued here. Its reply arrives later on the main
                // thread, by which time mVerified is already true, so the spinner-driven loadData
                // passes its guard.
                getPaySlipYear();
                showButtonAcknowledgment();
                mVerified = true;
            }
        } else {
            // With the resign check off, no verification is asked for, and onResume starts the
            // year load.
            mVerified = true;
        }
        // btnAcknowledgment receives the same listener later, in showButtonAcknowledgment, and
        // only when the income acknowledgment feature is on.
        btnDownload50Tavi.setOnClickListener(onClickListener);
        btnRequestCertificate.setOnClickListener(onClickListener);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * The null check covers calls made before the view exists. isShowing skips a dialog that
     * another callback has already closed.
     */
    private void dismissProgressDialog(){
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * Builds the adapter for the first loaded list and picks the click handling once. Types 1, 8
     * and 25 open the detail screen, and any other type gets the two download listeners. For
     * example, type 8 attaches only ClickOpenSlipDetail, while type 3 attaches
     * downloadClickListener and downloadPnd3ClickListener.
     */
    private void setAdapter(List<PaySlipItem> items, int paySlipType) {
        // Pay slip types that open the detail screen instead of downloading
        List list = Arrays.asList(new Integer[]{1, 8, 25});
        boolean isEnableHtml = list.contains(paySlipType);
        // An empty list shows tvEmpty in place of the rows.
        tvEmpty.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        mAdapter = new PaySlipListAdapter(getActivity(), items, paySlipType);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setLayoutManager(linearLayoutManager);
        // refreshAdapter does not revisit this choice, so the handlers set here stay attached for
        // later years even if the reported type changes.
        if (isEnableHtml)
            mAdapter.setOnclickOpenPayslipDetail(ClickOpenSlipDetail);
        else {
            mAdapter.setOnDownloadClickListener(downloadClickListener);
            mAdapter.setOnDownloadPnd3ClickListener(downloadPnd3ClickListener);
        }
    }

    /**
     * Reuses the existing adapter for another year's list and keeps the scroll position. It
     * records the first fully visible row, swaps the data, then scrolls back to that index. For
     * example, if row 4 was the first complete row before the swap, the list is scrolled to row 4
     * afterward.
     */
    private void refreshAdapter(List<PaySlipItem> items, int paySlipType) {
        tvEmpty.setVisibility(items.size() > 0 ? View.GONE : View.VISIBLE);
        int position = ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        mAdapter.swapItems(items, paySlipType);
        mAdapter.notifyDataSetChanged();
        recyclerView.getLayoutManager().scrollToPosition(position);
        recyclerView.setVisibility(View.VISIBLE);
    }


    ///////////////////////////////////////////////////////////////////////////
    // TASK
    ///////////////////////////////////////////////////////////////////////////
    private void loadData() {
        // Loads the list for the year selected in spinnerYears. The guard stops selections from
        // fetching data before the identity check passes. The spinner only gets a listener after
        // getPaySlipYear succeeds, so mYearList is filled by the time this runs.
        if (!mVerified)
            return;
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.show();
        // The spinner position indexes mYearList directly, because the spinner adapter was built
        // from that same list.
        HttpManager.getInstance().getService().getPaySlipList(mYearList.get(spinnerYears.getSelectedItemPosition())).enqueue(new Callback<ResultPaySlipList>() {
            @Override
            public void onResponse(Call<ResultPaySlipList> call, Response<ResultPaySlipList> response) {
                // A detached fragment does no UI work here, and the progress dialog is left as it
                // is.
                if (!isAdded() || getContext() == null)
                    return;
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultPaySlipList resultPaySlipList = response.body();
                        // Any error code other than SUCCESS is treated as no data. OK in that
                        // dialog closes the whole hosting activity, not just the dialog.
                        if (resultPaySlipList.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            List<PaySlipItem> items = resultPaySlipList.getData().getPaySlipList();
                            // Kept so ClickOpenSlipDetail can forward it with each opened row.
                            mPaySlipType = resultPaySlipList.getData().getPaySlipType();
                            if (mAdapter == null)
                                setAdapter(items, mPaySlipType);
                            else
                                refreshAdapter(items, mPaySlipType);
                        } else if (isAdded()){
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(getString(R.string.not_found_item));
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        if (getActivity() != null)
                                            getActivity().finish();
                                    }
                                });
                            });
                        }
                    }else {
                        // A 401 means the session is no longer accepted. confirmLogout then offers
                        // to wipe local data and return to login.
                        if (response.code() == 401) {
                            // Unauthorized
                            confirmLogout();
                        }
                        else if (response.code() == 503) {
                            // Service Unavailable
                            Utils.showDialogError(getContext(), getString(R.string.error_message_service_unavailable));
                        }
                        else if (isAdded()){
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                                builder.message(getString(R.string.not_found_item));
                                builder.listener(new CustomDialog.DialogListener() {
                                    @Override
                                    public void onOkClick() {
                                        if (getActivity() != null)
                                            getActivity().finish();
                                    }
                                });
                            });
                        }
                    }
                }catch (Exception e) {
                    // Reached, for example, when the body or its result or data wrapper is null
                    // and a NullPointerException is thrown above. The user gets the same
                    // activity-closing dialog as for an empty result.
                    if (isAdded()){
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
                            builder.message(getString(R.string.not_found_item));
                            builder.listener(new CustomDialog.DialogListener() {
                                @Override
                                public void onOkClick() {
                                    if (getActivity() != null)
                                        getActivity().finish();
                                }
                            });
                        });
                    }
                }

            }

            @Override
            public void onFailure(Call<ResultPaySlipList> call, Throwable t) {
                if (getActivity() == null || !isAdded())
                    return;
                dismissProgressDialog();
                // A network failure leaves the current list in place and only shows a toast. The
                // text comes from the shared Contextor context rather than the fragment's.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });

    }

    ///////////////////////////////////////////////////////////////////////////
    // EVENT
    ///////////////////////////////////////////////////////////////////////////


    boolean mVerified = false;

    /**
     * Shows TryVerifyDialog in the given mode and lets its outcome gate this screen. Success marks
     * the user verified, then loads the years and the acknowledgment counter. Cancel clears the
     * flag and closes the hosting activity. mVerified starts false and is read by loadData and
     * onResume.
     */
    private void openVerifyDialog(int mode) {
        TryVerifyDialog tryVerifyDialog = TryVerifyDialog.newInstance(mode);
        tryVerifyDialog.setOnDialogSuccessListener(new TryVerifyDialog.OnSuccessListener() {
            @Override
            public void onSuccess() {
                // Set before the year load so loadData, which the spinner triggers later, passes
                // its guard.
                mVerified = true;
                getPaySlipYear();
                showButtonAcknowledgment();
            }
        });
        tryVerifyDialog.setOnDialogCancelListener(new TryVerifyDialog.OnCancelListener() {
            @Override
            public void onCancel() {
                mVerified = false;
                if (getActivity() != null)
                    getActivity().finish();
            }
        });
        tryVerifyDialog.show(getParentFragmentManager(), "Dialog");
    }

    /**
     * Asks for confirmation before requesting the pay slip file of the tapped row. The row's
     * installment ID is the only value sent.
     */
    PaySlipListAdapter.OnDownloadClickListener downloadClickListener = new PaySlipListAdapter.OnDownloadClickListener() {
        @Override
        public void onItemClick(View view, PaySlipItem item, int position) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                builder.message(getString(R.string.confirm_download_payslip));
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        downloadPaySlip(item.getInstallmentID());
                    }
                });
            });
        }
    };

    /**
     * Same flow as downloadClickListener, but with the PND3 confirmation text and the
     * downloadPaySlipPND3 request.
     */
    PaySlipListAdapter.OnDownloadClickListener downloadPnd3ClickListener = new PaySlipListAdapter.OnDownloadClickListener() {
        @Override
        public void onItemClick(View view, PaySlipItem item, int position) {
            CustomDialog.show(getContext(), CustomDialog.DialogType.CONFIRM, builder -> {
                builder.message(getString(R.string.confirm_download_payslip_pnd3));
                builder.listener(new CustomDialog.DialogListener() {
                    @Override
                    public void onOkClick() {
                        downloadPaySlipPND3(item.getInstallmentID());
                    }
                });
            });
        }
    };


    /**
     * Opens PaySlipDetailActivity for the tapped row. It passes the installment ID and PND3
     * sequence number of the row together with the type from the last list load.
     */
    PaySlipListAdapter.OnclickOpenPayslipDetail ClickOpenSlipDetail = new PaySlipListAdapter.OnclickOpenPayslipDetail() {
        @Override
        public void onItemClick(View view, PaySlipItem item, int position) {
            // getString throws IllegalStateException when the fragment is not attached. The catch
            // then keeps mMonth at its previous value, which is null before the first successful
            // launch.
            try {
                mMonth = getString(R.string.payslip);

            }catch (Exception ex){
                ex.getMessage();
            }

            Intent intent = new Intent(getActivity(), PaySlipDetailActivity.class);
            intent.putExtra("EXTRA_OBJ_MONTH", mMonth);
            intent.putExtra("EXTRA_OBJ_PAYSLIP_TYPE", mPaySlipType);
            intent.putExtra("EXTRA_OBJ_KEY", item.getInstallmentID());
            intent.putExtra("EXTRA_OBJ_PND3_SEQ_NO", item.getPnd3SeqNo());
            startActivity(intent);
        }
    };

    /**
     * Shared by the 50 Tavi, certificate and acknowledgment buttons, and it tells them apart by
     * comparing the clicked view with each field.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == btnDownload50Tavi) {
                // mYearList is null when the year request failed outright, because the onFailure
                // of getPaySlipYear never binds the spinner. The download is then skipped.
                if (mYearList != null)
                    downloadTax50Tavi(mYearList.get(spinnerYears.getSelectedItemPosition()));
            } else if (v == btnRequestCertificate) {
                DBUtils.getStringEnvironment("RequestCertificateUrl", null);
            } else if (v == btnAcknowledgment) {
                Intent intent = new Intent(getActivity(), IncomeAcknowledgmentListActivity.class);
                intent.putExtra("NEED_IDENTITY_VERIFY", false);
                startActivity(intent);
            }
        }
    };

    /**
     * Reloads the list whenever a year is selected. It is attached only after a successful year
     * request.
     */
    AdapterView.OnItemSelectedListener itemSelectedListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            loadData();
        }
        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    } ;

    ///////////////////////////////////////////////////////////////////////////
    // Download ไฟล์
    ///////////////////////////////////////////////////////////////////////////
    private void downloadPaySlip(int InstallmentID) {
        // Requests one pay slip file by installment ID. The shared dialog cannot be cancelled
        // while the request is pending. A successful reply is handed to a new DownloadFileTask,
        // which writes the body to disk on a background thread and shows its own progress bar.
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Preparing download...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        HttpManager.getInstance().getService().downloadPaySlip(InstallmentID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded() || getContext() == null)
                    return;

                dismissProgressDialog();
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadFileTask = new DownloadFileTask();
                    // The whole Response is passed so the task can read the Content-Disposition
                    // header as well as the body.
                    downloadFileTask.execute(response);
                } else {
                    try {
                        if (response.code() == 401) {
                            // Unauthorized
                            confirmLogout();
                        }
                        else if (response.code() == 503) {
                            // Service Unavailable
                            Utils.showDialogError(getContext(), getString(R.string.error_message_service_unavailable));
                        }
                        else {
                            // From API return message
                            String error = response.errorBody().string();
                            // The error body is read as JSON with a Message field. An empty body
                            // makes Gson return null, and a null errorBody, non-JSON text or a
                            // missing Message all throw RuntimeExceptions. These land in the
                            // second catch, which shows the HTTP reason phrase instead.
                            Gson gson = new Gson();
                            JsonObject errorObject = gson.fromJson(error, JsonObject.class);
                            String errMsg = errorObject.get("Message").getAsString();
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(errMsg));
                        }
                    } catch (IOException ex) {
                        // string() throws IOException when reading the error body fails, and that
                        // exception's message is shown as is.
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(ex.getMessage()));

                    } catch (RuntimeException ex) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded() || getContext() == null)
                    return;
                dismissProgressDialog();
                // onFailure covers failures that produced no HTTP reply, such as connection
                // errors. The throwable's message is shown directly.
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(t.getMessage()));
            }
        });
    }

    /**
     * Same flow as downloadPaySlip against the PND3 endpoint. The error handling and the hand-off
     * to DownloadFileTask are identical.
     */
    private void downloadPaySlipPND3(int InstallmentID) {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Preparing download...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        HttpManager.getInstance().getService().downloadPaySlipPND3(InstallmentID).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded() || getContext() == null)
                    return;
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadFileTask = new DownloadFileTask();
                    downloadFileTask.execute(response);
                } else {
                    try {
                        if (response.code() == 401) {
                            // Unauthorized
                            confirmLogout();
                        }
                        else if (response.code() == 503) {
                            // Service Unavailable
                            Utils.showDialogError(getContext(), getString(R.string.error_message_service_unavailable));

                        }
                        else{
                            // From API return message
                            String error = response.errorBody().string();
                            // As in downloadPaySlip, a null result from Gson or a missing Message
                            // field ends in the RuntimeException catch and shows the HTTP reason
                            // phrase.
                            Gson gson = new Gson();
                            JsonObject errorObject = gson.fromJson(error, JsonObject.class);
                            String errMsg = errorObject.get("Message").getAsString();
                            CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(errMsg));
                        }
                    } catch (IOException ex) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(ex.getMessage()));
                    } catch (RuntimeException ex) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded() || getContext() == null)
                    return;
                dismissProgressDialog();
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(t.getMessage()));
            }
        });
    }

    /**
     * Requests the 50 Tavi file for the fiscal year taken from the spinner. Progress and error
     * handling match the other downloads, except for the empty-body case below.
     */
    private void downloadTax50Tavi(int fiscalYear) {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Preparing download...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
        HttpManager.getInstance().getService().downloadTax50Tavi(fiscalYear).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!isAdded() || getContext() == null)
                    return;
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();
                    downloadFileTask = new DownloadFileTask();
                    downloadFileTask.execute(response);
                } else {
                    try {
                        if (response.code() == 401) {
                            // Unauthorized
                            confirmLogout();
                        }
                        else if (response.code() == 503) {
                            // Service Unavailable
                            Utils.showDialogError(getContext(), getString(R.string.error_message_service_unavailable));
                        }
                        else {
                            // From API return message
                            String error = response.errorBody().string();
                            Gson gson = new Gson();
                            JsonObject errorObject = gson.fromJson(error, JsonObject.class);
                            // Here an empty error body, for which Gson returns null, shows no
                            // dialog at all instead of falling back to the HTTP reason phrase.
                            if (errorObject != null) {
                                String umsg = errorObject.get("Message").getAsString();
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(umsg));
                            }
                        }
                    } catch (IOException ex) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(ex.getMessage()));

                    } catch (RuntimeException ex) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded() || getContext() == null)
                    return;
                dismissProgressDialog();
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(t.getMessage()));
            }
        });
    }

    /**
     * Writes a successful download response to disk in the background. Progress values are pairs
     * of bytes written so far and total length, and the pairs (100, 100) and (-1, -1) also serve
     * as finished and failed signals. The result is the saved file's absolute path, or null on any
     * failure.
     */
    private class DownloadFileTask extends AsyncTask<Response<ResponseBody>, Pair<Integer, Long>, String> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (getActivity() == null || !isAdded())
                return;
            // A separate horizontal dialog is used so byte progress can be shown, since the
            // request callback has already dismissed mProgressDialog. If the fragment is detached
            // at this point the dialog is never created, and onPostExecute checks for that null.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Response<ResponseBody>... response) {
            // The file name comes only from Content-Disposition. Without that header the task
            // reports failure and saves nothing.
            String strFileName = response[0].headers().get("Content-Disposition");
            if (strFileName == null) {
                doProgress(new Pair<>(-1, -1L));
                return null;
            }
            // Both spacings of the prefix are stripped, so "attachment; filename=slip.pdf" becomes
            // slip.pdf. Any other form, such as a quoted name, stays as the rest of the header
            // text.
            strFileName = strFileName.replace("attachment; filename=", "");
            strFileName = strFileName.replace("attachment;filename=", "");
            ResponseBody body = response[0].body();
            // saveToDisk runs on this background thread and reaches this task through the
            // downloadFileTask field to publish progress.
            return saveToDisk(body, strFileName);
        }

        @Override
        protected void onProgressUpdate(Pair<Integer, Long>... progress) {
            // Runs on the main thread for each published pair. For example, (4096, 16384) sets the
            // bar to 25. (100, 100) shows the success toast and fills the bar. (-1, -1) skips the
            // bar because the total is not positive and shows the failure toast. An unknown
            // length, reported as -1 by contentLength, leaves the bar unchanged until the final
            // pair.
            if (getActivity() == null || !isAdded())
                return;
            if (progress[0].first == 100)
                Toast.makeText(getActivity(), "File downloaded successfully", Toast.LENGTH_SHORT).show();
            if (progress[0].second > 0) {
                int currentProgress = (int) ((double) progress[0].first / (double) progress[0].second * 100);
                progressDialog.setProgress(currentProgress);
            }

            if (progress[0].first == -1) {
                Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Exposes the protected publishProgress to saveToDisk, which belongs to the fragment
         * rather than the task.
         */
        public void doProgress(Pair<Integer, Long> progressDetails) {
            publishProgress(progressDetails);
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the attachment check, so it does not stay on screen
            // even when the fragment has been detached.
            if (progressDialog != null)
                progressDialog.dismiss();
            if (getActivity() == null || !isAdded() || result == null)
                return;
            Toast.makeText(getActivity(), "File downloaded successful.", Toast.LENGTH_LONG).show();
            // Only a non-null path gets here, and the saved file is then offered to other apps to
            // open.
            openDownloadedFolder(result);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private functions
    ///////////////////////////////////////////////////////////////////////////

    private String saveToDisk(ResponseBody body, String filePath) {
        // Streams body into a file named filePath inside the Downloads folder and returns its
        // absolute path. It returns null when the name resolves outside that folder or when any
        // read, write or close fails. From Android 10 on it writes to the app's own external
        // Downloads folder, and below that to the shared public one.
        try {
            File destinationFile;
            File downloadDir;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                downloadDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            else
                downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            destinationFile = new File(downloadDir, filePath);
            InputStream is = null;
            OutputStream os = null;
            try {
                // The resolved target must sit inside downloadDir. A name such as ../x resolves
                // outside the folder and is refused before any stream is opened.
                if (!isInsideFolder(downloadDir, destinationFile))
                    throw new IOException("Invalid file name: " + filePath);
                is = body.byteStream();
                os = new FileOutputStream(destinationFile);
                // Progress is published after each chunk of up to 8192 bytes. If each read fills
                // the buffer, a 20000-byte body publishes totals of 8192, 16384 and 20000.
                byte data[] = new byte[8192];
                // contentLength is -1 when the server sends no length, and onProgressUpdate then
                // skips the percentage.
                long fileSize = body.contentLength();
                Log.d(TAG, "File Size=" + fileSize);
                int count = 0;
                int total = 0;
                // read returns -1 at the end of the stream. The loop also stops on 0, which
                // InputStream.read returns only for a zero-length buffer.
                while ((count = is.read(data)) > 0) {
                    os.write(data, 0, count);
                    total += count;
                    Pair<Integer, Long> progress = new Pair<Integer, Long>(total, fileSize);
                    downloadFileTask.doProgress(progress);
                    Log.d(TAG, "Progress: " + total + "/" + fileSize + " >>>> " + (float) total / fileSize);
                }
                os.flush();
                Log.d(TAG, destinationFile.getParent());
                // The (100, 100) pair tells onProgressUpdate the copy finished, so it shows the
                // success toast and a full bar.
                Pair<Integer, Long> progress = new Pair<Integer, Long>(100, 100l);
                downloadFileTask.doProgress(progress);
                return destinationFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                // The (-1, -1) pair makes onProgressUpdate show the failure toast.
                Pair<Integer, Long> progress = new Pair<Integer, Long>(-1, -1l);
                downloadFileTask.doProgress(progress);
                Log.d(TAG, "Failed to save the file!");
                return null;
            } finally {
                // The finally block runs after the return value has been computed. A close failure
                // throws to the outer catch, which returns null even if the copy had completed.
                if (is != null) is.close();
                if (os != null) os.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Failed to save the file!");
            return null;
        }
    }

    /**
     * Compares canonical paths, which resolve .. segments and symbolic links, and requires the
     * target to start with the folder path plus a separator. With folder /x/Download, a.pdf gives
     * /x/Download/a.pdf and passes, ../a.pdf gives /x/a.pdf and fails, and /x/Download2/a.pdf
     * fails because of the added separator. A null folder is replaced by the current directory.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String base = (folder != null ? folder : new File("")).getCanonicalPath();
        String target = file.getCanonicalPath();
        return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
    }

    /**
     * Request code 101 links the permission request made in initInstances to the check in
     * onRequestPermissionsResult.
     */
    private int PERMISSION_REQ_CODE = 101;

    /**
     * Asks for the permission through the fragment's own requestPermissions when it is not yet
     * granted, so the answer arrives in this fragment's onRequestPermissionsResult. Both rationale
     * branches make the same request.
     */
    private void askForPermission(String permission, Integer requestCode) {
        if (ContextCompat.checkSelfPermission(getActivity(), permission) !=
                PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permission)) {
                requestPermissions(new String[]{permission}, requestCode);
            } else
                requestPermissions(new String[]{permission}, requestCode);
        } else if (ContextCompat.checkSelfPermission(getActivity(), permission) == -1) {
            Toast.makeText(getActivity(), "Permission was denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the saved file in an app the user picks. The path is turned into a content URI through
     * FileProvider with read and write grants, and the MIME type comes from
     * Utils.getMimeTypeFromFile.
     */
    private void openDownloadedFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            Toast.makeText(getActivity(), "Right now there is no directory. Please download some file first.",
                    Toast.LENGTH_SHORT).show();
        } else {
            String uriString = Uri.fromFile(file).toString();
            Log.d("Uri From File: ", uriString);

            String filePath = file.getPath();
            Log.d("File Storage Path: ", filePath);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // is declared and its configured paths cover the file's folder. That folder is either
            // the app's external files folder or the public Downloads folder, depending on the
            // Android version.
            Uri uri = FileProvider.getUriForFile(getActivity(), "com.dalsaren.humanos.provider", file);
            String mime = Utils.getMimeTypeFromFile(path);
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, mime);
            getActivity().startActivity(Intent.createChooser(intent, "Open File"));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean isPermissionGranted;
        // Reads the current grant state of the first requested permission rather than
        // grantResults. The denial toast appears for any request code, while the granted toast
        // appears only for PERMISSION_REQ_CODE.
        if (ActivityCompat.checkSelfPermission(getActivity(), permissions[0]) == PackageManager.PERMISSION_GRANTED)
            isPermissionGranted = true;
        else
            isPermissionGranted = false;

        if (isPermissionGranted) {
            if (requestCode == PERMISSION_REQ_CODE) {
                Toast.makeText(getActivity(), "Permission granted", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches the selectable year range and binds the spinner. Only a successful reply carrying
     * SUCCESS attaches the selection listener that drives loadData. Every other reply binds just
     * the current year and disables the 50 Tavi button. A transport failure binds nothing, which
     * leaves mYearList null.
     */
    private void getPaySlipYear() {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.show();
        HttpManager.getInstance().getService().getPaySlipYear().enqueue(new Callback<ResultPaySlipYear>() {
            @Override
            public void onResponse(Call<ResultPaySlipYear> call, Response<ResultPaySlipYear> response) {
                if (!isAdded() || getContext() == null)
                    return;
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultPaySlipYear res = response.body();
                        if (res.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // The listener is attached after binding, so mYearList already matches
                            // the spinner items when a selection reaches loadData.
                            BindSpinnerYear(res.getData().getMinYear(), res.getData().getMaxYear());
                            spinnerYears.setOnItemSelectedListener(itemSelectedListener);
                        } else {
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                            // Falls back to a single entry for the current year. No listener is
                            // attached, so no list is loaded.
                            BindSpinnerYear(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR));
                            btnDownload50Tavi.setEnabled(false);
                        }
                    } else {
                        if (response.code() == 401) {
                            // Unauthorized
                            confirmLogout();
                        }
                        else if (response.code() == 503) {
                            // Service Unavailable
                            Utils.showDialogError(getContext(), getString(R.string.error_message_service_unavailable));
                        }
                        else
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        BindSpinnerYear(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR));
                        btnDownload50Tavi.setEnabled(false);
                    }
                } catch (Exception ex) {
                    Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                    BindSpinnerYear(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.YEAR));
                    btnDownload50Tavi.setEnabled(false);
                }


            }

            @Override
            public void onFailure(Call<ResultPaySlipYear> call, Throwable t) {
                if (getActivity() == null || !isAdded())
                    return;
                dismissProgressDialog();
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
            }
        });
    }

    /**
     * Fills mYearList with each year from min to max inclusive, appends the current year when max
     * is earlier or the range is empty, and selects the last entry. For example, with current year
     * C, min C-3 and max C-1 give C-3, C-2, C-1, C, with C selected. A min greater than max gives
     * just C.
     */
    private void BindSpinnerYear(int min, int max) {
        if (!isAdded() || getContext() == null)
            return;

        mYearList = new ArrayList<>();
        while (min <= max) {
            mYearList.add(min);
            min++;
        }
        if (max < Calendar.getInstance().get(Calendar.YEAR) || mYearList.isEmpty())
            mYearList.add(Calendar.getInstance().get(Calendar.YEAR));
        ArrayAdapter<Integer> adapter = new ArrayAdapter<>(requireContext(),
                android.R.layout.simple_spinner_item, mYearList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerYears.setAdapter(adapter);
        // ให้เลือกเป็นสุดท้ายไว้เสมอ
        int selectPosition = mYearList != null && !mYearList.isEmpty() ?
                mYearList.indexOf(mYearList.get(mYearList.size()-1)) : -1;
        spinnerYears.setSelection(selectPosition);
    }

    /**
     * Fetches the income acknowledgment count and shows it as a badge, hiding the badge for zero
     * or less. It shares mProgressDialog with the loads, so its reply dismisses that dialog even
     * while getPaySlipYear, started just before, is still waiting.
     */
    private void getIncomeAcknowledgmentCounter() {
        HttpManager.getInstance().getService().getIncomeAcknowledgmentCounter().enqueue(new Callback<ResultListWrapper<Integer>>() {
            @Override
            public void onResponse(Call<ResultListWrapper<Integer>> call, Response<ResultListWrapper<Integer>> response) {
                dismissProgressDialog();
                try {
                    if (response.isSuccessful()) {
                        ResultListWrapper<Integer> resultCount = response.body();
                        if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            // getData().getData() unboxes an Integer. A null count throws, and the
                            // catch below reports it.
                            if (resultCount.getData().getData() > 0) {
                                tvIncomeAcknowledgmentCounter.setVisibility(View.VISIBLE);
                                tvIncomeAcknowledgmentCounter.setText(resultCount.getData().getData().toString());
                            }
                            else {
                                tvIncomeAcknowledgmentCounter.setVisibility(View.GONE);
                            }
                        } else {
                            // A server-side error code shows the result's error detail text.
                            if (getActivity() != null && isAdded())
                                Utils.showCallServiceError(getContext(), resultCount.getResultDao().getErrorDetail());
                        }
                    } else {
                        if (getActivity() != null && isAdded())
                            Utils.showCallServiceError(getContext(), response.message());
                    }
                } catch (Exception e) {
                    if (getActivity() != null && isAdded())
                        Utils.showCallServiceError(getContext(), e.getMessage());
                }
            }

            @Override
            public void onFailure(Call<ResultListWrapper<Integer>> call, Throwable t) {
                if (getActivity() == null || !isAdded())
                    return;
                dismissProgressDialog();

            }
        });

    }

    /**
     * Shows the acknowledgment panel, requests its counter and wires its button only when the
     * UseIncomeAcknowledgment flag is on. With the flag off, the panel keeps whatever visibility
     * the layout gives it.
     */
    private void showButtonAcknowledgment() {
        boolean IsUseIncomeAcknowledgment = DBUtils.getBoolEnvironment("UseIncomeAcknowledgment", false);
        if (IsUseIncomeAcknowledgment) {
            rltIncomeAcknowledgment.setVisibility(View.VISIBLE);
            getIncomeAcknowledgmentCounter();
            btnAcknowledgment.setOnClickListener(onClickListener);
        }
    }

    /**
     * Shows a session-expired dialog whose button resets the signed-in state. The local tables are
     * dropped and recreated empty, preferences are cleared, the crash reporter's user ID is
     * blanked, the HTTP service is rebuilt and LoginActivity is started.
     */
    private void confirmLogout() {
        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> {
            builder.message(getString(R.string.session_expired));
            builder.okText(Utils.getLocalizedContext().getString(R.string.logout));
            builder.listener(new CustomDialog.DialogListener() {
                @Override
                public void onOkClick() {
                    DaoSession daoSession = ((MainApplication) getActivity().getApplication()).getDaoSession();
                    DaoMaster daoMaster = ((MainApplication) getActivity().getApplication()).getDaoMaster();
                    // Passing true uses the IF EXISTS and IF NOT EXISTS forms of the table SQL, so
                    // the reset works whether or not the tables are present.
                    daoMaster.dropAllTables(daoSession.getDatabase(), true);
                    daoMaster.createAllTables(daoSession.getDatabase(), true);
                    PreferenceManager.getInstance().clearPreference();
                    FirebaseCrashlytics.getInstance().setUserId("");
                    HttpManager.getInstance().createService();
                    Intent i = new Intent(getActivity(), LoginActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes the existing back stack, so Back
                    // from the login screen does not return here.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(i);
                }
            });
        });

    }
}
