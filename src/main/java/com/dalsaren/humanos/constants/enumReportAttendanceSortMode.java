/*
 * Report sort modes; one constant.
 */
package com.dalsaren.humanos.constants;

public enum enumReportAttendanceSortMode {
    ClockIn
}
