package ralsalin.pkhshzizi.webService;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit for the store server (userInfo.getBaseUrl()). Callbacks run on the main thread; plain
 * strings (multipart text fields) go through the scalars converter, everything else through Gson.
 */
public class APIClient {
    private static Retrofit retrofit;

    public static Retrofit GetClient() {
        if (retrofit == null) {
            retrofit = build(userInfo.getBaseUrl());
        }
        return retrofit;
    }

    static Retrofit build(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
