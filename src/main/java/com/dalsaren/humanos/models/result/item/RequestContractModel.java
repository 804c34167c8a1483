/*
 * Describes one contract request read by Gson from the JSON keys in the SerializedName
 * annotations, and can be stored or passed through Java serialization; it exposes its fields only
 * through getters and setters.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * No constructor is declared, so Java supplies a public no-arg one and every field starts at 0 or
 * null.
 */
public class RequestContractModel implements Serializable {

    @SerializedName("RequestContractID")
    private long requestContractID;
    /**
     * Kept as whatever string the JSON holds for the photo; this class neither loads nor checks
     * it.
     */
    @SerializedName("PhotoFile")
    private String photoFile;
    @SerializedName("FullName")
    private String fullName;
    @SerializedName("WorkPositionName")
    private String workPositionName;
    /**
     * Gson turns the OnDate value into a Date using the date format of the Gson instance doing the
     * parsing; a missing key leaves null.
     */
    @SerializedName("OnDate")
    private Date onDate;
    /**
     * Status and type are plain int codes that default to 0 when the key is absent; this class
     * attaches no meaning to them.
     */
    @SerializedName("RequestContractStatus")
    private int requestContractStatus;
    @SerializedName("ContractType")
    private int contractType;
    @SerializedName("ContractName")
    private String contractName;

    public long getRequestContractID() {
        return requestContractID;
    }

    public void setRequestContractID(long requestContractID) {
        this.requestContractID = requestContractID;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(String photoFile) {
        this.photoFile = photoFile;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getWorkPositionName() {
        return workPositionName;
    }

    public void setWorkPositionName(String workPositionName) {
        this.workPositionName = workPositionName;
    }

    public Date getOnDate() {
        return onDate;
    }

    public void setOnDate(Date onDate) {
        this.onDate = onDate;
    }

    public int getRequestContractStatus() {
        return requestContractStatus;
    }

    public void setRequestContractStatus(int requestContractStatus) {
        this.requestContractStatus = requestContractStatus;
    }

    public int getContractType() {
        return contractType;
    }

    public void setContractType(int contractType) {
        this.contractType = contractType;
    }

    public String getContractName() {
        return contractName;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

}
