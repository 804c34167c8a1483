/*
 * Holds one notification as Gson reads it from the JSON keys in the annotations, as
 * NotificationDao stores it in SQLite, and as Android passes it between components through a
 * Parcel. The Parcel constructor and writeToParcel must read and write the fourteen fields in the
 * same order and with the same types, because a Parcel carries no field names. Both dates travel
 * through the Parcel as epoch milliseconds, with -1 standing for null.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Notification implements Parcelable {
    /**
     * Primitive, so a JSON object without this key leaves it 0; NotificationDao uses it as the
     * primary key.
     */
    @SerializedName("NotificationID")
    private long notificationId;
    /**
     * Boxed Long so an absent sender can be null; the DAO then binds nothing and the column stays
     * NULL.
     */
    @SerializedName("FromUserID")
    private Long fromUserId;
    @SerializedName("ToUserID")
    private Long toUserId;
    @SerializedName("Title")
    private String title;
    @SerializedName("Message")
    private String message;
    /**
     * Type, status and subtype are primitives, so each defaults to 0 when its JSON key is missing
     * and always fills a NOT NULL column.
     */
    @SerializedName("NotificationType")
    private int notificationType;
    @SerializedName("NotificationStatus")
    private int notificationStatus;
    @SerializedName("NotificationSubType")
    private int notificationSubType;
    @SerializedName("ContentPrimaryKey")
    private String contentPrimaryKey;
    /**
     * Nullable; NotificationDao stores it as epoch milliseconds in PUSH_TIME and a null as NULL.
     */
    @SerializedName("PushTime")
    private Date pushTime;
    /**
     * Same null and millisecond handling as pushTime, in the READ_TIME column.
     */
    @SerializedName("ReadTime")
    private Date readTime;
    @SerializedName("IsDeleted")
    private String isDeleted;
    @SerializedName("FromUserFullName")
    private String fromUserFullName;
    @SerializedName("PhotoFile")
    private String photoFile;

    public Notification() {
    }

    /**
     * NotificationDao.readEntity passes the arguments in column order 0 to 13, so this parameter
     * order must stay matched to the DAO's cursor indices.
     */
    public Notification(long notificationId, Long fromUserId, Long toUserId, String title, String message, int notificationType, int notificationStatus, int notificationSubType, String contentPrimaryKey, Date pushTime, Date readTime, String isDeleted, String fromUserFullName, String photoFile) {
        this.notificationId = notificationId;
        this.fromUserId = fromUserId;
        this.toUserId = toUserId;
        this.title = title;
        this.message = message;
        this.notificationType = notificationType;
        this.notificationStatus = notificationStatus;
        this.notificationSubType = notificationSubType;
        this.contentPrimaryKey = contentPrimaryKey;
        this.pushTime = pushTime;
        this.readTime = readTime;
        this.isDeleted = isDeleted;
        this.fromUserFullName = fromUserFullName;
        this.photoFile = photoFile;
    }

    public long getNotificationId() {
        return notificationId;
    }

    public void setNotificationId(long notificationId) {
        this.notificationId = notificationId;
    }

    public Long getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(Long fromUserId) {
        this.fromUserId = fromUserId;
    }

    public Long getToUserId() {
        return toUserId;
    }

    public void setToUserId(Long toUserId) {
        this.toUserId = toUserId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getNotificationType() {
        return notificationType;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public int getNotificationStatus() {
        return notificationStatus;
    }

    public void setNotificationStatus(int notificationStatus) {
        this.notificationStatus = notificationStatus;
    }

    public int getNotificationSubType() {
        return notificationSubType;
    }

    public void setNotificationSubType(int notificationSubType) {
        this.notificationSubType = notificationSubType;
    }

    public String getContentPrimaryKey() {
        return contentPrimaryKey;
    }

    public void setContentPrimaryKey(String contentPrimaryKey) {
        this.contentPrimaryKey = contentPrimaryKey;
    }

    public Date getPushTime() {
        return pushTime;
    }

    public void setPushTime(Date pushTime) {
        this.pushTime = pushTime;
    }

    public Date getReadTime() {
        return readTime;
    }

    public void setReadTime(Date readTime) {
        this.readTime = readTime;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getFromUserFullName() {
        return fromUserFullName;
    }

    public void setFromUserFullName(String fromUserFullName) {
        this.fromUserFullName = fromUserFullName;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public void setPhotoFile(String photoFile) {
        this.photoFile = photoFile;
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; swapping any two reads would
     * shift every value after them.
     */
    protected Notification(Parcel in) {
        this.notificationId = in.readLong();
        // readValue pairs with writeValue, which records a type tag, so a null Long comes back as
        // null.
        this.fromUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.toUserId = (Long) in.readValue(Long.class.getClassLoader());
        this.title = in.readString();
        this.message = in.readString();
        this.notificationType = in.readInt();
        this.notificationStatus = in.readInt();
        this.notificationSubType = in.readInt();
        this.contentPrimaryKey = in.readString();
        long tmpPushTime = in.readLong();
        // -1 is the marker writeToParcel uses for a null date; any other value, e.g. 1000, becomes
        // new Date(1000).
        this.pushTime = tmpPushTime == -1 ? null : new Date(tmpPushTime);
        long tmpReadTime = in.readLong();
        this.readTime = tmpReadTime == -1 ? null : new Date(tmpReadTime);
        this.isDeleted = in.readString();
        this.fromUserFullName = in.readString();
        this.photoFile = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the Parcel layout that the Parcel constructor reads back.
        dest.writeLong(notificationId);
        dest.writeValue(fromUserId);
        dest.writeValue(toUserId);
        dest.writeString(title);
        dest.writeString(message);
        dest.writeInt(notificationType);
        dest.writeInt(notificationStatus);
        dest.writeInt(notificationSubType);
        dest.writeString(contentPrimaryKey);
        // getTime gives epoch milliseconds; a null date is written as -1, which the Parcel
        // constructor turns back into null.
        dest.writeLong(pushTime != null ? pushTime.getTime() : -1);
        dest.writeLong(readTime != null ? readTime.getTime() : -1);
        dest.writeString(isDeleted);
        dest.writeString(fromUserFullName);
        dest.writeString(photoFile);
    }

    /**
     * Android calls this to rebuild Notification objects, one at a time or as arrays, from a
     * Parcel.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            return new Notification(source);
        }

        @Override
        public Notification[] newArray(int size) {
            // The array elements start as null; the caller fills them.
            return new Notification[size];
        }
    };
}
