/*
 * Gson model of one batch of row changes: a change type decoded from its digit code, and the
 * changed rows kept as raw JsonObjects, so whoever consumes them maps the fields to columns. The
 * setters also allow a batch to be built in code.
 */
package com.dalsaren.humanos.models.chagedtracking;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangedTypeItemDao {

    /**
     * How the server changed the rows, read from its digit string in JSON.
     */
    public enum ChangedType {
        @SerializedName("1") INSERT,
        @SerializedName("2") UPDATE,
        @SerializedName("3") DELETE,
        @SerializedName("4") FULL
    }

    /**
     * A code with no matching constant leaves this null, because Gson's enum handling finds no
     * name to map it to.
     */
    @SerializedName("ChangedType")
    private ChangedType changedType;

    @SerializedName("ChangedItems")
    private List<JsonObject> changedItems;

    public ChangedType getChangedType() {
        return changedType;
    }

    public void setChangedType(ChangedType changedType) {
        this.changedType = changedType;
    }

    public List<JsonObject> getChangedItems() {
        return changedItems;
    }

    public void setChangedItems(List<JsonObject> changedItems) {
        this.changedItems = changedItems;
    }
}
