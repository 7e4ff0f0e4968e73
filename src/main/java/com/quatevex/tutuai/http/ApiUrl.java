package com.quatevex.tutuai.http;

import com.quatevex.tutuai.http.request.ArticleLikeReq;
import com.quatevex.tutuai.http.request.ArticleList1Req;
import com.quatevex.tutuai.http.request.ArticleListReq;
import com.quatevex.tutuai.http.request.BannerReq;
import com.quatevex.tutuai.http.request.FindPasswordReq;
import com.quatevex.tutuai.http.request.LoginReq;
import com.quatevex.tutuai.http.request.NoticeReq;
import com.quatevex.tutuai.http.request.QuestionDetailReq;
import com.quatevex.tutuai.http.request.ReadNoticeReq;
import com.quatevex.tutuai.http.request.SmsCodeRequest;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.http.response.BannerInfo;
import com.quatevex.tutuai.http.response.CaptchaInfo;
import com.quatevex.tutuai.http.response.NoticeInfo;
import com.quatevex.tutuai.http.response.UnReadCountInfo;
import com.quatevex.tutuai.http.response.UserInfo;

import java.util.List;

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

    @POST("api/article/list")
    Observable<BaseResponse<List<ArticleInfo>>> getArticleList(@Body ArticleListReq req);

    @POST("api/article/healthList")
    Observable<BaseResponse<List<ArticleInfo>>> getArticleList1(@Body ArticleList1Req req);

    @POST("api/article/detail")
    Observable<BaseResponse<ArticleInfo>> getArticleDetail(@Body ArticleLikeReq req);

    @POST("api/article/like")
    Observable<BaseResponse<String>> articleLike(@Body ArticleLikeReq req);

    @POST("api/banner/list")
    Observable<BaseResponse<List<BannerInfo>>> getBanner(@Body BannerReq req);

    @POST("api/question/list")
    Observable<BaseResponse<List<NoticeInfo>>> getQuestionList(@Body NoticeReq req);

    @POST("api/question/info")
    Observable<BaseResponse<NoticeInfo>> getQuestionInfo(@Body QuestionDetailReq req);

    @POST("api/notice/list")
    Observable<BaseResponse<List<NoticeInfo>>> getNoticeList(@Body NoticeReq req);

    @POST("api/notice/read")
    Observable<BaseResponse<NoticeInfo>> readNotice(@Body ReadNoticeReq req);

    @POST("api/notice/unReadCount")
    Observable<BaseResponse<UnReadCountInfo>> getUnReadCount();
}
