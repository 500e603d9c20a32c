/*
 * Base activity for the status viewer screens. setTitle is sent through the AppCompat delegate.
 * Every other override here (menu creation, both view-inflation hooks, pause, resume and destroy)
 * just calls the AppCompatActivity version and returns its result. The two details activities
 * extend this class, so behaviour added to one of these hooks reaches both.
 */
package com.pelvoza.hdmaxplayer.StatusSaverForWp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class MxPlayerPlayerBaseActivity extends AppCompatActivity {
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title goes through the AppCompat delegate, not the base implementation, so the
        // delegate decides where it is shown.
        getDelegate().setTitle(title);
    }


    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
