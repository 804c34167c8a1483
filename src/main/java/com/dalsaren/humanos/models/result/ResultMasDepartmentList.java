/*
 * Response envelope with a "Result" status and a department list nested in the "Data" object.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultMasDepartmentList {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private MasDepartmentListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public MasDepartmentListData getData() {
        return data;
    }

    /**
     * Binds "Data"; its DepartmentList array is decoded into MasDepartmentModel entries, reached
     * as getData().getDepartmentList().
     */
    public static class MasDepartmentListData {

        @SerializedName("DepartmentList")
        private List<MasDepartmentModel> departmentList;

        public List<MasDepartmentModel> getDepartmentList() {
            return departmentList;
        }
    }
}
