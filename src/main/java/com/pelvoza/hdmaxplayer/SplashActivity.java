package com.pelvoza.hdmaxplayer;

import android.Manifest.permission;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager.LayoutParams;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.SplashNavigator;
import app.ads.AppContext;

public class SplashActivity extends AppCompatActivity {
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Navigation is delayed 2800 ms either straight away below API 23 or once storage access
        // is granted. If the request is denied, nothing is scheduled and the splash stays up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        Context currentContext = AppContext.context;
        getSharedPreferences("pl.tajchert.runtimepermissionhelper", 0);
        AppContext.context = this;
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT < 23) {
            this.handler = new Handler();
            this.handler.postDelayed(new SplashNavigator(this), 2800);
            return;
        }
        // Request code 786 must match the check in onRequestPermissionsResult.
        requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, 786);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 0 is PackageManager.PERMISSION_GRANTED. Only the first result is checked, since only one
        // permission is requested.
        if (requestCode == 786 && grantResults.length > 0 && grantResults[0] == 0) {
            this.handler = new Handler();
            this.handler.postDelayed(new SplashNavigator(this), 2800);
        }
    }
}
