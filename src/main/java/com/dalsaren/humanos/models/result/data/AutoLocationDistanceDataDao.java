/*
 * Holds the "Data" array of auto-location distance entries decoded by Gson. The getter and setter
 * pass the same list reference with no copying or null checks.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.MasAutoLocationDistanceModel;

import java.util.List;

public class AutoLocationDistanceDataDao {

    @SerializedName("Data")
    private List<MasAutoLocationDistanceModel> autoLocationDistanceList;

    public List<MasAutoLocationDistanceModel> getAutoLocationDistanceList() {
        return autoLocationDistanceList;
    }

    public void setAutoLocationDistanceList(List<MasAutoLocationDistanceModel> autoLocationDistanceList) {
        this.autoLocationDistanceList = autoLocationDistanceList;
    }
}
