/*
 * Gson model carrying the Message text, which is null when the key is missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class NeedConfirmDialogMessage {

    @SerializedName("Message")
    private String message;

    public String getMessage() {
        return message;
    }
}
