/*
 * Holds the "RequestServiceSubTypesList" array decoded into MasServiceSubTypes entries, exposed
 * through one getter; it is null when the key is absent.
 */
package com.dalsaren.humanos.models.result.data;

import com.dalsaren.humanos.models.result.item.MasServiceSubTypes;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceSubTypesDataDao {

    @SerializedName("RequestServiceSubTypesList")
    private List<MasServiceSubTypes> requestServiceSubTypesList;

    public List<MasServiceSubTypes> getRequestServiceSubTypesList() {
        return requestServiceSubTypesList;
    }
}
