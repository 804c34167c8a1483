/*
 * Gson model holding the Content text of a single message.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class CompanyMessage {

    @SerializedName("Content")
    private String content;

    public String getContent() {
        return content;
    }
}
