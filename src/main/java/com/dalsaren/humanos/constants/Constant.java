/*
 * Holds shared date patterns, database table names, upload folder names and numeric defaults, and
 * builds server URLs. getBaseApiUrl and getBaseWebsiteUrl read the project site from
 * PreferenceManager on each call and pick a string resource through Contextor's context. A change
 * of site therefore affects the next URL built, and Contextor must already hold a context. Each
 * upload getter adds a folder path to the website base through getUploadUrl.
 */
package com.dalsaren.humanos.constants;

import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Constant {
    /**
     * The quoted T is printed and parsed as a literal letter between the date and the time.
     */
    public static final String JsonDateTimeFormat = "yyyy-MM-dd'T'HH:mm:ss";
    public static final String ISO8601Format = "yyyy-MM-dd";
    /**
     * One shared formatter fixed to Locale.US, so its output for this pattern does not follow the
     * device locale.
     */
    public static final SimpleDateFormat Iso8601Format = new SimpleDateFormat(ISO8601Format, Locale.US);
    public static final String FullDateFormat = "yyyy-MM-dd";
    public static final String FullDateTimeFormat = "yyyy-MM-dd HH:mm:ss";
    /**
     * d and M print without a leading zero, unlike the dd/MM form on the next line.
     */
    public static final String FullDateTimeFormat2 = "d/M/yyyy HH:mm";
    public static final String FullDateTimeFormat3 = "dd/MM/yyyy HH:mm";
    public static final String FullDateFormatDMY = "dd/MM/yyyy";
    /**
     * MMMM gives the full month name and MMM the short one. Both depend on the locale of the
     * formatter that uses the pattern.
     */
    public static final String FullDateFormatDMY2 = "d MMMM yyyy";
    public static final String FullDateFormatDMY3 = "d MMM yyyy";
    public static final String FullDateTimeFormatDMY3 = "d MMM yyyy HH:mm";
    /**
     * EEE is the short day name; EEEE, as in the patterns below, is the full one.
     */
    public static final String FullDateAndTime = "EEE d MMM yyyy HH:mm";
    public static final String FullDate4Leave = "EEE d MMM yyyy";
    public static final String UnusualApproveOnDateFormat = "EEEE d MMMM yyyy";
    public static final String FullDateNotDay = "MMMM yyyy";
    /**
     * Same pattern as FullDateNotDay.
     */
    public static final String ShortMonthDateFormat = "MMMM yyyy";
    public static final String FullDateTimeNoYear = "d MMM HH:mm";
    public static final String FullDateTimeNoYearTH = "dd/MM HH:mm";
    /**
     * Same pattern as FullDateTimeNoYear.
     */
    public static final String ShortDateMonthTimeNoYear = "d MMM HH:mm";
    public static final String ShortDateMonthNoYear = "dd/MM";
    public static final String DayMonthWithDayName = "EEE d MMM";
    public static final String FullDayNameFormat = "EEEE";
    public static final String FullYear = "yyyy";
    public static final String TimeFullHourFormat = "HH:mm";

    public static final String DBPackageName = "com.dalsaren.humanos.databases";
    /**
     * Each of the 17 table names below maps to an identical string. A name not in the list gives
     * null from get.
     */
    public static final Map<String, String> MapTableNameToClass = new HashMap<>();

    static {
        for (String name : new String[]{"MasDailyData", "MasExpenseType", "MasLeaveType", "MasLocation", "MasProject",
                "MasWorkPosition", "MasBeacon", "Holiday", "TimeControl", "Leave", "JobPhoto", "JobSign", "Notification",
                "UserEnvironment", "TaskUserAssignment", "AttendancePhoto", "RequestAttendance"}) {
            // put with a repeated name would only overwrite the same value, so the map always
            // holds 17 entries.
            MapTableNameToClass.put(name, name);
        }
    }

    public static final String FolderContactPhoto = "ContactPhoto";
    public static final String FolderProjectIcon = "ProjectIcon";
    public static final String NotificationChannelName = "Notification";
    public static final String OPENSTREETMAP_API_ENDPOINT = "https://nominatim.openstreetmap.org/";
    public static final String KBY_AI_FACE_RECOGNITION_LICENSE_KEY = "";

    public static final float DEFAULT_SIMILARITY_THRESHOLD = 0.8f;
    public static final float DEFAULT_LIVENESS_THRESHOLD = 0.7f;
    public static final double DEFAULT_VALID_DISTANCE = 200;
    public static final int DEFAULT_MaxRejectLeaveBackDate = 30;
    public static final int DefaultMaxJobImageSize = 1024;
    public static final int DefaultJobImageCompression = 80;
    public static final float Default_Zoom_Scale = 16f;
    public static final int FabItemDistance = 60;
    public static final double NewWelfareUnlimitedAmount = 9999999;

    public static String getBaseApiUrl() {
        // Only the KCAR value selects the kcar resources. Any other value, null included, falls to
        // the humanos ones.
        boolean isKcar = PreferenceManager.getInstance().getAppProjectSite() == enumAppProjectSite.KCAR;
        return Contextor.getInstance().getContext().getString(isKcar ? R.string.api_url_kcar : R.string.api_url_humanos);
    }

    public static String getBaseWebsiteUrl() {
        boolean isKcar = PreferenceManager.getInstance().getAppProjectSite() == enumAppProjectSite.KCAR;
        return Contextor.getInstance().getContext().getString(isKcar ? R.string.website_url_kcar : R.string.website_url_humanos);
    }

    private static String getUploadUrl(String folder) {
        // Inserts "/Uploads/" between the base and the folder and ends with a slash. For example,
        // "JobPhoto" gives the website base followed by /Uploads/JobPhoto/. A base that already
        // ended in a slash would produce a double slash.
        return getBaseWebsiteUrl() + "/Uploads/" + folder + "/";
    }

    public static String getPhotoContactUrl() {
        return getUploadUrl(FolderContactPhoto);
    }

    public static String getProjectIconUrl() {
        return getUploadUrl(FolderProjectIcon);
    }

    /**
     * From here on the folder names are string literals rather than the Folder constants above.
     */
    public static String getAttachFileUrl() {
        return getUploadUrl("AttachFile");
    }

    public static String getAttendancePhotoFileUrl() {
        return getUploadUrl("AttendancePhoto");
    }

    public static String getAuthorizedSignatureUrl() {
        return getUploadUrl("AuthorizedSignature");
    }

    public static String getExternalLinkPhotoFileUrl() {
        return getUploadUrl("ExternalLink");
    }

    public static String getJobPhotoUrl() {
        return getUploadUrl("JobPhoto");
    }

    public static String getJobSignUrl() {
        return getUploadUrl("JobSign");
    }

    public static String getRequestDocumentFileUrl() {
        return getUploadUrl("RequestDocument");
    }
}
