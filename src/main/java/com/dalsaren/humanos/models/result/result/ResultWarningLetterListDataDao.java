/*
 * Wraps the "Data" array of a warning letter list response as WarningModel items; the list is null
 * rather than empty when the key is missing.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.WarningModel;

import java.util.List;

public class ResultWarningLetterListDataDao {
    @SerializedName("Data")
    private List<WarningModel> warningLetterList;

    public List<WarningModel> getWarningLetterList() {
        return warningLetterList;
    }

    public void setWarningLetterList(List<WarningModel> warningLetterList) {
        this.warningLetterList = warningLetterList;
    }
}
