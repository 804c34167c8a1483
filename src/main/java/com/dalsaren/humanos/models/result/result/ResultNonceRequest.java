/*
 * Envelope for a nonce request response, mapping Result to a ResultDao and Data to a
 * ResultNonceRequestDao; getData is null if Data is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.ResultNonceRequestDao;
import com.google.gson.annotations.SerializedName;

public class ResultNonceRequest {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ResultNonceRequestDao data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultNonceRequestDao getData() {
        return data;
    }
}
