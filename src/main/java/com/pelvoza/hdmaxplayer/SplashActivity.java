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
        // Navigation is delayed 2800 ms either straight away below API 23 or once the storage
        // request is answered, granted or not, so the splash never stays up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_layout);
        getSharedPreferences("pl.tajchert.runtimepermissionhelper", Context.MODE_PRIVATE);
        AppContext.context = this;
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            this.handler = new Handler();
            this.handler.postDelayed(new SplashNavigator(this), 2800);
            return;
        }
        // Request code 786 must match the check in onRequestPermissionsResult.
        requestPermissions(new String[]{permission.WRITE_EXTERNAL_STORAGE}, 786);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A denial (always the answer on recent Android versions) still opens the app.
        if (requestCode == 786) {
            this.handler = new Handler();
            this.handler.postDelayed(new SplashNavigator(this), 2800);
        }
    }
}
