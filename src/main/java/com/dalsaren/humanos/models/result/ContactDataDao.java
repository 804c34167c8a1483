/*
 * Gson wrapper for two contact lists of the same item type: the Data key fills contact and the
 * PersonalData key fills personalData. Either list is null when its key is absent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.ContactDataItem;

import java.util.List;

public class ContactDataDao {
    @SerializedName("Data")
    private List<ContactDataItem> contact;
    @SerializedName("PersonalData")
    private List<ContactDataItem> personalData;

    public List<ContactDataItem> getContact() {
        return contact;
    }

    public void setContact(List<ContactDataItem> data) {
        this.contact = data;
    }

    public List<ContactDataItem> getPersonalData() {
        return personalData;
    }

    public void setPersonalData(List<ContactDataItem> personalData) {
        this.personalData = personalData;
    }
}
