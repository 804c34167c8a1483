package com.dalsaren.humanos.databases;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalsaren.humanos.models.result.item.TaskModel;

/**
 * A task that the job editor (JobActivity, JobFragment) makes a job from: the web service's task
 * (TaskModel, with its JSON keys), handed between screens as a Parcelable.
 */
public class Task extends TaskModel implements Parcelable {

    public Task() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * TaskModel is Serializable, so every field of the task goes into the parcel as one value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Creator<Task> CREATOR = new Creator<Task>() {
        @Override
        public Task createFromParcel(Parcel source) {
            return (Task) source.readSerializable();
        }

        @Override
        public Task[] newArray(int size) {
            return new Task[size];
        }
    };
}
