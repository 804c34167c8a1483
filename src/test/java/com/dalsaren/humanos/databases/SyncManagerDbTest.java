/*
 * Checks the local database layer under Robolectric by building sync payloads as JSON text,
 * passing them to SyncManager.writeChangedData, and reading the results back through DBUtils
 * queries and DaoSession loads. Each test starts from emptied tables with user id 101 stored in
 * PreferenceManager. The private-location and environment checks depend on that id. The helper
 * table builds one table entry holding a single change group. The helper write sends one batch and
 * then clears the session cache, so the asserts read stored rows rather than cached objects.
 */
package com.dalsaren.humanos.databases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.constants.enumLocationType;
import com.dalsaren.humanos.managers.CustomOpenHelper;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.SyncManager;
import com.dalsaren.humanos.models.chagedtracking.ChangedTypeItemDao.ChangedType;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SyncManagerDbTest {

    /**
     * Casts the Robolectric application to MainApplication, so these tests need that application
     * class; the session it returns backs every write and read below.
     */
    private static DaoSession session() {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getDaoSession();
    }

    @Before
    public void setUp() {
        // Emptying every table before each test keeps rows written by one test out of the next,
        // since they share one application database.
        CustomOpenHelper.deleteAll(session());
        // User 101 is the OwnerID of the private location the clock-check test expects to see, and
        // the UserID of the environment rows the environment test expects to win.
        PreferenceManager.getInstance().setUserId(101);
    }

    /**
     * Builds one entry of the sync payload: the table name with a single change group whose
     * ChangedItems are the given comma-joined JSON objects.
     */
    private static String table(String name, ChangedType changedType, String items) {
        // The change type is written with Gson, so the payload carries the enum in the same JSON
        // form Gson gives it elsewhere rather than a hand-picked number.
        String code = new Gson().toJson(changedType);
        return "{\"TableName\":\"" + name + "\",\"ChangedTypeItems\":[{\"ChangedType\":" + code
                + ",\"ChangedItems\":[" + items + "]}]}";
    }

    private static void write(String... tables) throws Exception {
        // Joining the tables with commas inside brackets gives one JSON array, so two tables
        // become "[{...},{...}]" and reach writeChangedData in a single call.
        JsonArray data = JsonParser.parseString("[" + String.join(",", tables) + "]").getAsJsonArray();
        SyncManager.getInstance().writeChangedData(data);
        // Later reads then come from the tables rather than the session's cache.
        session().clear();
    }

    /**
     * Both rows are active and used for clock check; they differ in ID, text and LocationType (1
     * and 2), so the asserts can tell them apart by text.
     */
    private static final String OFFICE = "{\"LocationID\":1,\"LocationText\":\"Office\",\"LocationType\":1,\"IsActive\":\"Y\",\"IsUsedForClockCheck\":\"Y\"}";
    private static final String SITE = "{\"LocationID\":2,\"LocationText\":\"Amber Site\",\"LocationType\":2,\"IsActive\":\"Y\",\"IsUsedForClockCheck\":\"Y\"}";

    @Test
    public void changedDataInsertsUpdatesAndDeletesRows() throws Exception {
        // An unknown table name rides in the same batch; the test only passes if it does not keep
        // the MasLocation rows from being stored.
        write(table("MasLocation", ChangedType.INSERT, OFFICE + "," + SITE), table("UnknownTable", ChangedType.INSERT, "{\"ID\":1}"));
        assertEquals("Office", DBUtils.getLocationById(1).getLocationText());

        // The update resends the whole OFFICE row with only its text changed, and row 2, absent
        // from this batch, must keep its text.
        write(table("MasLocation", ChangedType.UPDATE, OFFICE.replace("\"Office\"", "\"Head Office\"")));
        assertEquals("Head Office", DBUtils.getLocationById(1).getLocationText());
        assertEquals("Amber Site", DBUtils.getLocationById(2).getLocationText());

        // A delete item carries only the key column.
        write(table("MasLocation", ChangedType.DELETE, "{\"LocationID\":2}"));
        assertNull(DBUtils.getLocationById(2));
        // With row 2 gone and every flag false, a count of 1 shows the delete removed just that
        // row.
        assertEquals(1, DBUtils.getLocations(enumLocationType.NA, false, false, false, false).size());
    }

    @Test
    public void aContactDetailIsSavedAndLoadedThroughTheSession() {
        // Inserts straight through the session, bypassing sync; the first constructor argument, 7,
        // is the key that load uses below.
        session().insert(new ContactDetail(7, 5L, 2, "081-234-5678"));
        // Clearing the identity cache makes load read the row back from the table instead of
        // returning the inserted object.
        session().clear();
        assertEquals("081-234-5678", session().load(ContactDetail.class, 7L).getContactDesc());
    }

    @Test
    public void clockCheckLocationsAreActiveSortedAndOwnPrivateOnly() throws Exception {
        // Row 3 is inactive and row 4 is not used for clock check; rows 5 and 6 are private
        // locations (type 3) owned by users 101 and 202.
        write(table("MasLocation", ChangedType.INSERT, OFFICE + "," + SITE
                + ",{\"LocationID\":3,\"LocationText\":\"Closed\",\"LocationType\":1,\"IsActive\":\"N\",\"IsUsedForClockCheck\":\"Y\"}"
                + ",{\"LocationID\":4,\"LocationText\":\"No Clock\",\"LocationType\":1,\"IsActive\":\"Y\",\"IsUsedForClockCheck\":\"N\"}"
                + ",{\"LocationID\":5,\"LocationText\":\"My Home\",\"LocationType\":3,\"OwnerID\":101,\"IsActive\":\"Y\",\"IsUsedForClockCheck\":\"Y\"}"
                + ",{\"LocationID\":6,\"LocationText\":\"Other Home\",\"LocationType\":3,\"OwnerID\":202,\"IsActive\":\"Y\",\"IsUsedForClockCheck\":\"Y\"}"));

        List<String> names = new ArrayList<>();
        // With the two true flags, the expected result keeps only active clock-check rows plus the
        // current user's private one, sorted by text: Amber Site, My Home, Office.
        for (MasLocation location : DBUtils.getLocations(enumLocationType.NA, true, true, false, false)) {
            names.add(location.getLocationText());
        }
        assertEquals(List.of("Amber Site", "My Home", "Office"), names);
        // The name check ignores case, and its second argument changes the answer for the same
        // name: with 1, the Office row's own ID, there is no match; with 2 there is one.
        assertFalse(DBUtils.existLocationName("office", 1));
        assertTrue(DBUtils.existLocationName("office", 2));
    }

    @Test
    public void environmentPrefersTheUsersOwnRow() throws Exception {
        // UseOvertime exists for users 202 and 101 and the current user's value is the one
        // expected; MaxDays exists only for 202 and is still found.
        write(table("UserEnvironment", ChangedType.INSERT,
                "{\"UserEnvironmentID\":1,\"UserID\":202,\"EnvName\":\"UseOvertime\",\"EnvValue\":\"N\"},"
                + "{\"UserEnvironmentID\":2,\"UserID\":101,\"EnvName\":\"UseOvertime\",\"EnvValue\":\"Y\"},"
                + "{\"UserEnvironmentID\":3,\"UserID\":202,\"EnvName\":\"MaxDays\",\"EnvValue\":\"7\"},"
                + "{\"UserEnvironmentID\":4,\"UserID\":101,\"EnvName\":\"ShowJobField\",\"EnvValue\":\"Project,Note\"}"));

        assertTrue(DBUtils.getBoolEnvironment("UseOvertime", false));
        assertEquals(7, DBUtils.getIntEnvironment("MaxDays", 0));
        // A name with no row falls back to the default passed in.
        assertEquals(3, DBUtils.getIntEnvironment("Missing", 3));
        // ShowJobField holds a comma list: Project is in it, Location is not.
        assertTrue(UserEnvironment.isShowJobProject());
        assertFalse(UserEnvironment.isShowJobLocation());
    }

    @Test
    public void beaconsAndNotificationsAreReadBack() throws Exception {
        // Beacon 8 shares major 10 with beacon 7 but is inactive.
        write(table("MasBeacon", ChangedType.INSERT,
                "{\"BeaconID\":7,\"LocationID\":1,\"MajorValue\":10,\"MinorValue\":20,\"IsActive\":\"Y\"},"
                + "{\"BeaconID\":8,\"LocationID\":1,\"MajorValue\":10,\"MinorValue\":21,\"IsActive\":\"N\"}"),
                table("Notification", ChangedType.INSERT,
                "{\"NotificationID\":1,\"Title\":\"Old\",\"NotificationType\":1,\"NotificationStatus\":1,\"IsDeleted\":\"N\",\"PushTime\":\"2024-01-01T08:00:00Z\"},"
                + "{\"NotificationID\":2,\"Title\":\"New\",\"NotificationType\":1,\"NotificationStatus\":1,\"IsDeleted\":\"N\",\"PushTime\":\"2024-02-01T08:00:00Z\"},"
                + "{\"NotificationID\":3,\"Title\":\"Read\",\"NotificationType\":1,\"NotificationStatus\":2,\"IsDeleted\":\"N\",\"PushTime\":\"2024-03-01T08:00:00Z\"}"));

        assertEquals(7, DBUtils.getMasBeacon(10, 20).getBeaconId());
        // The lookup by major and minor skips the inactive beacon and returns null.
        assertNull(DBUtils.getMasBeacon(10, 21));
        assertEquals(1, DBUtils.getActiveBeaconDevice().size());

        // Notification 3, with status 2, is left out of the unread list, and of the two left the
        // later push time comes first.
        List<Notification> unread = DBUtils.getUnReadNotification();
        assertEquals("New", unread.get(0).getTitle());
        assertEquals(2, unread.size());
        // After this single call no unread rows remain, so both unread notifications are removed
        // by it.
        DBUtils.deleteNotification(0);
        assertTrue(DBUtils.getUnReadNotification().isEmpty());
    }
}
