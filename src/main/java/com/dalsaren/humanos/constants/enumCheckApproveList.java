/*
 * Codes whether an approval item still awaits consideration or has been considered. Labels come
 * from string resources through the localized context, and a helper lists both states.
 */
package com.dalsaren.humanos.constants;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.managers.Utils;

import java.util.ArrayList;
import java.util.List;

public enum enumCheckApproveList {

    @SerializedName("0")
    ConsiderationWait(0),
    @SerializedName("1")
    Considered(1),
    ;

    private int value;

    enumCheckApproveList(int value) {
        this.value = value;
    }
    public int getValue() {
        return value;
    }

    public String getName() {
        // Resolves the label through Utils.getLocalizedContext() on every call. R.string.other is
        // used only for a code outside 0 and 1, which neither constant has.
        switch (value) {
            case 0:
                return Utils.getLocalizedContext().getString(R.string.consideration_wait);
            case 1:
                return Utils.getLocalizedContext().getString(R.string.considered);
        }

        return Utils.getLocalizedContext().getString(R.string.other);
    }

    public static List<enumCheckApproveList> getItemList() {
        // Builds a new list on every call, in declaration order, so a caller can modify it without
        // affecting other callers.
        List<enumCheckApproveList> itemList = new ArrayList<>();
        itemList.add(ConsiderationWait);
        itemList.add(Considered);
        return itemList;
    }
}
