/*
 * Numbers the issue report types 0 to 3, and Gson serializes each one as the quoted number in its
 * annotation.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;

public enum enumIssueReportType {
    @SerializedName("0")
    NA(0),
    @SerializedName("1")
    SafetyRisk(1),
    @SerializedName("2")
    Eh(2),
    @SerializedName("3")
    Idea(3);

    private int value;
    enumIssueReportType(int value) {
        this.value = value;
    }
    public int getValue(){return value;}
}
