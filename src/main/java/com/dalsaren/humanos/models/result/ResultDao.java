/*
 * Status block that the envelopes here bind from "Result": an ErrorCode that Gson decodes into
 * enumSyncErrorCode, plus a free-text ErrorDetail.
 */
package com.dalsaren.humanos.models.result;

import com.dalsaren.humanos.constants.enumSyncErrorCode;
import com.google.gson.annotations.SerializedName;

public class ResultDao {

    @SerializedName("ErrorCode")
    private enumSyncErrorCode errorCode;

    @SerializedName("ErrorDetail")
    private String errorDetail;

    public enumSyncErrorCode getErrorCode() {
        return errorCode;
    }

    public String getErrorDetail() {
        return errorDetail;
    }
}
