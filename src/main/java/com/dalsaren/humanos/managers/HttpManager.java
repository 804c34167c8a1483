/*
 * Lazily created singleton that builds Retrofit ApiService clients with a shared Gson, RxJava call
 * adapters and OkHttp interceptors. The interceptors stamp each request with app and device
 * headers. createService picks one of two configurations based on whether PreferenceManager holds
 * a token. The log-on client sends only app headers and has longer timeouts; the secured client
 * also sends user, token and contact headers read at request time. The constructor builds the main
 * service once, so calling createService again is what switches clients after the token changes. A
 * separate location service for another endpoint is built on first use.
 */
package com.dalsaren.humanos.managers;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalsaren.humanos.constants.Constant;
import com.dalsaren.humanos.models.result.item.ContactDataItem;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {
    private static HttpManager instance;
    /**
     * Static and built lazily by getGson; createLocationService reads this field directly and
     * relies on createService having set it.
     */
    private static Gson gson;
    private static int ServiceCalling = 0;
    private Context mContext;
    private ApiService service;
    private ApiService openStreetMapLocationService;
    /**
     * Android release string sent as the OSVer header; it stays empty if reading it throws.
     */
    private String mOSVer;

    private HttpManager() {
        mOSVer = "";
        mContext = Contextor.getInstance().getContext();
        try{
            mOSVer = Build.VERSION.RELEASE;
        }
        catch(Exception ex){}

        createService();

    }
    public static HttpManager getInstance() {
        if (instance == null) {
            instance = new HttpManager();
        }
        return instance;
    }

    /**
     * Dates are serialized and parsed with Constant.JsonDateTimeFormat.
     */
    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat(Constant.JsonDateTimeFormat)
                    .create();
        }
        return gson;
    }

    public void createService() {
        gson = getGson();
        // The token is checked only here, when the client is built, while each request's header
        // values are computed inside the interceptor.
        if (PreferenceManager.getInstance().getToken() == null) { //log-on
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            // Log-on client: 1-minute connect timeout and 90-second read and write timeouts.
            httpClient.connectTimeout(1, TimeUnit.MINUTES);
            httpClient.readTimeout(90, TimeUnit.SECONDS);
            httpClient.writeTimeout(90, TimeUnit.SECONDS);
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    float fAppVersion = Float.parseFloat("3.78");
                    Request request = original.newBuilder()
                            .header("AppVersion", String.valueOf(fAppVersion))
                            .header("DeviceOSType", "1")
                            .header("PlatformType", "2")
                            .header("TimeZone", Double.toString(Utils.getTimeZoneOffsetInMinute()))
                            .header("LanguageID", Integer.toString(LocaleUtils.getAppLocalID()))
                            .header("OSVer", mOSVer)
                            .method(original.method(), original.body())
                            .build();
                    return chain.proceed(request);
                }
            });
            OkHttpClient client = httpClient.build();
            service = new Retrofit.Builder()
                    .baseUrl(Constant.getBaseApiUrl())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }else { //secured
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(1, TimeUnit.MINUTES);
            // The secured client keeps the 1-minute connect timeout but shortens read and write to
            // 60 seconds.
            httpClient.readTimeout(60, TimeUnit.SECONDS);
            httpClient.writeTimeout(60, TimeUnit.SECONDS);
            httpClient.addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    Request original = chain.request();
                    float fAppVersion = Float.parseFloat("3.78");
                    Request request;
                    // The contact is re-read on every request, so the headers follow the latest
                    // stored profile; without it, ClientID is 0 and EmployeeCode and UserName are
                    // empty.
                    ContactDataItem oMyContactData = PreferenceManager.getInstance().getMyContact();
                    int intClientID = 0;
                    String strEmployeeCode = "";
                    String strUserName = "";
                    if (oMyContactData != null) {
                        if (oMyContactData.getClientID() != null) {
                            intClientID = oMyContactData.getClientID();
                        }

                        String strEmployeeCodeTemp = oMyContactData.getEmployeeCode();
                        if (strEmployeeCodeTemp != null && strEmployeeCodeTemp.isEmpty() == false) {
                            try
                            {
                                // URL-encoded so characters not allowed in a header value are
                                // escaped, e.g. "A B" becomes "A+B"; an encoding failure leaves
                                // the empty default.
                                strEmployeeCode = URLEncoder.encode(strEmployeeCodeTemp, StandardCharsets.UTF_8.toString());
                            }
                            catch(Exception ex)
                            {}
                        }

                        if (oMyContactData.getUserName() != null && oMyContactData.getUserName().isEmpty() == false) {
                            try {
                                strUserName = URLEncoder.encode(oMyContactData.getUserName(), StandardCharsets.UTF_8.toString());
                            }
                            catch(Exception ex)
                            {}
                        }
                    }
                    request = original.newBuilder()
                            .header("AppVersion", String.valueOf(fAppVersion))
                            .header("DeviceOSType", "1")
                            .header("UserID", Integer.toString(PreferenceManager.getInstance().getUserId()))
                            .header("Token", PreferenceManager.getInstance().getToken())
                            .header("PlatformType", "2")
                            .header("TimeZone", String.valueOf(Utils.getTimeZoneOffsetInMinute()))
                            .header("LanguageID", Integer.toString(LocaleUtils.getAppLocalID()))
                            .header("OSVer", mOSVer)
                            .header("ClientID", Integer.toString(intClientID))
                            .header("EmployeeCode", strEmployeeCode)
                            .header("UserName", strUserName)
                            .method(original.method(), original.body()).build();
                    return chain.proceed(request);
                }
            });
            OkHttpClient client = httpClient.build();
            service = new Retrofit.Builder()
                    .baseUrl(Constant.getBaseApiUrl())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
    }
    /**
     * Returns whichever client the last createService call built.
     */
    public ApiService getService(){
        return service;
    }

    /**
     * Builds a client for Constant.OPENSTREETMAP_API_ENDPOINT whose only interceptor sets a fixed
     * User-Agent naming the device manufacturer and model; no app or user headers are sent, and
     * OkHttp's default timeouts apply.
     */
    private void createLocationService()
    {
        String strUserAgent = "YourAppName/3.78 (" +
                "Android 16; " +
                Build.MANUFACTURER + " " + Build.MODEL + "; " +
                "contact: support@yourdomain.com)";
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        httpClient.addInterceptor(chain -> {
            Request original = chain.request();
            Request request = original.newBuilder()
                    .header("User-Agent", strUserAgent)
                    .build();

            return chain.proceed(request);
        });


        OkHttpClient client = httpClient.build();
        openStreetMapLocationService = new Retrofit.Builder()
                .baseUrl(Constant.OPENSTREETMAP_API_ENDPOINT)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(ApiService.class);
    }
    /**
     * Built on the first call and reused after that.
     */
    public ApiService getLocationService()
    {
        if(openStreetMapLocationService == null)
        {
            createLocationService();
        }

        return openStreetMapLocationService;
    }
}
