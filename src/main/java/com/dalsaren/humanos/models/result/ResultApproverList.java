/*
 * Response envelope that pairs a "Result" status block with an approver list nested inside the
 * "Data" object.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultApproverList {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ApproverListData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ApproverListData getData() {
        return data;
    }

    /**
     * Binds the "Data" object; callers read getData().getApproverList(), and either step returns
     * null if its key is missing.
     */
    public static class ApproverListData {

        @SerializedName("ApproverList")
        private List<ApproverModel> approverList;

        public List<ApproverModel> getApproverList() {
            return approverList;
        }
    }
}
