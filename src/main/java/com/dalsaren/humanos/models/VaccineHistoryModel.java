/*
 * Pairs one vaccine type with its list of records, both given to the constructor and exposed
 * read-only. The list is kept by reference, so any later change the caller makes to it shows
 * through getVaccineRecordItemList.
 */
package com.dalsaren.humanos.models;

import com.dalsaren.humanos.models.result.RequestVaccineRecordItem;
import com.dalsaren.humanos.models.result.RequestVaccineType;

import java.util.List;

public class VaccineHistoryModel {

    private List<RequestVaccineRecordItem> vaccineRecordItemList;

    private RequestVaccineType vaccineType;

    public VaccineHistoryModel(RequestVaccineType vaccineType, List<RequestVaccineRecordItem> vaccineRecordItemList) {
        this.vaccineType = vaccineType;
        this.vaccineRecordItemList = vaccineRecordItemList;
    }

    public List<RequestVaccineRecordItem> getVaccineRecordItemList() {
        return vaccineRecordItemList;
    }

    public RequestVaccineType getVaccineType() {
        return vaccineType;
    }
}
