/*
 * Full-screen splash that clears AdManager's cached ad objects, logs whether the two storage
 * permissions are granted, then waits 5000 ms and replaces itself with StartActivity. The delayed
 * start is posted on the handler field, and onDestroy clears that field's queue.
 */
package com.melmevan.calc;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ads.AdManager;
import base.BaseActivity;

public class SplashActivity extends BaseActivity{
    public Handler handler;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView; called afterwards, Android
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // These static AdManager fields outlive activities, so nulling them here keeps ad objects
        // from an earlier launch in the same process out of the screens that follow.
        AdManager.admobInterstitial=null;
        AdManager.interstitialAd=null;
        AdManager.nativeBannerAd=null;
        final ImageView iconImage = findViewById(R.id.imgIcon);
        // The permissions are only checked and logged; nothing here requests them or acts on the
        // result.
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        for (String permission : permissions) {
            int result = checkCallingOrSelfPermission(permission);
            Log.v("TAG", "permission: " + permission + " = \t\t" + (result == PackageManager.PERMISSION_GRANTED ? "GRANTED" : "DENIED"));
        }
        // onCreate runs on the main thread, so myLooper gives the main looper and the delayed
        // start runs on the UI thread.
        handler = new Handler(Looper.myLooper());
        handler.postDelayed(() -> {
                startActivity(new Intent(SplashActivity.this, StartActivity.class));
                finish();
        },5000);

    }

    @Override
    public void onDestroy() {
        // Leaving early drops the pending start, so the next screen does not open after the user left.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
