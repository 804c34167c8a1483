/*
 * Carries one resignation reason row, linked to a request by RequestResignationID and read from
 * JSON through Gson field annotations. Its one piece of logic turns the stored flag text into a
 * boolean for callers.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.io.Serializable;

public class ResignReasonModel implements Serializable {
    @SerializedName("ResignationReasonDetailID")
    private Integer resignationReasonDetailID;
    @SerializedName("RequestResignationID")
    private Integer requestResignationID;
    @SerializedName("ResignReasonID")
    private Integer resignReasonID;
    @SerializedName("ResignReason")
    private String resignReason;
    /**
     * Kept as the raw JSON text. Gson writes fields directly, so the boolean getter below plays no
     * part in parsing, and the setter takes text while the getter returns a boolean.
     */
    @SerializedName("IsEmpProvidedReason")
    private String IsEmpProvidedReason;
    @SerializedName("Reason")
    private String reason;

    public Integer getResignReasonID() {
        return resignReasonID;
    }

    public void setResignReasonID(Integer resignReasonID) {
        this.resignReasonID = resignReasonID;
    }

    public Integer getResignationReasonDetailID() {
        return resignationReasonDetailID;
    }

    public void setResignationReasonDetailID(Integer resignationReasonDetailID) {
        this.resignationReasonDetailID = resignationReasonDetailID;
    }

    public Integer getRequestResignationID() {
        return requestResignationID;
    }

    public void setRequestResignationID(Integer requestResignationID) {
        this.requestResignationID = requestResignationID;
    }

    public String getResignReason() {
        return resignReason;
    }

    public void setResignReason(String resignReason) {
        this.resignReason = resignReason;
    }

    /**
     * Only the exact text "Y" can yield true, so "N", "y" or any other value gives false. The
     * Utils check runs first, so a value it rejects returns false without equals being called on
     * it.
     */
    public boolean getIsEmpProvidedReason() {
        return !Utils.isStringNullOrEmpty(IsEmpProvidedReason) && IsEmpProvidedReason.equals("Y");
    }

    public void setIsEmpProvidedReason(String isEmpProvidedReason) {
        IsEmpProvidedReason = isEmpProvidedReason;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
