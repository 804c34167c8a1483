/*
 * Response envelope: a Result status block plus a ContactBiographyDataDao payload under Data, each
 * null when its key is missing.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class ContactBiographyDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ContactBiographyDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ContactBiographyDataDao getData() {
        return data;
    }
}
