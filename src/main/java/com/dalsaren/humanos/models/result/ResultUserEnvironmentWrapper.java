/*
 * Maps a response whose "Data" array is parsed into UserEnvironment objects from the databases
 * package; unlike most wrappers here, it has no "Result" status field.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.databases.UserEnvironment;

import java.util.List;

public class ResultUserEnvironmentWrapper{
    @SerializedName("Data")
    private List<UserEnvironment> userEnvironment;

    public List<UserEnvironment> getUserEnvironment() {
        return userEnvironment;
    }

    public void setUserEnvironment(List<UserEnvironment> userEnvironment) {
        this.userEnvironment = userEnvironment;
    }
}
