/*
 * Filter option read from JSON, with display text, an optional criteria code, a numeric value and
 * a selection flag that callers can change after loading.
 */
package com.dalsaren.humanos.models.result.item;

import com.google.gson.annotations.SerializedName;

public class FilterOptionDataItem {

    @SerializedName("Text")
    private String text;

    /**
     * Criteria is boxed, so a missing or null Criteria stays null, while a missing Value reads
     * back as 0.
     */
    @SerializedName("Criteria")
    private Integer criteria;

    @SerializedName("Value")
    private int value;

    @SerializedName("ItemSelected")
    private boolean itemSelected;

    public String getText() {
        return text;
    }

    public Integer getCriteria() {
        return criteria;
    }

    public int getValue() {
        return value;
    }

    public boolean isItemSelected() {
        return itemSelected;
    }

    /**
     * Only the selection flag can be changed; the other fields keep their deserialized values.
     */
    public void setItemSelected(boolean itemSelected) {
        this.itemSelected = itemSelected;
    }
}
