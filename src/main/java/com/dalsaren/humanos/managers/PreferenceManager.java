/*
 * Persists the app's settings, session data and pending-approval counters in one private
 * SharedPreferences file, with one getter and setter pair per key. A lazily created singleton
 * opens the file once from the context held by Contextor and keeps a single Editor that every
 * setter reuses with apply(), while clearPreference wipes the whole file with commit(). Dates are
 * stored as text written with Constant.FullDateTimeFormat and parsed back, except the PIN unlock
 * time, which uses Constant.JsonDateTimeFormat. The contact is stored as Gson JSON, and the locale
 * as a bare language code that Utils turns back into a Locale. Saving the contact also updates the
 * resign-check flag, and the two PIN unlock setters write different value types under one key.
 */
package com.dalsaren.humanos.managers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumAppProjectSite;
import com.dalsaren.humanos.models.result.item.ContactDataItem;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class PreferenceManager {
    /**
     * Stays null until the first getInstance call, then holds the one object that every caller
     * shares.
     */
    private static PreferenceManager instance;
    private Context mContext;
    private SharedPreferences prefs;
    /**
     * Built once in the constructor and reused by every setter. Each setter calls apply(), which
     * updates the in-memory values at once and writes the file to disk in the background.
     */
    private SharedPreferences.Editor editor;

    public static PreferenceManager getInstance()
    {
        // Only the first call constructs the manager; every later call returns that same object,
        // so the file and editor are opened once per process.
        if(instance == null)
        {
            instance = new PreferenceManager();
        }
        return instance;
    }

    private PreferenceManager()
    {
        // Contextor must already hold a context before the first getInstance call, because the
        // context is used on the next line without a null check.
        mContext = Contextor.getInstance().getContext();
        // Every key read or written by this class lives in this single file, named "preference"
        // and opened in private mode.
        prefs = mContext.getSharedPreferences("preference", mContext.MODE_PRIVATE);
        editor = prefs.edit();
    }

    /**
     * Returns null both when no sync time was ever stored and when the stored text does not match
     * FullDateTimeFormat, so callers cannot tell the two cases apart.
     */
    public Date getLastSyncTime()
    {
        String strLastSyncTime = prefs.getString("LastSyncTime", null);
        if(strLastSyncTime == null)
        {
            return null;
        }
        // A new formatter is built on each call rather than shared. SimpleDateFormat keeps its
        // parse state inside the instance, so one shared formatter could not serve several
        // threads.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constant.FullDateTimeFormat);
        try {
            return simpleDateFormat.parse(strLastSyncTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The argument must be non-null, because format dereferences it. Only the fields that
     * FullDateTimeFormat prints survive the round trip, so the getter can return a coarser time
     * than the one set.
     */
    public void setLastSyncTime(Date LastSyncTime)
    {
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(Constant.FullDateTimeFormat);
        String strLastSyncTime = simpleDateFormat2.format(LastSyncTime);

        editor.putString("LastSyncTime", strLastSyncTime);
        editor.apply();
    }

    public long getLocalDBChangedVersion()
    {
        // Returns 0 when the version was never stored or after clearPreference.
        return prefs.getLong("LocalDBChangedVersion", 0L);
    }

    public void setLocalDBChangedVersion(long Version)
    {
        editor.putLong("LocalDBChangedVersion", Version);
        editor.apply();
    }

    public boolean getIsDisplayCalendarRemark()
    {
        // Defaults to true, so remarks count as displayed until false is stored.
        return prefs.getBoolean("IsDisplayCalendarRemark", true);
    }

    public void setIsDisplayCalendarRemark(boolean IsDisplayCalendarRemark)
    {
        editor.putBoolean("IsDisplayCalendarRemark", IsDisplayCalendarRemark);
        editor.apply();
    }

    public String getToken()
    {
        // Returns null when no token is stored, which is also the state after clearPreference.
        return prefs.getString("Token", null);
    }

    public void setToken(String Token)
    {
        editor.putString("Token", Token);
        editor.apply();
    }

    public int getUserId()
    {
        // Returns 0 when no user id has been stored.
        return prefs.getInt("UserId", 0);
    }

    public void setUserId(int UserId)
    {
        editor.putInt("UserId", UserId);
        editor.apply();
    }

    public String getUserName()
    {
        return prefs.getString("UserName", null);
    }

    public void setUserName(String UserName)
    {
        editor.putString("UserName", UserName);
        editor.apply();
    }

    public int getClientId()
    {
        return prefs.getInt("ClientID", 0);
    }

    public void setClientId(int ClientID)
    {
        editor.putInt("ClientID", ClientID);
        editor.apply();
    }

    /**
     * Reads back the JSON written by setMyContact. It returns null only when the key is absent;
     * malformed JSON surfaces as a Gson parse exception, not as null.
     */
    public ContactDataItem getMyContact()
    {
        String strMyContact = prefs.getString("MyContact", null);
        if(strMyContact == null)
        {
            return null;
        }
        else
        {
            Gson gson = new Gson();
            return gson.fromJson(strMyContact, ContactDataItem.class);
        }
    }

    public void setMyContact(ContactDataItem MyContactData)
    {
        // The contact is serialised with the Gson instance held by HttpManager, while getMyContact
        // parses it with a fresh Gson.
        editor.putString("MyContact", HttpManager.getInstance().getGson().toJson(MyContactData));
        editor.apply();
        // Copies the contact's active state into IsActiveForCheckResign, so that flag always
        // follows the last contact saved. MyContactData must be non-null because it is
        // dereferenced here.
        this.setIsActiveForCheckResign(MyContactData.getIsActive());
    }

    public boolean getHasAlertTurnOnBluetoothForBeacon()
    {
        return prefs.getBoolean("HasAlertTurnOnBluetoothForBeacon", false);
    }

    /**
     * The parameter is a boxed Boolean, so passing null fails when it is unboxed for putBoolean.
     */
    public void setHasAlertTurnOnBluetoothForBeacon(Boolean HasAlertTurnOnBluetoothForBeacon)
    {
        editor.putBoolean("HasAlertTurnOnBluetoothForBeacon", HasAlertTurnOnBluetoothForBeacon);
        editor.apply();
    }

    public void clearPreference()
    {
        // commit() writes synchronously, unlike the setters' apply(), and removes every key in the
        // file. That includes the token, user, contact, locale and all counters, so afterwards
        // each getter returns its default. For example, getLocale then falls back to the device
        // language.
        editor.clear().commit();
    }

    public void setLocale(Locale locale)
    {
        // Only the language code is kept; country and variant are dropped, and getLocale rebuilds
        // the full Locale through Utils.
        editor.putString("Locale", locale.getLanguage());
        editor.apply();
    }

    public Locale getLocale()
    {
        String selectedLanguageCode = prefs.getString("Locale", null);
        if(selectedLanguageCode != null)
        {
            // The stored code is upper-cased before comparing, so "th" and "TH" both give the Thai
            // locale. A stored code outside the four handled here, such as "en", falls through to
            // Locale.US.
            if(selectedLanguageCode.toUpperCase().equals("TH"))
            {
                return Utils.getThaiLocale();
            }
            else if(selectedLanguageCode.toUpperCase().equals("LO"))
            {
                return Utils.getLaoLocale();
            }
            else if(selectedLanguageCode.toUpperCase().equals("ZH"))
            {
                return Utils.getChineseLocale();
            }
            else if(selectedLanguageCode.toUpperCase().equals("MY"))
            {
                return Utils.getMyanmarLocale();
            }

            return Locale.US;
        }
        else
        {
            // When no language was chosen, the device language decides, matched in lower case as
            // getLanguage returns it. A device set to "zh" gets the Chinese locale, and one set to
            // "fr" gets Locale.US.
            String deviceLanguage = Locale.getDefault().getLanguage();
            switch (deviceLanguage)
            {
                case "th":
                    return Utils.getThaiLocale();

                case "lo":
                    return Utils.getLaoLocale();

                case "zh":
                    return Utils.getChineseLocale();

                case "my":
                    return Utils.getMyanmarLocale();

                default:
                    return Locale.US;
            }
        }
    }

    // GetLeaveWaitForApprove
    public int getLeaveWaitForApprove()
    {
        // Each WaitForApprove pair in this class stores one int count under its own key and
        // returns 0 when that key is unset. A getter and its setter must use identical key text,
        // or the count reads back as 0.
        return prefs.getInt("LeaveWaitForApprove", 0);
    }

    public void setLeaveWaitForApprove(int LeaveWaitForApprove)
    {
        editor.putInt("LeaveWaitForApprove", LeaveWaitForApprove);
        editor.apply();
    }

    // GetExpenseWaitForApprove
    public int getExpenseWaitForApprove()
    {
        return prefs.getInt("ExpenseWaitForApprove", 0);
    }

    public void setExpenseWaitForApprove(int ExpenseWaitForApprove)
    {
        editor.putInt("ExpenseWaitForApprove", ExpenseWaitForApprove);
        editor.apply();
    }

    // GetExpenseDetailsWaitForApprove
    public int getExpenseDetailsWaitForApprove()
    {
        return prefs.getInt("ExpenseDetailsWaitForApprove", 0);
    }

    public void setExpenseDetailsWaitForApprove(int ExpenseDetailsWaitForApprove)
    {
        editor.putInt("ExpenseDetailsWaitForApprove", ExpenseDetailsWaitForApprove);
        editor.apply();
    }

    // GetRequestAttendanceWaitForApprove
    public int getRequestAttendanceWaitForApprove()
    {
        return prefs.getInt("RequestAttendanceWaitForApprove", 0);
    }

    public void setRequestAttendanceWaitForApprove(int RequestAttendanceWaitForApprove)
    {
        editor.putInt("RequestAttendanceWaitForApprove", RequestAttendanceWaitForApprove);
        editor.apply();
    }

    // GetRequestOverTimeWaitForApprove
    public int getRequestOverTimeWaitForApprove()
    {
        return prefs.getInt("RequestOverTimeWaitForApprove", 0);
    }

    public void setRequestOverTimeWaitForApprove(int RequestOverTimeWaitForApprove)
    {
        editor.putInt("RequestOverTimeWaitForApprove", RequestOverTimeWaitForApprove);
        editor.apply();
    }

    // GetRequestLeaveRejectWaitForApprove
    public int getRequestLeaveRejectWaitForApprove()
    {
        return prefs.getInt("RequestLeaveRejectWaitForApprove", 0);
    }

    public void setRequestLeaveRejectWaitForApprove(int RequestLeaveRejectWaitForApprove)
    {
        editor.putInt("RequestLeaveRejectWaitForApprove", RequestLeaveRejectWaitForApprove);
        editor.apply();
    }

    /**
     * The stored key is "RequestDocumentWaitForApprove", without the doubled word in the method
     * name; existing stored values depend on that exact text.
     */
    public int getRequestRequestDocumentWaitForApprove()
    {
        return prefs.getInt("RequestDocumentWaitForApprove", 0);
    }

    public void setRequestRequestDocumentWaitForApprove(int RequestDocumentWaitForApprove)
    {
        editor.putInt("RequestDocumentWaitForApprove", RequestDocumentWaitForApprove);
        editor.apply();
    }

    // GetRequestChangeShiftWaitForApprove
    public int getRequestChangeShiftWaitForApprove()
    {
        return prefs.getInt("RequestChangeShiftWaitForApprove", 0);
    }

    public void setRequestChangeShiftWaitForApprove(int RequestChangeShiftWaitForApprove)
    {
        editor.putInt("RequestChangeShiftWaitForApprove", RequestChangeShiftWaitForApprove);
        editor.apply();
    }

    // GetRequestChangeShiftPeriodWaitForApprove
    public int getRequestChangeShiftPeriodWaitForApprove()
    {
        return prefs.getInt("RequestChangeShiftPeriodWaitForApprove", 0);
    }

    public void setRequestChangeShiftPeriodWaitForApprove(int RequestChangeShiftPeriodWaitForApprove)
    {
        editor.putInt("RequestChangeShiftPeriodWaitForApprove", RequestChangeShiftPeriodWaitForApprove);
        editor.apply();
    }

    // GetEvaluationWaitForAction
    public int getEvaluationWaitForAction()
    {
        return prefs.getInt("EvaluationWaitForAction", 0);
    }

    public void setEvaluationWaitForAction(int EvaluationWaitForAction)
    {
        editor.putInt("EvaluationWaitForAction", EvaluationWaitForAction);
        editor.apply();
    }

    // GetRequestJobWaitForApprove
    public int getRequestJobWaitForApprove()
    {
        // The key text starts with "get" and must stay exactly as written here and in the setter,
        // or counts already on the device read back as 0.
        return prefs.getInt("getRequestJobWaitForApprove", 0);
    }

    public void setRequestJobWaitForApprove(int RequestJobWaitForApprove)
    {
        editor.putInt("getRequestJobWaitForApprove", RequestJobWaitForApprove);
        editor.apply();
    }

    // GetAbnormalReportWaitForApprove
    public int getAbNormalReportWaitForApprove()
    {
        return prefs.getInt("AbNormalReportWaitForApprove", 0);
    }

    public void setAbNormalReportWaitForApprove(int AbNormalReportWaitForApprove)
    {
        editor.putInt("AbNormalReportWaitForApprove", AbNormalReportWaitForApprove);
        editor.apply();
    }

    // GetNewWelfareWaitForApprove
    public int getNewWelfareWaitForApprove()
    {
        // Same as above: the key keeps its "get" prefix, and the setter writes to that identical
        // text.
        return prefs.getInt("getNewWelfareWaitForApprove", 0);
    }

    public void setNewWelfareWaitForApprove(int NewWelfareWaitForApprove)
    {
        editor.putInt("getNewWelfareWaitForApprove", NewWelfareWaitForApprove);
        editor.apply();
    }

    // GetFirstAidWaitForApprove
    public int getFirstAidWaitForApprove()
    {
        return prefs.getInt("FirstAidWaitForApprove", 0);
    }

    public void setFirstAidWaitForApprove(int FirstAidWaitForApprove)
    {
        editor.putInt("FirstAidWaitForApprove", FirstAidWaitForApprove);
        editor.apply();
    }

    // GetServiceWaitForApprove
    public int getServiceWaitForApprove()
    {
        return prefs.getInt("ServiceWaitForApprove", 0);
    }

    public void setServiceWaitForApprove(int ServiceWaitForApprove)
    {
        editor.putInt("ServiceWaitForApprove", ServiceWaitForApprove);
        editor.apply();
    }

    // GetTimeSheetWaitForApprove
    public int getTimeSheetWaitForApprove()
    {
        return prefs.getInt("TimeSheetWaitForApprove", 0);
    }

    public void setTimeSheetWaitForApprove(int TimeSheetWaitForApprove)
    {
        editor.putInt("TimeSheetWaitForApprove", TimeSheetWaitForApprove);
        editor.apply();
    }

    // GetContractWaitForApprove
    public int getContractWaitForApprove()
    {
        return prefs.getInt("ContractWaitForApprove", 0);
    }

    public void setContractWaitForApprove(int ContractWaitForApprove)
    {
        editor.putInt("ContractWaitForApprove", ContractWaitForApprove);
        editor.apply();
    }

    // GetWarningWaitForApprove
    public int getWarningWaitForApprove()
    {
        return prefs.getInt("WarningWaitForApprove", 0);
    }

    public void setWarningWaitForApprove(int WarningWaitForApprove)
    {
        editor.putInt("WarningWaitForApprove", WarningWaitForApprove);
        editor.apply();
    }

    // GetResignWaitForApprove
    public int getResignWaitForApprove()
    {
        // The key is "RequestResignWaitForApprove" even though the method names drop "Request".
        return prefs.getInt("RequestResignWaitForApprove", 0);
    }

    public void setResignWaitForApprove(int ResignWaitForApprove)
    {
        editor.putInt("RequestResignWaitForApprove", ResignWaitForApprove);
        editor.apply();
    }

    // GetApproveRequestResignation
    public int getApproveRequestResignation()
    {
        return prefs.getInt("ApproveRequestResignation", 0);
    }

    public void setApproveRequestResignation(int ApproveRequestResignation)
    {
        editor.putInt("ApproveRequestResignation", ApproveRequestResignation);
        editor.apply();
    }

    // GetPreviousDeviceTimeZone
    public int getPreviousDeviceTimeZone()
    {
        // The log reads the key with a default of -1 while the return uses 420, so an unset key
        // logs -1 but callers receive 420.
        Log.d(getClass().getName(), "getPreviousDeviceTimeZone : " + prefs.getInt("PreviousDeviceTimeZone", -1));
        return prefs.getInt("PreviousDeviceTimeZone", 420); // 420 นาที -> 7 * 60 = 420
    }

    public void setPreviousDeviceTimeZone(int PreviousDeviceTimeZone)
    {
        editor.putInt("PreviousDeviceTimeZone", PreviousDeviceTimeZone);
        editor.apply();
        Log.d(getClass().getName(), "setPreviousDeviceTimeZone : " + PreviousDeviceTimeZone);
    }

    /**
     * Writes an int under the same key that setDateTimeForAllowUsePin fills with text, so each of
     * these setters replaces the other's stored value.
     */
    public void setDateForAllowUsePin(int Day)
    {
        editor.putInt("DateForAllowUsePin", Day);
        editor.apply();
    }

    public int getDateForAllowUsePin()
    {
        // The app-unlock lock keeps a date text under the same stored key.
        try {
            // When the key holds date text, getInt throws ClassCastException, and this returns 0,
            // the same as an unset key.
            return prefs.getInt("DateForAllowUsePin", 0);
        } catch (ClassCastException e) {
            return 0;
        }
    }

    public void setDateTimeForAllowUsePin(Date Data)
    {
        // Uses JsonDateTimeFormat rather than the FullDateTimeFormat of the other date keys;
        // getDateTimeForAllowUsePin parses with the same format, so the two must change together.
        editor.putString("DateForAllowUsePin", Utils.getDateString(Data, Constant.JsonDateTimeFormat));
        editor.apply();
    }

    public Date getDateTimeForAllowUsePin()
    {
        String DateString;
        try {
            DateString = prefs.getString("DateForAllowUsePin", null);
        } catch (ClassCastException e) {
            DateString = null; // the payslip's lock keeps a day number under the same stored key
        }
        // Returns null both when the key is unset and when it holds the int written by
        // setDateForAllowUsePin.
        if(DateString == null)
        {
            return null;
        }

        return Utils.convertStringToDate(DateString, Constant.JsonDateTimeFormat);
    }

    public int getDepartmentId()
    {
        return prefs.getInt("DepartmentID", 0);
    }

    public void setDepartmentId(int DepartmentId)
    {
        editor.putInt("DepartmentID", DepartmentId);
        editor.apply();
    }

    public void setSummariseOTWaitForApprove(int SummariseOTWaitForApprove)
    {
        editor.putInt("SummariseOTWaitForApprove", SummariseOTWaitForApprove);
        editor.apply();
    }

    public int getSummariseOTWaitForApprove()
    {
        return prefs.getInt("SummariseOTWaitForApprove", 0);
    }

    public void setRequestSubstituteShiftWaitForApprove(int RequestSubstituteShiftWaitForApprove)
    {
        // The stored key is "RequestSubstituteShiftWaitApprove", without "For", and the getter
        // reads that same text.
        editor.putInt("RequestSubstituteShiftWaitApprove", RequestSubstituteShiftWaitForApprove);
        editor.apply();
    }

    public int getRequestSubstituteShiftWaitForApprove()
    {
        return prefs.getInt("RequestSubstituteShiftWaitApprove", 0);
    }

    public void setDisplayMap(String DisplayMap)
    {
        // Stores a text flag; getDisplayMap treats only the exact value "Y" as on.
        editor.putString("DisplayMapOnClockCheck", DisplayMap);
        editor.apply();
    }

    public boolean getDisplayMap()
    {
        // An unset flag reads as "Y", so the map is on by default.
        String DisplayMap = prefs.getString("DisplayMapOnClockCheck", "Y");
        String NotRequiredLocationServicePermission = DBUtils.getStringEnvironment("NotRequiredLocationServicePermission", "N");
        boolean IsNetMapRequiredPermission = NotRequiredLocationServicePermission.equals("Y");

        // The map shows only when the stored flag is "Y" and the environment value is not "Y". For
        // example, flag "Y" with environment "N" gives true, flag "Y" with environment "Y" gives
        // false, and flag "N" gives false whatever the environment says.
        return DisplayMap.equals("Y") && !IsNetMapRequiredPermission;
    }

    public void setDisplayAlertDeviceLocation(String DisplayAlertDeviceLocation)
    {
        editor.putString("DisplayAlertDeviceLocation", DisplayAlertDeviceLocation);
        editor.apply();
    }

    public boolean getDisplayAlertDeviceLocation()
    {
        // An unset key reads as "Y" and so gives true. The comparison is case-sensitive, so a
        // stored "y" gives false.
        return prefs.getString("DisplayAlertDeviceLocation", "Y").equals("Y");
    }

    public void setAppProjectSite(enumAppProjectSite AppProjectSite)
    {
        // Stores the enum's numeric value from getValue rather than its name.
        editor.putInt("AppProjectSite", AppProjectSite.getValue());
        editor.apply();
    }

    public enumAppProjectSite getAppProjectSite()
    {
        // Falls back to the value of HumanOS when nothing is stored, then maps the int back to the
        // enum.
        int AppProjectSite = prefs.getInt("AppProjectSite", enumAppProjectSite.HumanOS.getValue());
        return enumAppProjectSite.valueOf(AppProjectSite);
    }

    public int getConsentActionType()
    {
        // Returns 0 when no consent action has been recorded.
        return prefs.getInt("ConsentActionType", 0);
    }

    public void setConsentActionType(int ActionType)
    {
        editor.putInt("ConsentActionType", ActionType);
        editor.apply();
    }

    /**
     * Returns null when the consent time is unset or its text does not match FullDateTimeFormat.
     */
    public Date getConsentActionTime()
    {
        String strConsentActionTime = prefs.getString("ConsentActionTime", null);
        if(strConsentActionTime == null)
        {
            return null;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constant.FullDateTimeFormat);
        try
        {
            return simpleDateFormat.parse(strConsentActionTime);
        } catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * The date must be non-null, because format dereferences it.
     */
    public void setConsentActionTime(Date Data)
    {
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(Constant.FullDateTimeFormat);
        String strConsentActionTime = simpleDateFormat2.format(Data);

        editor.putString("ConsentActionTime", strConsentActionTime);
        editor.apply();
    }

    public void setRequestLoginDuplicateID(int RequestLoginDuplicateID)
    {
        editor.putInt("RequestLoginDuplicateID", RequestLoginDuplicateID);
        editor.apply();
    }

    public int getRequestLoginDuplicateID()
    {
        return prefs.getInt("RequestLoginDuplicateID", 0);
    }

    public void setIsPinCodeEnabled(boolean IsPinCodeEnabled)
    {
        editor.putBoolean("IsPinCodeEnabled", IsPinCodeEnabled);
        editor.apply();
    }

    public boolean getIsPinCodeEnabled()
    {
        // PIN code use is off until true is stored.
        return prefs.getBoolean("IsPinCodeEnabled", false);
    }

    public void setLastVerifyPinCodeTime(Date Data)
    {
        if(Data == null)
        {
            // Putting null for a string key removes the key, so getLastVerifyPinCodeTime returns
            // null afterwards.
            editor.putString("LastVerifyPinCodeTime", null);
            editor.apply();
        }
        else
        {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constant.FullDateTimeFormat);
            String strLastVerifyPinCodeTime = simpleDateFormat.format(Data);

            editor.putString("LastVerifyPinCodeTime", strLastVerifyPinCodeTime);
            editor.apply();
        }
    }

    /**
     * Returns null when no verification time is stored or the text fails to parse.
     */
    public Date getLastVerifyPinCodeTime()
    {
        String strVerifyPinCodeTime = prefs.getString("LastVerifyPinCodeTime", null);
        if(strVerifyPinCodeTime == null)
        {
            return null;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constant.FullDateTimeFormat);
        try
        {
            return simpleDateFormat.parse(strVerifyPinCodeTime);
        } catch (ParseException e)
        {
            return null;
        }
    }

    public boolean getIsActiveForCheckResign()
    {
        // Defaults to true, so the user counts as active until setMyContact or a direct call
        // stores false.
        return prefs.getBoolean("IsActiveForCheckResign", true);
    }

    public void setIsActiveForCheckResign(Boolean IsActiveForCheckResign)
    {
        editor.putBoolean("IsActiveForCheckResign", IsActiveForCheckResign);
        editor.apply();
    }

    /**
     * Returns null when unset or unparsable, the same pattern as the other date getters.
     */
    public Date getLastClockCheckActionTime()
    {
        String strLastClockCheckActionTime = prefs.getString("LastClockCheckActionTime", null);
        if(strLastClockCheckActionTime == null)
        {
            return null;
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(Constant.FullDateTimeFormat);
        try
        {
            return simpleDateFormat.parse(strLastClockCheckActionTime);
        } catch (ParseException e)
        {
            return null;
        }
    }

    /**
     * The date must be non-null, because format dereferences it.
     */
    public void setLastClockCheckActionTime(Date LastClockCheckActionTime)
    {
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat(Constant.FullDateTimeFormat);
        String strLastClockCheckActionTime = simpleDateFormat2.format(LastClockCheckActionTime);

        editor.putString("LastClockCheckActionTime", strLastClockCheckActionTime);
        editor.apply();
    }

    public void setNotificationCountOnline(int NotificationCountOnline)
    {
        editor.putInt("NotificationCountOnline", NotificationCountOnline);
        editor.apply();
    }

    public int getNotificationCountOnline()
    {
        // Returns 0 when no count has been stored.
        return prefs.getInt("NotificationCountOnline", 0);
    }

    public void setLatestLocationAddressRequestTime(long LatestLocationAddressRequestTime)
    {
        editor.putLong("LatestLocationAddressRequestTime", LatestLocationAddressRequestTime);
        editor.apply();
    }

    public long getLatestLocationAddressRequestTime()
    {
        // Returns 0 when no request time has ever been stored.
        return prefs.getLong("LatestLocationAddressRequestTime", 0);
    }

    public void setLatestLocationAddress(String LatestLocationAddress)
    {
        editor.putString("LatestLocationAddress", LatestLocationAddress);
        editor.apply();
    }

    public String getLatestLocationAddress()
    {
        // Returns null until an address has been stored.
        return prefs.getString("LatestLocationAddress", null);
    }
}
