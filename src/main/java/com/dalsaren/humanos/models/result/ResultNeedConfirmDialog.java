/*
 * Response envelope whose "Data" object carries a MsgData list of NeedConfirmDialogMessage
 * entries, beside the "Result" status.
 */
package com.dalsaren.humanos.models.result;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ResultNeedConfirmDialog {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private NeedConfirmDialogData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public NeedConfirmDialogData getData() {
        return data;
    }

    /**
     * Matches "Data"; the messages are read as getData().getMsgData(), which is null if MsgData is
     * absent.
     */
    public static class NeedConfirmDialogData {

        @SerializedName("MsgData")
        private List<NeedConfirmDialogMessage> msgData;

        public List<NeedConfirmDialogMessage> getMsgData() {
            return msgData;
        }
    }
}
