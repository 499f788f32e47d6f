/*
 * Base for the Retrofit requests: each instance owns one OkHttpClient, and execute() builds
 * restAdapter around it, taking the endpoint from the football.api.endpoint system property when
 * set and a built-in default otherwise. Subclasses must call super.execute() before touching
 * restAdapter, which is null until then.
 */
package vn.net.zalnenor.base.api.request;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.GsonBuilder;
import com.google.gson.internal.bind.DateTypeAdapter;
import com.squareup.okhttp.OkHttpClient;

import java.sql.Date;
import java.util.concurrent.TimeUnit;

import retrofit.RestAdapter;
import retrofit.client.OkClient;

public abstract class FootballBaseRequest {
    protected OkHttpClient okHttpClient;
    protected RestAdapter restAdapter;

    public FootballBaseRequest() {
        okHttpClient = new OkHttpClient();
    }

    public void execute() {
        new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .registerTypeAdapter(Date.class, new DateTypeAdapter())
                .create();
        restAdapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("football.api.endpoint", "https://api.football-app.example/api"))
                .setClient(new OkClient(okHttpClient))
                .build();
        // The timeout goes on the same client instance that the adapter wraps.
        okHttpClient.setConnectTimeout(30L, TimeUnit.SECONDS);
    }
}
