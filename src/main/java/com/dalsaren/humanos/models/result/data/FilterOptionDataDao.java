/*
 * Holds filter choices decoded by Gson as three lists of FilterOptionDataItem, filled from
 * "Branches", "Departments" and "WorkPositions" and all sharing one item type.
 */
package com.dalsaren.humanos.models.result.data;

import com.dalsaren.humanos.models.result.item.FilterOptionDataItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterOptionDataDao {

    /**
     * Each of the three lists is null rather than empty if its key is missing from the JSON.
     */
    @SerializedName("Branches")
    private List<FilterOptionDataItem> branches;

    @SerializedName("Departments")
    private List<FilterOptionDataItem> departments;

    @SerializedName("WorkPositions")
    private List<FilterOptionDataItem> workPositions;

    public List<FilterOptionDataItem> getBranches() {
        return branches;
    }

    public List<FilterOptionDataItem> getDepartments() {
        return departments;
    }

    public List<FilterOptionDataItem> getWorkPositions() {
        return workPositions;
    }
}
