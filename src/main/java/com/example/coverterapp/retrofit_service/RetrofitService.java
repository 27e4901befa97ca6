/*
 * Builds API clients that share one OkHttp client and one lenient Gson instance; each call to
 * getAPIServices creates a new Retrofit instance for the given base URL. Lenient Gson accepts
 * slightly malformed JSON, such as unquoted names.
 */
package com.example.coverterapp.retrofit_service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitService {
    private APIServices ApiServices;
    private Gson oGson=new GsonBuilder().setLenient().create();
    private OkHttpClient okHttpClient=new OkHttpClient
            .Builder()
            .connectTimeout(2, TimeUnit.MINUTES)
            .readTimeout(0, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS).build();
    public RetrofitService() {
    }
    /**
     * Retrofit rejects a base URL with a path part that does not end in a slash.
     */
    public APIServices getAPIServices(String BaseURL){
        return new Retrofit.Builder().baseUrl(BaseURL).client(okHttpClient).addConverterFactory(GsonConverterFactory.create(oGson)).build().create(APIServices.class);
    }
}
