/*
 * Response envelope with a "Result" status and a section list nested in the "Data" object.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultMasSectionList {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private MasSectionListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public MasSectionListData getData() {
        return data;
    }

    /**
     * Binds "Data"; its SectionList array is decoded into MasSectionModel entries, reached as
     * getData().getSectionList().
     */
    public static class MasSectionListData {

        @SerializedName("SectionList")
        private List<MasSectionModel> sectionList;

        public List<MasSectionModel> getSectionList() {
            return sectionList;
        }
    }
}
