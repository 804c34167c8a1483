/*
 * Static helpers that read and update the app's local greenDAO database: per-user settings,
 * notifications, beacons, locations, leaves, job photos and signatures, projects, attendance
 * requests and work positions. Each method reaches the DaoSession through MainApplication via
 * Contextor, builds a query and returns the rows, or the first match with null standing for no
 * row. Flags in the tables are "Y"/"N" strings, converted by the two IsActive overloads, and
 * notifications are soft-deleted through IsDeleted rather than removed. The current user id from
 * PreferenceManager scopes settings, private locations and leaves, and a stored setting widens the
 * location lists used for GPS clock checks.
 */
package com.dalsaren.humanos.managers;

import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;

import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.constants.enumLeaveStatus;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.constants.enumNotificationStatus;
import com.dalsaren.humanos.constants.enumNotificationType;
import com.dalsaren.humanos.constants.enumRequestAttendanceStatus;
import com.dalsaren.humanos.databases.Job;
import com.dalsaren.humanos.databases.JobDao;
import com.dalsaren.humanos.databases.JobPhoto;
import com.dalsaren.humanos.databases.JobPhotoDao;
import com.dalsaren.humanos.databases.JobSign;
import com.dalsaren.humanos.databases.JobSignDao;
import com.dalsaren.humanos.databases.Leave;
import com.dalsaren.humanos.databases.LeaveDao;
import com.dalsaren.humanos.databases.MasBeacon;
import com.dalsaren.humanos.databases.MasBeaconDao;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.databases.MasLocationDao;
import com.dalsaren.humanos.databases.MasProject;
import com.dalsaren.humanos.databases.MasWorkPosition;
import com.dalsaren.humanos.databases.MasWorkPositionDao;
import com.dalsaren.humanos.databases.Notification;
import com.dalsaren.humanos.databases.NotificationDao;
import com.dalsaren.humanos.databases.RequestAttendance;
import com.dalsaren.humanos.databases.RequestAttendanceDao;
import com.dalsaren.humanos.databases.UserEnvironment;
import com.dalsaren.humanos.databases.UserEnvironmentDao;
import com.dalsaren.humanos.models.result.item.JobModel;
import com.dalsaren.humanos.models.result.item.TaskModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Holds no state; each call looks the DaoSession up again through Contextor, so a context must be
 * registered there before any method runs, and results reflect the database at the moment of the
 * call.
 */
public class DBUtils {
    /**
     * Parses the setting with Float.valueOf, so a stored value that is not a number, such as
     * "abc", throws NumberFormatException instead of falling back; defaultValue is used only when
     * no row matches or the row's value is null.
     */
    public static float getFloatEnvironment(String envName, float defaultValue){
        UserEnvironment userEnvironment = getUserEnvironment(envName);
        if (userEnvironment != null && userEnvironment.getEnvValue() != null){
            return Float.valueOf(userEnvironment.getEnvValue());
        }
        else{
            return defaultValue;
        }
    }

    /**
     * Same lookup as getFloatEnvironment but parsed with Integer.valueOf, so a decimal such as
     * "1.5" throws NumberFormatException rather than being rounded.
     */
    public static int getIntEnvironment(String envName, int defaultValue){
        UserEnvironment userEnvironment = getUserEnvironment(envName);
        if (userEnvironment != null && userEnvironment.getEnvValue() != null) {
            return Integer.valueOf(userEnvironment.getEnvValue());
        }
        else{
            return defaultValue;
        }
    }

    /**
     * Returns the stored text unchanged; getLocations reads the comma-separated list of extra GPS
     * clock-check locations through this method with an empty-string default.
     */
    public static String getStringEnvironment(String envName, String defaultValue){
        UserEnvironment userEnvironment = getUserEnvironment(envName);
        if (userEnvironment != null && userEnvironment.getEnvValue() != null){
            return userEnvironment.getEnvValue();
        }
        else{
            return defaultValue;
        }
    }

    /**
     * Only the exact string "Y" reads as true; "N", "y", "yes" or any other stored text all give
     * false, and defaultValue applies only when no row exists or its value is null.
     */
    public static boolean getBoolEnvironment(String envName, boolean defaultValue){
        UserEnvironment userEnvironment = getUserEnvironment(envName);
        if (userEnvironment != null && userEnvironment.getEnvValue() != null){
            return userEnvironment.getEnvValue().equals("Y");
        }
        else{
            return defaultValue;
        }
    }

    /**
     * Differs from getBoolEnvironment when no row exists at all: the result is then true, whatever
     * defaultValue says. defaultValue is returned only for a row whose value is null, and
     * otherwise only "Y" gives true.
     */
    public static boolean getChangeProfileImageEnvironment(String envName, boolean defaultValue) {
        UserEnvironment userEnvironment = getUserEnvironment(envName);
        if (userEnvironment == null) {
            return true;
        } else if (userEnvironment != null && userEnvironment.getEnvValue() != null) {
            return userEnvironment.getEnvValue().equals("Y");
        } else {
            return defaultValue;
        }
    }

