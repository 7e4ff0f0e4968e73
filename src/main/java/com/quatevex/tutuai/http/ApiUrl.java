/*
 * Declares the server's endpoints as a Retrofit interface. RetrofitUtils turns it into a proxy
 * whose methods each return a cold Observable, which performs its POST only when subscribed and
 * again on each subscription. Every path is relative to the base URL, and every request carries
 * the token header when a user is stored. Every response is a BaseResponse whose data Gson parses
 * into the declared type, or into a list where that type is List. Request objects go out as JSON
 * bodies, and methods without a parameter send an empty body.
 */
package com.quatevex.tutuai.http;

import com.quatevex.tutuai.http.request.ArticleLikeReq;
import com.quatevex.tutuai.http.request.ArticleList1Req;
import com.quatevex.tutuai.http.request.ArticleListReq;
import com.quatevex.tutuai.http.request.BandBankReq;
import com.quatevex.tutuai.http.request.BannerReq;
import com.quatevex.tutuai.http.request.BaseListReq;
import com.quatevex.tutuai.http.request.ConfirmOrderReq;
import com.quatevex.tutuai.http.request.CreateAddressReq;
import com.quatevex.tutuai.http.request.CreateOrderReq;
import com.quatevex.tutuai.http.request.EyeJionInfoReq;
import com.quatevex.tutuai.http.request.EyeServiceReq;
import com.quatevex.tutuai.http.request.FindPasswordReq;
import com.quatevex.tutuai.http.request.GetStoreInfoReq;
import com.quatevex.tutuai.http.request.IncomeListReq;
import com.quatevex.tutuai.http.request.LoginReq;
import com.quatevex.tutuai.http.request.NearbyMenDianReq;
import com.quatevex.tutuai.http.request.NoticeReq;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.request.PointChangLogReq;
import com.quatevex.tutuai.http.request.ProductDetailReq;
import com.quatevex.tutuai.http.request.ProductOrderReq;
import com.quatevex.tutuai.http.request.ProductsListReq;
import com.quatevex.tutuai.http.request.QueryTeamReq;
import com.quatevex.tutuai.http.request.QuestionDetailReq;
import com.quatevex.tutuai.http.request.ReadNoticeReq;
import com.quatevex.tutuai.http.request.SendProductDetailReq;
import com.quatevex.tutuai.http.request.SendProductReq;
import com.quatevex.tutuai.http.request.ServiceRateReq;
import com.quatevex.tutuai.http.request.ShareInvateListReq;
import com.quatevex.tutuai.http.request.ShiMingReq;
import com.quatevex.tutuai.http.request.SignListReq;
import com.quatevex.tutuai.http.request.SmsCodeRequest;
import com.quatevex.tutuai.http.request.StoreApplyReq;
import com.quatevex.tutuai.http.request.StoreInfoReq;
import com.quatevex.tutuai.http.request.StoreListReq;
import com.quatevex.tutuai.http.request.TransferPointReq;
import com.quatevex.tutuai.http.request.UpDateUserInfoReq;
import com.quatevex.tutuai.http.request.WithdrawListReq;
import com.quatevex.tutuai.http.request.WithdrawReq;
import com.quatevex.tutuai.http.request.YouXinJionInfoReq;
import com.quatevex.tutuai.http.response.AddressInfo;
import com.quatevex.tutuai.http.response.AiXinZhiInfo;
import com.quatevex.tutuai.http.response.ApplyStoreInfo;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.http.response.BankInfo;
import com.quatevex.tutuai.http.response.BannerInfo;
import com.quatevex.tutuai.http.response.CaptchaInfo;
import com.quatevex.tutuai.http.response.CarOrderInfo;
import com.quatevex.tutuai.http.response.ChangelogTypeInfo;
import com.quatevex.tutuai.http.response.CreateOrderInfo;
import com.quatevex.tutuai.http.response.EyeJionInfo;
import com.quatevex.tutuai.http.response.GetSignInfo;
import com.quatevex.tutuai.http.response.GetWuLiuInfo;
import com.quatevex.tutuai.http.response.HomeDataInfo;
import com.quatevex.tutuai.http.response.IncomeInfo;
import com.quatevex.tutuai.http.response.IncomeListInfo;
import com.quatevex.tutuai.http.response.NoticeInfo;
import com.quatevex.tutuai.http.response.OrderDetailInfo;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.http.response.PointChangeInfo;
import com.quatevex.tutuai.http.response.ProductInfo;
import com.quatevex.tutuai.http.response.ProductOrderInfo;
import com.quatevex.tutuai.http.response.ProductOrderPrepInfo;
import com.quatevex.tutuai.http.response.ProductRecordDetail;
import com.quatevex.tutuai.http.response.ProductsInfo;
import com.quatevex.tutuai.http.response.ProductsListHome;
import com.quatevex.tutuai.http.response.QueryTeamInfo;
import com.quatevex.tutuai.http.response.ServiceListInfo;
import com.quatevex.tutuai.http.response.ShangPinzx;
import com.quatevex.tutuai.http.response.ShareInfo;
import com.quatevex.tutuai.http.response.ShareInvateInfo;
import com.quatevex.tutuai.http.response.ShiLiKangUserInfo;
import com.quatevex.tutuai.http.response.SignInRecord;
import com.quatevex.tutuai.http.response.SignInfo;
import com.quatevex.tutuai.http.response.StoreInfo;
import com.quatevex.tutuai.http.response.StoreListInfo;
import com.quatevex.tutuai.http.response.StoreProductInfo;
import com.quatevex.tutuai.http.response.StoreProductRecordInfo;
import com.quatevex.tutuai.http.response.TransferIndexInfo;
import com.quatevex.tutuai.http.response.UnReadCountInfo;
import com.quatevex.tutuai.http.response.UploadPolicy;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.http.response.UserInfoExtra;
import com.quatevex.tutuai.http.response.WithdrawIndex;
import com.quatevex.tutuai.http.response.WithdrawListInfo;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 服务器接口
 */
