/*
 * Shows the signed-in user's stored profile, with ID number, bank card and phone masked, and opens
 * the screens that change them when one of three rows is tapped. Every field goes through
 * setTextViewAndColor, which replaces an empty value with a red placeholder. The profile is read
 * again from UserInfoManager in onResume and on each click, so edits made on those screens appear
 * when the user comes back.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.utils.CheckUtil;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.HideDataUtil;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userinfo);
        initTopBar("个人信息");
        initListener();
    }

    private void initListener() {
        getView(R.id.llMobile).setOnClickListener(this);
        getView(R.id.llBankInfo).setOnClickListener(this);
        getView(R.id.llIdInfo).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initInfo();
    }

    private void initInfo(){
        UserInfo userInfo = UserInfoManager.getUserInfo(this);
        String idCardNo = userInfo.getIdCardNo();
        String bankNo = userInfo.getBankNo();
        setTextViewAndColor(userInfo.getAccount(),R.id.tvAccount);
        // The real name is shown only when an ID number exists; with no ID number the empty string
        // shows the placeholder, even if a name is stored.
        if(TextUtils.isEmpty(idCardNo)) {
            setTextViewAndColor("",R.id.tvShenFen);
        }else{
            setTextViewAndColor(userInfo.getRealName()+"  "+HideDataUtil.hideIdCardNo(userInfo.getIdCardNo()),R.id.tvShenFen);
        }
        // The bank row follows the same rule: the bank name appears only next to a masked card
        // number.
        if(TextUtils.isEmpty(bankNo)) {
            setTextViewAndColor("",R.id.tvBankInfo);
        }else{
            setTextViewAndColor(userInfo.getBankName() + " " + HideDataUtil.hideCardNo(userInfo.getBankNo()),R.id.tvBankInfo);
        }
        setTextViewAndColor(HideDataUtil.hidePhoneNo(userInfo.getMobile()),R.id.tvMobile);
        setTextViewAndColor(userInfo.getUserLevel()+"",R.id.tvUserLevel);
        setTextViewAndColor(userInfo.getUserLevelName(),R.id.tvFenrunLevel);
        setTextViewAndColor(DateUtil.getTime(userInfo.getCreateTime(),0),R.id.tvCreateTime);
    }

    /**
     * Null or empty text becomes the placeholder in red, and anything else is shown in black. Both
     * branches set the colour because the same view can switch between states across repeated
     * onResume calls.
     */
    private void setTextViewAndColor(String str, int id){
        if(TextUtils.isEmpty(str)){
            setText(id,"未完善");
            setTextColor(id, R.color.color_red_text);
        }else{
            setText(id,str);
            setTextColor(id,R.color.color_black_text);
        }
    }

    @Override
    public void onClick(View v) {
        UserInfo userInfo = UserInfoManager.getUserInfo(this);
        switch (v.getId()){
            case R.id.llMobile:
                // Passes the current mobile number on as the "mobile" extra.
                startActivity(new Intent(this, MobileActivity.class).putExtra("mobile", userInfo.getMobile()));
                break;
            case R.id.llIdInfo:
                startActivity(new Intent(this,ShiMingActivity.class));
                break;
            // When isShiMing returns false, this method starts nothing.
            case R.id.llBankInfo:
                //需要实名认证后才能绑定银行卡
                if(CheckUtil.isShiMing(this))
                    startActivity(new Intent(this, BindBankActivity.class));
                break;
        }
    }
}
