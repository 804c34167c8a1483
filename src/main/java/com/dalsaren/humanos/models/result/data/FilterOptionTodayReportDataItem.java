/*
 * Plain public-field holder for the today-report filter options, named for Gson by the
 * annotations. It carries a sort field and format, a project ID, and lists of department, branch
 * and work-position IDs, with their check-all flags kept as strings.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FilterOptionTodayReportDataItem {

    /**
     * Boxed Integers, so an absent sort field or format stays null instead of becoming 0.
     */
    @SerializedName("field")
    public Integer mField;

    @SerializedName("sortFormat")
    public Integer mSortFormat;

    @SerializedName("Departments")
    public ArrayList<Integer> departments;

    /**
     * A primitive long, so an absent ProjectID becomes 0.
     */
    @SerializedName("ProjectID")
    public long ProjectID;

    @SerializedName("Branches")
    public ArrayList<Integer> branches;

    @SerializedName("WorkPositions")
    public List<Integer> workPositions;

    @SerializedName("isCheckAllWorkPosition")
    public String isCheckAllWorkPosition;

    @SerializedName("isCheckAllDepartment")
    public String isCheckAllDepartment;

    @SerializedName("isCheckAllBranches")
    public String isCheckAllBranches;

    @SerializedName("isCheckAll")
    public String isCheckAll;
}
