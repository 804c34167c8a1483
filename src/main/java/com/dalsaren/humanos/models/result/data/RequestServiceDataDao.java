/*
 * Maps a single "Data" object, not an array, to one employee service model. The getter returns
 * null when the response omits it.
 */
package com.dalsaren.humanos.models.result.data;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.EmployeeServiceModel;

public class RequestServiceDataDao {

    @SerializedName("Data")
    private EmployeeServiceModel requestResultRequestServiceModel;

    public EmployeeServiceModel getRequestResultRequestServiceModel() {
        return requestResultRequestServiceModel;
    }

    public void setRequestResultRequestServiceModel(EmployeeServiceModel requestResultRequestServiceModel) {
        this.requestResultRequestServiceModel = requestResultRequestServiceModel;
    }
}
