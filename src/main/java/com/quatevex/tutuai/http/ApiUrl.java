package com.quatevex.tutuai.http;

import com.quatevex.tutuai.http.request.BandBankReq;
import com.quatevex.tutuai.http.request.BaseListReq;
import com.quatevex.tutuai.http.request.FindPasswordReq;
import com.quatevex.tutuai.http.request.IncomeListReq;
import com.quatevex.tutuai.http.request.LoginReq;
import com.quatevex.tutuai.http.request.PointChangLogReq;
import com.quatevex.tutuai.http.request.QueryTeamReq;
import com.quatevex.tutuai.http.request.ShareInvateListReq;
import com.quatevex.tutuai.http.request.ShiMingReq;
import com.quatevex.tutuai.http.request.SignListReq;
import com.quatevex.tutuai.http.request.SmsCodeRequest;
import com.quatevex.tutuai.http.request.TransferPointReq;
import com.quatevex.tutuai.http.request.UpDateUserInfoReq;
import com.quatevex.tutuai.http.request.WithdrawListReq;
import com.quatevex.tutuai.http.request.WithdrawReq;
import com.quatevex.tutuai.http.response.AiXinZhiInfo;
import com.quatevex.tutuai.http.response.BankInfo;
import com.quatevex.tutuai.http.response.CaptchaInfo;
import com.quatevex.tutuai.http.response.ChangelogTypeInfo;
import com.quatevex.tutuai.http.response.GetSignInfo;
import com.quatevex.tutuai.http.response.IncomeInfo;
import com.quatevex.tutuai.http.response.IncomeListInfo;
import com.quatevex.tutuai.http.response.PointChangeInfo;
import com.quatevex.tutuai.http.response.QueryTeamInfo;
import com.quatevex.tutuai.http.response.ShareInfo;
import com.quatevex.tutuai.http.response.ShareInvateInfo;
import com.quatevex.tutuai.http.response.SignInRecord;
import com.quatevex.tutuai.http.response.SignInfo;
import com.quatevex.tutuai.http.response.TransferIndexInfo;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.http.response.UserInfoExtra;
import com.quatevex.tutuai.http.response.WithdrawIndex;
import com.quatevex.tutuai.http.response.WithdrawListInfo;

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

    @POST("api/user/info")
    Observable<BaseResponse<UserInfo>> getUserInfo();

    @POST("api/user/extra")
    Observable<BaseResponse<UserInfoExtra>> getUserInfoExtra();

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

    @POST("api/account/queryTeam")
    Observable<BaseResponse<QueryTeamInfo>> queryTeam(@Body QueryTeamReq req);

    @POST("api/account/transfer")
    Observable<BaseResponse<String>> tranferPoint(@Body TransferPointReq req);

    @POST("api/account/pointChangeLog")
    Observable<BaseResponse<List<PointChangeInfo>>> getPointChangLog(@Body PointChangLogReq req);

    @POST("api/account/changelogTypes")
    Observable<BaseResponse<List<ChangelogTypeInfo>>> getChangelogTypeList();

    @POST("api/account/ixPointList")
    Observable<BaseResponse<List<AiXinZhiInfo>>> getAiXinZhiList(@Body BaseListReq req);

    @POST("api/sign/info")
    Observable<BaseResponse<GetSignInfo>> getSignInfo();

    @POST("api/sign/signIn")
    Observable<BaseResponse<SignInfo>> signIn();

    @POST("api/sign/list")
    Observable<BaseResponse<List<SignInRecord>>> getSignList(@Body SignListReq req);

    @POST("api/share/info")
    Observable<BaseResponse<ShareInfo>> getShareInfo();

    @POST("api/share/inviteList")
    Observable<BaseResponse<ShareInvateInfo>> getShareInviteList(@Body ShareInvateListReq req);
}
