/*
 * Gatekeeping helpers for actions that need a complete user profile, plus a shortcut to the
 * customer-service page. Each is* method reads the stored user info, turns the requirement into a
 * boolean and passes it to check. check shows the given toast only on failure and returns the same
 * boolean, so callers simply stop when it is false. startService instead asks the server for the
 * service address and opens it in an H5 page.
 */
package com.quatevex.tutuai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.ui.H5UrlActivity;

/**
 * 操作前检查登录用户的资料，不满足时提示
 */
public class CheckUtil {

    /**
     * 已实名认证（有身份证号）
     */
    public static boolean isShiMing(Context context) {
        UserInfo userInfo = UserInfoManager.getUserInfo(context);
        // No stored user counts as not verified, so the toast shows and false is returned.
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
        // Any nonzero flag counts as set.
        return check(context, userInfo != null && userInfo.getHasSecondPassword() != 0, "请先设置支付密码");
    }

    /**
     * 打开客服页面（后台配置的客服地址）
     */
    public static void startService(final Activity activity, final Context context) {
        OtherinfoReq req = new OtherinfoReq();
        // The value returned for this key is used as the page address.
        req.setKey("open_service_info");
        RetrofitUtils.getApiUrl()
                .getOtherInfo(req)
                .compose(RxHelper.<OtherInfo>observableIO2Main(context))
                .subscribe(new MyObserver<OtherInfo>(activity, context, true, "加载中...") {
                    @Override
                    public void onSuccess(OtherInfo data) {
                        // An empty value shows a toast instead of opening an empty page.
                        if (TextUtils.isEmpty(data.getOtherValue())) {
                            Toast.makeText(context, "暂无客服信息", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(context, H5UrlActivity.class);
                            intent.putExtra(H5UrlActivity.URL, data.getOtherValue());
                            intent.putExtra(H5UrlActivity.TITLE, "智能客服");
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                    }
                });
    }

    private static boolean check(Context context, boolean ok, String msg) {
        if (!ok) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
        // Returned unchanged, so callers can write if (!CheckUtil.isSetBank(ctx)) return;.
        return ok;
    }
}
