/*
 * Holds one location record that Gson fills from the JSON keys in its @SerializedName annotations.
 * MasLocationDao stores its first eleven fields as columns. It can also travel between Android
 * components as a Parcelable. The distance field has no annotation and no column, so it is set
 * only through setDistance or a Parcel, and the object carries it while it is passed around.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MasLocation implements Parcelable {
    @SerializedName("LocationID")
    private long locationId;
    @SerializedName("LocationText")
    private String locationText;
    @SerializedName("LocationType")
    private int locationType;
    /**
     * A boxed Long, so that null can stand for "no value" and match the nullable OWNER_ID column.
     */
    @SerializedName("OwnerID")
    private Long ownerId;
    /**
     * Latitude and longitude are kept as strings, exactly as received, and nothing here parses
     * them into numbers.
     */
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    /**
     * A boxed Integer, so it may be null, like the nullable VALID_DISTANCE column.
     */
    @SerializedName("ValidDistance")
    private Integer validDistance;
    /**
     * This field and the two clock-check fields after it are plain strings, and the code here
     * gives their values no meaning.
     */
    @SerializedName("IsActive")
    private String isActive;
    @SerializedName("IsUsedForClockCheck")
    private String isUsedForClockCheck;
    @SerializedName("IsUsedForJobClockCheck")
    private String isUsedForJobClockCheck;
    /**
     * A primitive int, so if the JSON lacks the key it stays 0 after the public no-argument
     * constructor runs.
     */
    @SerializedName("QRCodeOptionValue")
    private int qRCodeOptionValue;
    private int distance;

    public MasLocation() {
    }

    /**
     * MasLocationDao.readEntity uses this constructor, passing the arguments in column order 0 to
     * 10. It does not set distance, which therefore starts at 0.
     */
    public MasLocation(long locationId, String locationText, int locationType, Long ownerId, String latitude, String longitude, Integer validDistance, String isActive, String isUsedForClockCheck, String isUsedForJobClockCheck, int qRCodeOptionValue) {
        this.locationId = locationId;
        this.locationText = locationText;
        this.locationType = locationType;
        this.ownerId = ownerId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.validDistance = validDistance;
        this.isActive = isActive;
        this.isUsedForClockCheck = isUsedForClockCheck;
        this.isUsedForJobClockCheck = isUsedForJobClockCheck;
        this.qRCodeOptionValue = qRCodeOptionValue;
    }

    public long getLocationId() {
        return locationId;
    }

    public void setLocationId(long locationId) {
        this.locationId = locationId;
    }

    public String getLocationText() {
        return locationText;
    }

    public void setLocationText(String locationText) {
        this.locationText = locationText;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public Integer getValidDistance() {
        return validDistance;
    }

    public void setValidDistance(Integer validDistance) {
        this.validDistance = validDistance;
    }

    public String getIsActive() {
        return isActive;
    }

    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public String getIsUsedForClockCheck() {
        return isUsedForClockCheck;
    }

    public void setIsUsedForClockCheck(String isUsedForClockCheck) {
        this.isUsedForClockCheck = isUsedForClockCheck;
    }

    public String getIsUsedForJobClockCheck() {
        return isUsedForJobClockCheck;
    }

    public void setIsUsedForJobClockCheck(String isUsedForJobClockCheck) {
        this.isUsedForJobClockCheck = isUsedForJobClockCheck;
    }

    public int getQRCodeOptionValue() {
        return qRCodeOptionValue;
    }

    public void setQRCodeOptionValue(int qRCodeOptionValue) {
        this.qRCodeOptionValue = qRCodeOptionValue;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Reads twelve values in exactly the order writeToParcel writes them, and a mismatch in order
     * or type would shift every later field.
     */
    protected MasLocation(Parcel in) {
        this.locationId = in.readLong();
        this.locationText = in.readString();
        this.locationType = in.readInt();
        // readValue pairs with writeValue, which writes a type tag, so a null ownerId comes back
        // as null; readLong could not carry null.
        this.ownerId = (Long) in.readValue(Long.class.getClassLoader());
        this.latitude = in.readString();
        this.longitude = in.readString();
        // Uses the same writeValue and readValue pairing as ownerId, so a null validDistance
        // survives the round trip.
        this.validDistance = (Integer) in.readValue(Integer.class.getClassLoader());
        this.isActive = in.readString();
        this.isUsedForClockCheck = in.readString();
        this.isUsedForJobClockCheck = in.readString();
        this.qRCodeOptionValue = in.readInt();
        // Distance is read last, after the fields that are also database columns, and it is kept
        // through a Parcel round trip even though the database drops it.
        this.distance = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(locationId);
        dest.writeString(locationText);
        dest.writeInt(locationType);
        dest.writeValue(ownerId);
        dest.writeString(latitude);
        dest.writeString(longitude);
        // Uses writeValue rather than writeInt because validDistance may be null.
        dest.writeValue(validDistance);
        dest.writeString(isActive);
        dest.writeString(isUsedForClockCheck);
        dest.writeString(isUsedForJobClockCheck);
        dest.writeInt(qRCodeOptionValue);
        // Must stay last, to match the final readInt in the Parcel constructor.
        dest.writeInt(distance);
    }

    /**
     * Android finds this static CREATOR by name to rebuild MasLocation objects, and it passes each
     * Parcel to the protected constructor.
     */
    public static final Creator<MasLocation> CREATOR = new Creator<MasLocation>() {
        @Override
        public MasLocation createFromParcel(Parcel source) {
            return new MasLocation(source);
        }

        @Override
        public MasLocation[] newArray(int size) {
            return new MasLocation[size];
        }
    };
}
