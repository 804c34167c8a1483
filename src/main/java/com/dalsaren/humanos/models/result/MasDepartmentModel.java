/*
 * Serializable department entry read from DepartmentID and DepartmentName. The Integer id is null
 * when its key is missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MasDepartmentModel implements Serializable {

    @SerializedName("DepartmentID")
    private Integer departmentID;

    @SerializedName("DepartmentName")
    private String departmentName;

    public Integer getDepartmentID() {
        return departmentID;
    }

    public String getDepartmentName() {
        return departmentName;
    }
}
