/*
 * Shows the registration layout; this class sets the content view and adds no behaviour or
 * listeners of its own.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;

public class RegistActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_regist);
    }
}
