/*
 * Gson wrapper for the DepartmentsItem array. Nothing initializes the list, so it stays null when
 * that key is absent from the JSON.
 */
package com.dalsaren.humanos.models;

import com.dalsaren.humanos.models.result.RequestDepartmentsItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RequestDepartmentsDataDao {

    @SerializedName("DepartmentsItem")
    private List<RequestDepartmentsItem> departmentsItem;

    public List<RequestDepartmentsItem> getDepartmentsItem() {
        return departmentsItem;
    }
}
