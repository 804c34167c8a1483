/*
 * Response envelope whose "Data" object carries a single ClockTimeText string.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ResultClockTimeText {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ClockTimeTextData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ClockTimeTextData getData() {
        return data;
    }

    /**
     * Matches the nesting of the JSON, so the text is reached as getData().getClockTimeText().
     */
    public static class ClockTimeTextData {

        @SerializedName("ClockTimeText")
        private String clockTimeText;

        public String getClockTimeText() {
            return clockTimeText;
        }
    }
}
