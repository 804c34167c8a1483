package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaren.humanos.models.result.item.JobModel;

/**
 * A job of the job editor (JobActivity, JobFragment): the web service's job (JobModel, with its
 * JSON keys), stored in the JOB table by JobDao and handed between screens as a Parcelable.
 */
public class Job extends JobModel implements Parcelable {

    public Job() {
    }

    public long getUserId() {
        return getUserID();
    }

    public void setUserId(long userId) {
        setUserID(userId);
    }

    public Long getCheckInLocationId() {
        return getCheckInLocationID();
    }

    public void setCheckInLocationId(Long checkInLocationId) {
        setCheckInLocationID(checkInLocationId);
    }

    public Long getCheckOutLocationId() {
        return getCheckOutLocationID();
    }

    public void setCheckOutLocationId(Long checkOutLocationId) {
        setCheckOutLocationID(checkOutLocationId);
    }

    public void setTaskId(Long taskId) {
        setTaskID(taskId);
    }

    public void setProjectId(Long projectId) {
        setProjectID(projectId);
    }

    public void setLocationId(Long locationId) {
        setLocationID(locationId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * JobModel is Serializable, so every field of the job goes into the parcel as one value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<Job> CREATOR = new Creator<Job>() {
        @Override
        public Job createFromParcel(Parcel source) {
            return (Job) source.readSerializable();
        }

        @Override
        public Job[] newArray(int size) {
            return new Job[size];
        }
    };
}
