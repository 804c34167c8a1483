/*
 * Holds one project record, with an id, a name and an icon file name, filled by Gson from the JSON
 * keys in its annotations. MasProjectDao stores it as a table row. It can be passed between
 * Android components as a Parcelable, written by writeToParcel and rebuilt through CREATOR.
 */
package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MasProject implements Parcelable {
    @SerializedName("ProjectID")
    private long projectId;
    @SerializedName("ProjectName")
    private String projectName;
    /**
     * Only the file name is stored here, as a plain string, and nothing here loads or checks the
     * file.
     */
    @SerializedName("IconFileName")
    private String iconFileName;

    public MasProject() {
    }

    public MasProject(long projectId, String projectName, String iconFileName) {
        this.projectId = projectId;
        this.projectName = projectName;
        this.iconFileName = iconFileName;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    /**
     * Reads the long id and then the two strings, in the same order writeToParcel writes them; if
     * the order differs, the name and icon file name would be swapped or misread.
     */
    protected MasProject(Parcel in) {
        this.projectId = in.readLong();
        this.projectName = in.readString();
        this.iconFileName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(projectId);
        dest.writeString(projectName);
        // Written last, to match the final readString in the Parcel constructor.
        dest.writeString(iconFileName);
    }

    /**
     * Android looks up this static CREATOR by name to rebuild MasProject objects, and it hands
     * each Parcel to the protected constructor.
     */
    public static final Creator<MasProject> CREATOR = new Creator<MasProject>() {
        @Override
        public MasProject createFromParcel(Parcel source) {
            return new MasProject(source);
        }

        @Override
        public MasProject[] newArray(int size) {
            return new MasProject[size];
        }
    };
}
