/*
 * Parsed response for submitting a resignation: existing request records under "Data", two reason
 * lists of the same ResignReasonModel, a maximum reason count, a template ID, a link string and a
 * phone number. Gson fills each field from its key; the class only stores and returns these values
 * and applies no limit itself.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.ResignModel;
import com.dalsaren.humanos.models.result.item.ResignReasonModel;

import java.util.List;

public class ResultSubmitResignationDataDao {
    @SerializedName("Data")
    private List<ResignModel> reqResignationData;

    @SerializedName("ResignReasonList")
    private List<ResignReasonModel> resignReasonList;

    @SerializedName("ResignReasonDetailList")
    private List<ResignReasonModel> resignReasonDetailList;

    /**
     * Primitive int, so a missing "MaxReasonAmount" reads as 0; nothing here checks the reason
     * lists against it.
     */
    @SerializedName("MaxReasonAmount")
    private int maxReasonAmount;

    /**
     * Also a primitive int that defaults to 0 when absent, so a real 0 can't be told apart from a
     * missing ID.
     */
    @SerializedName("ResignationTemplateID")
    private int resignationTemplateID;

    @SerializedName("LinkResignation")
    private String linkResignation;

    @SerializedName("PhoneNumber")
    private String phoneNumber;

    public List<ResignModel> getReqResignationData() {
        return reqResignationData;
    }

    public void setReqResignationData(List<ResignModel> reqResignationData) {
        this.reqResignationData = reqResignationData;
    }

    public int getResignationTemplateID() {
        return resignationTemplateID;
    }

    public void setResignationTemplateID(int resignationTemplateID) {
        this.resignationTemplateID = resignationTemplateID;
    }

    public int getMaxReasonAmount() {
        return maxReasonAmount;
    }

    public void setMaxReasonAmount(int maxReasonAmount) {
        this.maxReasonAmount = maxReasonAmount;
    }

    public List<ResignReasonModel> getResignReasonDetailList() {
        return resignReasonDetailList;
    }

    public void setResignReasonDetailList(List<ResignReasonModel> resignReasonDetailList) {
        this.resignReasonDetailList = resignReasonDetailList;
    }

    public List<ResignReasonModel> getResignReasonList() {
        return resignReasonList;
    }

    public void setResignReasonList(List<ResignReasonModel> resignReasonList) {
        this.resignReasonList = resignReasonList;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getLinkResignation() {
        return linkResignation;
    }

    public void setLinkResignation(String linkResignation) {
        this.linkResignation = linkResignation;
    }
}
