/*
 * Maps a reply whose "Data" object carries two separate arrays, "RequestJobList" of JobModel and
 * "TaskList" of TaskModel, beside the shared "Result" object. Gson fills each list on its own, so
 * one can be present while the other is null.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.JobModel;
import com.dalsaren.humanos.models.result.item.TaskModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultRequestJobListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestJobListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestJobListData getData() {
        return data;
    }

    /**
     * The two lists are parsed independently; nothing here links a task to a job or checks that
     * the lengths match.
     */
    public static class RequestJobListData {

        @SerializedName("RequestJobList")
        private List<JobModel> requestJobList;

        @SerializedName("TaskList")
        private List<TaskModel> taskList;

        public List<JobModel> getRequestJobList() {
            return requestJobList;
        }

        public List<TaskModel> getTaskList() {
            return taskList;
        }
    }
}
