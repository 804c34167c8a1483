/*
 * Gson wrapper for a response whose "Data" array lists external link items. The getter and setter
 * expose that list unchanged.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.ExternalLinkItem;

import java.util.List;

public class ExternalLinkData {

    @SerializedName("Data")
    private List<ExternalLinkItem> externalLinkList;

    public List<ExternalLinkItem> getExternalLinkList() {
        return externalLinkList;
    }

    public void setExternalLinkList(List<ExternalLinkItem> externalLinkList) {
        this.externalLinkList = externalLinkList;
    }
}