    /**
     * Same three-way rule as getChangeProfileImageEnvironment: no row gives true, a row with a
     * null value gives defaultValue, and a stored value is true only when it equals "Y".
     */
    public static boolean getAllowEditContactDetail(String envName, boolean defaultValue) {
        UserEnvironment userEnvironment = getUserEnvironment(envName);
        if (userEnvironment == null) {
            return true;
        } else if (userEnvironment != null && userEnvironment.getEnvValue() != null) {
            return userEnvironment.getEnvValue().equals("Y");
        } else {
            return defaultValue;
        }
    }

    /**
     * Looks a setting up in two passes, first matching both the name and the current user id from
     * PreferenceManager, then by name alone, so a row for this user wins over a row for anyone
     * else. When several rows match in a pass the first in the list is used, and the query sets no
     * order. Returns null when neither pass finds a row.
     */
    public static UserEnvironment getUserEnvironment(String envName){
        List<UserEnvironment> userEnvironmentList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getUserEnvironmentDao()
                .queryBuilder()
                .where(UserEnvironmentDao.Properties.EnvName.eq(envName), UserEnvironmentDao.Properties.UserId.eq(PreferenceManager.getInstance().getUserId()))
                .list();
        if (userEnvironmentList.size() > 0){
            return userEnvironmentList.get(0);
        }
        else{
            // The fallback ignores UserId, so a row saved for a different user, or for no user,
            // can supply the value.
            userEnvironmentList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getUserEnvironmentDao()
                    .queryBuilder()
                    .where(UserEnvironmentDao.Properties.EnvName.eq(envName))
                    .list();
            if (userEnvironmentList.size() > 0){
                return userEnvironmentList.get(0);
            }
            else{
                return null;
            }
        }
    }

    /**
     * Soft-deletes notifications by setting IsDeleted to "Y" and writing them back, leaving pinned
     * ones (type Pin) and already deleted ones untouched. With monthAgo above zero only those
     * pushed at or before that many months back are marked; zero or a negative value marks every
     * remaining non-pinned notification.
     */
    public static void deleteNotification(int monthAgo) {
        List<Notification> notificationList = null;
        if (monthAgo > 0) {
            Calendar todayMonthAgo = Utils.getToday();
            // Moves the calendar back by monthAgo months; for monthAgo = 3 the cutoff is the
            // Utils.getToday value three months earlier, and a PushTime equal to the cutoff still
            // counts because the test is le.
            todayMonthAgo.add(Calendar.MONTH, monthAgo * -1);
            notificationList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getNotificationDao()
                    .queryBuilder()
                    .where(NotificationDao.Properties.IsDeleted.notEq("Y"),
                            NotificationDao.Properties.NotificationType.notEq(enumNotificationType.Pin.getValue()),
                            NotificationDao.Properties.PushTime.le(todayMonthAgo.getTimeInMillis()))
                    .list();
        } else {
            notificationList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getNotificationDao()
                    .queryBuilder()
                    .where(NotificationDao.Properties.IsDeleted.notEq("Y"),
                            NotificationDao.Properties.NotificationType.notEq(enumNotificationType.Pin.getValue()))
                    .list();
        }

        // The flags are set in memory first and then saved together by insertOrReplaceInTx in one
        // transaction; an empty result writes nothing.
        for (Notification item : notificationList) {
            item.setIsDeleted("Y");
        }

        ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getNotificationDao()
                .insertOrReplaceInTx(notificationList);
    }

    /**
     * Lists every beacon whose IsActive flag is "Y", with no location filter and no order.
     */
    public static List<MasBeacon> getActiveBeaconDevice(){
        QueryBuilder<MasBeacon> queryBuilder = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasBeaconDao()
                .queryBuilder();

        queryBuilder.where(MasBeaconDao.Properties.IsActive.eq(IsActive(true)));

        return queryBuilder.list();
    }

    /**
     * Consecutive where calls are combined with AND, so the result holds only active beacons whose
     * LocationId is in locationIdList.
     */
    public static List<MasBeacon> getActiveMyBeaconDevice(List<Long> locationIdList){
        QueryBuilder<MasBeacon> queryBuilder = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasBeaconDao()
                .queryBuilder();

        queryBuilder.where(MasBeaconDao.Properties.IsActive.eq(IsActive(true)));

        queryBuilder.where(MasBeaconDao.Properties.LocationId.in(locationIdList));

        return queryBuilder.list();
    }

    /**
     * Loads the active beacons at the given locations and scans them for beaconId; null comes back
     * when none match, including when the beacon exists but is inactive or belongs to a location
     * outside the list.
     */
    public static MasBeacon getMyBeaconMap(List<Long> locationIdList, Long beaconId) {
        MasBeacon returnItem = null;
        List<MasBeacon> beaconList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasBeaconDao()
                .queryBuilder()
                .where(MasBeaconDao.Properties.IsActive.eq(IsActive(true)),
                        MasBeaconDao.Properties.LocationId.in(locationIdList))
                .build()
                .list();

        for (MasBeacon beacon : beaconList) {
            if (beacon.getBeaconId() == beaconId) {
                returnItem = beacon;
            }
        }

        return returnItem;
    }

