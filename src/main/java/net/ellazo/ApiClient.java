/*
 * Builds one shared Retrofit instance on first use, with Gson parsing and callbacks posted to the
 * main thread's Looper, so code in those callbacks runs on the UI thread.
 */
package net.ellazo;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    // The system property that points the client at another server, such as a local one.
    public static final String BASE_URL_SETTING = "moreapps.baseUrl";
    public static Retrofit client = null;
    public static Retrofit getClient() throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        if (client == null) {
            // The base URL comes from the system property when it is set, otherwise from the
            // built-in default; it is read only once, when the client is first built.
            client = new Retrofit.Builder().baseUrl(System.getProperty(BASE_URL_SETTING, "http://moreapps.example/more_app/")).addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post).build();
        }
        return client;
    }
}
