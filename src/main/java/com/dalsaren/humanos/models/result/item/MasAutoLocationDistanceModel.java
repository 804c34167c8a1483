/*
 * Holds one distance entry between two locations, with its rate, cost, amounts and flags. Gson
 * fills it from the named JSON keys, and it is Serializable so it can be passed whole. IDs and the
 * distance option are stored as primitive long but exposed as boxed Long. The prorate flag is
 * stored as a string but read as a boolean, so the accessors convert between the wire form and
 * what callers use.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.Utils;

import java.io.Serializable;

public class MasAutoLocationDistanceModel implements Serializable {

    @SerializedName("LocationDistanceID")
    private long locationDistanceID;

    @SerializedName("FromLocationID")
    private long fromLocationID;

    @SerializedName("FromLocationText")
    private String fromLocationText;

    @SerializedName("ToLocationID")
    private long toLocationID;

    @SerializedName("ToLocationText")
    private String toLocationText;

    /**
     * Distance, rate and cost are boxed Doubles that stay null when missing from JSON. The three
     * amounts are primitive and default to 0.0.
     */
    @SerializedName("Distance")
    private Double distance;

    @SerializedName("DistanceOption")
    private long DistanceOption;

    @SerializedName("Rate")
    private Double rate;

    @SerializedName("Cost")
    private Double Cost;

    /**
     * Kept and returned as the raw string; no accessor here turns it into a boolean.
     */
    @SerializedName("IsRoundTrip")
    private String isRoundTrip;

    @SerializedName("FromAmount")
    private double fromAmount;

    @SerializedName("ToAmount")
    private double toAmount;

    @SerializedName("Amount")
    private double amount;

    @SerializedName("IsProrateType")
    private String IsProrateType;

    /**
     * Primitive int, so an absent TripType key reads as 0.
     */
    @SerializedName("TripType")
    private int tripType;

    public MasAutoLocationDistanceModel(){

    }

    /**
     * Returns the primitive field boxed into a Long, so the result is never null and an absent key
     * reads as 0.
     */
    public Long getLocationDistanceID() {
        return locationDistanceID;
    }

    /**
     * Unboxes on assignment, so passing null throws NullPointerException. The same holds for the
     * other Long setters in this class.
     */
    public void setLocationDistanceID(Long locationDistanceID) {
        this.locationDistanceID = locationDistanceID;
    }

    public Long getFromLocationID() {
        return fromLocationID;
    }

    public void setFromLocationID(Long fromLocationID) {
        this.fromLocationID = fromLocationID;
    }

    public String getFromLocationText() {
        return fromLocationText;
    }

    public void setFromLocationText(String fromLocationText) {
        this.fromLocationText = fromLocationText;
    }

    public Long getToLocationID() {
        return toLocationID;
    }

    public void setToLocationID(Long toLocationID) {
        this.toLocationID = toLocationID;
    }

    public String getToLocationText() {
        return toLocationText;
    }

    public void setToLocationText(String toLocationText) {
        this.toLocationText = toLocationText;
    }

    public Double getDistance() {
        return distance;
    }

    public void setDistance(Double distance) {
        this.distance = distance;
    }

    public Long getDistanceOption() {
        return DistanceOption;
    }

    public void setDistanceOption(Long distanceOption) {
        DistanceOption = distanceOption;
    }

    public Double getRate() {
        return rate;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public Double getCost() {
        return Cost;
    }

    public void setCost(Double cost) {
        Cost = cost;
    }

    public String getIsRoundTrip() {
        return isRoundTrip;
    }

    public void setIsRoundTrip(String isRoundTrip) {
        this.isRoundTrip = isRoundTrip;
    }

    public double getFromAmount() {
        return fromAmount;
    }

    public void setFromAmount(double fromAmount) {
        this.fromAmount = fromAmount;
    }

    public double getToAmount() {
        return toAmount;
    }

    public void setToAmount(double toAmount) {
        this.toAmount = toAmount;
    }

    /**
     * Can be true only when the stored string equals "Y"; "N", "y" or an empty value give false.
     */
    public boolean getIsProrateType() {
        return !Utils.isStringNullOrEmpty(IsProrateType) && IsProrateType.equals("Y");
    }

    public void setIsProrateType(String isProrateType) {
        IsProrateType = isProrateType;
    }

    public int getTripType() {
        return tripType;
    }

    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
