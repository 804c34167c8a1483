/*
 * Maps a country list response: Result becomes a ResultDao, and Data becomes the nested
 * CountryDataDao, whose CountryItemList key yields a list of CountryItem.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.item.CountryItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultCountryListDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private CountryDataDao countryDataDao;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public CountryDataDao getCountryDataDao() {
        return countryDataDao;
    }

    /**
     * Reaching the list takes two null checks, one on the Data object and one on CountryItemList,
     * because either can be absent.
     */
    public static class CountryDataDao {

        @SerializedName("CountryItemList")
        private List<CountryItem> countryItemList;

        public List<CountryItem> getCountryItemList() {
            return countryItemList;
        }
    }
}
