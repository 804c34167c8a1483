/*
 * Pairs a raw Retrofit Response with an arbitrary source object so a caller receives both
 * together. Both references are stored as given, without checks or copies.
 */
package com.dalsaren.humanos.models.result;

import retrofit2.Response;

public class ObservableHttpResponse {

    private Response httpResponse;

    private Object srcData;

    public ObservableHttpResponse(Response httpResponse, Object srcData) {
        this.httpResponse = httpResponse;
        this.srcData = srcData;
    }

    public Response getHttpResponse() {
        return httpResponse;
    }

    public Object getSrcData() {
        return srcData;
    }
}
