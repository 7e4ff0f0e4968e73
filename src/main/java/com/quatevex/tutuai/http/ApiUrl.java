package com.quatevex.tutuai.http;

import com.quatevex.tutuai.http.request.FindPasswordReq;
import com.quatevex.tutuai.http.request.LoginReq;
import com.quatevex.tutuai.http.request.SmsCodeRequest;
import com.quatevex.tutuai.http.response.CaptchaInfo;
import com.quatevex.tutuai.http.response.UserInfo;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 服务器接口
 */
public interface ApiUrl {

    @POST("api/user/login")
    Observable<BaseResponse<UserInfo>> login(@Body LoginReq req);

    @POST("api/captcha")
    Observable<BaseResponse<CaptchaInfo>> getCaptchaInfo();

    @POST("api/sms/send")
    Observable<BaseResponse<String>> getSmsCode(@Body SmsCodeRequest req);

    @POST("api/user/findPassword")
    Observable<BaseResponse<String>> findPassword(@Body FindPasswordReq req);
}
