/*
 * Builds one Retrofit YoutubeApi client once and hands it out. The client is rooted at the YouTube
 * site, uses a request interceptor, 30-second connect, read and write timeouts, and Gson
 * conversion. init must run before any getProvider call.
 */
package io.sem.musicmood.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceProvider {

    /**
     * Null until init runs, then set once and reused by every getProvider call.
     */
    private static YoutubeApi api;



    public static void init() {
        // A second call throws instead of replacing the existing client.
        if (api != null) throw new IllegalStateException("You already called initialize method");


        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new RequestInterceptor())
                .connectTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://www.youtube.com/")
                .addConverterFactory(GsonConverterFactory.create())
                .client(okHttpClient)
                .build();
        api=retrofit.create(YoutubeApi.class);
    }



    public static synchronized YoutubeApi getProvider() {
        if (api == null) {
            // Fails fast with an explicit message instead of returning null.
            throw new NullPointerException("You must call ServiceProvider.init() on application class before calling getProvider()");
        }
        return api;
    }

}
