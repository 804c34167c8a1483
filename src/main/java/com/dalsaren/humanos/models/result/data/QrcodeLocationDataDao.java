/*
 * Holds a "QrcodeLocationModelList" JSON array decoded into QrcodeLocationModel entries and
 * exposed by one getter; it is null when the key is absent.
 */
package com.dalsaren.humanos.models.result.data;

import com.dalsaren.humanos.models.result.item.QrcodeLocationModel;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QrcodeLocationDataDao {

    @SerializedName("QrcodeLocationModelList")
    private List<QrcodeLocationModel> qrcodeLocationModelList;

    public List<QrcodeLocationModel> getQrcodeLocationModelList() {
        return qrcodeLocationModelList;
    }
}
