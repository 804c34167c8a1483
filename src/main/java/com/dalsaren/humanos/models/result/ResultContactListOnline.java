/*
 * Response envelope with a "Result" status and the contact list nested in the "Data" object.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.models.result.item.ContactModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultContactListOnline {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ContactListOnlineData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ContactListOnlineData getData() {
        return data;
    }

    /**
     * Mirrors the "Data" object, so the contacts are read as getData().getContactList(); a missing
     * ContactList key gives null, not an empty list.
     */
    public static class ContactListOnlineData {

        @SerializedName("ContactList")
        private List<ContactModel> contactList;

        public List<ContactModel> getContactList() {
            return contactList;
        }
    }
}
