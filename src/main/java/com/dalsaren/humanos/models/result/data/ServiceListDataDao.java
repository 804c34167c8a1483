/*
 * Carries the list of employee service requests from "Data" and the attached files from
 * "AttnFile", decoded together from one response. The getters return the same list references.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;

import java.util.List;

public class ServiceListDataDao {
    @SerializedName("Data")
    private List<EmployeeServiceModel> requestServiceList;

    /**
     * Uses the same AttnFile key as IssueReportDataDao, but the field here is typed as List.
     */
    @SerializedName(value = "AttnFile")
    private List<GeneralFileModel> generalFileList;

    public List<EmployeeServiceModel> getRequestServiceList() {
        return requestServiceList;
    }

    public void setRequestServiceList(List<EmployeeServiceModel> requestServiceList) {
        this.requestServiceList = requestServiceList;
    }

    public List<GeneralFileModel> getGeneralFileList() {
        return generalFileList;
    }

    public void setGeneralFileList(List<GeneralFileModel> generalFileList) {
        this.generalFileList = generalFileList;
    }
}
