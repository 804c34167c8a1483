/*
 * Wraps the "Data" array as a list of auto-location models. Unlike AutoLocationDistanceDataDao,
 * the elements here are MasAutoLocationModel, not the distance model.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.MasAutoLocationModel;

import java.util.List;

public class LocationDistanceListDataDao {

    @SerializedName("Data")
    private List<MasAutoLocationModel> locationDistanceList;

    public List<MasAutoLocationModel> getLocationDistanceList() {
        return locationDistanceList;
    }

    public void setLocationDistanceList(List<MasAutoLocationModel> locationDistanceList) {
        this.locationDistanceList = locationDistanceList;
    }

}
