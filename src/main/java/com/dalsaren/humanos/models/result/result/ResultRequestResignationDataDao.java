/*
 * Parsed resignation request response that carries both a single ResignModel under
 * "ResignationData" and a list of them under "Data", along with five Y/N permission flags and the
 * signature and resignation file strings. The flags are stored as the raw JSON text and turned
 * into booleans only when read, so the setters accept any string and the getters decide.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;
import com.dalsaren.humanos.models.result.item.ResignModel;

import java.util.List;

public class ResultRequestResignationDataDao {
    @SerializedName("ResignationData")
    private ResignModel resignationData;

    /**
     * Field names mix leading capitals and lower case; Gson maps by the SerializedName, so the
     * field casing does not affect parsing.
     */
    @SerializedName("IsAdminApproveResignation")
    private String IsAdminApproveResignation;

    @SerializedName("IsEditSecurityDeposit")
    private String isEditSecurityDeposit;

    @SerializedName("Data")
    private List<ResignModel> resignation;

    @SerializedName("IsActionApproveResignation")
    private String isActionApproveResignation;

    @SerializedName("IsSignatureResignation")
    private String isSignatureResignation;

    /**
     * Plain string passed through unchanged; the class does no decoding or checking of its
     * contents.
     */
    @SerializedName("SignatureFile")
    private String SignatureFile;

    @SerializedName("IsEnableApproveNote")
    private String IsEnableApproveNote;

    @SerializedName("ResignFile")
    private String reqResignFile;

    public String getReqResignFile() {
        return reqResignFile;
    }

    public void setReqResignFile(String reqResignFile) {
        this.reqResignFile = reqResignFile;
    }

    public String getSignatureFile() {
        return SignatureFile;
    }

    public void setSignatureFile(String signatureFile) {
        SignatureFile = signatureFile;
    }

    /**
     * Every flag getter here follows one rule: true only for the exact text "Y", and false for
     * "y", "N", "Yes" or any other value, with the Utils check guarding the equals call.
     */
    public boolean getIsSignatureResignation() {
        return !Utils.isStringNullOrEmpty(isSignatureResignation) && isSignatureResignation.equals("Y");
    }

    public void setIsSignatureResignation(String isSignatureResignation) {
        this.isSignatureResignation = isSignatureResignation;
    }

    public boolean getIsActionApproveResignation() {
        return !Utils.isStringNullOrEmpty(isActionApproveResignation) && isActionApproveResignation.equals("Y");
    }

    public void setIsActionApproveResignation(String isActionApproveResignation) {
        this.isActionApproveResignation = isActionApproveResignation;
    }

    public boolean getIsEditSecurityDeposit() {
        return !Utils.isStringNullOrEmpty(isEditSecurityDeposit) && isEditSecurityDeposit.equals("Y");
    }

    public void setIsEditSecurityDeposit(String isEditSecurityDeposit) {
        this.isEditSecurityDeposit = isEditSecurityDeposit;
    }

    public boolean getIsAdminApproveResignation() {
        return !Utils.isStringNullOrEmpty(IsAdminApproveResignation) && IsAdminApproveResignation.equals("Y");
    }

    public void setIsAdminApproveResignation(String isAdminApproveResignation) {
        IsAdminApproveResignation = isAdminApproveResignation;
    }

    public ResignModel getResignationData() {
        return resignationData;
    }

    public void setResignationData(ResignModel resignationData) {
        this.resignationData = resignationData;
    }

    public List<ResignModel> getResignation() {
        return resignation;
    }

    public void setResignation(List<ResignModel> resignation) {
        this.resignation = resignation;
    }

    public boolean getIsEnableApproveNote() {
        return !Utils.isStringNullOrEmpty(IsEnableApproveNote) && IsEnableApproveNote.equals("Y");
    }

    public void setIsEnableApproveNote(String isEnableApproveNote) {
        IsEnableApproveNote = isEnableApproveNote;
    }
}
