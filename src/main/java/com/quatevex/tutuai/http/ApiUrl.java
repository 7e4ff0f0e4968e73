package com.quatevex.tutuai.http;

import com.quatevex.tutuai.http.request.FindPasswordReq;
import com.quatevex.tutuai.http.request.LoginReq;
import com.quatevex.tutuai.http.request.SendProductDetailReq;
import com.quatevex.tutuai.http.request.SendProductReq;
import com.quatevex.tutuai.http.request.SmsCodeRequest;
import com.quatevex.tutuai.http.response.CaptchaInfo;
import com.quatevex.tutuai.http.response.CarOrderInfo;
import com.quatevex.tutuai.http.response.ProductRecordDetail;
import com.quatevex.tutuai.http.response.StoreProductInfo;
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

    @POST("api/vip/carOrders")
    Observable<BaseResponse<CarOrderInfo>> getCarOrders();

    @POST("api/vip/carOrderHistory")
    Observable<BaseResponse<CarOrderInfo>> getCarOrderHistory();

    @POST("api/vip/sellers")
    Observable<BaseResponse<CarOrderInfo>> getXiaoShouXianFeng();

    @POST("api/vip/sellerHistory")
    Observable<BaseResponse<CarOrderInfo>> getXiaoShouXianFengHistory();

    @POST("api/vip/storeProducts")
    Observable<BaseResponse<StoreProductInfo>> getStoreProducts();

    @POST("api/vip/sendProduct")
    Observable<BaseResponse<String>> sendProduct(@Body SendProductReq req);

    @POST("api/vip/recordDetail")
    Observable<BaseResponse<ProductRecordDetail>> getProductRecordDetail(@Body SendProductDetailReq req);

    @POST("api/vip/confirmShouHuo")
    Observable<BaseResponse<String>> confirmShouHuo(@Body SendProductDetailReq req);
}
