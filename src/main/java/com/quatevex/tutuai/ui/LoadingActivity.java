/*
 * Splash screen that chooses where the app starts. onCreate styles the status bar, loads stored
 * user info and requests coarse location permission. Whatever the user answers, the permission
 * callback schedules a 1.5-second delay, after which the user goes to the main screen when logged
 * in or to login otherwise, and the splash finishes.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.quatevex.tutuai.MainActivity;
import com.quatevex.tutuai.R;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.utils.StatusBarUtils;

public class LoadingActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        StatusBarUtils.transparencyBar(this);
        StatusBarUtils.setLightStatusBar(this, true, true);
        setContentView(R.layout.activity_loading);
        UserInfoManager.getUserInfo(this);
        // Request code 1234 is not checked in the callback, so any permission result lets startup
        // continue.
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1234);
    }

    /**
     * Differs from Activity.startActivity(Intent) only by its parameters; the calls with an Intent
     * inside run go to the framework method, not back here.
     */
    private void startActivity(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The version flag is set to true before either branch runs.
                UserInfoManager.setIsShowVersion(LoadingActivity.this,true);
                if (UserInfoManager.isLogin(LoadingActivity.this)) {
                    startActivity(new Intent(LoadingActivity.this, MainActivity.class));
                    // Finishing removes the splash so Back does not return to it.
                    finish();
                } else {
                    startActivity(new Intent(LoadingActivity.this, LoginActivity.class));
                    finish();
                }
            }
        }, 1500);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        startActivity();
    }
    protected void checkLocationPermission() {
        // Requests the permission only when it is not already granted.
        if (ActivityCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_COARSE_LOCATION"}, 1234);
        }
    }
}
