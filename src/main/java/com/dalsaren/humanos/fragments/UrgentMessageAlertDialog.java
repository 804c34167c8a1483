/*
 * Shows one urgent notification: its title comes from the Notification in the arguments, and its
 * HTML body is fetched from the server by the notification's content key and rendered in a
 * WebView. onCreateDialog unpacks the notification. initInstances hides the WebView behind a
 * loading view and calls callServices, whose callbacks reveal the WebView whatever the outcome.
 * Closing marks the notification read with the current time and sends it to the server through
 * submit. It then tells the listener true and dismisses without waiting for the reply. On a
 * successful update, the server's copy of the notification is written to the local database.
 */
package com.dalsaren.humanos.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.enumNotificationStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.CompanyMessage;
import com.dalsaren.humanos.models.result.ResultCompanyMessageDao;
import com.dalsaren.humanos.models.result.ResultNotificationDao;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UrgentMessageAlertDialog extends DialogFragment {

    public interface OnDialogResultListener {
        void onPositiveResult(Boolean result);
    }

    /**
     * Argument key under which newInstance stores the notification as a Parcelable.
     */
    public static String OBJ_MESSAGE = "OBJ_MESSAGE";

    private OnDialogResultListener onDialogResultListener;
    private WebView mWebView;
    private LinearLayout parentLoading;

    public void setOnDialogResultListener(OnDialogResultListener listener) {
        onDialogResultListener = listener;
    }

    /**
     * Filled in onCreateDialog; the close handler changes its status and read time and then
     * submits this same object.
     */
    private Notification notification;

    public static UrgentMessageAlertDialog newInstance(Notification notification) {
        UrgentMessageAlertDialog dialog = new UrgentMessageAlertDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelable(UrgentMessageAlertDialog.OBJ_MESSAGE,notification);
        dialog.setArguments(bundle);
        return dialog;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Runs before onCreateView, so initInstances can read the title and callServices the
        // content key.
        notification = getArguments().getParcelable(OBJ_MESSAGE);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_urgent_message, container);
        initInstances(view);
        return view;
    }

    private void initInstances(View view) {
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        ImageButton btnClose = view.findViewById(R.id.btnCloseDialog);
        mWebView = view.findViewById(R.id.mWebView);
        parentLoading = view.findViewById(R.id.parentLoading);

        // The WebView starts hidden while the loading view shows, and each callService outcome
        // swaps them.
        mWebView.setVisibility(View.GONE);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled for the fetched HTML, and pinch zoom works without the on-screen
        // zoom buttons.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);

        tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(notification.getTitle()));

        callServices();

        btnClose.setOnClickListener(onClickedCloseMessageDialog());
    }

    private View.OnClickListener onClickedCloseMessageDialog() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the notification read and stamps the current time before sending it.
                notification.setNotificationStatus(enumNotificationStatus.Read.getValue());
                notification.setReadTime(new Date());

                // The update is asynchronous; the dialog dismisses at once, so the update's
                // callbacks may run after the fragment is detached.
                submit(notification);

                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult(true);
                }

                UrgentMessageAlertDialog.this.dismiss();
            }
        };
    }

    private void callServices(){
        HttpManager
                .getInstance()
                .getService()
                .getCompanyMessage(notification.getContentPrimaryKey())
                .enqueue(new Callback<ResultCompanyMessageDao>() {
                    @Override
                    public void onResponse(Call<ResultCompanyMessageDao> call, Response<ResultCompanyMessageDao> response) {
                        if (response.isSuccessful()) {
                            if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                // Only the first message in the returned list is shown.
                                CompanyMessage companyMessage = response.body().getData().getCompanyMessage().get(0);
                                String htmlContent = Utils.getBlankIfStringNullOrEmpty(companyMessage.getContent());
                                // The HTML is wrapped by Utils.wrapHtml and loaded with an
                                // about:blank base URL and utf-8 encoding.
                                mWebView.loadDataWithBaseURL(
                                        "about:blank",
                                        Utils.wrapHtml(htmlContent),
                                        "text/html",
                                        "utf-8",
                                        null);
                                mWebView.setVisibility(View.VISIBLE);
                                parentLoading.setVisibility(View.GONE);

                            } else {
                                // A failure code still reveals the empty WebView so the loading
                                // view does not stay up, then shows the server's error detail.
                                mWebView.setVisibility(View.VISIBLE);
                                parentLoading.setVisibility(View.GONE);

                                // a successful response has no error body; the error is in the result
                                Utils.showCallServiceError(getContext(), response.body().getResultDao().getErrorDetail());
                            }
                        } else {
                            // A non-2xx HTTP status shows the generic network-error toast, but
                            // only while the fragment is attached.
                            mWebView.setVisibility(View.VISIBLE);
                            parentLoading.setVisibility(View.GONE);
                            if (getActivity() != null && isAdded()) {
                                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResultCompanyMessageDao> call, Throwable t) {
                        mWebView.setVisibility(View.VISIBLE);
                        parentLoading.setVisibility(View.GONE);
                        if (getActivity() != null && isAdded()) {
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        }
                    }
                });
    }

    /**
     * Sends the whole notification, serialized to a JSON string with the shared Gson, as the
     * request argument.
     */
    private void submit(Notification newData){
        HttpManager
                .getInstance()
                .getService()
                .updateNotification(HttpManager.getInstance().getGson().toJson(newData))
                .enqueue(new Callback<ResultNotificationDao>() {
                    @Override
                    public void onResponse(Call<ResultNotificationDao> call, Response<ResultNotificationDao> response) {
                        try {
                            if(response.isSuccessful()){
                                ResultNotificationDao result = response.body();
                                // On SUCCESS, the notification returned by the server replaces any
                                // stored row with the same key in the local database.
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    ((MainApplication)Contextor
                                            .getInstance()
                                            .getContext()
                                            .getApplicationContext())
                                            .getDaoSession()
                                            .getNotificationDao()
                                            .insertOrReplace(result.getData().getNotification());
                                }
                            }
                        }catch (Exception e){
                            // The dialog has usually been dismissed by now, so the error dialog
                            // appears only if the fragment is still attached.
                            if(isAdded()){
                                CustomDialog.show(
                                        getContext(),
                                        CustomDialog.DialogType.ERROR,
                                        builder -> {
                                            builder.message(e.getMessage());
                                        }
                                );
                            }
                        }

                    }

                    // A transport failure is ignored, so the local database is updated only
                    // through a successful response.
                    @Override
                    public void onFailure(Call<ResultNotificationDao> call, Throwable t) {

                    }
                });
    }
}
