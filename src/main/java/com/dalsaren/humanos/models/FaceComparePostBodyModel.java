/*
 * Write-only request body holding one image string, which Gson writes under the key ImageBase64.
 */
package com.dalsaren.humanos.models;

import com.google.gson.annotations.SerializedName;

public class FaceComparePostBodyModel {

    @SerializedName("ImageBase64")
    private String imageBase64;

    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }
}
