/*
 * Wraps the "Data" array of a score and leave statistics response as ScoreLeaveSummaryModel rows,
 * one per entry, in the order the JSON lists them.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultScoreLeaveStatDataDao {
    @SerializedName("Data")
    private List<ScoreLeaveSummaryModel> scoreLeaveSummary;

    public List<ScoreLeaveSummaryModel> getScoreLeaveSummary() {
        return scoreLeaveSummary;
    }

    public void setScoreLeaveSummary(List<ScoreLeaveSummaryModel> scoreLeaveSummary) {
        this.scoreLeaveSummary = scoreLeaveSummary;
    }
}
