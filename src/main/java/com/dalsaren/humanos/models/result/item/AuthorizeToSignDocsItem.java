/*
 * Pairs a numeric "ContactID" with a "FullName" string, both decoded by Gson.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

public class AuthorizeToSignDocsItem {

    /**
     * A primitive long, so a missing key reads as 0.
     */
    @SerializedName("ContactID")
    private long contactId;

    @SerializedName("FullName")
    private String fullName;

    public long getContactId() {
        return contactId;
    }

    public String getFullName() {
        return fullName;
    }
}
