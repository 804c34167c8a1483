/*
 * Holds a parsed welfare statistics response: the "Data" summary rows, the allowed reasons, the
 * file configuration list and a deducted-amount text. Gson fills each field from its JSON key, and
 * callers read them back through the getters.
 */
package com.dalsaren.humanos.models.result.result;

import com.google.gson.annotations.SerializedName;
import com.dalsaren.humanos.models.result.item.NewWelfareFileConfigModel;
import com.dalsaren.humanos.models.result.item.NewWelfareReasonModel;
import com.dalsaren.humanos.models.result.item.NewWelfareSummaryStatModel;

import java.util.List;

public class ResultNewWelfareStatListDataDao {
    @SerializedName("Data")
    private List<NewWelfareSummaryStatModel> welfareTypeListData;

    @SerializedName("WelfareReason")
    private List<NewWelfareReasonModel> welfareReasons;

    @SerializedName("FileConfig")
    private List<NewWelfareFileConfigModel> fileConfig;

    @SerializedName("txtAmountDeducted")
    private String txtAmountDeducted;

    public List<NewWelfareSummaryStatModel> getWelfareTypeListData() {
        return welfareTypeListData;
    }

    public void setWelfareTypeListData(List<NewWelfareSummaryStatModel> welfareTypeListData) {
        this.welfareTypeListData = welfareTypeListData;
    }

    public List<NewWelfareFileConfigModel> getFileConfig() {
        return fileConfig;
    }

    public void setFileConfig(List<NewWelfareFileConfigModel> fileConfig) {
        this.fileConfig = fileConfig;
    }

    public List<NewWelfareReasonModel> getWelfareReasons() {
        return welfareReasons;
    }

    public void setWelfareReasons(List<NewWelfareReasonModel> welfareReasons) {
        this.welfareReasons = welfareReasons;
    }

    public String getTxtAmountDeducted() {
        return txtAmountDeducted;
    }
}
