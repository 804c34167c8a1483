/*
 * Carries the issue report items from the "Data" array together with the attached files from
 * "AttnFile". Gson decodes both from one response, and the getters return the same list
 * references.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.GeneralFileModel;
import com.dalsaren.humanos.models.result.item.IssueReportItem;

import java.util.ArrayList;
import java.util.List;

public class IssueReportDataDao {

    @SerializedName("Data")
    private List<IssueReportItem> issueReportItems;

    /**
     * Declared as an ArrayList, so Gson builds the AttnFile array as that concrete type. It is
     * null when the key is absent.
     */
    @SerializedName("AttnFile")
    private ArrayList<GeneralFileModel> generalFileList;

    public List<IssueReportItem> getIssueReportItems() {
        return issueReportItems;
    }

    public void setIssueReportItems(List<IssueReportItem> issueReportItems) {
        this.issueReportItems = issueReportItems;
    }

    public ArrayList<GeneralFileModel> getGeneralFileList() {
        return generalFileList;
    }

    public void setGeneralFileList(ArrayList<GeneralFileModel> generalFileList) {
        this.generalFileList = generalFileList;
    }
}
