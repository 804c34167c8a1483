/*
 * Describes one clock event in a history list: its time text, its clock type, a main location and
 * any extra locations.
 */
package com.dalsaren.humanos.models;

import java.util.List;

public class HistoryLocationItem {
    public String time;
    public int clockType;
    public String mainLocation;
    public List<String> subLocations;

    /**
     * clockType is unboxed into an int, so a null argument throws NullPointerException here.
     */
    public HistoryLocationItem(String time, Integer clockType, String mainLocation, List<String> subLocations) {
        this.time = time;
        this.clockType = clockType;
        this.mainLocation = mainLocation;
        this.subLocations = subLocations;
    }

    /**
     * Returns false both when the list is null and when it is empty.
     */
    public boolean hasSubLocation() {
        return subLocations != null && !subLocations.isEmpty();
    }
}
