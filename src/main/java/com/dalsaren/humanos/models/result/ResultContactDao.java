/*
 * Maps a response whose JSON holds a "Result" object, a "Data" contact and a "myContact" contact;
 * Gson fills all three, and only myContact can be replaced afterwards through its setter.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultContactDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ContactDataDao data;

    @SerializedName("myContact")
    private ContactDataDao myContact;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ContactDataDao getData() {
        return data;
    }

    public ContactDataDao getMyContact() {
        return myContact;
    }

    public void setMyContact(ContactDataDao myContact) {
        this.myContact = myContact;
    }
}
