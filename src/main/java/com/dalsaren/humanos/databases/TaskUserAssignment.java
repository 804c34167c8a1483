/*
 * Holds a single long id that Gson reads from the JSON key TaskUserAssignmentID and
 * TaskUserAssignmentDao stores as its table's only, primary-key column.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;

public class TaskUserAssignment {
    /**
     * Primitive, so a JSON object without this key leaves it 0.
     */
    @SerializedName("TaskUserAssignmentID")
    private long taskUserAssignmentId;

    public TaskUserAssignment() {
    }

    public TaskUserAssignment(long taskUserAssignmentId) {
        this.taskUserAssignmentId = taskUserAssignmentId;
    }

    public long getTaskUserAssignmentId() {
        return taskUserAssignmentId;
    }

    public void setTaskUserAssignmentId(long taskUserAssignmentId) {
        this.taskUserAssignmentId = taskUserAssignmentId;
    }
}
