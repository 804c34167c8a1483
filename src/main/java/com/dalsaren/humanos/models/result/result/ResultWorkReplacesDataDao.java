/*
 * Holds the "WorkReplaceList" array as WorkReplaceModel items; the class has no setter, so the
 * list is filled by parsing.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.WorkReplaceModel;

import java.util.List;

public class ResultWorkReplacesDataDao {
    @SerializedName("WorkReplaceList")
    private List<WorkReplaceModel> WorkReplaceList;

    public List<WorkReplaceModel> getWorkReplaceList() {
        return WorkReplaceList;
    }
}
