/*
 * Holds the "RequestMasServiceTypesList" array decoded into MasServiceTypes entries, read through
 * a single getter; a missing key leaves it null.
 */
package com.dalsaren.humanos.models.result.data;

import com.dalsaren.humanos.models.result.item.MasServiceTypes;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceTypesDataDao {

    @SerializedName("RequestMasServiceTypesList")
    private List<MasServiceTypes> requestMasServiceTypesList;

    public List<MasServiceTypes> getRequestMasServiceTypesList() {
        return requestMasServiceTypesList;
    }
}
