/*
 * Response envelope carrying one MasLocation from the databases package, nested first under "Data"
 * and then under "Location".
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.databases.MasLocation;
import com.google.gson.annotations.SerializedName;

public class ResultLocationDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private LocationData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public LocationData getData() {
        return data;
    }

    /**
     * Mirrors the "Data" object; the location is read as getData().getLocation(), which is null if
     * either key is missing.
     */
    public static class LocationData {

        @SerializedName("Location")
        private MasLocation location;

        public MasLocation getLocation() {
            return location;
        }
    }
}
