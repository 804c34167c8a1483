/*
 * Parses a login-request reply three levels deep. The request id is read as
 * getData().getRequestLoginModel().getReqID(), and either of the first two steps can return null
 * when its key is missing.
 */
package com.dalsaren.humanos.models.result.result;

import com.dalsaren.humanos.models.result.ResultDao;
import com.google.gson.annotations.SerializedName;

public class ResultRequestLoginDao {

    @SerializedName("Result")
    private ResultDao resultDao;

    @SerializedName("Data")
    private RequestLoginData data;

    public ResultDao getResultDao() {
        return resultDao;
    }

    public RequestLoginData getData() {
        return data;
    }

    public static class RequestLoginData {

        @SerializedName("RequestLoginModel")
        private RequestLoginModel requestLoginModel;

        public RequestLoginModel getRequestLoginModel() {
            return requestLoginModel;
        }

        public static class RequestLoginModel {

            /**
             * A primitive int, so a missing "ReqID" leaves 0, which reads the same as an id sent
             * as 0.
             */
            @SerializedName("ReqID")
            private int reqID;

            public int getReqID() {
                return reqID;
            }
        }
    }
}
