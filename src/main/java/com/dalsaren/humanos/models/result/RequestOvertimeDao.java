/*
 * Wraps an overtime request response: the request itself under Data, its project, attached files,
 * overtime detail rows and two permission flags. Gson fills the fields from the JSON keys in the
 * annotations. Only getIsManager interprets a value, turning its flag into a boolean, while
 * IsAllowApprove is handed back as raw text.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.item.ProjectModel;

import java.util.List;

public class RequestOvertimeDao {
    @SerializedName("Data")
    private RequestOvertimeItem requestOvertimeItem;

    @SerializedName("Project")
    private ProjectModel project;

    /**
     * These lists stay null when their key is absent from the JSON, so check them before
     * iterating.
     */
    @SerializedName("AttnFile")
    private List<GeneralFileModel> attnFileList;

    @SerializedName("OtDetail")
    private List<RequestOvertimeDetailItem> requestOvertimeDetailList;

    @SerializedName("IsAllowApprove")
    private String IsAllowApprove;

    @SerializedName("IsManager")
    private String IsManager;

    public RequestOvertimeItem getRequestOvertimeItem() {
        return requestOvertimeItem;
    }

    public void setRequestOvertimeItem(RequestOvertimeItem requestOvertimeItem) {
        this.requestOvertimeItem = requestOvertimeItem;
    }

    public List<RequestOvertimeDetailItem> getRequestOvertimeDetailList() {
        return requestOvertimeDetailList;
    }

    public String getIsAllowApprove() {
        return IsAllowApprove;
    }

    public void setIsAllowApprove(String isAllowApprove) {
        IsAllowApprove = isAllowApprove;
    }

    /**
     * Returns false for a null flag, and otherwise true only for exactly "Y". The null check must
     * run first so that equals is never called on null.
     */
    public boolean getIsManager() {
        if (IsManager == null) return false;
        return IsManager.equals("Y");
    }

    public List<GeneralFileModel> getAttnFileList() {
        return attnFileList;
    }

    public ProjectModel getProject() {
        return project;
    }

    public void setProject(ProjectModel project) {
        this.project = project;
    }
}
