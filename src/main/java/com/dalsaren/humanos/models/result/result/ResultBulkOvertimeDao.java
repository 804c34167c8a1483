/*
 * Deserializes a bulk overtime response: Result goes to a ResultDao, and Data goes to the nested
 * BulkOvertimeData, which holds a manager flag, one RequestOvertimeItem and a list of
 * RequestOvertimeDetailItem entries.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.RequestOvertimeDetailItem;
import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultBulkOvertimeDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private BulkOvertimeData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public BulkOvertimeData getData() {
        return data;
    }

    /**
     * Static nested class, so Gson can create it without an enclosing ResultBulkOvertimeDao
     * instance.
     */
    public static class BulkOvertimeData {

        /**
         * A missing IsManager reads as false.
         */
        @SerializedName("IsManager")
        private boolean isManager;

        /**
         * Null if ReqOtDetailList is absent, and empty if the JSON array is empty.
         */
        @SerializedName("ReqOtDetailList")
        private List<RequestOvertimeDetailItem> reqOtDetailList;

        @SerializedName("ReqOtItem")
        private RequestOvertimeItem reqOtItem;

        public boolean getIsManager() {
            return isManager;
        }

        public List<RequestOvertimeDetailItem> getReqOtDetailList() {
            return reqOtDetailList;
        }

        public RequestOvertimeItem getReqOtItem() {
            return reqOtItem;
        }
    }
}