    /**
     * Matches an active beacon on both MajorValue and MinorValue; when several rows share the pair
     * the first in the query result is returned, otherwise null.
     */
    public static MasBeacon getMasBeacon(int major, int minor){
        List<MasBeacon> beaconList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasBeaconDao()
                .queryBuilder()
                .where(MasBeaconDao.Properties.IsActive.eq(IsActive(true)), MasBeaconDao.Properties.MajorValue.eq(major), MasBeaconDao.Properties.MinorValue.eq(minor))
                .build()
                .list();
        if (beaconList.size() > 0){
            return beaconList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Returns the current user's waiting or approved leaves, not deleted, that overlap the day of
     * calendar, newest start first. A leave qualifies when it starts before the next midnight and
     * ends at or after calendar's instant; with calendar at 10:00 on day D, a leave starting at
     * 14:00 on D counts, while one ending at 09:00 on D does not, because the end bound uses the
     * full time rather than the start of the day.
     */
    public static List<Leave> getMyNonRejectedLeavesCoverDateStartOrDateEnd(Calendar calendar) {
        long userId = PreferenceManager.getInstance().getUserId();
        Calendar calDateStart = Calendar.getInstance(TimeZone.getDefault());
        // Copies the millis into a new Calendar, so the caller's calendar is not handed to
        // removeTime or shifted by the add that follows.
        calDateStart.setTimeInMillis(calendar.getTimeInMillis());
        calDateStart = Utils.removeTime(calDateStart);
        calDateStart.add(Calendar.DAY_OF_YEAR, 1);

        QueryBuilder<Leave> queryBuilder = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getLeaveDao()
                .queryBuilder();

        // IsActive(false) supplies "N", so only rows not marked deleted are kept.
        queryBuilder.where(LeaveDao.Properties.UserId.eq(userId), LeaveDao.Properties.IsDeleted.eq(IsActive(false))
                , LeaveDao.Properties.LeaveStatus.in(enumLeaveStatus.Waiting.getValue(), enumLeaveStatus.Approved.getValue())
                , LeaveDao.Properties.StartDate.lt(calDateStart.getTimeInMillis())
                , LeaveDao.Properties.EndDate.ge(calendar.getTimeInMillis())
        );
        queryBuilder.orderDesc(LeaveDao.Properties.StartDate);

        return queryBuilder.list();
    }

    /**
     * Lists leaves whose StartDate falls within the days from dateStart through dateEnd, excluding
     * deleted rows, newest start first; a leave that began before dateStart is not returned even
     * if it runs into the range. Each show flag adds its status to the filter, and with all three
     * false no status filter is applied, so every status comes back. userId 0 means all users, and
     * a positive dontGetOffUserId excludes that user, so passing the same id to both yields an
     * empty list.
     */
    public static List<Leave> getLeaves(Calendar dateStart
            , Calendar dateEnd
            , long userId
            , long dontGetOffUserId
            , boolean showWaitingLeave
            , boolean showApprovedLeave
            , boolean showRejectedLeave) {
        List<Integer> leaveStatusList = new ArrayList<>();
        if (showWaitingLeave) {
            leaveStatusList.add(enumLeaveStatus.Waiting.getValue());
        }
        if (showApprovedLeave) {
            leaveStatusList.add(enumLeaveStatus.Approved.getValue());
        }
        if (showRejectedLeave) {
            leaveStatusList.add(enumLeaveStatus.Rejected.getValue());
        }

        dateStart = Utils.removeTime(dateStart);
        dateEnd = Utils.removeTime(dateEnd);
        // The end bound moves to the following day so that leaves starting on dateEnd itself are
        // included. The start bound is inclusive and the end bound is exclusive.
        dateEnd.add(Calendar.DAY_OF_YEAR, 1);

        QueryBuilder<Leave> queryBuilder = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getLeaveDao()
                .queryBuilder();

        // The two branches differ only in the UserId equality filter; the status, exclusion and
        // ordering steps are repeated in each.
        if (userId == 0) {
            queryBuilder.where(LeaveDao.Properties.StartDate.ge(dateStart.getTimeInMillis()), LeaveDao.Properties.StartDate.lt(dateEnd.getTimeInMillis()), LeaveDao.Properties.IsDeleted.eq("N"));

            if (leaveStatusList.size() > 0) {
                queryBuilder.where(LeaveDao.Properties.LeaveStatus.in(leaveStatusList));
            }

            if (dontGetOffUserId > 0) {
                queryBuilder.where(LeaveDao.Properties.UserId.notEq(dontGetOffUserId));
            }

            queryBuilder.orderDesc(LeaveDao.Properties.StartDate);
        } else {
            queryBuilder.where(LeaveDao.Properties.StartDate.ge(dateStart.getTimeInMillis())
                    , LeaveDao.Properties.StartDate.lt(dateEnd.getTimeInMillis())
                    , LeaveDao.Properties.IsDeleted.eq("N")
                    , LeaveDao.Properties.UserId.eq(userId));

            if (leaveStatusList.size() > 0) {
                queryBuilder.where(LeaveDao.Properties.LeaveStatus.in(leaveStatusList));
            }

            if (dontGetOffUserId > 0) {
                queryBuilder.where(LeaveDao.Properties.UserId.notEq(dontGetOffUserId));
            }

            queryBuilder.orderDesc(LeaveDao.Properties.StartDate);
        }
        return queryBuilder.list();
    }

    /**
     * An id of 0 returns null without touching the database; otherwise the leave is loaded by
     * primary key, and null comes back when no row has that id.
     */
    public static Leave getLeave(long leaveId) {
        if (leaveId != 0) {
            return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getLeaveDao().load(leaveId);
        } else {
            return null;
        }
    }

    /**
     * Photos of one job that are not marked deleted, oldest first by ClientCreateTime; jobGuid
     * goes through Utils.getBlankIfStringNullOrEmpty before matching.
     */
    public static List<JobPhoto> getJobPhotos(String jobGuid) {
        QueryBuilder<JobPhoto> queryBuilder = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getJobPhotoDao()
                .queryBuilder();

        queryBuilder.where(JobPhotoDao.Properties.JobGuid.eq(Utils.getBlankIfStringNullOrEmpty(jobGuid)), JobPhotoDao.Properties.IsDeleted.notEq("Y"));
        queryBuilder.orderAsc(JobPhotoDao.Properties.ClientCreateTime);

        return queryBuilder.list();
    }

    /**
     * Looks a photo up by its own guid without checking IsDeleted, so a soft-deleted photo is
     * still returned; null when none matches.
     */
    public static JobPhoto getJobPhoto(String jobPhotoGuid) {
        List<JobPhoto> jobPhotoList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getJobPhotoDao()
                .queryBuilder()
                .where(JobPhotoDao.Properties.JobPhotoGuid.eq(jobPhotoGuid))
                .list();

        if (jobPhotoList.size() > 0) {
            return jobPhotoList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Signatures use the same job filter as getJobPhotos but come newest first, so index 0 is the
     * latest signature.
     */
    public static List<JobSign> getJobSignatures(String jobGuid) {
        QueryBuilder<JobSign> queryBuilder = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getJobSignDao()
                .queryBuilder();

        queryBuilder.where(JobSignDao.Properties.JobGuid.eq(Utils.getBlankIfStringNullOrEmpty(jobGuid)), JobSignDao.Properties.IsDeleted.notEq("Y"));
        queryBuilder.orderDesc(JobSignDao.Properties.ClientCreateTime);

        return queryBuilder.list();
    }

    /**
     * Resolves the job's planned location id through a primary-key load; null when the job or its
     * LocationID is null, or when no location has that id.
     */
    public static MasLocation getLocation(JobModel job) {
        if (job != null && job.getLocationID() != null) {
            return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getMasLocationDao()
                    .load(job.getLocationID());
        } else {
            return null;
        }
    }

    /**
     * Returns null when the job or its project id is null, or when no project has that id.
     */
    public static MasProject getProject(JobModel job) {
        if (job != null && job.getProjectID() != null) {
            return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getMasProjectDao()
                    .load(job.getProjectID());
        } else {
            return null;
        }
    }

    /**
     * The job saved for a task on the day of date (its OnDate within that day), not deleted; null
     * when there is none.
     */
    public static Job getJobCreatedByTask(Long taskId, Calendar date) {
        Calendar day = Utils.removeTime(date);
        List<Job> jobs = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getJobDao()
                .queryBuilder()
                .where(JobDao.Properties.TaskID.eq(taskId), JobDao.Properties.OnDate.ge(day.getTime()),
                        JobDao.Properties.OnDate.lt(Utils.getShiftDay(day, 1).getTime()), JobDao.Properties.IsDeleted.notEq("Y"))
                .list();
        // The query sets no order, so when a task has more than one job on that day the first row
        // returned is used.
        return jobs.isEmpty() ? null : jobs.get(0);
    }

    /**
     * Unread, non-deleted notifications of every type, pinned ones included, newest push first.
     */
    public static List<Notification> getUnReadNotification() {
        return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getNotificationDao()
                .queryBuilder()
                .where(NotificationDao.Properties.NotificationStatus.eq(enumNotificationStatus.UnRead.getValue()), NotificationDao.Properties.IsDeleted.notEq("Y"))
                .orderDesc(NotificationDao.Properties.PushTime)
                .list();
    }

    /**
     * enumNotificationStatus.NA acts as any status, so only deleted rows are dropped; any other
     * value also filters on that status. Both branches sort newest push first.
     */
    public static List<Notification> openNotifications(enumNotificationStatus notificationStatus) {
        if (notificationStatus == enumNotificationStatus.NA) {
            return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getNotificationDao()
                    .queryBuilder()
                    .where(NotificationDao.Properties.IsDeleted.notEq("Y"))
                    .orderDesc(NotificationDao.Properties.PushTime)
                    .list();
        } else {
            return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getNotificationDao()
                    .queryBuilder()
                    .where(NotificationDao.Properties.IsDeleted.notEq("Y"), NotificationDao.Properties.NotificationStatus.eq(notificationStatus.getValue()))
                    .orderDesc(NotificationDao.Properties.PushTime)
                    .list();
        }
    }

    /**
     * Narrows unread notifications to the normal, urgent and pinned message types, newest first;
     * other types are left out even when unread.
     */
    public static List<Notification> getUnReadCompanyMessage() {
        return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getNotificationDao()
                .queryBuilder()
                .where(NotificationDao.Properties.IsDeleted.notEq("Y")
                        , NotificationDao.Properties.NotificationStatus.eq(enumNotificationStatus.UnRead.getValue())
                        , NotificationDao.Properties.NotificationType.in(enumNotificationType.NormalMessage.getValue()
                                , enumNotificationType.UrgentMessage.getValue()
                                , enumNotificationType.Pin.getValue()))
                .orderDesc(NotificationDao.Properties.PushTime)
                .list();
    }

    /**
     * Shorthand for the six-argument version with bForMapRaidus set to false, so locations that
     * merely have an active beacon are not added to the clock-check filter.
     */
    public static List<MasLocation> getLocations(enumLocationType locationType, boolean activeOnly, boolean clockCheckOnly, boolean jobClockCheckOnly, boolean forGPSClockCheck) {
        return getLocations(locationType, activeOnly, clockCheckOnly, jobClockCheckOnly, forGPSClockCheck, false);
    }

    /**
     * Builds one location query from the flags, where each where call adds an AND condition and
     * each whereOr an OR group, then sorts by LocationText. activeOnly keeps IsActive "Y",
     * clockCheckOnly keeps clock-check locations, jobClockCheckOnly keeps rows whose job flag is
     * "Y" or null, and locationType picks the type filter. forGPSClockCheck then appends extra
     * locations named in a setting.
     */
    public static List<MasLocation> getLocations(enumLocationType locationType, boolean activeOnly, boolean clockCheckOnly, boolean jobClockCheckOnly, boolean forGPSClockCheck, boolean bForMapRaidus) {
        QueryBuilder<MasLocation> queryBuilder = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasLocationDao()
                .queryBuilder();

        QueryBuilder<MasBeacon> queryBuilderBeacon = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasBeaconDao()
                .queryBuilder();

        if (activeOnly) {
            queryBuilder.where(MasLocationDao.Properties.IsActive.eq(IsActive(true)));
        }

        if (clockCheckOnly) {
            // With bForMapRaidus a location also qualifies when any active beacon points at it,
            // even if its IsUsedForClockCheck is not "Y"; for active beacons at locations 4 and 9
            // the condition becomes flag = "Y" OR LocationId IN (4, 9).
            if (bForMapRaidus) {//true = use LocationBeacon
                List<MasBeacon> masBeaconList = queryBuilderBeacon.where(MasBeaconDao.Properties.IsActive.eq(IsActive(true))).list();

                List<Long> beaconLocationIds = new ArrayList<>();

                for (MasBeacon item : masBeaconList) {
                    beaconLocationIds.add(item.getLocationId());
                }

                // Without any active beacon the plain flag test is used, so no IN condition is
                // built from an empty list.
                if (!beaconLocationIds.isEmpty()) {
                    queryBuilder.whereOr(MasLocationDao.Properties.IsUsedForClockCheck.eq(IsActive(true)),
                            MasLocationDao.Properties.LocationId.in(beaconLocationIds));
                } else {
                    queryBuilder.where(MasLocationDao.Properties.IsUsedForClockCheck.eq(IsActive(true)));
                }

            } else {
                queryBuilder.where(MasLocationDao.Properties.IsUsedForClockCheck.eq(IsActive(true)));
            }
        }

        // A null IsUsedForJobClockCheck counts the same as "Y"; only rows holding "N" or some
        // other value drop out.
        if (jobClockCheckOnly) {
            queryBuilder.whereOr(MasLocationDao.Properties.IsUsedForJobClockCheck.isNull(), MasLocationDao.Properties.IsUsedForJobClockCheck.eq(IsActive(true)));
        }

        // In clock-check mode NA means office or client locations plus private locations owned by
        // the current user, so another user's private places never appear; PRIVATE narrows to the
        // user's own, and any other type matches that type only.
        if (clockCheckOnly || jobClockCheckOnly) {
            if (locationType == enumLocationType.PRIVATE) {
                queryBuilder.where(MasLocationDao.Properties.LocationType.eq(locationType.getValue()));
                queryBuilder.where(MasLocationDao.Properties.OwnerId.eq(PreferenceManager.getInstance().getUserId()));
            } else if (locationType != enumLocationType.NA) {
                queryBuilder.where(MasLocationDao.Properties.LocationType.eq(locationType.getValue()));
            } else {
                queryBuilder.whereOr(MasLocationDao.Properties.LocationType.in(enumLocationType.OFFICE.getValue(), enumLocationType.CLIENT.getValue()),
                        queryBuilder.and(MasLocationDao.Properties.LocationType.eq(enumLocationType.PRIVATE.getValue())
                                , MasLocationDao.Properties.OwnerId.eq(PreferenceManager.getInstance().getUserId())));
            }
        } else {
            // Outside clock-check mode NA applies no type filter at all, so private locations of
            // every owner can come back; PRIVATE still adds the owner check.
            if (locationType != enumLocationType.NA) {
                queryBuilder.where(MasLocationDao.Properties.LocationType.eq(locationType.getValue()));

                if (locationType == enumLocationType.PRIVATE) {
                    queryBuilder.where(MasLocationDao.Properties.OwnerId.eq(PreferenceManager.getInstance().getUserId()));
                }
            }
        }
        queryBuilder.orderAsc(MasLocationDao.Properties.LocationText);

        List<MasLocation> list = queryBuilder.list();

        // The setting "LocationsForGPSClockCheckExtraTime" holds a comma-separated list of
        // location ids such as "12,40"; those locations whose clock-check flag is "N" are loaded
        // and appended after the sorted list, unsorted and without the activeOnly or type filters.
        if (forGPSClockCheck) {
            List<String> extraGPSLocationList = Arrays.asList(getStringEnvironment("LocationsForGPSClockCheckExtraTime", "").split(",").clone());
            List<MasLocation> extraList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getMasLocationDao()
                    .queryBuilder()
                    .where(MasLocationDao.Properties.LocationId.in(extraGPSLocationList), MasLocationDao.Properties.IsUsedForClockCheck.eq(IsActive(false)))
                    .list();

            if (extraList.size() > 0) {
                list.addAll(extraList);
            }
        }

        return list;
    }

    /**
     * Same filter rules as getLocations without the beacon option, plus an optional restriction to
     * locationIds; a null locationIds leaves that restriction off.
     */
    public static List<MasLocation> getUserLocations(enumLocationType locationType, boolean activeOnly, boolean clockCheckOnly, boolean jobClockCheckOnly, boolean forGPSClockCheck, List<Long> locationIds) {
        QueryBuilder<MasLocation> queryBuilder = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasLocationDao()
                .queryBuilder();

        if (activeOnly) {
            queryBuilder.where(MasLocationDao.Properties.IsActive.eq(IsActive(true)));
        }

        if (clockCheckOnly) {
            queryBuilder.where(MasLocationDao.Properties.IsUsedForClockCheck.eq(IsActive(true)));
        }

        if (jobClockCheckOnly) {
            queryBuilder.whereOr(MasLocationDao.Properties.IsUsedForJobClockCheck.isNull(), MasLocationDao.Properties.IsUsedForJobClockCheck.eq(IsActive(true)));
        }

        if (clockCheckOnly || jobClockCheckOnly) {
            if (locationType == enumLocationType.PRIVATE) {
                queryBuilder.where(MasLocationDao.Properties.LocationType.eq(locationType.getValue()));
                queryBuilder.where(MasLocationDao.Properties.OwnerId.eq(PreferenceManager.getInstance().getUserId()));
            } else if (locationType != enumLocationType.NA) {
                queryBuilder.where(MasLocationDao.Properties.LocationType.eq(locationType.getValue()));
            } else {
                queryBuilder.whereOr(MasLocationDao.Properties.LocationType.in(enumLocationType.OFFICE.getValue(), enumLocationType.CLIENT.getValue()),
                        queryBuilder.and(MasLocationDao.Properties.LocationType.eq(enumLocationType.PRIVATE.getValue())
                                , MasLocationDao.Properties.OwnerId.eq(PreferenceManager.getInstance().getUserId())));
            }
        } else {
            if (locationType != enumLocationType.NA) {
                queryBuilder.where(MasLocationDao.Properties.LocationType.eq(locationType.getValue()));

                if (locationType == enumLocationType.PRIVATE) {
                    queryBuilder.where(MasLocationDao.Properties.OwnerId.eq(PreferenceManager.getInstance().getUserId()));
                }
            }
        }

        if (locationIds != null) {
            queryBuilder.where(MasLocationDao.Properties.LocationId.in(locationIds));
        }

        queryBuilder.orderAsc(MasLocationDao.Properties.LocationText);

        List<MasLocation> list = queryBuilder.list();

        // The extra GPS locations are queried separately, so they are not limited by locationIds
        // or by the other flags.
        if (forGPSClockCheck) {
            List<String> extraGPSLocationList = Arrays.asList(getStringEnvironment("LocationsForGPSClockCheckExtraTime", "").split(",").clone());
            List<MasLocation> extraList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getMasLocationDao()
                    .queryBuilder()
                    .where(MasLocationDao.Properties.LocationId.in(extraGPSLocationList), MasLocationDao.Properties.IsUsedForClockCheck.eq(IsActive(false)))
                    .list();

            if (extraList.size() > 0) {
                list.addAll(extraList);
            }
        }

        return list;
    }

    /**
     * True when another location already uses the name. The match uses SQL LIKE, so in SQLite case
     * differences in ASCII letters are ignored and "%" or "_" in locationName act as wildcards.
     * The row with locationId is skipped so a location keeps its own name when edited; an id with
     * no row compares against all locations.
     */
    public static boolean existLocationName(String locationName, long locationId) {
        List<MasLocation> existingName = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasLocationDao()
                .queryBuilder()
                .where(MasLocationDao.Properties.LocationId.notEq(locationId), MasLocationDao.Properties.LocationText.like(locationName))
                .list();

        if (existingName.size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Loads the active locations in locationIdList and scans them for locationId; null when the id
     * is missing, inactive or outside the list.
     */
    public static MasLocation getMyLocationsMap(Long locationId, List<Long> locationIdList) {
        MasLocation returnItem = null;
        List<MasLocation> locationList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasLocationDao()
                .queryBuilder()
                .where(MasLocationDao.Properties.LocationId.in(locationIdList),
                        MasLocationDao.Properties.IsActive.eq(IsActive(true)))
                .list();

        for (MasLocation location : locationList) {
            if (location.getLocationId() == locationId) {
                returnItem = location;
            }
        }

        return returnItem;
    }

    /**
     * Reads a stored flag: null or empty gives false, "N" gives false, and any other text, not
     * only "Y", gives true, so "X" reads as active.
     */
    public static boolean IsActive(String strYN) {
        if (Utils.isStringNullOrEmpty(strYN)) {
            return false;
        } else {
            return !strYN.equals("N");
        }
    }

    /**
     * Used throughout the queries to turn a boolean into the "Y"/"N" text stored in flag columns.
     */
    public static String IsActive(boolean isActive) {
        if (isActive) {
            return "Y";
        } else {
            return "N";
        }
    }

    /**
     * Primary-key load of the task's location; null when the task or its location id is null, or
     * no row exists.
     */
    public static MasLocation getLocationFromMyTask(TaskModel task) {
        if (task != null && task.getLocationId() != null) {
            return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getMasLocationDao()
                    .load(task.getLocationId());
        } else {
            return null;
        }
    }

    /**
     * Same pattern for the task's project, keyed by its project id.
     */
    public static MasProject getProjectFromMyTask(TaskModel task) {
        if (task != null && task.getProjectId() != null) {
            return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getMasProjectDao()
                    .load(task.getProjectId());
        } else {
            return null;
        }
    }

    /**
     * Uses the job's clock-in location id rather than its planned LocationID, so the result can
     * differ from getLocation for the same job.
     */
    public static MasLocation getLocationFromJobClockIn(JobModel job) {
        if (job != null && job.getCheckInLocationID() != null) {
            return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getMasLocationDao()
                    .load(job.getCheckInLocationID());
        } else {
            return null;
        }
    }

    /**
     * Clock-out counterpart of getLocationFromJobClockIn, keyed by CheckOutLocationID.
     */
    public static MasLocation getLocationFromJobClockOut(JobModel job) {
        if (job != null && job.getCheckOutLocationID() != null) {
            return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                    .getDaoSession()
                    .getMasLocationDao()
                    .load(job.getCheckOutLocationID());
        } else {
            return null;
        }
    }

    /**
     * Takes a primitive id and loads by primary key; returns null when no location has that id.
     */
    public static MasLocation getLocationById(long locationId) {
        return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasLocationDao()
                .load(locationId);
    }

    /**
     * Builds an unsaved Notification from a push message's key/value data. Numeric fields are
     * parsed, so a value that is not a number raises NumberFormatException rather than defaulting;
     * text fields and IsDeleted are copied as they are, null included. PushTime and ReadTime are
     * parsed with Constant.JsonDateTimeFormat.
     */
    public static Notification convertDataMessageToNotifyItem(Map<String, String> data) {
        Notification notification = new Notification();
        notification.setNotificationId(Long.parseLong(Utils.getBlankIfStringNullOrEmpty(data.get("NotificationID"))));
        notification.setFromUserId(Long.valueOf(Utils.getBlankIfStringNullOrEmpty(data.get("FromUserID"))));
        notification.setToUserId(Long.valueOf(Utils.getBlankIfStringNullOrEmpty(data.get("ToUserID"))));
        notification.setTitle(data.get("Title"));
        notification.setMessage(data.get("Message"));
        notification.setNotificationType(Integer.parseInt(Utils.getBlankIfStringNullOrEmpty(data.get("NotificationType"))));
        notification.setNotificationStatus(Integer.parseInt(Utils.getBlankIfStringNullOrEmpty(data.get("NotificationStatus"))));
        notification.setContentPrimaryKey(data.get("ContentPrimaryKey"));
        notification.setPushTime(Utils.convertStringToDate(data.get("PushTime"), Constant.JsonDateTimeFormat));
        notification.setReadTime(Utils.convertStringToDate(data.get("ReadTime"), Constant.JsonDateTimeFormat));
        notification.setIsDeleted(data.get("IsDeleted"));
        notification.setNotificationSubType(Integer.parseInt(Utils.getBlankIfStringNullOrEmpty(data.get("NotificationSubType"))));
        return notification;
    }

    /**
     * Bundle counterpart with defaults: absent numeric keys become 0, text keys empty and
     * IsDeleted "N", so a sparse bundle still converts; a present value that is not a number still
     * throws NumberFormatException.
     */
    public static Notification convertBundleToNotifyItem(Bundle bundle) {
        Notification notification = new Notification();
        notification.setNotificationId(Long.parseLong(bundle.getString("NotificationID", "0")));
        notification.setFromUserId(Long.valueOf(bundle.getString("FromUserID", "0")));
        notification.setToUserId(Long.valueOf(bundle.getString("ToUserID", "0")));
        notification.setTitle(bundle.getString("Title", ""));
        notification.setMessage(bundle.getString("Message", ""));
        notification.setNotificationType(Integer.parseInt(bundle.getString("NotificationType", "0")));
        notification.setNotificationStatus(Integer.parseInt(bundle.getString("NotificationStatus", "0")));
        notification.setContentPrimaryKey(bundle.getString("ContentPrimaryKey", ""));
        notification.setPushTime(Utils.convertStringToDate(bundle.getString("PushTime", ""), Constant.JsonDateTimeFormat));
        notification.setReadTime(Utils.convertStringToDate(bundle.getString("ReadTime", ""), Constant.JsonDateTimeFormat));
        notification.setIsDeleted(bundle.getString("IsDeleted", "N"));
        notification.setNotificationSubType(Integer.parseInt(bundle.getString("NotificationSubType", "0")));
        return notification;
    }

    /**
     * Requests of one status whose OnDate lies between the two dates inclusive at both ends,
     * compared in milliseconds, oldest first; an endDate at midnight therefore leaves out later
     * times on that day.
     */
    public static List<RequestAttendance> getRequestAttendanceList(enumRequestAttendanceStatus requestAttendanceStatus, Date startDate, Date endDate) {
        return ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getRequestAttendanceDao()
                .queryBuilder()
                .where(RequestAttendanceDao.Properties.OnDate.ge(startDate.getTime()),
                        RequestAttendanceDao.Properties.OnDate.le(endDate.getTime()),
                        RequestAttendanceDao.Properties.RequestStatus.eq(requestAttendanceStatus.getValue()))
                .orderAsc(RequestAttendanceDao.Properties.OnDate)
                .list();
    }

    /**
     * Looks the position up by id with a query rather than load, returning the first match or
     * null.
     */
    public static MasWorkPosition getWorkPosition(long workPositionId) {
        List<MasWorkPosition> list = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getMasWorkPositionDao()
                .queryBuilder()
                .where(MasWorkPositionDao.Properties.WorkPositionId.eq(workPositionId))
                .list();
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * Query-based lookup by LeaveId; unlike getLeave it has no shortcut for 0 and runs the query
     * for any id.
     */
    public static Leave getLeaveById(long leaveId) {
        List<Leave> leaveList = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext())
                .getDaoSession()
                .getLeaveDao()
                .queryBuilder()
                .where(LeaveDao.Properties.LeaveId.eq(leaveId))
                .list();

        if (leaveList.size() > 0) {
            return leaveList.get(0);
        } else {
            return null;
        }
    }

    /**
     * Picks active clock-check locations inside a box of 0.03 degrees around the device on each
     * axis, limited to office, client or the user's own private locations. For latitude 13.75 and
     * longitude 100.50 the box spans 13.72 to 13.78 by 100.47 to 100.53, roughly 3.3 km each way
     * north to south. Only the box is tested here; each row's VALID_DISTANCE is copied into the
     * item.
     */
    public static List<MasLocation> getNearestLocationListForMapRadiusRawQuery(Location mLastLocation) {
        List<MasLocation> masLocationList;

        // LATITUDE and LONGITUDE are cast to DECIMAL so BETWEEN compares them as numbers; the item
        // setters take them as strings.
        String query = "SELECT LOCATION_ID,LATITUDE,LONGITUDE,VALID_DISTANCE FROM MAS_LOCATION WHERE IS_ACTIVE = 'Y' AND IS_USED_FOR_CLOCK_CHECK = 'Y' AND CAST(LATITUDE AS DECIMAL) BETWEEN " + (mLastLocation.getLatitude()-0.03) + " AND " + (mLastLocation.getLatitude() + 0.03) + " AND CAST(LONGITUDE AS DECIMAL) BETWEEN " + (mLastLocation.getLongitude() -0.03)  + " AND " + (mLastLocation.getLongitude()+0.03);
        // The user id and enum values are concatenated into the SQL text, and rawQuery receives no
        // bind arguments.
        query += " AND (LOCATION_TYPE IN ("+ enumLocationType.OFFICE.getValue() +","+ enumLocationType.CLIENT.getValue() +") OR (LOCATION_TYPE = "+ enumLocationType.PRIVATE.getValue() +" AND OWNER_ID = "+PreferenceManager.getInstance().getUserId()+")) ";

        Cursor cursor = ((MainApplication) Contextor.getInstance().getContext().getApplicationContext()).getDaoMaster().getDatabase().rawQuery(query, null);

        masLocationList = new ArrayList<>();

        try {
            // Cursor columns follow the SELECT list: index 1 latitude, 2 longitude, 3 valid
            // distance. A failure while reading is printed and the items read so far are returned,
            // and finally closes the cursor on both paths.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {

                MasLocation item = new MasLocation();

                item.setLatitude(cursor.getString(1));
                item.setLongitude(cursor.getString(2));
                item.setValidDistance(cursor.getInt(3));

                masLocationList.add(item);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            cursor.close();
        }

        return masLocationList;
    }

}
