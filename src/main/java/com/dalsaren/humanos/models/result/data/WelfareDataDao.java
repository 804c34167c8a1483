/*
 * Wraps a single "Data" object as one welfare model. The getter returns null when the response
 * omits it.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.NewWelfareModel;

public class WelfareDataDao {

    @SerializedName("Data")
    private NewWelfareModel welfare;

    public NewWelfareModel getWelfare() {
        return welfare;
    }

    public void setWelfare(NewWelfareModel welfare) {
        this.welfare = welfare;
    }
}
