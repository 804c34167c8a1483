/*
 * Gson target for a change-tracking response: a raw JSON array of changed records, the server's
 * version number, a client id and four counts of items waiting for approval. changedData stays an
 * untyped JsonArray, so each consumer must decode its elements itself. Keys missing from the JSON
 * leave the number fields at zero and the array null.
 */
package com.dalsaren.humanos.models.chagedtracking;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class DataDao {
    /**
     * JsonArray keeps the records in Gson's tree form instead of typed objects.
     */
    @SerializedName("ChangedData")
    private JsonArray changedData;
    @SerializedName("ServerVersion")
    private long serverVersion;
    @SerializedName("ClientId")
    private int clientId;
    @SerializedName("LeaveWaitForApprove")
    private int leaveWaitForApprove;
    @SerializedName("ExpenseWaitForApprove")
    private int expenseWaitForApprove;
    /**
     * The JSON keys for these two counts lack "Wait", unlike the Java field names. A field can be
     * renamed freely, but the annotation text must still match the key the server sends.
     */
    @SerializedName("RequestAttendanceForApprove")
    private int requestAttendanceWaitForApprove;
    @SerializedName("RequestOverTimeForApprove")
    private int requestOverTimeWaitForApprove;

    public JsonArray getChangedData() {
        return changedData;
    }

    public void setChangedData(JsonArray changedData) {
        this.changedData = changedData;
    }

    public long getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(long serverVersion) {
        this.serverVersion = serverVersion;
    }

    public int getLeaveWaitForApprove() {
        return leaveWaitForApprove;
    }

    public void setLeaveWaitForApprove(int leaveWaitForApprove) {
        this.leaveWaitForApprove = leaveWaitForApprove;
    }

    public int getExpenseWaitForApprove() {
        return expenseWaitForApprove;
    }

    public void setExpenseWaitForApprove(int expenseWaitForApprove) {
        this.expenseWaitForApprove = expenseWaitForApprove;
    }

    public int getRequestAttendanceWaitForApprove() {
        return requestAttendanceWaitForApprove;
    }

    public void setRequestAttendanceWaitForApprove(int requestAttendanceWaitForApprove) {
        this.requestAttendanceWaitForApprove = requestAttendanceWaitForApprove;
    }

    public int getRequestOverTimeWaitForApprove() {
        return requestOverTimeWaitForApprove;
    }

    public void setRequestOverTimeWaitForApprove(int requestOverTimeWaitForApprove) {
        this.requestOverTimeWaitForApprove = requestOverTimeWaitForApprove;
    }
}
