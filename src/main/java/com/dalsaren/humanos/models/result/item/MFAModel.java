/*
 * Carries the multi-factor settings from a response: an integer option value, a URI string and a
 * secret string. Gson fills each from its named JSON key, and the object can be passed as a
 * Serializable.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MFAModel implements Serializable {
    @SerializedName("MFAOptions")
    private int MFAOptions;

    @SerializedName("MFAUri")
    private String MFAUri;

    @SerializedName("MFASecret")
    private String MFASecret;

    public MFAModel() {
    }

    public int getMFAOptions() {
        return MFAOptions;
    }

    public void setMFAOptions(int MFAOptions) {
        this.MFAOptions = MFAOptions;
    }

    public String getMFAUri() {
        return MFAUri;
    }

    public void setMFAUri(String MFAUri) {
        this.MFAUri = MFAUri;
    }

    public String getMFASecret() {
        return MFASecret;
    }

    public void setMFASecret(String MFASecret) {
        this.MFASecret = MFASecret;
    }
}
