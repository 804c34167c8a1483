/*
 * Holds one beacon record: an id, major and minor values, an optional location and an active flag.
 * Gson reads it from JSON, and Android passes it between components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the five fields in the same order. locationId is a boxed
 * Long so it can be absent. It travels through writeValue and readValue, which record a type tag
 * and so can carry null, while the primitive fields use plain writeLong and writeInt.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MasBeacon implements Parcelable {
    @SerializedName("BeaconID")
    private long beaconId;
    @SerializedName("LocationID")
    private Long locationId;
    @SerializedName("MajorValue")
    private int majorValue;
    @SerializedName("MinorValue")
    private int minorValue;
    /**
     * Kept as text rather than a boolean, stored exactly as received.
     */
    @SerializedName("IsActive")
    private String isActive;

    public MasBeacon() {
    }

    public MasBeacon(long beaconId, Long locationId, int majorValue, int minorValue, String isActive) {
        this.beaconId = beaconId;
        this.locationId = locationId;
        this.majorValue = majorValue;
        this.minorValue = minorValue;
        this.isActive = isActive;
    }

    public long getBeaconId() {
        return beaconId;
    }

    public void setBeaconId(long beaconId) {
        this.beaconId = beaconId;
    }

    public Long getLocationId() {
        return locationId;
    }

    public void setLocationId(Long locationId) {
        this.locationId = locationId;
    }

    public int getMajorValue() {
        return majorValue;
    }

    public void setMajorValue(int majorValue) {
        this.majorValue = majorValue;
    }

    public int getMinorValue() {
        return minorValue;
    }

    public void setMinorValue(int minorValue) {
        this.minorValue = minorValue;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    protected MasBeacon(Parcel in) {
        this.beaconId = in.readLong();
        // readValue returns Object, so the cast is needed. A null written by writeValue comes back
        // as null, and a written 7 comes back as Long 7.
        this.locationId = (Long) in.readValue(Long.class.getClassLoader());
        this.majorValue = in.readInt();
        this.minorValue = in.readInt();
        this.isActive = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(beaconId);
        // writeValue is used instead of writeLong because only writeValue can write a null Long.
        dest.writeValue(locationId);
        dest.writeInt(majorValue);
        dest.writeInt(minorValue);
        dest.writeString(isActive);
    }

    /**
     * Android finds this field by name to rebuild MasBeacon objects and arrays from a Parcel.
     */
    public static final Creator<MasBeacon> CREATOR = new Creator<MasBeacon>() {
        @Override
        public MasBeacon createFromParcel(Parcel source) {
            return new MasBeacon(source);
        }

        @Override
        public MasBeacon[] newArray(int size) {
            return new MasBeacon[size];
        }
    };
}
