/*
 * Row of three display strings, a day, a description and a time, set once by the constructor and
 * afterwards read only through getters.
 */
package com.dalsaren.humanos.models.result;

public class AttendanceReport {
    private String day;
    private String description;
    private String time;

    public AttendanceReport(String day, String description, String time) {
        this.day = day;
        this.description = description;
        this.time = time;
    }

    public String getDay() {
        return day;
    }

    public String getDescription() {
        return description;
    }

    public String getTime() {
        return time;
    }

}
