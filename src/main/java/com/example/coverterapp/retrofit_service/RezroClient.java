/*
 * Sets up clients the same way as RetrofitService, except that the OkHttp client is built per
 * instance in the constructor, with a BasicAuthInterceptor created from the given credentials
 * added to it. Every API interface returned here therefore sends its requests through that
 * interceptor, while the relative endpoint paths still resolve against the base URL passed in.
 */
package com.example.coverterapp.retrofit_service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RezroClient {

    private OkHttpClient okHttpClient;
    private Gson oGson=new GsonBuilder().setLenient().create();
    private APIServices ApiServices;
    public RezroClient(final String username, final String paasword) {
        okHttpClient=new OkHttpClient
                .Builder()
                .connectTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(new BasicAuthInterceptor(username,paasword))
                .readTimeout(0, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS).build();
    }

    /**
     * Builds a fresh Retrofit on every call; keep the returned interface rather than calling this
     * repeatedly.
     */
    public APIServices getAPIServices(String baseURL){
        return new Retrofit.Builder().baseUrl(baseURL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(oGson)).build().create(APIServices.class);
    }
}
