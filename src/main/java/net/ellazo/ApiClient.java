package net.ellazo;

import com.google.gson.Gson;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lazily builds one shared Retrofit instance.
 */
public class ApiClient {

    public static Retrofit client = null;
    public static Retrofit getClient() throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        // The null check is not synchronized, so concurrent first calls may each build a client.
        if (client == null) {
            client = new Retrofit.Builder().baseUrl("http://moreapps.example/more_app/").addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        }
        return client;
    }
}
