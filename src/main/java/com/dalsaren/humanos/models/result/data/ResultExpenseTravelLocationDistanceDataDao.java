/*
 * Holds the departure and return legs of an expense trip as two lists of location-distance
 * entries, plus one total for each direction, all decoded by Gson. The totals are read as sent;
 * nothing here computes them from the lists.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.MasAutoLocationDistanceModel;

import java.util.List;

public class ResultExpenseTravelLocationDistanceDataDao {

    @SerializedName("ExpenseTripDeparture")
    private List<MasAutoLocationDistanceModel> tripDepartureList;

    @SerializedName("ExpenseTripReturn")
    private List<MasAutoLocationDistanceModel> tripReturnList;

    /**
     * A primitive double, so a missing TotalDeparture or TotalReturn key yields 0.0 rather than
     * null. A zero total therefore cannot be told apart from an absent one.
     */
    @SerializedName(value = "TotalDeparture")
    private double totalDeparture;

    @SerializedName(value = "TotalReturn")
    private double totalReturn;

    public List<MasAutoLocationDistanceModel> getTripDepartureList() {
        return tripDepartureList;
    }

    public void setTripDepartureList(List<MasAutoLocationDistanceModel> tripDepartureList) {
        this.tripDepartureList = tripDepartureList;
    }

    public List<MasAutoLocationDistanceModel> getTripReturnList() {
        return tripReturnList;
    }

    public void setTripReturnList(List<MasAutoLocationDistanceModel> tripReturnList) {
        this.tripReturnList = tripReturnList;
    }

    public double getTotalDeparture() {
        return totalDeparture;
    }

    public void setTotalDeparture(double totalDeparture) {
        this.totalDeparture = totalDeparture;
    }

    public double getTotalReturn() {
        return totalReturn;
    }

    public void setTotalReturn(double totalReturn) {
        this.totalReturn = totalReturn;
    }
}
