/*
 * Mutable, Serializable holder of a location's id and name with three public flags for selection
 * state and editability, all set by the constructor and open to direct change afterwards.
 */
package com.dalsaren.humanos.models;

import java.io.Serializable;

public class LocationItem implements Serializable {
    public long id;
    public String name;
    public boolean isSelected;
    public boolean isSelectAll;
    public boolean isEditable;

    public LocationItem(long id, String name, boolean isSelected, boolean isSelectAll, boolean isEditable) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
        this.isSelectAll = isSelectAll;
        this.isEditable = isEditable;
    }
}
