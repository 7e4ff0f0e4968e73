package com.quatevex.tutuai.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.response.UserInfo;

/**
 * 操作前检查登录用户的资料，不满足时提示
 */
public class CheckUtil {

    /**
     * 已实名认证（有身份证号）
     */
    public static boolean isShiMing(Context context) {
        UserInfo userInfo = UserInfoManager.getUserInfo(context);
        return check(context, userInfo != null && !TextUtils.isEmpty(userInfo.getIdCardNo()), "请先进行实名认证");
    }

    /**
     * 已绑定银行卡
     */
    public static boolean isSetBank(Context context) {
        UserInfo userInfo = UserInfoManager.getUserInfo(context);
        return check(context, userInfo != null && !TextUtils.isEmpty(userInfo.getBankNo()), "请先绑定银行卡");
    }

    /**
     * 已设置支付密码
     */
    public static boolean isSetSecondPwd(Context context) {
        UserInfo userInfo = UserInfoManager.getUserInfo(context);
        return check(context, userInfo != null && userInfo.getHasSecondPassword() != 0, "请先设置支付密码");
    }

    private static boolean check(Context context, boolean ok, String msg) {
        if (!ok) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        return ok;
    }
}
