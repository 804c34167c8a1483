/*
 * Carries one user environment setting (an EnvName and its EnvValue, tied to a client and a user)
 * as read from JSON by Gson. Its static helpers read the stored values through
 * DBUtils.getStringEnvironment. They turn the "ShowJobField" and "RequiredJobField" settings into
 * yes-or-no answers for single job form fields. Each helper re-reads the setting on every call, so
 * a changed value takes effect at once.
 */
package com.dalsaren.humanos.databases;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.managers.DBUtils;

import java.util.Arrays;

public class UserEnvironment {
    @SerializedName("UserEnvironmentID")
    private long userEnvironmentId;
    /**
     * Boxed Long, unlike the primitive id, so a missing ClientID in the JSON stays null.
     */
    @SerializedName("ClientID")
    private Long clientId;
    @SerializedName("UserID")
    private Long userId;
    @SerializedName("EnvName")
    private String envName;
    @SerializedName("EnvValue")
    private String envValue;

    public UserEnvironment() {
    }

    public UserEnvironment(long userEnvironmentId, Long clientId, Long userId, String envName, String envValue) {
        this.userEnvironmentId = userEnvironmentId;
        this.clientId = clientId;
        this.userId = userId;
        this.envName = envName;
        this.envValue = envValue;
    }

    public long getUserEnvironmentId() {
        return userEnvironmentId;
    }

    public void setUserEnvironmentId(long userEnvironmentId) {
        this.userEnvironmentId = userEnvironmentId;
    }

    public Long getClientId() {
        return clientId;
    }

    public void setClientId(Long clientId) {
        this.clientId = clientId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getEnvName() {
        return envName;
    }

    public void setEnvName(String envName) {
        this.envName = envName;
    }

    public String getEnvValue() {
        return envValue;
    }

    public void setEnvValue(String envValue) {
        this.envValue = envValue;
    }

    /**
     * Each isShowJob method asks whether its field name appears in the "ShowJobField" list.
     */
    public static boolean isShowJobProject() {
        return hasJobField("ShowJobField", "Project");
    }

    public static boolean isShowJobLocation() {
        return hasJobField("ShowJobField", "Location");
    }

    public static boolean isShowJobWorkTime() {
        return hasJobField("ShowJobField", "WorkTime");
    }

    public static boolean isShowJobStatus() {
        return hasJobField("ShowJobField", "Status");
    }

    public static boolean isShowJobCode() {
        return hasJobField("ShowJobField", "JobCode");
    }

    public static boolean isShowJobNote() {
        return hasJobField("ShowJobField", "Note");
    }

    /**
     * Each isRequiredJob method checks the separate "RequiredJobField" list, so a field can be
     * required without being listed as shown.
     */
    public static boolean isRequiredJobProject() {
        return hasJobField("RequiredJobField", "Project");
    }

    public static boolean isRequiredJobLocation() {
        return hasJobField("RequiredJobField", "Location");
    }

    public static boolean isRequiredJobWorkTime() {
        return hasJobField("RequiredJobField", "WorkTime");
    }

    public static boolean isRequiredJobNote() {
        return hasJobField("RequiredJobField", "Note");
    }

    /**
     * The environment value lists the job fields that it turns on, separated by commas, e.g.
     * "Project,Location,WorkTime".
     */
    private static boolean hasJobField(String envName, String field) {
        // Only spaces around commas are removed, and matching is exact and case-sensitive. For
        // example, "Project , Location" splits to ["Project", "Location"], so Location is found. "
        // Project,Note" splits to [" Project", "Note"], so Project is not found. The default ""
        // splits to [""], so every field gives false when the setting is missing.
        return Arrays.asList(DBUtils.getStringEnvironment(envName, "").split("\\s*,\\s*")).contains(field);
    }

}
