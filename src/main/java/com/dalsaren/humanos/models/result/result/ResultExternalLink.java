/*
 * Envelope whose Data object becomes an ExternalLinkData next to the Result ResultDao; getData is
 * null when Data is absent.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.ExternalLinkData;
import com.google.gson.annotations.SerializedName;

public class ResultExternalLink {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private ExternalLinkData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ExternalLinkData getData() {
        return data;
    }
}
