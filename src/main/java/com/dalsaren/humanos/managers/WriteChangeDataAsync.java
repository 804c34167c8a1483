package com.dalsaren.humanos.managers;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.dalsaren.humanos.activities.MainActivity;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.google.gson.JsonArray;

import org.greenrobot.eventbus.EventBus;

/**
 * Writes the changed data that came with the login into the local tables, off the main thread,
 * then opens the main screen in place of the login.
 */
public class WriteChangeDataAsync extends AsyncTask<String, Void, Void> {
    private final Context mContext;
    private final JsonArray mChangedData;

    public WriteChangeDataAsync(Context context, JsonArray changedData) {
        mContext = context;
        mChangedData = changedData;
    }

    @Override
    protected Void doInBackground(String... params) {
        try {
            SyncManager.getInstance().writeChangedData(mChangedData);
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED));
        } catch (Exception e) {
            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, e.getMessage()));
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        Intent intent = new Intent(mContext, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }
}
