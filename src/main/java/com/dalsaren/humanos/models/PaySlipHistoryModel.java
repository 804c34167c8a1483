/*
 * Groups a list of pay-slip line items under a numeric type and a header text. The constructor
 * sets all three values, and the setters let each one be replaced later. The list is stored as the
 * reference passed in, so any change the caller makes to that list also shows through this model.
 */
package com.dalsaren.humanos.models;

import com.dalsaren.humanos.models.result.item.PayItemListModel;

import java.util.List;

public class PaySlipHistoryModel {
    private Long slipItemType;
    private String slipItemHeader;
    private List<PayItemListModel> paySlipItemList;

    public PaySlipHistoryModel(Long slipItemType, String slipItemHeader,
                               List<PayItemListModel> paySlipItemList) {
        this.slipItemType = slipItemType;
        this.slipItemHeader = slipItemHeader;
        this.paySlipItemList = paySlipItemList;
    }

    public String getSlipItemHeader() {
        return slipItemHeader;
    }

    public void setSlipItemHeader(String slipItemHeader) {
        this.slipItemHeader = slipItemHeader;
    }

    public Long getSlipItemType() {
        return slipItemType;
    }

    public void setSlipItemType(Long slipItemType) {
        this.slipItemType = slipItemType;
    }

    public List<PayItemListModel> getPaySlipItemList() {
        return paySlipItemList;
    }

    public void setPaySlipItemList(List<PayItemListModel> paySlipItemList) {
        this.paySlipItemList = paySlipItemList;
    }
}
