/*
 * Plain Gson model for one menu entry, pairing a MenuServiceID with its MenuServiceName. Gson uses
 * the no-arg constructor, while code builds entries with the two-argument one.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

public class NewServiceMenuItem {

    /**
     * Boxed Integer, so a missing or null JSON value leaves it null rather than 0, and unboxing it
     * without a check throws NullPointerException.
     */
    @SerializedName("MenuServiceID")
    private Integer menuServiceID;

    @SerializedName("MenuServiceName")
    private String menuServiceName;

    public NewServiceMenuItem() {
    }

    public NewServiceMenuItem(Integer menuServiceID, String menuServiceName) {
        this.menuServiceID = menuServiceID;
        this.menuServiceName = menuServiceName;
    }

    public Integer getMenuServiceID() {
        return menuServiceID;
    }

    public void setMenuServiceID(Integer menuServiceID) {
        this.menuServiceID = menuServiceID;
    }

    public String getMenuServiceName() {
        return menuServiceName;
    }

    public void setMenuServiceName(String menuServiceName) {
        this.menuServiceName = menuServiceName;
    }
}
