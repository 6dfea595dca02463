package com.dorlevik.removechinsesapp.retrofit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for the app's server. The base URL is the setting BASE_URL_PROPERTY, which
 * defaults to the server's own address.
 */
public class ApiClient {

    public static final String BASE_URL = "http://appmaker.example/branding_app/api/";
    public static final String BASE_URL_PROPERTY = "removechinsesapp.api.url";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_PROPERTY, BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
