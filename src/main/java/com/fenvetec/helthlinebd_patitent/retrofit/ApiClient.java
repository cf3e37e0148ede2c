package com.fenvetec.helthlinebd_patitent.retrofit;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit that the repositories share. Its base URL is the system property
 * {@value #BASE_URL_SETTING}, read when the client is first built; without it the backend is
 * looked for on this machine.
 */
public class ApiClient {
    public static final String BASE_URL_SETTING = "helthline.api.url";
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080/";
    private static Retrofit retrofit;

    private ApiClient() {
    }

    public static synchronized Retrofit getClient() {
        if (retrofit == null) {
            Handler mainHandler = new Handler(Looper.getMainLooper());
            // Scalars first: it takes only String and primitive bodies, Gson the rest. Callbacks
            // run on the main thread, as LiveData.setValue and the views need.
            retrofit = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(mainHandler::post)
                    .build();
        }
        return retrofit;
    }
}
