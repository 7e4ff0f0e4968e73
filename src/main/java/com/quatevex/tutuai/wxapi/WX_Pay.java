/*
 * Registers the app with the WeChat SDK and turns a JSON string of pay parameters into a PayReq
 * sent to WeChat.
 */
package com.quatevex.tutuai.wxapi;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quatevex.tutuai.R;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付：用订单的支付参数调起微信，结果由 WXPayEntryActivity 收到
 */
public class WX_Pay {

    private IWXAPI api;

    public WX_Pay(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, activity.getString(R.string.wx_app_id));
        // Registration runs in the constructor, so every instance is registered before pay can be
        // called.
        api.registerApp(activity.getString(R.string.wx_app_id));
    }

    public void pay(String payInfo) {
        // payInfo must be a JSON object holding all seven lowercase keys read below. A missing key
        // makes get return null, and getAsString then throws NullPointerException.
        JsonObject json = new JsonParser().parse(payInfo).getAsJsonObject();
        PayReq req = new PayReq();
        req.appId = json.get("appid").getAsString();
        req.partnerId = json.get("partnerid").getAsString();
        req.prepayId = json.get("prepayid").getAsString();
        // package is a Java keyword, so the request field is named packageValue.
        req.packageValue = json.get("package").getAsString();
        req.nonceStr = json.get("noncestr").getAsString();
        req.timeStamp = json.get("timestamp").getAsString();
        req.sign = json.get("sign").getAsString();
        // sendReq only hands the request to WeChat. The payment outcome comes back later as a
        // callback, not as a return value here.
        api.sendReq(req);
    }
}
