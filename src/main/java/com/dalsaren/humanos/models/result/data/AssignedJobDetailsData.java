/*
 * Gson target for an assigned-job detail response. The getters reduce the Task and Job arrays to
 * their first element, while the photos, signatures, locations and project are returned as
 * decoded. Only the project has a setter, so the other fields are filled only by deserialization.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.databases.Job;
import com.dalsaren.humanos.databases.MasLocation;
import com.dalsaren.humanos.models.result.item.JobPhotoModel;
import com.dalsaren.humanos.models.result.item.JobSignModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;
import com.dalsaren.humanos.models.result.item.TaskModel;

import java.util.ArrayList;
import java.util.List;

public class AssignedJobDetailsData {
    @SerializedName("Task")
    private List<TaskModel> task;
    @SerializedName("Job")
    private List<Job> job;
    @SerializedName("JobPhotos")
    private ArrayList<JobPhotoModel> jobPhotos;
    @SerializedName("SignPhotos")
    private ArrayList<JobSignModel> jobSigns;
    @SerializedName(value = "JobLocations")
    private ArrayList<MasLocation> jobLocations;
    @SerializedName("Project")
    private ProjectModel project;
    /**
     * Returns the first Task entry, or null when the key was absent or the array is empty; later
     * entries are never exposed.
     */
    public TaskModel getTask(){
        if(task == null){
            return null;
        }
        if(task.size() > 0){
            return task.get(0);
        }
        return null;
    }
    /**
     * Follows the same first-element rule as getTask: null for a missing or empty Job array.
     */
    public Job getJob(){
        if(job == null){
            return null;
        }
        if(job.size() > 0){
            return job.get(0);
        }
        return null;
    }
    /**
     * Returns the list as decoded, which is null if the JobPhotos key was absent.
     */
    public ArrayList<JobPhotoModel> getJobPhotos(){
        return jobPhotos;
    }
    public ArrayList<JobSignModel> getJobSigns(){
        return jobSigns;
    }
    public ArrayList<MasLocation> getJobLocations() {
        return jobLocations;
    }



    public ProjectModel getProject() {
        return project;
    }

    public void setProject(ProjectModel project) {
        this.project = project;
    }
}
