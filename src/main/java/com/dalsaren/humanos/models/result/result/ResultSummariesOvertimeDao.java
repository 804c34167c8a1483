/*
 * Parses an overtime summary reply: "Data" holds the overtime rows plus three totals that the
 * server sends with them. Nothing here computes the totals from the list, so they are taken as
 * sent. Numeric fields left out of the JSON stay 0, and the list and text stay null.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.RequestOvertimeItem;
import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultSummariesOvertimeDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private SummariesOvertimeData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public SummariesOvertimeData getData() {
        return data;
    }

    public static class SummariesOvertimeData {

        /**
         * Null if the key is missing; an empty JSON array gives an empty list.
         */
        @SerializedName("RequestOvertimeItems")
        private List<RequestOvertimeItem> requestOvertimeItems;

        /**
         * Hours as a double, such as 7.5. The text form beside it is a separate string from the
         * reply and is not derived from this value.
         */
        @SerializedName("TotalHours")
        private double totalHours;

        @SerializedName("TotalHoursText")
        private String totalHoursText;

        /**
         * Taken from the reply rather than from the list size, so the two can differ.
         */
        @SerializedName("TotalRows")
        private int totalRows;

        public List<RequestOvertimeItem> getRequestOvertimeItems() {
            return requestOvertimeItems;
        }

        public double getTotalHours() {
            return totalHours;
        }

        public String getTotalHoursText() {
            return totalHoursText;
        }

        public int getTotalRows() {
            return totalRows;
        }
    }
}
