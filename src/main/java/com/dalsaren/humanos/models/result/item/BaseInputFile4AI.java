/*
 * Built by the caller through setters and serialized by Gson into an object with "FileBase64",
 * "FileName" and "InputType" keys; the class has no getters.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

public class BaseInputFile4AI {

    @SerializedName("FileBase64")
    private String fileBase64;

    @SerializedName("FileName")
    private String fileName;

    @SerializedName("InputType")
    private String inputType;

    /**
     * Fields that are never set stay null, and by default Gson leaves null fields out of the JSON
     * it writes.
     */
    public void setFileBase64(String fileBase64) {
        this.fileBase64 = fileBase64;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }
}
