/*
 * Contact summary that Gson fills from JSON and that Android can pass between components as a
 * Parcelable. The constructor reading a Parcel and writeToParcel must handle the same fields in
 * the same order, since a Parcel holds values by position only; CREATOR lets the platform rebuild
 * objects through that constructor. Access is through getters only, and two methods pick a display
 * name from the stored MobileLanguage setting and the device locale.
 */
package com.dalsaren.humanos.models.result.item;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.DBUtils;
import com.dalsaren.humanos.managers.Utils;

import java.util.Date;

public class ContactModel implements Parcelable {
    @SerializedName("ContactID") private long contactId;
    @SerializedName("PhotoFile") private String photoFile;
    @SerializedName("NickName") private String nickName;
    /**
     * fullName is kept as received and is not used by getFullNameByLocale, which builds its own
     * text from the name pairs.
     */
    @SerializedName("FullName") private String fullName;
    @SerializedName("FName") private String fName;
    @SerializedName("LName") private String lName;
    @SerializedName("FNameOption") private String fNameOption;
    @SerializedName("LNameOption") private String lNameOption;
    @SerializedName("ContactCode") private String contactCode;
    @SerializedName("DepName") private String depName;
    @SerializedName("WorkPositionName") private String workPositionName;
    @SerializedName("Mobile") private String mobile;
    @SerializedName("ClientName") private String clientName;
    @SerializedName("PosLevelName") private String posLevelName;
    @SerializedName("Birthday") private Date birthday;
    @SerializedName("BranchName") private String branchName;

    public long getContactId() {
        return contactId;
    }

    public String getPhotoFile() {
        return photoFile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getFName() {
        return fName;
    }

    public String getLName() {
        return lName;
    }

    public String getFNameOption() {
        return fNameOption;
    }

    public String getLNameOption() {
        return lNameOption;
    }

    public String getContactCode() {
        return contactCode;
    }

    public String getDepName() {
        return depName;
    }

    public String getWorkPositionName() {
        return workPositionName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getClientName() {
        return clientName;
    }

    public String getPosLevelName() {
        return posLevelName;
    }

    public Date getBirthday() {
        return birthday;
    }

    public String getBranchName() {
        return branchName;
    }

    /**
     * Android looks up this public static field by name when unparcelling, so it must keep this
     * name and type.
     */
    public static final Creator<ContactModel> CREATOR = new Creator<ContactModel>() {
        @Override
        public ContactModel createFromParcel(Parcel in) {
            return new ContactModel(in);
        }

        @Override
        public ContactModel[] newArray(int size) {
            // Gives an array of nulls of the requested size, for use by Parcel when reading arrays
            // of this type.
            return new ContactModel[size];
        }
    };

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding, removing or reordering
     * a field on one side without the other shifts every later value.
     */
    protected ContactModel(Parcel in) {
        contactId = in.readLong();
        photoFile = in.readString();
        nickName = in.readString();
        fullName = in.readString();
        fName = in.readString();
        lName = in.readString();
        fNameOption = in.readString();
        lNameOption = in.readString();
        contactCode = in.readString();
        depName = in.readString();
        workPositionName = in.readString();
        mobile = in.readString();
        clientName = in.readString();
        posLevelName = in.readString();
        // A 0 marker means no birthday; otherwise the next long holds its milliseconds since the
        // epoch.
        birthday = in.readByte() == 0 ? null : new Date(in.readLong());
        branchName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(contactId);
        dest.writeString(photoFile);
        dest.writeString(nickName);
        dest.writeString(fullName);
        dest.writeString(fName);
        dest.writeString(lName);
        dest.writeString(fNameOption);
        dest.writeString(lNameOption);
        dest.writeString(contactCode);
        dest.writeString(depName);
        dest.writeString(workPositionName);
        dest.writeString(mobile);
        dest.writeString(clientName);
        dest.writeString(posLevelName);
        // One marker byte, then the time only when present, since writeLong cannot carry a null.
        dest.writeByte((byte) (birthday == null ? 0 : 1));
        if (birthday != null) dest.writeLong(birthday.getTime());
        dest.writeString(branchName);
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Same selection rules as in ContactDataItem: 3 forces the option pair and 2 the primary pair.
     * Otherwise a Thai app locale gives the primary pair, while any other locale uses the option
     * pair only when both of its parts are non-empty. Parts pass through
     * Utils.getBlankIfStringNullOrEmpty and are joined with one space.
     */
    public String getFullNameByLocale() {
        int currentMobileLanguage = DBUtils.getIntEnvironment("MobileLanguage", 1);

        if (currentMobileLanguage == 3) {
            return Utils.getBlankIfStringNullOrEmpty(this.fNameOption) + " " + Utils.getBlankIfStringNullOrEmpty(this.lNameOption);
        } else if (currentMobileLanguage == 2) {
            return Utils.getBlankIfStringNullOrEmpty(this.fName) + " " + Utils.getBlankIfStringNullOrEmpty(this.lName);
        } else {
            if (Utils.isThaiCurrentAppLocale()) {
                return Utils.getBlankIfStringNullOrEmpty(this.fName) + " " + Utils.getBlankIfStringNullOrEmpty(this.lName);
            } else {
                if (this.fNameOption == null || this.fNameOption.length() == 0 || this.lNameOption == null || this.lNameOption.length() == 0) {
                    return Utils.getBlankIfStringNullOrEmpty(this.fName) + " " + Utils.getBlankIfStringNullOrEmpty(this.lName);
                } else {
                    return Utils.getBlankIfStringNullOrEmpty(this.fNameOption) + " " + Utils.getBlankIfStringNullOrEmpty(this.lNameOption);
                }
            }
        }
    }

    /**
     * First-name-only variant, with one difference: the locale check here is
     * Utils.isThaiCurrentSystemLocale, not the app locale, so the two methods can pick different
     * pairs when the app and system locales differ.
     */
    public String getFNameByLocale() {
        int currentMobileLanguage = DBUtils.getIntEnvironment("MobileLanguage", 1);

        if (currentMobileLanguage == 3) {
            return Utils.getBlankIfStringNullOrEmpty(this.fNameOption);
        } else if (currentMobileLanguage == 2) {
            return Utils.getBlankIfStringNullOrEmpty(this.fName);
        } else {
            if (Utils.isThaiCurrentSystemLocale()) {
                return Utils.getBlankIfStringNullOrEmpty(this.fName);
            } else {
                // Falls back to fName when fNameOption is null or empty; unlike the full-name
                // method, lNameOption plays no part.
                if (this.fNameOption == null || this.fNameOption.length() == 0) {
                    return Utils.getBlankIfStringNullOrEmpty(this.fName);
                } else {
                    return Utils.getBlankIfStringNullOrEmpty(this.fNameOption);
                }
            }
        }
    }
}
