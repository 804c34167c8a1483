/*
 * Carries the result of a login call as parsed by Gson: the session token, user and client
 * identifiers, a raw JsonArray of changed data, and option flags. Primitive fields default to 0 or
 * false when their key is absent, while boxed ones stay null.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.ContactDataItem;

import java.io.Serializable;
import java.util.List;

public class LoginDataDao implements Serializable {
    @SerializedName("Token")
    private String token;

    @SerializedName("UserID")
    private Integer userID;

    /**
     * Kept as an untyped JsonArray, so callers must read and interpret its elements themselves.
     */
    @SerializedName("ChangedData")
    private JsonArray changedData;

    @SerializedName("DepartmentID")
    private int departmentId;

    /**
     * Has no setter, so only Gson reflection fills it.
     */
    @SerializedName("IsForceChange")
    private boolean isForceChange;

    @SerializedName("DuplicateLoginMode")
    private int duplicateLoginMode;

    @SerializedName("ClientID")
    private Integer ClientID;

    @SerializedName("ServerVersion")
    private long serverVersion;

    @SerializedName("MyContact")
    private List<ContactDataItem> contact;

    @SerializedName("MFAOptions")
    private int mfaOptions;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getUserID() {
        return userID;
    }

    public void setUserID(Integer userID) {
        this.userID = userID;
    }

    public long getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(long serverVersion) {
        this.serverVersion = serverVersion;
    }

    public JsonArray getChangedData() {
        return changedData;
    }

    public void setChangedData(JsonArray changedData) {
        this.changedData = changedData;
    }

    /**
     * departmentId is an int, so this boxed return is never null and reads 0 when the key was
     * missing.
     */
    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public boolean getIsForceChange() {
        return isForceChange;
    }

    public int getDuplicateLoginMode() {
        return duplicateLoginMode;
    }

    /**
     * Unboxes the nullable ClientID and maps a missing or null value to 0; for example, a JSON
     * body without ClientID yields 0.
     */
    public int getClientID() {
        return ClientID == null ? 0 : ClientID;
    }

    public void setClientID(Integer clientID) {
        ClientID = clientID;
    }

    public List<ContactDataItem> getContact() {
        return contact;
    }

    public void setContact(List<ContactDataItem> contact) {
        this.contact = contact;
    }

    public int getMfaOptions() {
        return mfaOptions;
    }

    public void setMfaOptions(int mfaOptions) {
        this.mfaOptions = mfaOptions;
    }
}
