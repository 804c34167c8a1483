/*
 * Project record with id, name, icon file name and active flag, loaded by Gson, editable through
 * setters, and Serializable so it can travel as a Java-serialized object.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProjectModel implements Serializable {

    @SerializedName("IconFileName")
    private String iconFileName;

    /**
     * A missing IsActive deserializes as false because the field is a primitive boolean, so an
     * inactive project and a project with no flag look the same.
     */
    @SerializedName("IsActive")
    private boolean isActive;

    /**
     * A missing ProjectID reads as 0, not null.
     */
    @SerializedName("ProjectID")
    private long projectID;

    @SerializedName("ProjectName")
    private String projectName;

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public long getProjectID() {
        return projectID;
    }

    public void setProjectID(long projectID) {
        this.projectID = projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
