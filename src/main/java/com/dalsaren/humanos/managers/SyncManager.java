/*
 * Pulls incremental data changes from the server and writes them into the local greenDAO database;
 * it also uploads a file and refreshes the user-environment table. A sync sends the stored local
 * version, and the response carries a server version and a JSON array of per-table changes.
 * writeChangedData maps each table to entity and Dao classes by reflection and applies the changes
 * through insertOrReplaceInTx or deleteInTx. The static mSyncRunning flag stops a second sync from
 * starting until a callback clears it. Results go out as EventBus messages, so screens learn of
 * updates, empty syncs and errors by subscribing rather than from return values.
 */
package com.dalsaren.humanos.managers;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.EventBusMessage;
import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.databases.DaoMaster;
import com.dalsaren.humanos.databases.DaoSession;
import com.dalsaren.humanos.models.chagedtracking.ChangedTableDao;
import com.dalsaren.humanos.models.chagedtracking.ChangedTypeItemDao;
import com.dalsaren.humanos.models.chagedtracking.ResultChangedDataDao;
import com.dalsaren.humanos.models.result.ResultDataDao;
import com.dalsaren.humanos.models.result.ResultUserEnvironment;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyncManager
{
    private static SyncManager instance;
    /**
     * Shared by both sync entry points. It is set before the request is queued and cleared on
     * every callback path, exceptions included, so a call made while a request is in flight just
     * returns.
     */
    private static boolean mSyncRunning = false; 

	public static SyncManager getInstance() 
	{
		return instance = instance != null ? instance : new SyncManager();
	}

	private SyncManager()
	{
	}

	/**
	 * On an offset change, resets the local version to 0 so the next request asks for all changes
	 * from version 0. It also stores the new offset, so the reset happens once per change.
	 */
	public void checkTimeZoneChange()
    {
        int lastDeviceTimeZone = PreferenceManager.getInstance().getPreviousDeviceTimeZone();
        int currentTimeZone = Utils.getTimeZoneOffsetInMinute();

        if (lastDeviceTimeZone != currentTimeZone)
        {
            PreferenceManager.getInstance().setLocalDBChangedVersion(0);
            PreferenceManager.getInstance().setPreviousDeviceTimeZone(currentTimeZone);
        }

    }

    public void getChangedDataFromServer()
    {
        getChangedDataFromServer(false);
    }

    public void getChangedDataFromServerImportantOnly()
    {
        getChangedDataFromServer(true);
    }

    /**
     * The time-zone check runs before the running guard, so a reset is recorded even when this
     * call then returns early. The request sends the stored local version and "Y" or "N" for the
     * important-only filter, and this method returns before any data is written.
     */
    private void getChangedDataFromServer(boolean isImportantOnly)
    {
        checkTimeZoneChange();

        if (mSyncRunning) //already running
            return;

        mSyncRunning = true;
        String importantFlag = isImportantOnly ? "Y" : "N";
        HttpManager.getInstance().getService().getChangedData(PreferenceManager.getInstance().getLocalDBChangedVersion(), importantFlag).enqueue(new Callback<ResultChangedDataDao>()
        {
            @Override
            public void onResponse(Call<ResultChangedDataDao> call, Response<ResultChangedDataDao> response)
            {
                try
                {
                    if (response.isSuccessful())
                    {
                        ResultChangedDataDao result = response.body();

                        // SUCCESS applies changes, ERROR_LOCAL_DATA_OUTDATED rebuilds the
                        // database, and any other code posts ERROR with the server's detail.
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS)
                        {
                        	//processing result data
                            JsonArray changedData = null;
                            PreferenceManager.getInstance().setLastSyncTime(new Date()); // field use for sync
                            PreferenceManager.getInstance().setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute());

                            // Data is written and the version advanced only when the server is
                            // ahead, e.g. server 42 against local 40; at 40 against 40 a normal
                            // sync posts SYNC_FINISHED_NO_DATA_UPDATED.
                            if (result.getData().getServerVersion() > PreferenceManager.getInstance().getLocalDBChangedVersion())
                            {
                                changedData = result.getData().getChangedData();
                                // Writing comes before the version update: if writeChangedData
                                // throws, the catch below runs and the stored version stays old,
                                // so the next sync requests the same changes again.
                                SyncManager.getInstance().writeChangedData(changedData);
                                PreferenceManager.getInstance().setLocalDBChangedVersion(result.getData().getServerVersion());
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED));
                            }
                            else if (isImportantOnly)
                            {
                                // An important-only sync applies whatever came back even when the
                                // server is not ahead, but leaves the stored version unchanged.
                                changedData = result.getData().getChangedData();
                                SyncManager.getInstance().writeChangedData(changedData);
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED));
                            }
                            else
                            {
                                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.SYNC_FINISHED_NO_DATA_UPDATED));
                            }
                        }
                        else if (result.getResultDao().getErrorCode() == enumSyncErrorCode.ERROR_LOCAL_DATA_OUTDATED) //delete all old data and reload the data from the server
                        {
                            // Drops and recreates every table, then writes the returned changes
                            // into the empty schema and adopts the server version as the new
                            // baseline.
                            DaoSession daoSession = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession();
                            ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoMaster();
                            DaoMaster.dropAllTables(daoSession.getDatabase(), true);
                            DaoMaster.createAllTables(daoSession.getDatabase(), true);
                            SyncManager.getInstance().writeChangedData(result.getData().getChangedData());
                            PreferenceManager.getInstance().setLocalDBChangedVersion(result.getData().getServerVersion());
                            PreferenceManager.getInstance().setLastSyncTime(new Date()); // field use for sync
                            PreferenceManager.getInstance().setPreviousDeviceTimeZone(Utils.getTimeZoneOffsetInMinute());
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.DATA_UPDATED));
                        }
                        else
                        {
                            //Error
                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, result.getResultDao().getErrorDetail()));
                        }

                        mSyncRunning = false;
                    }
                    else
                    {
                        mSyncRunning = false;
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.HTTP_ERROR, String.valueOf(response.code())));
                    }
                }
                catch (Exception e)
                {
                    // Any exception, such as a null body or a reflection failure while writing,
                    // lands here; clearing the flag keeps later syncs from being blocked.
                    mSyncRunning = false;
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResultChangedDataDao> call, Throwable t)
            {
                mSyncRunning = false;
                // Network failures show a toast and also post ERROR, while server-side errors only
                // post.
                Utils.showToast(Contextor.getInstance().getContext().getResources().getString(R.string.error_network));
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, t.toString()));
            }

        });
    }

	/**
	 * Each array element is one table's change set, and its table name picks both the entity class
	 * and its Dao class. Elements whose classes cannot be loaded are skipped without error.
	 * Reflection exceptions from writing propagate to the caller.
	 */
	public void writeChangedData(JsonArray data) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
		//getting array changedData from web service
        Gson gson = new Gson();
        for (JsonElement json : data)
        {
        	// open each json element as ChangedTableDao
            ChangedTableDao elementDao = gson.fromJson(json, ChangedTableDao.class);
            String elementTableName = elementDao.getTableName();
            Class<?> dbCls = getDbClassFromTableName(elementTableName, false);
            Class<?> daoCls = getDbClassFromTableName(elementTableName, true);

            //find table by class name and write data to db
            if (dbCls != null && daoCls != null)
            {
                List<ChangedTypeItemDao> list = elementDao.getChangedTypeItems();
                writeToDb(gson, list, dbCls, daoCls);
            }
        }
    }

    // get database class by table name
    private Class<?> getDbClassFromTableName(String tableName, Boolean isDao)
    {
        // Maps the table name through Constant.MapTableNameToClass, appends "Dao" when isDao is
        // true, and loads the class from Constant.DBPackageName. Any exception leaves cls null,
        // which the caller treats as a skip.
        Class<?> cls = null;
        try
        {
            String className = Constant.MapTableNameToClass.get(tableName);
            String dbName = isDao ? className + "Dao" : className;
            cls = Class.forName(Constant.DBPackageName + "." + dbName);
        }
        catch (Exception e)
        {
            // do nothing, cause 'cls' will be null
        }
        return cls;
    }

    // write changed items to table, splitting large lists into batches
    private <T> void writeToDb(Gson gson, List<ChangedTypeItemDao> list, Class<T> dbCls, Class<?> daoCls) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException
    {
		//get dao instance
        DaoSession daoSession = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession();
        // The session getter is found by name, so a Dao class named XDao needs a getXDao method on
        // the session, or getMethod throws NoSuchMethodException.
        String issuerMethodName = "get" + daoCls.getSimpleName();
        Method issuerMethod = daoSession.getClass().getMethod(issuerMethodName);
        Object dao = issuerMethod.invoke(daoSession);

        for (ChangedTypeItemDao el : list)
        {
            int count = el.getChangedItems().size();
            // Lists over 300 items are written in chunks. The flush fires at index 0, at every
            // multiple of 300 and at the last index, so 650 items give chunks of 1, 300, 300 and
            // 49.
            if (count > 300)
            {
                List<JsonObject> items = new ArrayList<>();

                int i;
                for (i = 0; i < count; ++i)
                {
                    items.add(el.getChangedItems().get(i));
                    if (i % 300 == 0 || i == count - 1)
                    {
                        // Each chunk keeps the original change type and is applied in its own bulk
                        // call.
                        ChangedTypeItemDao record = new ChangedTypeItemDao();
                        record.setChangedItems(items);
                        record.setChangedType(el.getChangedType());
                        insertOrReplace(gson, dbCls, dao, record);
                        // The list is reused: insertOrReplace has already turned its contents into
                        // new entities by the time it returns.
                        items.clear();
                    }
                }
            }
            else
            {
                insertOrReplace(gson, dbCls, dao, el);
            }
        }

    }

    /**
     * Deserialises every JSON item into the entity class with Gson, then calls the Dao's bulk
     * method by reflection.
     */
    private <T> void insertOrReplace(Gson gson, Class<T> dbCls, Object dao, ChangedTypeItemDao el) throws NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
		//convert json items to entities
        List<T> items = new ArrayList<>();
        for (JsonObject j : el.getChangedItems())
        {
            T item = gson.fromJson(j, dbCls);
            items.add(item);
        }

        //check type of operation then insert data into greendao table
        switch (el.getChangedType())
        {
            // INSERT, UPDATE and FULL all upsert, replacing rows that have matching keys.
            case INSERT:
            case UPDATE:
            case FULL:
                Method insertOrReplaceMethod = dao.getClass().getMethod("insertOrReplaceInTx", Iterable.class);
                insertOrReplaceMethod.invoke(dao, items);
                break;
            case DELETE:
                Method deleteMethod = dao.getClass().getMethod("deleteInTx", Iterable.class);
                // Delete is skipped for an empty list, while the upsert path is invoked even with
                // no items.
                if (items.size() > 0)
                    deleteMethod.invoke(dao, items);
                break;
        }
    }

    /**
     * Sends the file as a multipart part with a description field. If Utils.getMultipartFileBody
     * returns null, nothing is sent.
     */
    public void uploadFile(String filePath, String description)
    {
		//get file from local storage
        MultipartBody.Part filePart = Utils.getMultipartFileBody(filePath);
        if (filePart != null)
        {
            RequestBody descriptionBody = RequestBody.create(MediaType.parse("multipart/form-data"), description);

            HttpManager.getInstance().getService().uploadFile(filePart, descriptionBody).enqueue(new Callback<ResultDataDao>()
            {
                @Override
                public void onResponse(Call<ResultDataDao> call, Response<ResultDataDao> response)
                {
                    try
                    {
                        if (response.isSuccessful())
                        {
                            ResultDataDao result = response.body();

                            if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS)
                            {
                                // Posted sticky, so a subscriber that registers after the upload
                                // finishes still receives PROFILE_IMAGE_UPDATED.
                                EventBus.getDefault().postSticky(new EventBusMessage(EventBusMessage.enumTopic.PROFILE_IMAGE_UPDATED, ""));
                            }
                            else
                            {
                                Utils.showToast(result.getResultDao().getErrorDetail());
                            }
                        }
                    }
                    catch (Exception e)
                    {
                        Utils.showToast(e.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<ResultDataDao> call, Throwable t)
                {
                    Utils.showToast(t.toString());
                }
            });
        }
    }
	
    /**
     * Sends "Y" or "N" for isFull, and on success replaces the whole UserEnvironment table with
     * the returned list.
     */
    public void getUserEnvironments(boolean isFull)
    {
        HttpManager.getInstance().getService().getUserEnvironments(isFull ? "Y" : "N").enqueue(new Callback<ResultUserEnvironment>()
        {
            @Override
            public void onResponse(Call<ResultUserEnvironment> call, Response<ResultUserEnvironment> response)
            {
                try
                {
                    if (response.isSuccessful())
                    {
                        ResultUserEnvironment result = response.body();
                        if (result.getResultDao().getErrorCode() == enumSyncErrorCode.SUCCESS)
                        {
                            // An empty list leaves the existing rows in place rather than clearing
                            // the table.
                            if (result.getData().getUserEnvironment().size() > 0)
                            {
                                ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getUserEnvironmentDao().deleteAll();
                                ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoSession().getUserEnvironmentDao().insertOrReplaceInTx(result.getData().getUserEnvironment());
                            }
                        }
                        else
                        {	//Error

                            EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, result.getResultDao().getErrorDetail()));
                        }

                    }
                    else
                    { //Http Error
                        // Unlike a sync, an HTTP error here posts ERROR with the response message
                        // rather than HTTP_ERROR with the status code.
                        EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, response.message()));
                    }
                }
                catch (Exception e)
                {
                    EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, e.getMessage()));
                }
            }

            @Override
            public void onFailure(Call<ResultUserEnvironment> call, Throwable t)
            {
                EventBus.getDefault().post(new EventBusMessage(EventBusMessage.enumTopic.ERROR, t.getMessage()));
            }
        });
    }

}
