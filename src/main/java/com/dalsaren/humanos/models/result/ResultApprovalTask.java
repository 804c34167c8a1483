/*
 * Response envelope with the status under "Result" and the approval task list two levels down
 * under "Data".
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultApprovalTask {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ApprovalTaskData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ApprovalTaskData getData() {
        return data;
    }

    /**
     * Matches the JSON object at "Data"; its ApprovalTaskList key yields the list, which is null
     * when the key is absent.
     */
    public static class ApprovalTaskData {

        @SerializedName("ApprovalTaskList")
        private List<ApprovalTaskItem> approvalTaskList;

        public List<ApprovalTaskItem> getApprovalTaskList() {
            return approvalTaskList;
        }
    }
}
