/*
 * Shows the about screen with a title bar and the installed version name read from the package
 * manager.
 */
package com.quatevex.tutuai.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;

/**
 * 关于我们：应用名称和版本
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initTopBar("关于我们");
        // Looking up this app's own package can still throw the checked NameNotFoundException; if
        // it does, the version text is left unset.
        try {
            setText(R.id.tvVersion, "版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
