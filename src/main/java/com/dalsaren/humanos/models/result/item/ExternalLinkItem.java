/*
 * Holds one external link entry that Gson fills from the JSON keys Description, Filename, Title
 * and Url.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

/**
 * There are no setters, so values come only from deserialization, and a key absent from the JSON
 * leaves its getter returning null.
 */
public class ExternalLinkItem {

    @SerializedName("Description")
    private String description;

    @SerializedName("Filename")
    private String filename;

    @SerializedName("Title")
    private String title;

    @SerializedName("Url")
    private String url;

    public String getDescription() {
        return description;
    }

    public String getFilename() {
        return filename;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
