/*
 * A contact detail as exchanged in JSON through Gson, with a no-argument constructor for
 * deserialization and one that sets every field.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

public class ContactDetail {
    /**
     * Each SerializedName gives the JSON key Gson reads and writes for the field below it.
     */
    @SerializedName("ContactDetailID")
    private long contactDetailId;
    @SerializedName("ContactID")
    private Long contactId;
    @SerializedName("ContactType")
    private Integer contactType;
    @SerializedName("ContactDesc")
    private String contactDesc;

    public ContactDetail() {
    }

    public ContactDetail(long contactDetailId, Long contactId, Integer contactType, String contactDesc) {
        this.contactDetailId = contactDetailId;
        this.contactId = contactId;
        this.contactType = contactType;
        this.contactDesc = contactDesc;
    }

    public long getContactDetailId() {
        return contactDetailId;
    }

    public void setContactDetailId(long contactDetailId) {
        this.contactDetailId = contactDetailId;
    }

    public Long getContactId() {
        return contactId;
    }

    public void setContactId(Long contactId) {
        this.contactId = contactId;
    }

    public Integer getContactType() {
        return contactType;
    }

    public void setContactType(Integer contactType) {
        this.contactType = contactType;
    }

    public String getContactDesc() {
        return contactDesc;
    }

    public void setContactDesc(String contactDesc) {
        this.contactDesc = contactDesc;
    }
}
