/*
 * Read-only row that pairs a master data type with a display title and a count. All three are set
 * once through the constructor and exposed only through getters.
 */
package com.dalsaren.humanos.models;

import com.dalsaren.humanos.constants.enumMasterDataType;

public class MasterDataItem {

    private enumMasterDataType masterDataType;

    private String title;

    private int count;

    public MasterDataItem(enumMasterDataType masterDataType, String title, int count) {
        this.masterDataType = masterDataType;
        this.title = title;
        this.count = count;
    }

    public enumMasterDataType getMasterDataType() {
        return masterDataType;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }
}
