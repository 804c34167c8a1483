/*
 * Wraps a single "Text" string from the JSON, readable only through getText().
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;

public class JobsDetailItem {

    @SerializedName("Text")
    private String text;

    public String getText() {
        return text;
    }
}
