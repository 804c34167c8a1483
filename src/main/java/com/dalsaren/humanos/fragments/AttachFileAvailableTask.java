/*
 * Checks, with an HTTP HEAD request on a background thread, whether an attachment URL answers 200,
 * and shows a progress overlay while it waits. If it does, the caller's intent is filled with the
 * URL and a MIME type derived from the path and then started; otherwise a not-found error dialog
 * is shown.
 */
package com.dalsaren.humanos.fragments;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.CustomDialog;
import com.dalsaren.humanos.managers.Utils;

import java.net.HttpURLConnection;
import java.net.URL;

//Check file on server with HEAD request
class AttachFileAvailableTask extends AsyncTask<Void, Void, Boolean> {
    Context ctx;
    FragmentManager fragmentManager;
    Intent intent;
    String url;
    View progressView;
    /**
     * Looked up from progressView in onPreExecute; it stays null when there is no progress view or
     * holder, and onPostExecute then skips hiding it.
     */
    FrameLayout progressBarHolder;

    public AttachFileAvailableTask(Context mContext, FragmentManager mfragmentManager, Intent mintent, String mUrl, View mProgress) {
        this.ctx = mContext;
        this.intent = mintent;
        this.url = mUrl;
        this.fragmentManager = mfragmentManager;
        this.progressView = mProgress;
    }

    @Override
    protected void onPreExecute() {
        if (progressView != null) {
            progressBarHolder = progressView.findViewById(R.id.progressBarHolder);
            if (progressBarHolder != null) {
                progressBarHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        HttpURLConnection conn = null;
        try {
            // HEAD fetches only the headers, so the file's existence is checked without
            // downloading it. Only 200 counts; any other code or any exception, including a
            // network error or a malformed URL, yields false.
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod("HEAD");
            return (conn.getResponseCode() == HttpURLConnection.HTTP_OK);
        } catch (Exception e) {
            return false;
        } finally {
            // The connection is released on every path, including when an exception is thrown.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean available) {
        if (progressBarHolder != null) {
            progressBarHolder.setVisibility(View.GONE);
        }
        if (available) {
            Uri path = Uri.parse(url);
            // The MIME type comes from the URL's path component, so any query string is ignored.
            String fileExtension = Utils.getMimeType(path.getPath());
            // setDataAndType replaces any data or type already set on the caller's intent.
            intent.setDataAndType(path, fileExtension);
            try {
                // If no app can open this type, the user is shown an error message.
                ctx.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // No application to view this file
                CustomDialog.show(ctx, CustomDialog.DialogType.ERROR, builder -> builder.message(ctx.getString(R.string.error_msg_can_not_open_link)));
            }
        } else {
            CustomDialog.show(ctx, CustomDialog.DialogType.ERROR, builder -> builder.message(ctx.getString(R.string.file_not_found_on_server)));
        }
    }

}
