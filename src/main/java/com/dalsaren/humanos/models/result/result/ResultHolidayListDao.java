/*
 * Maps a holiday list response into a ResultDao plus a nested HolidayListData, whose HolidayList
 * array is parsed directly into Holiday objects from the databases package.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.databases.Holiday;
import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultHolidayListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private HolidayListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public HolidayListData getData() {
        return data;
    }

    /**
     * Static so Gson can build it without an outer instance; null when Data is missing.
     */
    public static class HolidayListData {

        @SerializedName("HolidayList")
        private List<Holiday> holidayList;

        public List<Holiday> getHolidayList() {
            return holidayList;
        }
    }
}
