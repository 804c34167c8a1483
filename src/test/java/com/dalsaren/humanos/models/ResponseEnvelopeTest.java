/*
 * Checks that the app's Gson, taken from HttpManager, reads the server's {"Result", "Data"}
 * envelope into the result models. setUp initialises Contextor with the Robolectric application,
 * then takes the Gson. Each test parses a literal JSON reply and checks the error-code mapping,
 * the payload fields and, for sync data, a second parse of the raw ChangedData elements.
 */
package com.dalsaren.humanos.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.HttpManager;
import com.dalsaren.humanos.models.chagedtracking.ChangedTableDao;
import com.dalsaren.humanos.models.chagedtracking.ChangedTypeItemDao;
import com.dalsaren.humanos.models.chagedtracking.ResultChangedDataDao;
import com.dalsaren.humanos.models.result.ResultListWrapper;
import com.dalsaren.humanos.models.result.item.EmployeeModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.result.ResultEmployeeDao;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ResponseEnvelopeTest {

    private Gson gson;

    @Before
    public void setUp() {
        Contextor.getInstance().init(RuntimeEnvironment.getApplication());
        gson = HttpManager.getInstance().getGson();
    }

    @Test
    public void objectEnvelopeCarriesResultAndSyncData() {
        ResultChangedDataDao result = gson.fromJson("{\"Result\":{\"ErrorCode\":\"0\",\"ErrorDetail\":\"\"},"
                + "\"Data\":{\"ServerVersion\":12,\"ChangedData\":[{\"TableName\":\"Holiday\","
                + "\"ChangedTypeItems\":[{\"ChangedType\":\"3\",\"ChangedItems\":[{\"HolidayID\":1}]}]}]}}", ResultChangedDataDao.class);

        // The error code arrives as the text "0" and is expected as enumSyncErrorCode.SUCCESS, so
        // the Gson must map codes to the enum.
        assertEquals(enumSyncErrorCode.SUCCESS, result.getResultDao().getErrorCode());
        assertEquals(12, result.getData().getServerVersion());
        // ChangedData holds raw JSON elements, so each table is parsed a second time into
        // ChangedTableDao.
        ChangedTableDao table = gson.fromJson(result.getData().getChangedData().get(0), ChangedTableDao.class);
        assertEquals("Holiday", table.getTableName());
        ChangedTypeItemDao item = table.getChangedTypeItems().get(0);
        // ChangedType "3" is expected to read as DELETE; the changed items stay JSON objects, read
        // by column name.
        assertEquals(ChangedTypeItemDao.ChangedType.DELETE, item.getChangedType());
        assertEquals(1, item.getChangedItems().get(0).get("HolidayID").getAsInt());
    }

    @Test
    public void listEnvelopeReadsItemsAndErrors() {
        ResultEmployeeDao result = gson.fromJson("{\"Result\":{\"ErrorCode\":\"0\"},"
                + "\"Data\":[{\"UserID\":7,\"EmployeeCode\":\"E7\",\"ReqFullName\":\"Ann Lee\"}]}", ResultEmployeeDao.class);
        EmployeeModel employee = result.getData().get(0);
        assertEquals(7, employee.getUserID());
        assertEquals("E7", employee.getEmployeeCode());
        assertEquals("Ann Lee", employee.getReqFullName());

        // A failure reply carries only Result, with no Data; code "4" is expected as
        // ERROR_USER_OR_PASSWORD_WRONG and the detail text passes through.
        ResultEmployeeDao failed = gson.fromJson("{\"Result\":{\"ErrorCode\":\"4\",\"ErrorDetail\":\"Wrong password\"}}", ResultEmployeeDao.class);
        assertEquals(enumSyncErrorCode.ERROR_USER_OR_PASSWORD_WRONG, failed.getResultDao().getErrorCode());
        assertEquals("Wrong password", failed.getResultDao().getErrorDetail());
    }

    @Test
    public void listWrapperReadsNestedData() {
        // The TypeToken carries the generic List<ProjectModel> past erasure; a plain class would
        // leave Gson no item type. The list sits two Data levels deep.
        ResultListWrapper<List<ProjectModel>> result = gson.fromJson("{\"Result\":{\"ErrorCode\":\"0\"},"
                        + "\"Data\":{\"Data\":[{\"ProjectID\":3,\"ProjectName\":\"Site A\",\"IsActive\":true}]}}",
                new TypeToken<ResultListWrapper<List<ProjectModel>>>() { }.getType());
        ProjectModel project = result.getData().getData().get(0);
        assertEquals(3, project.getProjectID());
        assertEquals("Site A", project.getProjectName());
        assertTrue(project.getIsActive());
    }
}
