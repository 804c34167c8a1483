/*
 * Wraps the list found under the JSON "Data" key. The getter returns the list Gson built, or null
 * when the key is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.RequestChangeShiftDetail;

import java.util.List;

public class ChangeShiftDetailData {

    @SerializedName("Data")
    private List<RequestChangeShiftDetail> changeShiftDetail;

    public List<RequestChangeShiftDetail> getChangeShiftDetailList() {
        return changeShiftDetail;
    }
}