public interface ApiUrl {

    /**
     * The interceptor runs here too, but before login no user is stored, so no token header is
     * added; the UserInfo returned is the type UserInfoManager stores.
     */
    @POST("api/user/login")
    Observable<BaseResponse<UserInfo>> login(@Body LoginReq req);

    @POST("api/captcha")
    Observable<BaseResponse<CaptchaInfo>> getCaptchaInfo();

    /**
     * This call and findPassword return data as a plain String, so success is known only from code
     * 200 and whatever text the server puts in data.
     */
    @POST("api/sms/send")
    Observable<BaseResponse<String>> getSmsCode(@Body SmsCodeRequest req);

    @POST("api/user/findPassword")
    Observable<BaseResponse<String>> findPassword(@Body FindPasswordReq req);

    // 规则、客服等配置文字，key 见调用处
    @POST("api/other/info")
    Observable<BaseResponse<OtherInfo>> getOtherInfo(@Body OtherinfoReq req);

    /**
     * Returns a ProductsListHome wrapper object rather than a bare list, unlike list calls such as
     * the order list below.
     */
    @POST("api/product/list")
    Observable<BaseResponse<ProductsListHome>> getProductList(@Body ProductsListReq req);

    /**
     * Detail parses into ProductsInfo, a different type from the ProductInfo returned by the
     * product centre call.
     */
    @POST("api/product/detail")
    Observable<BaseResponse<ProductsInfo>> getProductDetail(@Body ProductDetailReq req);

    // 商品中心的商品
    @POST("api/product/centre")
    Observable<BaseResponse<ProductInfo>> getProduct();

    // 商品中心的订购额度
    @POST("api/product/quota")
    Observable<BaseResponse<ShangPinzx>> getShangPin();

    @POST("api/order/prep")
    Observable<BaseResponse<ProductOrderPrepInfo>> getProductOrderPrep();

    @POST("api/order/create")
    Observable<BaseResponse<CreateOrderInfo>> createOrder(@Body CreateOrderReq req);

    /**
     * data is a JSON array parsed into a list; an empty array gives an empty list, while a missing
     * data field gives null.
     */
    @POST("api/order/list")
    Observable<BaseResponse<List<ProductOrderInfo>>> getProductOrderList(@Body ProductOrderReq req);

    /**
     * Detail, logistics, cancel and confirm all send ConfirmOrderReq, so these four order calls
     * share one request shape.
     */
    @POST("api/order/detail")
    Observable<BaseResponse<OrderDetailInfo>> getOrderDetail(@Body ConfirmOrderReq req);

    @POST("api/order/wuliu")
    Observable<BaseResponse<GetWuLiuInfo>> getWuLiuInfo(@Body ConfirmOrderReq req);

    @POST("api/order/cancel")
    Observable<BaseResponse<String>> cancleOrder(@Body ConfirmOrderReq req);

    @POST("api/order/confirm")
    Observable<BaseResponse<String>> confirmOrder(@Body ConfirmOrderReq req);

    /**
     * The address list takes no request object; save and delete both send CreateAddressReq, so a
     * delete sends the same shape as a save.
     */
    @POST("api/address/list")
    Observable<BaseResponse<List<AddressInfo>>> getAddressList();

    // 新增或修改（有 id）收货地址
    @POST("api/address/save")
    Observable<BaseResponse<String>> addAddress(@Body CreateAddressReq req);

    @POST("api/address/delete")
    Observable<BaseResponse<String>> delAddress(@Body CreateAddressReq req);

