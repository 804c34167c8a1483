/*
 * Envelope that pairs a ResultDao with the authorization data for signing documents.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.dalsaren.humanos.models.result.data.ResultAuthorizeToSignDocsDataDao;
import com.google.gson.annotations.SerializedName;

public class ResultAuthorizeToSignDocsDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    /**
     * The field name differs from the JSON key Data, and only the SerializedName annotation binds
     * them, so the field can be renamed freely but the annotation value must stay Data.
     */
    @SerializedName("Data")
    private ResultAuthorizeToSignDocsDataDao authorizeToSignDocsData;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public ResultAuthorizeToSignDocsDataDao getAuthorizeToSignDocsData() {
        return authorizeToSignDocsData;
    }
}
