/*
 * Maps an overtime-hour calculation response: "Result" fills resultDao, and "Data" becomes
 * StoreCalOTHourData. That object's single key, "RequestStoreCalOTHourItem", holds a list of
 * RequestStoreCalOTHourItem.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultStoreCalOTHour {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private StoreCalOTHourData storeCalOTHourData;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public StoreCalOTHourData getStoreCalOTHourData() {
        return storeCalOTHourData;
    }

    public static class StoreCalOTHourData {

        /**
         * The key name is singular, but its JSON value is read as an array; the field is null if
         * the key is absent.
         */
        @SerializedName("RequestStoreCalOTHourItem")
        private List<RequestStoreCalOTHourItem> requestStoreCalOTHourItem;

        public List<RequestStoreCalOTHourItem> getRequestStoreCalOTHourItem() {
            return requestStoreCalOTHourItem;
        }
    }
}
