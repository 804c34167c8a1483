/*
 * Shows one notification's title and HTML message and marks that notification as read. onCreate
 * takes the Notification from the arguments, and initInstances renders it, stamps it Read with the
 * current time, and posts it to the server as JSON. When the server answers with SUCCESS, the
 * notification it returns is written to the local database, replacing the stored copy. HTTP
 * failures and non-success codes are ignored without a message; only an exception while handling
 * the response shows an error dialog.
 */
package com.dalsaren.humanos.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.InnerMessageActivity;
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

public class InnerMessageFragment extends Fragment {
    private TextView tvTitle;
    private TextView tvMessage;

    private Notification mNotification;

    /**
     * The notification travels as a Parcelable under InnerMessageActivity.EXTRA_OBJ; onCreate
     * reads it without a null check, so the fragment must be created through this factory.
     */
    public static InnerMessageFragment newInstance(Notification notification) {
        InnerMessageFragment fragment = new InnerMessageFragment();
        Bundle args = new Bundle();
        args.putParcelable(InnerMessageActivity.EXTRA_OBJ, notification);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
        // The notification must be set before onCreateView runs, because initInstances
        // dereferences it immediately.
        mNotification = getArguments().getParcelable(InnerMessageActivity.EXTRA_OBJ);
        if (savedInstanceState != null)
            onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inner_message, container, false);
        initInstances(view);
        return view;
    }

    private void initInstances(View view) {
        setHasOptionsMenu(true);
        tvTitle = view.findViewById(R.id.tvTitle);
        tvMessage = view.findViewById(R.id.tvMessage);

        tvTitle.setText(Utils.getBlankIfStringNullOrEmpty(mNotification.getTitle()));
        // The two-character sequence backslash-n in the stored text becomes a real newline before
        // HTML parsing. A null message shows as blank.
        String strMessage = mNotification.getMessage() != null ? mNotification.getMessage().replace("\\n", "\n") : "" ;
        tvMessage.setText(Html.fromHtml(strMessage, Html.FROM_HTML_MODE_LEGACY));

        // The in-memory object is marked read before the request, so the JSON sent already carries
        // the Read status and read time. This repeats every time the view is created.
        mNotification.setNotificationStatus(enumNotificationStatus.Read.getValue());
        mNotification.setReadTime(new Date());
        setReadMessage(mNotification);
    }

    private void setReadMessage(Notification notification) {
        // The whole notification is serialized with HttpManager's shared Gson instance and sent as
        // a single string parameter.
        HttpManager.getInstance().getService()
                .updateNotification(HttpManager.getInstance().getGson().toJson(notification))
                .enqueue(new Callback<ResultNotificationDao>() {
                    @Override
                    public void onResponse(Call<ResultNotificationDao> call, Response<ResultNotificationDao> response) {
                        try {
                            if (response.isSuccessful()) {
                                ResultNotificationDao result = response.body();
                                // The local row is replaced only on a payload-level SUCCESS, and
                                // the server's returned notification is stored rather than the
                                // locally modified one.
                                if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS) {
                                    //Update to local db
                                    ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getNotificationDao()
                                            .insertOrReplace(result.getData().getNotification());
                                }
                            }
                        } catch (Exception e) {
                            // The error dialog is shown only while the fragment is attached, since
                            // it needs a live context.
                            if (isAdded()) {
                                CustomDialog.show(getContext(), CustomDialog.DialogType.ERROR, builder ->
                                        builder.message(e.getMessage()));
                            }
                        }
                    }

                    // On a network failure the local database copy keeps its old status, even
                    // though this fragment's in-memory copy was already marked read.
                    @Override
                    public void onFailure(Call<ResultNotificationDao> call, Throwable t) {
                    }
                });
    }

    /**
     * Dismisses only when the dialog is showing, so calling it on a hidden dialog has no effect.
     */
    private void hideProgressDialog(ProgressDialog progressDialog) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    private void init(Bundle savedInstanceState) {

    }

    private void onRestoreInstanceState(Bundle savedInstanceState) {

    }
}
