/*
 * Maps a vaccine types response: "Result" fills resultDao, and "Data" becomes the
 * VaccineTypesDataDao defined alongside this class.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

public class VaccineTypesDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private VaccineTypesDataDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public VaccineTypesDataDao getData() {
        return data;
    }
}
