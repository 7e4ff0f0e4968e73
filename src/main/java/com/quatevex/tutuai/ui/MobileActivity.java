/*
 * Shows the user's phone number in masked form, taken from the "mobile" extra of the launching
 * intent, and hooks the submit button to this activity's click handler.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.utils.HideDataUtil;

/**
 * 手机号
 */
public class MobileActivity extends BaseActivity implements View.OnClickListener{

    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile);
        // getStringExtra gives null when the launching intent carries no "mobile" extra; the raw
        // number is kept only in this field, and the screen only ever shows the masked form set in
        // initView.
        mobile = getIntent().getStringExtra("mobile");

        initTopBar("手机号");
        initView();
        initListener();
    }

    private void initView() {
        setText(R.id.tvMobile, HideDataUtil.hidePhoneNo(mobile));
    }

    private void initListener(){
        getView(R.id.btnSubmit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnSubmit:
                break;
        }
    }
}
