/*
 * Base for the quote screens, adding a connectivity check and view hide and show helpers that
 * accept null.
 */
package com.pelvoza.hdmaxplayer.QuotesCreator;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
    /**
     * True only when an active network exists and reports itself connected; with no active network
     * the result is false.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A null view is ignored; GONE also frees the view's space in the layout, unlike INVISIBLE.
     */
    public void hideView(View view) {
        if (view != null)
            view.setVisibility(View.GONE);
    }

    public void showView(View view) {
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }
}
