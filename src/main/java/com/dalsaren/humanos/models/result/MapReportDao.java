/*
 * Response envelope for a map report: a Result status block and, under Data, a nested holder whose
 * MapReportItems list carries the entries.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MapReportDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private MapReportDataDao mapReportDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public MapReportDataDao getMapReportDataDao() {
        return mapReportDataDao;
    }

    /**
     * A static nested class, so Gson can create it without an instance of the outer class.
     */
    public static class MapReportDataDao {

        @SerializedName("MapReportItems")
        private List<MapReportItemDao> mapReportItems;

        public List<MapReportItemDao> getMapReportItems() {
            return mapReportItems;
        }
    }
}
