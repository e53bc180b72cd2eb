package com.selvoto.gecart.managers;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selvoto.gecart.services.APIService;
import com.selvoto.gecart.utilities.Constants;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one APIService of the app. Every request carries the stored perishable token in the
 * Authorization header ("Token <token>"), and callbacks are delivered on the main thread.
 */
public class APIManager {

    /**
     * System property naming another server, such as the stand-in shop server on this machine.
     */
    public static final String BASE_URL_PROPERTY = "gecart.baseUrl";
    /**
     * Format of every date in the API's JSON; the stand-in shop server uses the same one.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssZ";

    private static APIService apiService;
    private static Context appContext;

    public static APIService getApiService(Context context) {
        appContext = context.getApplicationContext();
        if (apiService == null) {
            Gson gson = new GsonBuilder()
                    .excludeFieldsWithoutExposeAnnotation()
                    .setDateFormat(DATE_FORMAT)
                    .create();
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            // Read per request, so a new login or a cleared token applies at once.
                            String token = SharedPreferenceManager.getInstance().getPerishableToken(appContext);
                            Request request = chain.request().newBuilder()
                                    .header("Authorization", "Token " + token)
                                    .build();
                            return chain.proceed(request);
                        }
                    })
                    .build();
            apiService = new Retrofit.Builder()
                    .baseUrl(System.getProperty(BASE_URL_PROPERTY, Constants.BASE_URL))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable runnable) {
                            new Handler(Looper.getMainLooper()).post(runnable);
                        }
                    })
                    .build()
                    .create(APIService.class);
        }
        return apiService;
    }
}
