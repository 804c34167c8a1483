/*
 * Maps a response whose "Data" key is an array of FirstAidModel and whose "IsAdmin" key is kept as
 * raw text; unlike the sibling wrappers, it has no "Result" field.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultFirstAidListOnlineData{

    @SerializedName("Data")
    private List<FirstAidModel> firstAid;

    @SerializedName("IsAdmin")
    private String isAdmin;

    public List<FirstAidModel> getFirstAid() {
        return firstAid;
    }

    public void setFirstAid(List<FirstAidModel> firstAid) {
        this.firstAid = firstAid;
    }

    public String getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(String isAdmin) {
        this.isAdmin = isAdmin;
    }
}