    /**
     * The two article lists use different request types but both return ArticleInfo lists; detail
     * and like share ArticleLikeReq.
     */
    @POST("api/article/list")
    Observable<BaseResponse<List<ArticleInfo>>> getArticleList(@Body ArticleListReq req);

    @POST("api/article/healthList")
    Observable<BaseResponse<List<ArticleInfo>>> getArticleList1(@Body ArticleList1Req req);

    /**
     * Detail returns a single ArticleInfo, the element type of the two lists above.
     */
    @POST("api/article/detail")
    Observable<BaseResponse<ArticleInfo>> getArticleDetail(@Body ArticleLikeReq req);

    @POST("api/article/like")
    Observable<BaseResponse<String>> articleLike(@Body ArticleLikeReq req);

    @POST("api/banner/list")
    Observable<BaseResponse<List<BannerInfo>>> getBanner(@Body BannerReq req);

    /**
     * Questions reuse the notice types: the list takes NoticeReq and returns NoticeInfo items, and
     * question detail also returns a NoticeInfo.
     */
    @POST("api/question/list")
    Observable<BaseResponse<List<NoticeInfo>>> getQuestionList(@Body NoticeReq req);

    @POST("api/question/info")
    Observable<BaseResponse<NoticeInfo>> getQuestionInfo(@Body QuestionDetailReq req);

    /**
     * Same NoticeReq request and NoticeInfo list as the question list, on a different path.
     */
    @POST("api/notice/list")
    Observable<BaseResponse<List<NoticeInfo>>> getNoticeList(@Body NoticeReq req);

    /**
     * Marking a notice read returns the notice itself as a NoticeInfo, not a String as most action
     * calls do.
     */
    @POST("api/notice/read")
    Observable<BaseResponse<NoticeInfo>> readNotice(@Body ReadNoticeReq req);

    /**
     * The count arrives inside an UnReadCountInfo object rather than as a bare number.
     */
    @POST("api/notice/unReadCount")
    Observable<BaseResponse<UnReadCountInfo>> getUnReadCount();

    @POST("api/home/index")
    Observable<BaseResponse<HomeDataInfo>> getHomeData();

    /**
     * The store list returns a StoreListInfo wrapper, while nearby returns a bare list of
     * StoreInfo selected by NearbyMenDianReq.
     */
    @POST("api/store/list")
    Observable<BaseResponse<StoreListInfo>> getStoreList(@Body StoreListReq req);

    @POST("api/store/nearby")
    Observable<BaseResponse<List<StoreInfo>>> getStoreNearby(@Body NearbyMenDianReq req);

    /**
     * Store detail and applyInfo both return ApplyStoreInfo, from GetStoreInfoReq and StoreInfoReq
     * respectively.
     */
    @POST("api/store/detail")
    Observable<BaseResponse<ApplyStoreInfo>> getStoreInfo(@Body GetStoreInfoReq req);

    @POST("api/store/eyeUser")
    Observable<BaseResponse<ShiLiKangUserInfo>> getSLKUser();

    @POST("api/store/eyeService")
    Observable<BaseResponse<String>> eyeService(@Body EyeServiceReq req);

    /**
     * serviceList, the VIP records list and ixPointList all send BaseListReq, so they share one
     * list-request shape.
     */
    @POST("api/store/serviceList")
    Observable<BaseResponse<List<ServiceListInfo>>> getServiceList(@Body BaseListReq req);

    @POST("api/store/serviceRate")
    Observable<BaseResponse<String>> serviceRate(@Body ServiceRateReq req);

    /**
     * Both join-info calls return EyeJionInfo and differ only in path and request type.
     */
    @POST("api/store/joinInfo")
    Observable<BaseResponse<EyeJionInfo>> getJionInfo(@Body EyeJionInfoReq req);

    @POST("api/store/joinInfoYouXin")
    Observable<BaseResponse<EyeJionInfo>> getJionInfoYouXin(@Body YouXinJionInfoReq req);

    @POST("api/store/applyInfo")
    Observable<BaseResponse<ApplyStoreInfo>> getApplyStoreInfo(@Body StoreInfoReq req);

    @POST("api/store/apply")
    Observable<BaseResponse<String>> storeApply(@Body StoreApplyReq req);

    @POST("api/file/uploadPolicy")
    Observable<BaseResponse<UploadPolicy>> getUploadPolicy();

    /**
     * Both uploads are multipart: the file part's name and file name come from the
     * MultipartBody.Part the caller builds, and mobile goes as a part named mobile. The two
     * methods list the parts in opposite order, and Retrofit writes parts in parameter order.
     */
    @Multipart
    @POST("api/file/uploadImg")
    Observable<BaseResponse<String>> upLoadImg(@Part MultipartBody.Part file, @Part("mobile") RequestBody mobile);

