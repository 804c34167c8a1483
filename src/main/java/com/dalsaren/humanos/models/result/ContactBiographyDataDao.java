/*
 * Gson wrapper that reads the list under the DetailList key into data; the list is null when that
 * key is absent.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.result.ContactBiographyModel;

import java.util.List;

public class ContactBiographyDataDao {
    @SerializedName("DetailList")
    private List<ContactBiographyModel> data;

    public List<ContactBiographyModel> getData() {
        return data;
    }

    public void setData(List<ContactBiographyModel> data) {
        this.data = data;
    }
}
