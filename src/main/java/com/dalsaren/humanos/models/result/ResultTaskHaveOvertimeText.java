/*
 * Maps a response whose "Data" object carries two strings, "TaskHaveOvertimeText" and
 * "TaskHaveOTStatus", into the nested RequestTaskHaveOvertime, while "Result" fills resultDao.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultTaskHaveOvertimeText {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestTaskHaveOvertime requestTaskHaveOvertime;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestTaskHaveOvertime getRequestTaskHaveOvertime() {
        return requestTaskHaveOvertime;
    }

    public static class RequestTaskHaveOvertime {

        @SerializedName("TaskHaveOvertimeText")
        private String taskHaveOvertimeText;

        /**
         * Held as raw text, with no parsing into a number or flag here; it is null when the key is
         * missing.
         */
        @SerializedName("TaskHaveOTStatus")
        private String taskHaveOTStatus;

        public String getTaskHaveOvertimeText() {
            return taskHaveOvertimeText;
        }

        public String getTaskHaveOTStatus() {
            return taskHaveOTStatus;
        }
    }
}
