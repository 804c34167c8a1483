/*
 * Holds one file rule for a welfare type as Gson decodes it: which ConfigFileType applies and
 * whether a file is shown or required. The two Y/N flags are kept as strings for the JSON and
 * turned into booleans by their getters. The setters write "Y" or "N" back, so values round-trip.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class NewWelfareFileConfigModel implements Serializable {

    @SerializedName("WelfareTypeID")
    private int welfareTypeID;

    @SerializedName("ConfigFileType")
    private int configFileType;

    @SerializedName("IsDisplayFile")
    private String isDisplayFile;

    @SerializedName("IsForceFile")
    private String isForceFile;

    public int getWelfareTypeID() {
        return welfareTypeID;
    }

    public void setWelfareTypeID(int welfareTypeID) {
        this.welfareTypeID = welfareTypeID;
    }

    public int getConfigFileType() {
        return configFileType;
    }

    public void setConfigFileType(int configFileType) {
        this.configFileType = configFileType;
    }

    /**
     * True only for exactly "Y". Null, as when the key is absent, and any other text give false.
     */
    public boolean getIsDisplayFile() {
        return Objects.equals(isDisplayFile, "Y");
    }

    public void setIsDisplayFile(boolean isDisplayFile) {
        this.isDisplayFile = isDisplayFile ? "Y" : "N";
    }

    public boolean getIsForceFile() {
        return Objects.equals(isForceFile, "Y");
    }

    /**
     * Stores "N" rather than null for false, so JSON that Gson writes later carries an explicit
     * "N" instead of dropping the key, as Gson does by default for null fields.
     */
    public void setIsForceFile(boolean isForceFile) {
        this.isForceFile = isForceFile ? "Y" : "N";
    }
}
