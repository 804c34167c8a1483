/*
 * Shows one payslip: it loads the payslip detail for an installment ID from the HTTP service and
 * fills the header, the pay item list and the summary list, then lets the user download the
 * payslip or its PND3 document. The load runs as an asynchronous Retrofit call whose callback
 * binds the photo, wording, totals and two RecyclerView adapters in that order. Each section
 * starts hidden and is shown only when its data has rows. A download first fetches the response,
 * then hands it to DownloadFileTask, which writes the body to disk in the background through
 * saveToDisk, reports progress back through the shared downloadFileTask field, and finally opens
 * the saved file.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultPaySlipDetailDao;
import com.dalsaren.humanos.models.result.item.PayItemListModel;
import com.dalsaren.humanos.models.result.item.SlipDetailModel;
import com.dalsaren.humanos.models.result.item.WordingModel;
import com.dalsaren.humanos.views.adapters.PaySlipItemWithHeaderListAdapter;
import com.dalsaren.humanos.views.adapters.PaySlipSummaryDetailListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PayslipDetailFragment<ContactPhotoFile> extends Fragment {
    private ProgressDialog mProgressDialog;
    private String TAG;

    private ImageView ImvProfile;
    private TextView tvIdAndName, tvPosition, tvPeriod, tvPeriodLabel, tvPayDateLabel, tvPayDate, tvBankLabel, tvBank, tvStartDate, tvStartDateLabel, tvLinkDownload, tvLinkDownloadPnd3;
    private TextView tvIncomeLabel, tvIncomeDeduction_Label, tvNetIncomeLabel, tvNonIncomeLabel, tvDeduction_Label, tvTotalLabel;
    private TextView tvTitleSummary, tvTitleYTDSummary;
    private TextView tvResultIncome, tvResultIncomeDeduction, tvResultNetIncome, tvResultNonIncome, tvResultIncomeDeduction2, tvTotal;

    private RecyclerView recyclerListItem;
    private RecyclerView recyclerYTDSummary;

    private LinearLayout lytPaySlipListItem;
    private LinearLayout lytPaySlipSummary;
    private LinearLayout lytPaySlipYTDSummary;
    private LinearLayout lytDataHeader;
    private LinearLayout lytLinkDownload;
    private LinearLayout lytDashLineOn;
    private LinearLayout lytDashLineUnder;

    /**
     * All three values are set once in onCreate from the fragment arguments and default to 0 when
     * a key is absent.
     */
    private int mPaySlipType, mInstallmentID, mPnd3SeqNo;
    /**
     * Request code compared in onRequestPermissionsResult to decide whether to show the "granted"
     * toast.
     */
    private int PERMISSION_REQ_CODE = 101;
    /**
     * Photo file name from the detail response, looked up first in the cache directory and
     * otherwise appended to the photo base URL.
     */
    String mContactPhotoFile;

    /**
     * These fields are replaced wholesale by the detail response and may become null if the
     * response omits a list, which is why every reader checks for null.
     */
    List<SlipDetailModel> mSlipDetailList = new ArrayList<>();
    List<PayItemListModel> mPayItemList = new ArrayList<>();
    List<PayItemListModel> mSummaryList = new ArrayList<>();
    WordingModel mWordingList = new WordingModel();

    /**
     * Packs the three IDs into the argument bundle under the keys that onCreate reads back, so the
     * values survive the framework recreating the fragment through the empty constructor.
     */
    public static PayslipDetailFragment newInstance(int InstallmentID, int PayslipType, int PND3_SeqNo) {
        PayslipDetailFragment fragment = new PayslipDetailFragment();
        Bundle args = new Bundle();
        args.putInt("EXTRA_OBJ_KEY", InstallmentID);
        args.putInt("EXTRA_OBJ_PAYSLIP_TYPE", PayslipType);
        args.putInt("EXTRA_OBJ_PND3_SEQ_NO", PND3_SeqNo);
        fragment.setArguments(args);
        return fragment;
    }

    public PayslipDetailFragment() {
        // Mandatory empty constructor for the fragment manager to instantiate the fragment (e.g. upon screen orientation changes).
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assumes arguments were set through newInstance; a missing key yields 0, and an
        // installment ID of 0 makes initInstances skip the detail request.
        mInstallmentID = getArguments().getInt("EXTRA_OBJ_KEY", 0);
        mPaySlipType = getArguments().getInt("EXTRA_OBJ_PAYSLIP_TYPE", 0);
        mPnd3SeqNo = getArguments().getInt("EXTRA_OBJ_PND3_SEQ_NO", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_payslip_detail, container, false);
        initInstances(view);
        return view;
    }

    /* This method is used to initialize the views */
    private void initInstances(View rootView) {
        // This single dialog is shared by the detail load and both downloads;
        // dismissProgressDialog closes it for all of them.
        mProgressDialog = new ProgressDialog(getContext());

        ImvProfile = rootView.findViewById(R.id.ImvProfile);
        tvIdAndName = rootView.findViewById(R.id.tvIdAndName);
        tvPosition = rootView.findViewById(R.id.tvPosition);
        tvPeriod = rootView.findViewById(R.id.tvPeriod);
        tvPayDate = rootView.findViewById(R.id.tvPayDate);
        tvBank = rootView.findViewById(R.id.tvBank);
        tvStartDate = rootView.findViewById(R.id.tvStartDate);
        tvLinkDownload = rootView.findViewById(R.id.tvLinkDownload);
        tvLinkDownloadPnd3 = rootView.findViewById(R.id.tvLinkDownloadPnd3);

        tvResultIncome = rootView.findViewById(R.id.tvResultIncome);
        tvResultIncomeDeduction = rootView.findViewById(R.id.tvResultIncomeDeduction);
        tvResultNetIncome = rootView.findViewById(R.id.tvResultNetIncome);
        tvResultNonIncome = rootView.findViewById(R.id.tvResultNonIncome);
        tvResultIncomeDeduction2 = rootView.findViewById(R.id.tvResultIncomeDeduction2);
        tvTotal = rootView.findViewById(R.id.tvTotal);

        tvPeriodLabel = rootView.findViewById(R.id.tvPeriod_Label);
        tvPayDateLabel = rootView.findViewById(R.id.tvPayDate_Label);
        tvBankLabel = rootView.findViewById(R.id.tvBank_Label);
        tvStartDateLabel = rootView.findViewById(R.id.tvStartDate_Label);
        tvIncomeLabel = rootView.findViewById(R.id.tvIncome_Label);
        tvIncomeDeduction_Label = rootView.findViewById(R.id.tvIncomeDeduction_Label);
        tvNetIncomeLabel = rootView.findViewById(R.id.tvNetIncome_Label);
        tvNonIncomeLabel = rootView.findViewById(R.id.tvNonIncome_Label);
        tvDeduction_Label = rootView.findViewById(R.id.tvDeduction_Label);
        tvTotalLabel = rootView.findViewById(R.id.tvTotal_Label);
        tvTitleSummary = rootView.findViewById(R.id.tvTitle_Summary);
        tvTitleYTDSummary = rootView.findViewById(R.id.tvTitle_YTD_Summary);

        lytDataHeader = rootView.findViewById(R.id.lyt_Data_Header);
        lytLinkDownload = rootView.findViewById(R.id.lyt_LinkDownload);
        lytPaySlipListItem = rootView.findViewById(R.id.lyt_PaySlip_List_item);
        lytPaySlipSummary = rootView.findViewById(R.id.lyt_payslip_summary);
        lytPaySlipYTDSummary = rootView.findViewById(R.id.lyt_payslip_YTD_summary);
        lytDashLineOn = rootView.findViewById(R.id.lyt_dash_Line_On);
        lytDashLineUnder = rootView.findViewById(R.id.lyt_dash_Line_Under);

        // Underlines the download texts so they read as links; their click handling is attached at
        // the end of initInstances.
        tvLinkDownload.setPaintFlags(tvLinkDownload.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvLinkDownloadPnd3.setPaintFlags(tvLinkDownload.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        recyclerListItem = rootView.findViewById(R.id.recyclerView_List_item);
        recyclerListItem.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Fixed size lets each RecyclerView skip relayout of itself when its adapter content
        // changes.
        recyclerListItem.setHasFixedSize(true);
        recyclerListItem.setItemAnimator(new DefaultItemAnimator());

        recyclerYTDSummary = rootView.findViewById(R.id.recyclerView_YTD_Summary);
        recyclerYTDSummary.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerYTDSummary.setHasFixedSize(true);
        recyclerYTDSummary.setItemAnimator(new DefaultItemAnimator());

        // Hides every section before any data arrives; bindData and the two adapter methods reveal
        // each one only when its data is non-empty.
        SetDisplayVisibility();

        // With an ID of 0 no request is made and every section stays hidden.
        if (mInstallmentID != 0) {
            getPaySlipDetail(mInstallmentID);
        }

        // The PND3 link is visible only for a positive sequence number; otherwise it is removed
        // from layout with GONE.
        if (mPnd3SeqNo > 0) {
            tvLinkDownloadPnd3.setVisibility(View.VISIBLE);
        } else {
            tvLinkDownloadPnd3.setVisibility(View.GONE);
        }

        tvLinkDownload.setOnClickListener(onClickListener);
        tvLinkDownloadPnd3.setOnClickListener(onClickListener);
    }

    /**
     * One listener serves both links and tells them apart by comparing the clicked view with each
     * field by identity.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Start the download that matches the tapped link
            if (v == tvLinkDownload) {
                downloadPaySlip(mInstallmentID);

            } else if (v == tvLinkDownloadPnd3) {
                // The PND3 download is also keyed by the installment ID; the sequence number only
                // decides whether the link is shown.
                downloadPaySlipPND3(mInstallmentID);
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Adds the save menu to the host's options menu.
        inflater.inflate(R.menu.menu_save, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The save item is consumed here with no further action; any other item falls through
            // to the default handling.
            case R.id.action_save:
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the loading dialog, then enqueues the detail request; Retrofit on Android delivers
     * both callbacks on the main thread, so the views can be updated directly there.
     */
    private void getPaySlipDetail(final int InstallmentID) {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.show();

        Call<ResultPaySlipDetailDao> call = HttpManager.getInstance().getService().getPaySlipDetail(InstallmentID);
        call.enqueue(new Callback<ResultPaySlipDetailDao>() {
            @Override
            public void onResponse(Call<ResultPaySlipDetailDao> call, Response<ResultPaySlipDetailDao> response) {
                // Dismissing first means every branch ends with the dialog closed; the later
                // dismiss calls are harmless because dismissProgressDialog checks isShowing.
                dismissProgressDialog();
                if (response.isSuccessful()) {
                    ResultPaySlipDetailDao result = response.body();
                    if (result != null) {
                        // HTTP success alone is not enough: the body carries its own result code,
                        // and only SUCCESS binds data; any other code shows the server's error
                        // detail.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {

                            // A null data object binds nothing, so the sections stay hidden from
                            // SetDisplayVisibility.
                            if (result.getData() != null) {
                                mSlipDetailList = result.getData().getSlipDetail();
                                mPayItemList = result.getData().getPayItemList();
                                mSummaryList = result.getData().getSummaryList();
                                mContactPhotoFile = result.getData().getContactPhotoFile();
                                mWordingList = result.getData().getWording();
                                // The photo and wording are bound before the totals and lists; the
                                // adapter calls come last because they decide the visibility of
                                // the remaining sections.
                                bindPhoto();
                                bindDataHeaderAndSummary(mWordingList);
                                bindData();

                                // Each adapter is set only for a non-null list, so an omitted list
                                // leaves its section hidden.
                                if (mPayItemList != null) {
                                    setAdapterPayslipItem(mPayItemList);
                                }
                                if (mSummaryList != null) {
                                    setAdapterListSlipSummary(mSummaryList);
                                }

                                dismissProgressDialog();
                            }
                        } else {
                            dismissProgressDialog();
                            Utils.showDialogError(getContext(), result.getResultDao().getErrorDetail());
                        }
                    }
                } else {
                    dismissProgressDialog();
                    // A non-2xx HTTP status reports the response's reason phrase.
                    Utils.showDialogError(getContext(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResultPaySlipDetailDao> call, Throwable t) {
                dismissProgressDialog();
                // Network or conversion failures report the throwable's message.
                Utils.showDialogError(getContext(), t.getMessage());
            }
        });
    }

    /**
     * Replaces each label and value text only when the server supplies a non-null string, so any
     * missing entry keeps the text from the layout; a null wording object changes nothing.
     */
    private void bindDataHeaderAndSummary(WordingModel wordingList) {
        if (wordingList != null) {
            if (wordingList.getLblPeriod() != null) {
                tvPeriodLabel.setText(wordingList.getLblPeriod());
            }
            if (wordingList.getTxtPeriod() != null) {
                tvPeriod.setText(wordingList.getTxtPeriod());
            }
            if (wordingList.getLblPayDate() != null) {
                tvPayDateLabel.setText(wordingList.getLblPayDate());
            }
            if (wordingList.getTxtPayDate() != null) {
                tvPayDate.setText(wordingList.getTxtPayDate());
            }
            if (wordingList.getLblBank() != null) {
                tvBankLabel.setText(wordingList.getLblBank());
            }
            if (wordingList.getTxtBank() != null) {
                tvBank.setText(wordingList.getTxtBank());
            }
            if (wordingList.getLblStartWorkindDate() != null) {
                tvStartDateLabel.setText(wordingList.getLblStartWorkindDate());
            }
            if (wordingList.getTxtStartWorkindDate() != null) {
                tvStartDate.setText(wordingList.getTxtStartWorkindDate());
            }

            if (wordingList.getLblIncome() != null) {
                tvIncomeLabel.setText(wordingList.getLblIncome());
            }
            if (wordingList.getLblIncomeDeduct() != null) {
                tvIncomeDeduction_Label.setText(wordingList.getLblIncomeDeduct());
            }
            if (wordingList.getLblNetIncome() != null) {
                tvNetIncomeLabel.setText(wordingList.getLblNetIncome());
            }
            if (wordingList.getLblNonIncome() != null) {
                tvNonIncomeLabel.setText(wordingList.getLblNonIncome());
            }
            if (wordingList.getLblDeduction() != null) {
                tvDeduction_Label.setText(wordingList.getLblDeduction());
            }
            if (wordingList.getLblNetPay() != null) {
                tvTotalLabel.setText(wordingList.getLblNetPay());
            }

            if (wordingList.getLblPeriodSummary() != null) {
                tvTitleSummary.setText(wordingList.getLblPeriodSummary());
            }
            if (wordingList.getLblYTDSummary() != null) {
                tvTitleYTDSummary.setText(wordingList.getLblYTDSummary());
            }
        }
    }

    /**
     * An empty or null file name leaves the image view as the layout set it. A copy in the app
     * cache directory is loaded straight from disk; otherwise the image is fetched from the photo
     * URL with DiskCacheStrategy.ALL so Glide keeps it on disk for later views. Both paths show
     * ic_loading while loading and unknown_avatar on error.
     */
    private void bindPhoto() {
        if (!Utils.isStringNullOrEmpty(mContactPhotoFile)) {
            File directory = Contextor.getInstance().getContext().getCacheDir();
            File file = new File(directory, mContactPhotoFile);
            if (file.exists()) {
                Glide.with(this).load(file.getAbsoluteFile())
                        .placeholder(R.drawable.ic_loading)
                        .dontAnimate()
                        .error(R.drawable.unknown_avatar)
                        .into(ImvProfile);
            } else {
                // The file name is appended directly to the base returned by
                // Constant.getPhotoContactUrl().
                String imgUrl = Constant.getPhotoContactUrl() + mContactPhotoFile;
                Glide.with(this).load(imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .placeholder(R.drawable.ic_loading)
                        .dontAnimate()
                        .error(R.drawable.unknown_avatar)
                        .into(ImvProfile);
            }
        }
    }

    /**
     * Makes the dialog non-cancelable while the request is pending, then enqueues the payslip
     * download. On success the whole response goes to a new DownloadFileTask so the body stream is
     * read off the main thread. On an error status the error body is parsed as JSON and its
     * "Message" property is shown.
     */
    private void downloadPaySlip(final int InstallmentID) {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Preparing download...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        Call<ResponseBody> call = HttpManager.getInstance().getService().downloadPaySlip(InstallmentID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                try {
                    // Response is success
                    if (response.isSuccessful()) {
                        Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();
                        downloadFileTask = new DownloadFileTask();
                        // The task is stored in the field, not a local, because saveToDisk reports
                        // progress through downloadFileTask.
                        downloadFileTask.execute(response);
                    } else {
                        Gson gson = new Gson();
                        // Reading the error body can throw IOException, handled below with the
                        // exception's message.
                        String jsonString = response.errorBody().string();
                        JsonObject errObj = gson.fromJson(jsonString, JsonObject.class);
                        String message = errObj.get("Message").getAsString();
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(message));
                    }
                } catch (IOException e) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(e.getMessage()));
                } catch (RuntimeException e) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(t.getMessage()));
            }
        });
    }

    /**
     * Same flow as downloadPaySlip but against the PND3 endpoint; the file name and progress
     * handling in DownloadFileTask are shared.
     */
    private void downloadPaySlipPND3(final int InstallmentID) {
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setMessage("Preparing download...");
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        Call<ResponseBody> call = HttpManager.getInstance().getService().downloadPaySlipPND3(InstallmentID);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                dismissProgressDialog();
                try {
                    // Response is success
                    if (response.isSuccessful()) {
                        Toast.makeText(getActivity(), "Downloading...", Toast.LENGTH_SHORT).show();
                        downloadFileTask = new DownloadFileTask();
                        downloadFileTask.execute(response);
                    } else {
                        Gson gson = new Gson();
                        String jsonString = response.errorBody().string();
                        JsonObject errObj = gson.fromJson(jsonString, JsonObject.class);
                        String message = errObj.get("Message").getAsString();
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(message));
                    }
                } catch (IOException e) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(e.getMessage()));
                } catch (RuntimeException e) {
                    CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(response.message()));
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                dismissProgressDialog();
                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder -> builder.message(t.getMessage()));
            }
        });
    }

    /**
     * The showing check lets callers dismiss repeatedly, and more than once in the same callback,
     * without error.
     */
    private void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Walks every slip entry, so when the list has several the last one's values are left on
     * screen. For example, an income of 50000 and a deduction of 3500 show 50,000.00, 3,500.00 and
     * a net income of 46,500.00.
     */
    private void bindData() {
        if (mSlipDetailList != null) {
            for (SlipDetailModel slipDetailModel : mSlipDetailList) {
                // The environment flag is read on each pass; when true, the name line drops the
                // contact code and keeps only the full name.
                boolean bIsHideEmpCode = DBUtils.getBoolEnvironment("IsHideEmployeeCode", false);
                // The name line is set only when the name is non-null and the user ID is non-zero;
                // otherwise the layout text stays.
                if (slipDetailModel.getFullNameT() != null && slipDetailModel.getUserID() != 0) {
                    tvIdAndName.setText(slipDetailModel.getContactCode() + " : " + slipDetailModel.getFullNameT());
                    if (bIsHideEmpCode) {
                        tvIdAndName.setText(slipDetailModel.getFullNameT());
                    }
                }
                if (slipDetailModel.getDepartmentName() != null && slipDetailModel.getBranchName() != null) {
                    tvPosition.setText(slipDetailModel.getPositionName() + " - " + slipDetailModel.getDepartmentName() + " - " + slipDetailModel.getBranchName());
                }

                // Groups digits by three and always prints two decimals, e.g. 1234567.5 becomes
                // "1,234,567.50" and 0 becomes "0.00", using the default locale's separators.
                DecimalFormat df = new DecimalFormat("###,###,##0.00");
                tvResultIncome.setText(df.format(slipDetailModel.getTotalIncome()));
                tvResultIncomeDeduction.setText(df.format(slipDetailModel.getTotalDeduct()));
                tvResultNetIncome.setText(df.format(slipDetailModel.getTotalIncome() - slipDetailModel.getTotalDeduct()));
                tvResultNonIncome.setText(df.format(slipDetailModel.getTotalReceive()));
                tvResultIncomeDeduction2.setText(df.format(slipDetailModel.getTotalCut()));
                tvTotal.setText(df.format(slipDetailModel.getReceiveNet()));
            }

            // The summary block and its lower dash line appear only when at least one slip entry
            // exists.
            lytPaySlipSummary.setVisibility(mSlipDetailList.size() == 0 ? View.GONE : View.VISIBLE);
            lytDashLineUnder.setVisibility(mSlipDetailList.size() == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * The pay item section and its upper dash line are shown only when the adapter reports at
     * least one row.
     */
    private void setAdapterPayslipItem(List<PayItemListModel> data) {
        PaySlipItemWithHeaderListAdapter adapter = new PaySlipItemWithHeaderListAdapter(getActivity(), data);
        recyclerListItem.setAdapter(adapter);
        lytPaySlipListItem.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        lytDashLineOn.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * The summary list's row count also governs the data header and the download link area, so the
     * download links are visible only when the summary has rows.
     */
    private void setAdapterListSlipSummary(List<PayItemListModel> data) {
        PaySlipSummaryDetailListAdapter adapter = new PaySlipSummaryDetailListAdapter(getActivity(), data);
        recyclerYTDSummary.setAdapter(adapter);
        lytDataHeader.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        lytLinkDownload.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
        lytPaySlipYTDSummary.setVisibility(adapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Resets all seven sections to GONE; each one comes back only from bindData or an adapter
     * method.
     */
    private void SetDisplayVisibility() {
        lytPaySlipListItem.setVisibility(View.GONE);
        lytPaySlipSummary.setVisibility(View.GONE);
        lytPaySlipYTDSummary.setVisibility(View.GONE);
        lytDashLineOn.setVisibility(View.GONE);
        lytDashLineUnder.setVisibility(View.GONE);
        lytDataHeader.setVisibility(View.GONE);
        lytLinkDownload.setVisibility(View.GONE);
    }

    /**
     * Runs on the task's background thread. On Android Q and later it writes into the app's own
     * external Downloads folder; before that, into the shared public Downloads folder. Returns the
     * saved file's absolute path, or null on any failure. While copying it publishes (bytes so
     * far, total length) pairs, then (100, 100L) as a completion signal or (-1, -1L) on a copy
     * failure.
     */
    private String saveToDisk(ResponseBody body, String filename) {
        String rt = null;
        InputStream inputStream = null;
        OutputStream outputStream = null;
        File newFile;

        try {
            File downloadDir;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                downloadDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            } else {
                downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            }
            newFile = new File(downloadDir, filename);
            // Rejects a server-supplied name whose resolved path would leave the download folder,
            // such as "../x.pdf", by throwing into the outer catch, which returns null.
            if (!isInsideDirectory(downloadDir, newFile)) {
                throw new IOException("Invalid file name: " + filename);
            }

            try {
                // contentLength is -1 when the server does not send a length; onProgressUpdate
                // then skips the percentage because the total is not positive.
                long fileSize = body.contentLength();
                int fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(newFile);

                byte data[] = new byte[8192];

                Log.d(TAG, "File Size=" + fileSize);

                int count = 0;

                // read from source to destination.
                while ((count = inputStream.read(data)) > 0) {
                    outputStream.write(data, 0, count);
                    fileSizeDownloaded += count;

                    Pair sizes = new Pair(fileSizeDownloaded, fileSize);
                    downloadFileTask.doProgress(sizes);

                    Log.d(TAG, "Progress: " + fileSizeDownloaded + "/" + fileSize + " >>>> " + (float) fileSizeDownloaded / fileSize);
                }
                outputStream.flush();
                rt = newFile.getAbsolutePath();
                Log.d(TAG, newFile.getParent());
                // (100, 100L) tells onProgressUpdate to show the success toast and set the bar to
                // 100 percent.
                Pair sizes = new Pair(100, 100L);
                downloadFileTask.doProgress(sizes);

                return rt;
            } catch (IOException e) {
                e.printStackTrace();
                // (-1, -1L) makes onProgressUpdate show the failure toast.
                Pair sizes = new Pair(-1, -1L);
                downloadFileTask.doProgress(sizes);
                Log.d(TAG, "Failed to save the file!");
                return null;
            } finally {
                // Both streams are closed on every path; an IOException thrown by close escapes to
                // the outer catch and makes the method return null.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            // Also catches canonical-path errors and the invalid file name raised above.
            e.printStackTrace();
            Log.d(TAG, "Failed to save the file!");
            return null;
        }
    }

    /**
     * Canonical paths resolve ".." segments and symbolic links before the comparison. Adding a
     * trailing separator to the base keeps sibling folders out: for a base of /a/Download, the
     * file /a/Download2/x fails, while /a/Download/x passes.
     */
    private boolean isInsideDirectory(File directory, File file) throws IOException {
        String basePath = directory.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return filePath.startsWith(prefix);
    }

    /**
     * Opens the saved file in whatever app the user picks from a chooser. A missing path only
     * shows a toast. The file is shared as a FileProvider content URI, whose authority string must
     * match the provider declared for the app, with read and write grants for the receiving app.
     */
    private void openDownloadedFolder(String path) {
        File file = new File(path);

        if (!file.exists()) {
            Toast.makeText(getActivity(), "Right now there is no directory. Please download some file first.", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The plain file URI is only logged; the intent uses the FileProvider URI built below.
            android.net.Uri selectedUri = android.net.Uri.fromFile(file);
            Log.d("Uri From File: ", selectedUri.toString());
            Log.d("File Storage Path: ", file.getPath());

            Intent intent = new Intent(Intent.ACTION_VIEW);
            android.net.Uri uriFile = FileProvider.getUriForFile(getActivity(), "com.dalsaren.humanos.provider", file);
            // The MIME type is derived from the path by Utils.getMimeTypeFromFile so the chooser
            // lists only apps that can handle that type.
            String type = Utils.getMimeTypeFromFile(path);

            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uriFile, type);
            getActivity().startActivity(Intent.createChooser(intent, "Open File"));
        }
    }

    //PERMISSION_REQ_CODE, permissions, result
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Checks the current state of the first requested permission, not grantResults.
        // "Permission granted" appears only for PERMISSION_REQ_CODE, while "Permission denied"
        // appears for any request code.
        int result = ActivityCompat.checkSelfPermission(getActivity(), permissions[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == PERMISSION_REQ_CODE) {
                Toast.makeText(getActivity(), "Permission granted", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(getActivity(), "Permission denied", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Holds the most recently started task; saveToDisk publishes progress through it, so starting
     * a second download repoints this field to the new task.
     */
    DownloadFileTask downloadFileTask;

    /**
     * Takes the raw Retrofit response, publishes (bytes done, total bytes) pairs, and yields the
     * saved file path or null.
     */
    private class DownloadFileTask extends AsyncTask<Response<ResponseBody>, Pair<Integer, Long>, String> {

        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // A separate horizontal, non-cancelable progress dialog owned by this task,
            // independent of mProgressDialog.
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Downloading...");
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Response<ResponseBody>... params) {
            String rt = null;
            // Without a Content-Disposition header there is no file name, so the task signals
            // failure and returns null without reading the body.
            String disposition = params[0].headers().get("Content-Disposition");
            if (disposition == null) {
                doProgress(new Pair<>(-1, -1L));
                return null;
            }
            // Strips the prefix in both spacing forms, e.g. "attachment; filename=slip.pdf"
            // becomes "slip.pdf"; any other header form is passed through to saveToDisk unchanged.
            String filename = disposition.replace("attachment; filename=", "").replace("attachment;filename=", "");
            ResponseBody body = params[0].body();
            rt = saveToDisk(body, filename);

            return rt;
        }

        @Override
        protected void onProgressUpdate(Pair<Integer, Long>... sizes) {
            // Runs on the main thread. A first value of 100 is the completion signal from
            // saveToDisk.
            if (sizes[0].first == 100) {
                Toast.makeText(getActivity(), "File downloaded successfully", Toast.LENGTH_SHORT).show();
            }

            if (sizes[0].second > 0) {
                // Converts to double before dividing so the result is not truncated to 0, e.g.
                // 4096 of 16384 bytes gives 25 percent.
                int percent = (int) ( ( (double) sizes[0].first / sizes[0].second ) * 100);
                progressDialog.setProgress(percent);
            }

            // -1 is the failure signal, sent for a missing header or a copy error.
            if (sizes[0].first == -1) {
                Toast.makeText(getActivity(), "Download failed", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Exposes the protected publishProgress so saveToDisk in the enclosing fragment can report
         * progress from the background thread.
         */
        public void doProgress(Pair<Integer, Long> i) {
            publishProgress(i);
        }

        @Override
        protected void onPostExecute(String filePath) {
            // The dialog is dismissed in every case; a null path does nothing more here, because
            // the failure toast was already raised through the -1 progress signal.
            progressDialog.dismiss();

            if (filePath != null) {
                Toast.makeText(getActivity(), "File downloaded successful.", Toast.LENGTH_LONG).show();
                openDownloadedFolder(filePath);
            }
        }
    }
}
