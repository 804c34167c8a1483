/*
 * Builds one Volley JsonObjectRequest with an empty body and queues it. The caller's listeners
 * then receive the parsed JSONObject or the VolleyError, on the main thread by Volley's default
 * delivery. The method returns nothing and keeps no state between calls.
 */
package com.dalsaren.humanos.provider;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a GET to a Microsoft Graph address with the signed-in account's access token.
 */
public class MSGraphRequestWrapper {

    public static void callGraphAPIUsingVolley(Context context, String graphResourceUrl, String accessToken,
                                               Response.Listener<JSONObject> responseListener,
                                               Response.ErrorListener errorListener) {
        // Creates and starts a fresh RequestQueue on every call instead of sharing one, so each
        // call gets its own cache and network threads.
        RequestQueue queue = Volley.newRequestQueue(context);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, graphResourceUrl, null,
                responseListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Built anew each time Volley asks for headers, including on a retry. Every
                // attempt therefore carries the token passed into this call, and a token that has
                // expired since then is not refreshed here.
                headers.put("Authorization", "Bearer " + accessToken);
                return headers;
            }
        };
        // The first attempt times out after 3000 ms. With Volley's defaults of one retry and a
        // backoff multiplier of 1, the retry waits 3000 + 3000 × 1 = 6000 ms, and after that the
        // error listener is called.
        request.setRetryPolicy(new DefaultRetryPolicy(3000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);
    }
}
