/*
 * Builds and holds one greenDAO data access object per entity table for a single database
 * connection, and lets the base class's generic calls find them. The constructor takes a shared
 * map of per-DAO configurations and copies each one. It attaches an identity scope of the
 * requested type to each copy, builds the DAO from that copy with this session as owner, and then
 * registers the DAO under its entity class. The copies stay in the config fields so that clear()
 * can later reach every identity scope. Every field is final and set once, so the set of tables is
 * fixed for the session's lifetime.
 */
package com.dalsaren.humanos.databases;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the shared configurations, each carrying its own identity scope; they
     * are kept as fields rather than dropped after the DAOs are built because clear() needs them
     * to empty those scopes.
     */
    private final DaoConfig masDailyDataDaoConfig;
    private final DaoConfig masExpenseTypeDaoConfig;
    private final DaoConfig masLeaveTypeDaoConfig;
    private final DaoConfig masLocationDaoConfig;
    private final DaoConfig masProjectDaoConfig;
    private final DaoConfig masWorkPositionDaoConfig;
    private final DaoConfig masBeaconDaoConfig;
    private final DaoConfig holidayDaoConfig;
    private final DaoConfig timeControlDaoConfig;
    private final DaoConfig leaveDaoConfig;
    private final DaoConfig jobPhotoDaoConfig;
    private final DaoConfig jobSignDaoConfig;
    private final DaoConfig notificationDaoConfig;
    private final DaoConfig userEnvironmentDaoConfig;
    private final DaoConfig taskUserAssignmentDaoConfig;
    private final DaoConfig attendancePhotoDaoConfig;
    private final DaoConfig requestAttendanceDaoConfig;
    private final DaoConfig jobDaoConfig;
    private final DaoConfig contactDetailDaoConfig;

    /**
     * One DAO per table, created once in the constructor and reused; each reads and writes through
     * the config copy of the same name.
     */
    private final MasDailyDataDao masDailyDataDao;
    private final MasExpenseTypeDao masExpenseTypeDao;
    private final MasLeaveTypeDao masLeaveTypeDao;
    private final MasLocationDao masLocationDao;
    private final MasProjectDao masProjectDao;
    private final MasWorkPositionDao masWorkPositionDao;
    private final MasBeaconDao masBeaconDao;
    private final HolidayDao holidayDao;
    private final TimeControlDao timeControlDao;
    private final LeaveDao leaveDao;
    private final JobPhotoDao jobPhotoDao;
    private final JobSignDao jobSignDao;
    private final NotificationDao notificationDao;
    private final UserEnvironmentDao userEnvironmentDao;
    private final TaskUserAssignmentDao taskUserAssignmentDao;
    private final AttendancePhotoDao attendancePhotoDao;
    private final RequestAttendanceDao requestAttendanceDao;
    private final JobDao jobDao;
    private final ContactDetailDao contactDetailDao;

    /**
     * The map must hold an entry for each of the 19 DAO classes used below; a missing entry makes
     * get() return null and the following clone() throws NullPointerException, so construction
     * fails outright. The same map can feed many sessions, since initIdentityScope is only ever
     * called on the clones.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope keeps the identity cache private to this session: with
        // IdentityScopeType.Session, loading the same key twice here yields the same object, while
        // another session built from the same map gets its own objects; with
        // IdentityScopeType.None no cache is attached.
        masDailyDataDaoConfig = daoConfigMap.get(MasDailyDataDao.class).clone();
        masDailyDataDaoConfig.initIdentityScope(type);

        masExpenseTypeDaoConfig = daoConfigMap.get(MasExpenseTypeDao.class).clone();
        masExpenseTypeDaoConfig.initIdentityScope(type);

        masLeaveTypeDaoConfig = daoConfigMap.get(MasLeaveTypeDao.class).clone();
        masLeaveTypeDaoConfig.initIdentityScope(type);

        masLocationDaoConfig = daoConfigMap.get(MasLocationDao.class).clone();
        masLocationDaoConfig.initIdentityScope(type);

        masProjectDaoConfig = daoConfigMap.get(MasProjectDao.class).clone();
        masProjectDaoConfig.initIdentityScope(type);

        masWorkPositionDaoConfig = daoConfigMap.get(MasWorkPositionDao.class).clone();
        masWorkPositionDaoConfig.initIdentityScope(type);

        masBeaconDaoConfig = daoConfigMap.get(MasBeaconDao.class).clone();
        masBeaconDaoConfig.initIdentityScope(type);

        holidayDaoConfig = daoConfigMap.get(HolidayDao.class).clone();
        holidayDaoConfig.initIdentityScope(type);

        timeControlDaoConfig = daoConfigMap.get(TimeControlDao.class).clone();
        timeControlDaoConfig.initIdentityScope(type);

        leaveDaoConfig = daoConfigMap.get(LeaveDao.class).clone();
        leaveDaoConfig.initIdentityScope(type);

        jobPhotoDaoConfig = daoConfigMap.get(JobPhotoDao.class).clone();
        jobPhotoDaoConfig.initIdentityScope(type);

        jobSignDaoConfig = daoConfigMap.get(JobSignDao.class).clone();
        jobSignDaoConfig.initIdentityScope(type);

        notificationDaoConfig = daoConfigMap.get(NotificationDao.class).clone();
        notificationDaoConfig.initIdentityScope(type);

        userEnvironmentDaoConfig = daoConfigMap.get(UserEnvironmentDao.class).clone();
        userEnvironmentDaoConfig.initIdentityScope(type);

        taskUserAssignmentDaoConfig = daoConfigMap.get(TaskUserAssignmentDao.class).clone();
        taskUserAssignmentDaoConfig.initIdentityScope(type);

        attendancePhotoDaoConfig = daoConfigMap.get(AttendancePhotoDao.class).clone();
        attendancePhotoDaoConfig.initIdentityScope(type);

        requestAttendanceDaoConfig = daoConfigMap.get(RequestAttendanceDao.class).clone();
        requestAttendanceDaoConfig.initIdentityScope(type);

        jobDaoConfig = daoConfigMap.get(JobDao.class).clone();
        jobDaoConfig.initIdentityScope(type);

        contactDetailDaoConfig = daoConfigMap.get(ContactDetailDao.class).clone();
        contactDetailDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // config at construction; passing this gives each DAO a reference back to the owning
        // session.
        masDailyDataDao = new MasDailyDataDao(masDailyDataDaoConfig, this);
        masExpenseTypeDao = new MasExpenseTypeDao(masExpenseTypeDaoConfig, this);
        masLeaveTypeDao = new MasLeaveTypeDao(masLeaveTypeDaoConfig, this);
        masLocationDao = new MasLocationDao(masLocationDaoConfig, this);
        masProjectDao = new MasProjectDao(masProjectDaoConfig, this);
        masWorkPositionDao = new MasWorkPositionDao(masWorkPositionDaoConfig, this);
        masBeaconDao = new MasBeaconDao(masBeaconDaoConfig, this);
        holidayDao = new HolidayDao(holidayDaoConfig, this);
        timeControlDao = new TimeControlDao(timeControlDaoConfig, this);
        leaveDao = new LeaveDao(leaveDaoConfig, this);
        jobPhotoDao = new JobPhotoDao(jobPhotoDaoConfig, this);
        jobSignDao = new JobSignDao(jobSignDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        userEnvironmentDao = new UserEnvironmentDao(userEnvironmentDaoConfig, this);
        taskUserAssignmentDao = new TaskUserAssignmentDao(taskUserAssignmentDaoConfig, this);
        attendancePhotoDao = new AttendancePhotoDao(attendancePhotoDaoConfig, this);
        requestAttendanceDao = new RequestAttendanceDao(requestAttendanceDaoConfig, this);
        jobDao = new JobDao(jobDaoConfig, this);
        contactDetailDao = new ContactDetailDao(contactDetailDaoConfig, this);

        // Registration maps each entity class to its DAO so the session's generic methods, such as
        // insert(entity) or load(entityClass, key), pick the DAO from the object's class.
        registerDao(MasDailyData.class, masDailyDataDao);
        registerDao(MasExpenseType.class, masExpenseTypeDao);
        registerDao(MasLeaveType.class, masLeaveTypeDao);
        registerDao(MasLocation.class, masLocationDao);
        registerDao(MasProject.class, masProjectDao);
        registerDao(MasWorkPosition.class, masWorkPositionDao);
        registerDao(MasBeacon.class, masBeaconDao);
        registerDao(Holiday.class, holidayDao);
        registerDao(TimeControl.class, timeControlDao);
        registerDao(Leave.class, leaveDao);
        registerDao(JobPhoto.class, jobPhotoDao);
        registerDao(JobSign.class, jobSignDao);
        registerDao(Notification.class, notificationDao);
        registerDao(UserEnvironment.class, userEnvironmentDao);
        registerDao(TaskUserAssignment.class, taskUserAssignmentDao);
        registerDao(AttendancePhoto.class, attendancePhotoDao);
        registerDao(RequestAttendance.class, requestAttendanceDao);
        registerDao(Job.class, jobDao);
        registerDao(ContactDetail.class, contactDetailDao);
    }
    
    /**
     * Empties the identity cache of each table without touching the database, so later loads build
     * fresh objects from the rows, while objects already handed out are no longer tracked. Call it
     * after rows change outside this session, or cached objects keep their old values. A table
     * whose scope type was None has no cache to clear.
     */
    public void clear() {
        masDailyDataDaoConfig.clearIdentityScope();
        masExpenseTypeDaoConfig.clearIdentityScope();
        masLeaveTypeDaoConfig.clearIdentityScope();
        masLocationDaoConfig.clearIdentityScope();
        masProjectDaoConfig.clearIdentityScope();
        masWorkPositionDaoConfig.clearIdentityScope();
        masBeaconDaoConfig.clearIdentityScope();
        holidayDaoConfig.clearIdentityScope();
        timeControlDaoConfig.clearIdentityScope();
        leaveDaoConfig.clearIdentityScope();
        jobPhotoDaoConfig.clearIdentityScope();
        jobSignDaoConfig.clearIdentityScope();
        notificationDaoConfig.clearIdentityScope();
        userEnvironmentDaoConfig.clearIdentityScope();
        taskUserAssignmentDaoConfig.clearIdentityScope();
        attendancePhotoDaoConfig.clearIdentityScope();
        requestAttendanceDaoConfig.clearIdentityScope();
        jobDaoConfig.clearIdentityScope();
        contactDetailDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the instance built in the constructor, so repeated calls share one DAO
     * and, under a Session scope, one identity cache.
     */
    public MasDailyDataDao getMasDailyDataDao() {
        return masDailyDataDao;
    }

    public MasExpenseTypeDao getMasExpenseTypeDao() {
        return masExpenseTypeDao;
    }

    public MasLeaveTypeDao getMasLeaveTypeDao() {
        return masLeaveTypeDao;
    }

    public MasLocationDao getMasLocationDao() {
        return masLocationDao;
    }

    public MasProjectDao getMasProjectDao() {
        return masProjectDao;
    }

    public MasWorkPositionDao getMasWorkPositionDao() {
        return masWorkPositionDao;
    }

    public MasBeaconDao getMasBeaconDao() {
        return masBeaconDao;
    }

    public HolidayDao getHolidayDao() {
        return holidayDao;
    }

    public TimeControlDao getTimeControlDao() {
        return timeControlDao;
    }

    public LeaveDao getLeaveDao() {
        return leaveDao;
    }

    public JobPhotoDao getJobPhotoDao() {
        return jobPhotoDao;
    }

    public JobSignDao getJobSignDao() {
        return jobSignDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public UserEnvironmentDao getUserEnvironmentDao() {
        return userEnvironmentDao;
    }

    public TaskUserAssignmentDao getTaskUserAssignmentDao() {
        return taskUserAssignmentDao;
    }

    public AttendancePhotoDao getAttendancePhotoDao() {
        return attendancePhotoDao;
    }

    public RequestAttendanceDao getRequestAttendanceDao() {
        return requestAttendanceDao;
    }

    public JobDao getJobDao() {
        return jobDao;
    }
}
