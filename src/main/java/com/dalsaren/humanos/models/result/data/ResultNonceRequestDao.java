/*
 * Holds the NonceToken string returned by a nonce request, exactly as received.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;

public class ResultNonceRequestDao {

    @SerializedName("NonceToken")
    private String nonceToken;

    public String getNonceToken() {
        return nonceToken;
    }

    public void setNonceToken(String nonceToken) {
        this.nonceToken = nonceToken;
    }
}