    @Multipart
    @POST("api/file/uploadFile")
    Observable<BaseResponse<String>> upLoadFile(@Part("mobile") RequestBody mobile, @Part MultipartBody.Part file);
    /**
     * All four VIP listings, current and history on two paths, take no body and parse into the
     * same CarOrderInfo type.
     */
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

    /**
     * Returns String data, so BaseObserver judges the send only by code 200.
     */
    @POST("api/vip/sendProduct")
    Observable<BaseResponse<String>> sendProduct(@Body SendProductReq req);

    @POST("api/vip/records")
    Observable<BaseResponse<List<StoreProductRecordInfo>>> getStoreProductsRecord(@Body BaseListReq req);

    /**
     * Record detail and confirmShouHuo share SendProductDetailReq.
     */
    @POST("api/vip/recordDetail")
    Observable<BaseResponse<ProductRecordDetail>> getProductRecordDetail(@Body SendProductDetailReq req);

    @POST("api/vip/confirmShouHuo")
    Observable<BaseResponse<String>> confirmShouHuo(@Body SendProductDetailReq req);
    /**
     * Reloads the current user as the same UserInfo type login returns; extra details come
     * separately as UserInfoExtra.
     */
    @POST("api/user/info")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    @POST("api/user/extra")
    Observable<BaseResponse<UserInfoExtra>> getUserInfoExtra();

    /**
     * The token header is added only while the stored user still exists, so clearing the stored
     * user before this call would send it without a token.
     */
    @POST("api/user/logout")
    Observable<BaseResponse<String>> loginOut();

    @POST("api/user/update")
    Observable<BaseResponse<String>> updateUserInfo(@Body UpDateUserInfoReq req);

    @POST("api/user/shiMing")
    Observable<BaseResponse<String>> shiMing(@Body ShiMingReq req);

    @POST("api/user/bankList")
    Observable<BaseResponse<List<BankInfo>>> getBankList();

    @POST("api/user/bandBank")
    Observable<BaseResponse<String>> bandBank(@Body BandBankReq req);

    /**
     * The income summary and withdraw index are bodiless single objects; the income and withdraw
     * lists are selected by their own request types.
     */
    @POST("api/account/income")
    Observable<BaseResponse<IncomeInfo>> getInComeInfo();

    @POST("api/account/incomeList")
    Observable<BaseResponse<List<IncomeListInfo>>> getIncomeList(@Body IncomeListReq req);

    @POST("api/account/withdrawIndex")
    Observable<BaseResponse<WithdrawIndex>> getWithdraw();

    @POST("api/account/withdraw")
    Observable<BaseResponse<String>> withdraw(@Body WithdrawReq req);

    @POST("api/account/withdrawList")
    Observable<BaseResponse<List<WithdrawListInfo>>> getWithdrawList(@Body WithdrawListReq req);

    @POST("api/account/transferIndex")
    Observable<BaseResponse<TransferIndexInfo>> getTransferIndexInfo();

    /**
     * queryTeam returns a QueryTeamInfo for the QueryTeamReq sent, while transfer returns only
     * String data.
     */
    @POST("api/account/queryTeam")
    Observable<BaseResponse<QueryTeamInfo>> queryTeam(@Body QueryTeamReq req);

    @POST("api/account/transfer")
    Observable<BaseResponse<String>> tranferPoint(@Body TransferPointReq req);

    /**
     * The change log is a list filtered by PointChangLogReq; changelogTypes returns
     * ChangelogTypeInfo items and takes no body.
     */
    @POST("api/account/pointChangeLog")
    Observable<BaseResponse<List<PointChangeInfo>>> getPointChangLog(@Body PointChangLogReq req);

    @POST("api/account/changelogTypes")
    Observable<BaseResponse<List<ChangelogTypeInfo>>> getChangelogTypeList();

    @POST("api/account/ixPointList")
    Observable<BaseResponse<List<AiXinZhiInfo>>> getAiXinZhiList(@Body BaseListReq req);

    /**
     * Sign info returns GetSignInfo, while signIn returns a different type, SignInfo; neither
     * takes a body.
     */
    @POST("api/sign/info")
    Observable<BaseResponse<GetSignInfo>> getSignInfo();

    @POST("api/sign/signIn")
    Observable<BaseResponse<SignInfo>> signIn();

    @POST("api/sign/list")
    Observable<BaseResponse<List<SignInRecord>>> getSignList(@Body SignListReq req);

    /**
     * Share info takes no body; the invite list returns a ShareInvateInfo wrapper rather than a
     * bare list.
     */
    @POST("api/share/info")
    Observable<BaseResponse<ShareInfo>> getShareInfo();

    @POST("api/share/inviteList")
    Observable<BaseResponse<ShareInvateInfo>> getShareInviteList(@Body ShareInvateListReq req);
}
