/*
 * Shows one company message for a notification. It sets the title, fetches the HTML body by the
 * notification's content key, renders it in a WebView, then marks the notification as read on the
 * server and in the local database. initInstances sets up the WebView and calls callServices,
 * whose success path calls setReadMessage. On every outcome of the first request the loading panel
 * is hidden and the WebView shown, with a toast or dialog when it fails. The notification comes in
 * as a Parcelable argument and is changed in place when it is marked read.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.CompanyMessageActivity;
import com.dalsaren.humanos.constants.enumNotificationStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultCompanyMessageDao;
import com.dalsaren.humanos.models.result.ResultNotificationDao;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressWarnings("FieldCanBeLocal")
public class CompanyMessageFragment extends Fragment {
    private TextView tvTitle;
    private WebView mWebView;

    private LinearLayout parentLoading;

    /**
     * Comes from the arguments and must be non-null, since its title and content key are read
     * without checks.
     */
    private Notification mNotification;


    public static CompanyMessageFragment newInstance(Notification notification) {
        CompanyMessageFragment fragment = new CompanyMessageFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(CompanyMessageActivity.EXTRA_OBJ, notification);

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        mNotification = getArguments().getParcelable(CompanyMessageActivity.EXTRA_OBJ);

        // The restore hook is empty, so all state comes from the arguments.
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_message, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void initInstances(View rootView) {
        setHasOptionsMenu(true);

        parentLoading = rootView.findViewById(R.id.parentLoading);
        tvTitle = rootView.findViewById(R.id.tvTitle);
        mWebView = rootView.findViewById(R.id.mWebView);
        // Kept hidden until the request finishes, so only the loading panel shows meanwhile.
        mWebView.setVisibility(View.GONE);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled for the HTML loaded into this view.
        webSettings.setJavaScriptEnabled(true);

// Allow zoom in/out without on-screen zoom buttons
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        // A null or empty title shows as blank.
        tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(mNotification.getTitle()));

        callServices();

    }

    private void callServices() {

        HttpManager httpManager = HttpManager.getInstance();

        // The message is looked up by the notification's content primary key.
        Call<ResultCompanyMessageDao> call = httpManager.getService().getCompanyMessage(mNotification.getContentPrimaryKey());
        call.enqueue(new Callback<ResultCompanyMessageDao>() {
            @Override
            public void onResponse(Call<ResultCompanyMessageDao> call, Response<ResultCompanyMessageDao> response) {
                if (response.isSuccessful()) {

                    // Treats a successful HTTP status as having a body, since response.body() is
                    // used without a null check.
                    if (response.body().getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                        // Only the first company message returned is shown; null content becomes
                        // blank before Utils.wrapHtml wraps it.
                        String htmlString =  Utils.getBlankIfStringNullOrEmpty(response.body().getData().getCompanyMessage().get(0).getContent());
                        //Loading HTML in WebView
                        mWebView.loadDataWithBaseURL("about:blank", Utils.wrapHtml(htmlString), "text/html", "utf-8", null);
                        // Status and read time are set on the local object first, so the update
                        // sent by setReadMessage carries them.
                        mNotification.setNotificationStatus(enumNotificationStatus.Read.getValue());
                        mNotification.setReadTime(new Date());
                        setReadMessage(mNotification);

                        mWebView.setVisibility(View.VISIBLE);
                        parentLoading.setVisibility(View.GONE);
                    } else {

                        mWebView.setVisibility(View.VISIBLE);
                        parentLoading.setVisibility(View.GONE);
                        // The toast shows only while the fragment is attached to an activity.
                        if (getActivity() != null && isAdded()) {
                            // The string is read through the Contextor context instead of the
                            // fragment.
                            Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                        }
                    }
                } else {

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
                // Network or conversion failures show the throwable's text through the
                // service-error dialog.
                Utils.showCallServiceError(getContext(), t.toString());
            }
        });
    }


    /**
     * Sends the whole notification as JSON and stores the server's returned copy with
     * insertOrReplace, so it overwrites the local row with the same key.
     */
    private void setReadMessage(Notification notification) {

        HttpManager.getInstance().getService().updateNotification(HttpManager.getInstance().getGson().toJson(notification)).enqueue(new Callback<ResultNotificationDao>() {
            @Override
            public void onResponse(Call<ResultNotificationDao> call, Response<ResultNotificationDao> response) {
                try {
                    if (response.isSuccessful()) {
                        ResultNotificationDao resultDao = response.body();

                        if (resultDao.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                            Contextor contextor = Contextor.getInstance();
                            MainApplication app = ((MainApplication) contextor.getContext().getApplicationContext());

                            // Runs only when the server reports SUCCESS; other codes leave the
                            // local database untouched.
                            app.getDaoSession().getNotificationDao().insertOrReplace(resultDao.getData().getNotification());

                        }
                    }
                } catch (Exception e) {
                    // Exceptions while handling the response show a dialog only while the fragment
                    // is still attached.
                    if (isAdded()) {
                        CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR,
                                builder -> builder.message(e.getMessage()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResultNotificationDao> call, Throwable t) {
            }
        });
    }


    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }


}
