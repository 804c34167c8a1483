/*
 * Displays one notification's HTML message in a WebView and reports to the server that it has been
 * read. The Notification comes from the fragment arguments. When the view is created, its title
 * and wrapped HTML are shown, then it is marked Read with the current time and sent as JSON to
 * updateNotification. On a SUCCESS reply, the notification the server returns is written into the
 * local notification DAO. Network failures are ignored, and exceptions while handling a reply are
 * shown as an error dialog only while the fragment is attached.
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
import com.dalsaren.humanos.activities.HTMLMessageActivity;
import com.dalsaren.humanos.constants.enumNotificationStatus;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.ResultNotificationDao;

import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HTMLMessageFragment extends Fragment {
    private WebView mWebView;
    private LinearLayout parentLoading;
    private TextView tvTitle;
    private Notification mNotification;

    /**
     * Stores the notification as a Parcelable argument, which onCreate reads back.
     */
    public static HTMLMessageFragment newInstance(Notification mNotification){
        HTMLMessageFragment fragment=new HTMLMessageFragment();
        Bundle bundle=new Bundle();
        bundle.putParcelable(CompanyMessageActivity.EXTRA_OBJ, mNotification);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // Set in onCreate, which runs before onCreateView, because initInstances depends on it.
        mNotification = getArguments().getParcelable(HTMLMessageActivity.EXTRA_OBJ);
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_company_message, container, false);
        initInstances(rootView);
        return rootView;
    }

    private void init(Bundle savedInstanceState) {
    }

    private void initInstances(View rootView) {
        setHasOptionsMenu(true);
        parentLoading=(LinearLayout)rootView.findViewById(R.id.parentLoading);
        tvTitle=(TextView)rootView.findViewById(R.id.tvTitle);
        mWebView=(WebView)rootView.findViewById(R.id.mWebView);
        // The content comes from the stored message rather than a remote page, so the loading
        // panel is hidden straight away.
        parentLoading.setVisibility(View.GONE);
        mWebView.setVisibility(View.VISIBLE);

        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is enabled and pinch zoom is allowed, but the on-screen zoom buttons are
        // hidden.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        mWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(mNotification.getTitle()));
        // The message is wrapped by Utils.wrapHtml and loaded with an "about:blank" base URL and
        // no history URL.
        mWebView.loadDataWithBaseURL("about:blank",Utils.wrapHtml(mNotification.getMessage()), "text/html", "utf-8", null);

        // Marks the notification read before sending it, so the JSON carries the Read status and
        // read time. This happens on every view creation, so a recreated view sends it again.
        mNotification.setNotificationStatus(enumNotificationStatus.Read.getValue());
        mNotification.setReadTime(new Date());
        setReadMessage(mNotification);
    }


    private void setReadMessage(Notification noti) {
        // The whole notification is serialised with HttpManager's Gson and sent as one JSON
        // string.
        String jsonRequest = HttpManager.getInstance().getGson().toJson(noti);
        HttpManager.getInstance().getService().updateNotification(jsonRequest).enqueue(new Callback<ResultNotificationDao>()
        {
            @Override
            public void onResponse(Call<ResultNotificationDao> call, Response<ResultNotificationDao> response) {
                try{
                if(response.isSuccessful()){
                    ResultNotificationDao result = response.body();
                    // Only a SUCCESS reply updates local storage. insertOrReplace overwrites the
                    // stored row that has the same key as the server's copy.
                    if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                        ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getNotificationDao().insertOrReplace(result.getData().getNotification());
                    }
                }
                }
                catch (Exception ex){
                    if(isAdded())
                    CustomDialog.show(getContext(),CustomDialog.DialogType.ERROR, dialog->dialog.message(ex.getMessage()));
                }
            }
            @Override
            public void onFailure(Call<ResultNotificationDao> call, Throwable t) {
            }
        });
    }

    /**
     * Dismisses the dialog only while it is showing. pd must not be null.
     */
    private void hideProgressDialog(ProgressDialog pd) {
        if (pd.isShowing())
            pd.dismiss();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {
    }

}
