/*
 * Maps a response holding jobs and tasks together: Result becomes a ResultDao, and Data becomes
 * the nested OnlineJobWithTaskData with a JobModel list and a TaskModel list.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.JobModel;
import com.dalsaren.humanos.models.result.item.TaskModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultOnlineJobWithTask {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private OnlineJobWithTaskData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public OnlineJobWithTaskData getData() {
        return data;
    }

    /**
     * Jobs and tasks arrive as two separate lists, and nothing here links a TaskModel to its
     * JobModel, so callers match them; either list is null if its key is missing.
     */
    public static class OnlineJobWithTaskData {

        @SerializedName("JobList")
        private List<JobModel> jobList;

        @SerializedName("TaskList")
        private List<TaskModel> taskList;

        public List<JobModel> getJobList() {
            return jobList;
        }

        public List<TaskModel> getTaskList() {
            return taskList;
        }
    }
}
