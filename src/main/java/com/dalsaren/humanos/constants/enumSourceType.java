/*
 * Tags where a job came from with a number and an English-only label; with no @SerializedName,
 * Gson would write these constants by their Java names.
 */
package com.dalsaren.humanos.constants;

public enum enumSourceType {
    NA(0),              //unassigned
    ManualJob(1),       //Manual Job
    SystemJob(2),       //Sys Job
    ClockCheck(3),      //Clock Check
    Requested(4);       //Requested

    private int value;

    private enumSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * NA and any unmatched value both return "NA", with no locale check.
     */
    public  String getName(){
        switch (value){
            case 1: return "Manual Job";
            case 2: return "System Job";
            case 3: return "ClockCheck Job";
            case 4: return "Requested Job";
            default: return "NA";
        }
    }
};
