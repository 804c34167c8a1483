/*
 * Gson model of one table's changes: the table name plus a list of change groups. Each
 * ChangedTypeItemDao in that list carries one change type and its rows.
 */
package com.dalsaren.humanos.models.chagedtracking;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChangedTableDao {

    @SerializedName("ChangedTypeItems")
    private List<ChangedTypeItemDao> changedTypeItems;

    @SerializedName("TableName")
    private String tableName;

    public List<ChangedTypeItemDao> getChangedTypeItems() {
        return changedTypeItems;
    }

    public String getTableName() {
        return tableName;
    }
}
