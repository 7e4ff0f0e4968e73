/*
 * Builds the signed-in user's profile page. On each resume it first paints the header from the
 * user cached in UserInfoManager, then starts three asynchronous requests (income, user info and
 * user extras) whose callbacks refresh their own views; the user-info response is written back to
 * the cache and repainted through the same setUserInfo path. Every tappable row goes through a
 * single onClick switch that opens an activity. QR scanning passes through an EasyPermissions
 * check and a capture activity, and all three steps share request code 12 until the result returns
 * in onActivityResult. A layout listener measures the header image once and then installs a scroll
 * listener that fades the title bar with scroll distance.
 */
package com.quatevex.tutuai.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseFragment;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.OtherinfoReq;
import com.quatevex.tutuai.http.response.IncomeInfo;
import com.quatevex.tutuai.http.response.OtherInfo;
import com.quatevex.tutuai.http.response.UnReadCountInfo;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.http.response.UserInfoExtra;
import com.quatevex.tutuai.ui.AboutUsActivity;
import com.quatevex.tutuai.ui.AiXinZhiActivity;
import com.quatevex.tutuai.ui.LoginActivity;
import com.quatevex.tutuai.ui.MenDianInfoActivity;
import com.quatevex.tutuai.ui.MessagesActivity;
import com.quatevex.tutuai.ui.MyAddressActivity;
import com.quatevex.tutuai.ui.MyInComeActivity;
import com.quatevex.tutuai.ui.MyOrdersActivity;
import com.quatevex.tutuai.ui.MyZhangDanActivity;
import com.quatevex.tutuai.ui.QuestionListActivity;
import com.quatevex.tutuai.ui.ShareActivity;
import com.quatevex.tutuai.ui.SignActivity;
import com.quatevex.tutuai.ui.UpdateLoginPwdActivity;
import com.quatevex.tutuai.ui.UserInfoActivity;
import com.quatevex.tutuai.ui.VipQrCodeActivity;
import com.quatevex.tutuai.ui.ZhiFuMiMaSetActivity;
import com.quatevex.tutuai.ui.ZhiFuMiMaXiuGaiActivity;
import com.quatevex.tutuai.ui.ZhuanZhangQrcodeActivity;
import com.quatevex.tutuai.ui.widget.LoginOutDialog;
import com.quatevex.tutuai.ui.widget.ObservableScrollView;
import com.quatevex.tutuai.utils.CheckUtil;
import com.quatevex.tutuai.utils.HideDataUtil;
import com.quatevex.tutuai.utils.PermissionUtils;
import com.quatevex.tutuai.utils.RomUtils;
import com.quatevex.tutuai.utils.Utils;
import com.yzq.zxinglibrary.android.CaptureActivity;
import com.yzq.zxinglibrary.bean.ZxingConfig;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the click listener for every row and as the EasyPermissions callback target, so
 * permission results for the scanner come back to this same instance.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private LinearLayout llUserInfo;
    private TextView tvMobile;
    private TextView tvUserLevel;
    private TextView tvMyIncome;
    private TextView tvIncomeToday;
    private LinearLayout llWoShouYi;
    private LinearLayout llLoginout;
    private LinearLayout llShare;
    private LinearLayout llAddress;
    private LinearLayout llUpdateLoginPwd;
    private LinearLayout llZhiFuMima;
    private LinearLayout llMenDianInfo;
    private LinearLayout llZhangDan;

    private RelativeLayout rvBar;
    /**
     * Refreshed only by setUserInfo from the local cache; the payment-password row in onClick
     * branches on this copy, so it reflects the cache as of the last setUserInfo call.
     */
    private UserInfo userInfo;
    private TextView tvHasSecondPwd;
    private TextView tvHasStore;
    private TextView tvUserInfoWanShan;

    private TextView tvDaiFuKuan;

    private TextView tvDaiFaHuo;
    private TextView tvDaiShouHuo;
    private TextView tvYiWanCheng;
    private TextView tvAll;

    private ImageView imageView;
    private int ScrollUnm = 0;
    private int height = 640;
    /**
     * Measured header image height in pixels; it stays 0 until the first global layout, and the
     * scroll listener is only installed after it has been set.
     */
    private int imageHeight;
    private ObservableScrollView scrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Binds every field before initListener runs, because initListener dereferences them all;
     * calling it earlier would hit null fields.
     */
    @Override
    protected void initView(View view) {
        imageView = getView(R.id.imageView);
        llLoginout = view.findViewById(R.id.llLoginout);
        llUserInfo = view.findViewById(R.id.llUserInfo);
        llWoShouYi = view.findViewById(R.id.llWoShouYi);
        llShare = view.findViewById(R.id.llShare);
        llMenDianInfo = view.findViewById(R.id.llMenDianInfo);
        llZhiFuMima = view.findViewById(R.id.llZhiFuMima);
        llAddress = view.findViewById(R.id.llAddress);
        llUpdateLoginPwd = view.findViewById(R.id.llUpdateLoginPwd);
        llZhangDan = view.findViewById(R.id.llZhangDan);


        tvUserLevel = view.findViewById(R.id.tvUserLevel);
        tvMyIncome = view.findViewById(R.id.tvMyIncome);
        tvIncomeToday = view.findViewById(R.id.tvIncomeToday);

        tvDaiFuKuan = view.findViewById(R.id.tvDaiFuKuan);
        tvDaiFaHuo = view.findViewById(R.id.tvDaiFaHuo);
        tvDaiShouHuo = view.findViewById(R.id.tvDaiShouHuo);
        tvYiWanCheng = view.findViewById(R.id.tvYiWanCheng);
        tvAll = view.findViewById(R.id.tvAll);


        tvMobile = view.findViewById(R.id.tvMobile);
        tvHasStore = view.findViewById(R.id.tvHasStore);
        tvHasSecondPwd = view.findViewById(R.id.tvHasSecondPwd);
        tvUserInfoWanShan = view.findViewById(R.id.tvUserInfoWanShan);

        scrollView = getView(R.id.scrollView);
        rvBar = getView(R.id.rvBar);

        initListener();

    }


    /**
     * The cached user is painted synchronously between the network calls, so the header shows
     * stored data at once; getUserInfo later overwrites the cache and repaints. The responses may
     * arrive in any order.
     */
    @Override
    public void onResume() {
        super.onResume();
        getIncomeInfo();
        setUserInfo();
        getUserInfo();
        getUserInfoExtra();
    }

    /**
     * Reloads the cached user and derives three hints. A flag value of 0 means the password or
     * store is not set, which shows the hint. INVISIBLE is used instead of GONE, so the row keeps
     * its layout space either way.
     */
    private void setUserInfo() {
        userInfo = UserInfoManager.getUserInfo(context);
        // The phone number is shown only after passing through HideDataUtil.hidePhoneNo, never
        // raw.
        tvMobile.setText(HideDataUtil.hidePhoneNo(userInfo.getMobile()));
        tvUserLevel.setText(userInfo.getUserLevelName());
        int hasSecondPassword = userInfo.getHasSecondPassword();
        int hasStore = userInfo.getHasStore();
        if (hasSecondPassword == 0) {
            tvHasSecondPwd.setVisibility(View.VISIBLE);
        } else {
            tvHasSecondPwd.setVisibility(View.INVISIBLE);
        }
        if (hasStore == 0) {
            tvHasStore.setVisibility(View.VISIBLE);
        } else {
            tvHasStore.setVisibility(View.INVISIBLE);
        }
        // TextUtils.isEmpty counts both null and "" as empty, so a missing ID card number alone
        // (mobile and bank number present) still shows the completeness hint.
        if (TextUtils.isEmpty(userInfo.getMobile()) || TextUtils.isEmpty(userInfo.getIdCardNo()) || TextUtils.isEmpty(userInfo.getBankNo())) {
            tvUserInfoWanShan.setVisibility(View.VISIBLE);
        } else {
            tvUserInfoWanShan.setVisibility(View.INVISIBLE);
        }
    }

    private void isWanShan(TextView tv, boolean isWanShan) {
    }

    /**
     * Routes every clickable view to onClick. Views without a field are looked up by id here, so
     * onClick must match them by the same ids.
     */
    private void initListener() {
        llUserInfo.setOnClickListener(this);
        llLoginout.setOnClickListener(this);
        llShare.setOnClickListener(this);
        llMenDianInfo.setOnClickListener(this);
        llZhiFuMima.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        llUpdateLoginPwd.setOnClickListener(this);
        llZhangDan.setOnClickListener(this);

        tvDaiFuKuan.setOnClickListener(this);
        tvDaiFaHuo.setOnClickListener(this);
        tvDaiShouHuo.setOnClickListener(this);
        tvYiWanCheng.setOnClickListener(this);
        tvAll.setOnClickListener(this);
        getView(R.id.llProblems).setOnClickListener(this);
        getView(R.id.llAboutUs).setOnClickListener(this);

        getView(R.id.llShouYi).setOnClickListener(this);
        getView(R.id.frameLayout).setOnClickListener(this);
        getView(R.id.llAiXinZhi).setOnClickListener(this);
        getView(R.id.llDaiFaHuo).setOnClickListener(this);
        getView(R.id.llSign).setOnClickListener(this);

        getView(R.id.ivVipCode).setOnClickListener(this);
        getView(R.id.ivScanQrcode).setOnClickListener(this);

        // The image height is 0 before layout, so the scroll listener is deferred to the first
        // global layout; removing this listener first makes the measurement and the listener setup
        // happen once.
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            public void onGlobalLayout() {
                imageView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                imageHeight = imageView.getHeight();
                scrollView.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView view, int x, int y, int oldx, int oldy) {
                        //y 当前已滚动的位置，标题栏背景随之渐变
                        if (y <= 0) {
                            // At or above the top the bar is fully transparent, with the same RGB
                            // as the other branches.
                            rvBar.setBackgroundColor(Color.argb(0, 21, 145, 246));
                        } else if (y > 0 && y <= imageHeight) {
                            // Alpha grows linearly with scroll distance over the image height.
                            // With imageHeight 400 and y 100, scale is 0.25 and alpha is 63.75,
                            // which the cast truncates to 63. If the height is 0, this branch
                            // cannot match, so no division by zero happens.
                            float scale = (float) y / imageHeight;
                            float alpha = (255 * scale);
                            rvBar.setBackgroundColor(Color.argb((int) alpha, 21, 145, 246));
                        } else {
                            // Once the scroll passes the image height, the bar stays fully opaque.
                            rvBar.setBackgroundColor(Color.argb(255, 21, 145, 246));
                        }
                    }
                });
            }
        });

    }


    /**
     * Shows total income as point plus freezePoint, summed before formatting by
     * Utils.tranferPoint, and today's income on its own. On failure the server message is toasted
     * and the old text stays.
     */
    private void getIncomeInfo() {
        RetrofitUtils.getApiUrl().getInComeInfo()
                .compose(RxHelper.<IncomeInfo>observableIO2Main(this))
                .subscribe(new BaseObserver<IncomeInfo>(getActivity()) {
                    @Override
                    public void onSuccess(IncomeInfo model) {
                        tvMyIncome.setText(Utils.tranferPoint(model.getPoint() + model.getFreezePoint()));
                        tvIncomeToday.setText(Utils.tranferPoint(model.getTodayIncome()));

                    }

                    @Override
                    public void onFailure(Throwable e, int code, String message) {

                        toast(message);

                    }
                });
    }

    /**
     * One MyOrdersActivity intent is built up front and reused by the order cases, each of which
     * sets a "position" extra: 0 all, 1 tvDaiFuKuan, 2 tvDaiFaHuo or llDaiFaHuo, 3 tvDaiShouHuo, 4
     * tvYiWanCheng. Ids that match no case do nothing.
     */
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, MyOrdersActivity.class);
        switch (view.getId()) {

            case R.id.frameLayout:
                startActivity(new Intent(context, MessagesActivity.class));
                break;
            case R.id.ivScanQrcode:
                // Scanning never starts directly. Code 12 must match the checks in the permission
                // callbacks and in onActivityResult.
                checkPermissionCamera(12);
                break;
            case R.id.ivVipCode:
                startActivity(new Intent(context, VipQrCodeActivity.class));
                break;
            case R.id.llSign:
                startActivity(new Intent(context, SignActivity.class));
                break;
            // The two ids fall through to the same branch, so both open orders at position 2.
            case R.id.llDaiFaHuo:
            case R.id.tvDaiFaHuo:
                intent.putExtra("position", 2);
                startActivity(intent);

                break;
            case R.id.llAiXinZhi:
                startActivity(new Intent(context, AiXinZhiActivity.class));

                break;
            case R.id.llAddress:
                startActivity(new Intent(context, MyAddressActivity.class));
                break;
            case R.id.llShouYi:
                startActivity(new Intent(context, MyInComeActivity.class));
                break;
            case R.id.llAboutUs:
                startActivity(new Intent(context, AboutUsActivity.class));

                break;
            case R.id.llProblems:
                startActivity(new Intent(context, QuestionListActivity.class));

                break;
            case R.id.llZhangDan:
                startActivity(new Intent(context, MyZhangDanActivity.class));
                break;
            case R.id.tvDaiFuKuan:
                intent.putExtra("position", 1);
                startActivity(intent);
                break;
            case R.id.tvDaiShouHuo:
                intent.putExtra("position", 3);
                startActivity(intent);
                break;
            case R.id.tvYiWanCheng:
                intent.putExtra("position", 4);
                startActivity(intent);
                break;
            case R.id.tvAll:
                intent.putExtra("position", 0);
                startActivity(intent);
                break;
            case R.id.llUserInfo:
                startActivity(new Intent(context, UserInfoActivity.class));
                break;
            case R.id.llLoginout:
                // Logout only runs when the user confirms in the dialog; dismissing it leaves the
                // session untouched.
                final LoginOutDialog loginOutDialog = new LoginOutDialog(context, R.style.MyDialog);
                loginOutDialog.setOnLoginOutListener(new LoginOutDialog.OnLoginOutListener() {
                    @Override
                    public void onLoginOut() {
                        loginout(context);
                    }
                });
                loginOutDialog.show();
                break;
            case R.id.llShare:
                startActivity(new Intent(context, ShareActivity.class));
                break;
            // Reads the limit and the level fresh from UserInfoManager rather than the userInfo
            // field. With level 3 and limit 2 the check passes, and the activity opens only if
            // CheckUtil.isShiMing also agrees, with "platform" set to "iyx". A lower level only
            // toasts.
            case R.id.llMenDianInfo://开店申请
                int openUserStoreApplyLevelLimit = UserInfoManager.getUserInfo(context).getUserStoreApplyLevelLimit();
                int userLevel = UserInfoManager.getUserInfo(context).getUserLevel();
                if (userLevel >= openUserStoreApplyLevelLimit) {
                    if (CheckUtil.isShiMing(context)) {
                        Intent intent1 = new Intent(context, MenDianInfoActivity.class);
                        intent1.putExtra("platform", "iyx");
                        startActivity(intent1);
                    }
                } else {
                    toast("当前级别不够");
                }
                break;
            case R.id.llZhiFuMima:
                // A hasSecondPassword of 0 opens the screen for setting a payment password; any
                // other value opens the screen for changing it.
                if (userInfo.getHasSecondPassword() == 0)
                    startActivity(new Intent(context, ZhiFuMiMaSetActivity.class));
                else
                    startActivity(new Intent(context, ZhiFuMiMaXiuGaiActivity.class));

                break;
            case R.id.llUpdateLoginPwd:
                startActivity(new Intent(context, UpdateLoginPwdActivity.class));
                break;
        }
    }

    /**
     * Needs camera, read-storage and write-storage permissions together. When all are held and the
     * code is 12, it configures ZxingConfig and starts CaptureActivity for a result under the same
     * code. Otherwise it asks EasyPermissions, whose answer returns through
     * onRequestPermissionsResult to onPermissionsGranted or onPermissionsDenied. With all
     * permissions held and any other code, nothing happens.
     */
    @SuppressLint("ResourceType")
    protected void checkPermissionCamera(int requestCode) {
        String[] perms = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(context, perms)) {
            if (requestCode == 12) {
                Intent intent = new Intent(context, CaptureActivity.class);
                ZxingConfig zxingConfig = new ZxingConfig();
                zxingConfig.setPlayBeep(true);//是否播放扫描声音
                zxingConfig.setShake(true);//是否震动
                zxingConfig.setDecodeBarCode(true);//是否扫描条形码
                zxingConfig.setReactColor(R.color.color_blue_light_btn);//设置扫描框四个角的颜色
                zxingConfig.setFrameLineColor(R.color.color_blue_light_btn);//设置扫描框边框颜色
                zxingConfig.setScanLineColor(R.color.color_blue_light_btn);//设置扫描线的颜色
                zxingConfig.setFullScreenScan(false);//是否全屏扫描
                // The configuration travels to CaptureActivity as the "zxingConfig" extra.
                intent.putExtra("zxingConfig", zxingConfig);
                startActivityForResult(intent, 12);
            }
        } else {
            EasyPermissions.requestPermissions(this, "需要相机权限",
                    requestCode, perms);
        }
    }

    /**
     * Fetches the store-application level limit from the server by key instead of using the cached
     * limit that onClick reads, then applies the same level and CheckUtil.isShiMing gates. This
     * path sends no "platform" extra.
     */
    private void getOtherInfo() {
        OtherinfoReq otherinfoReq = new OtherinfoReq();
        otherinfoReq.setKey("open_user_store_apply_level_limit");
        RetrofitUtils.getApiUrl().getOtherInfo(otherinfoReq)
                .compose(RxHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<OtherInfo>(getActivity()) {
                    @Override
                    public void onSuccess(OtherInfo otherInfo) {
                        // Integer.valueOf throws NumberFormatException when the returned value is
                        // not a decimal integer; otherwise it is unboxed for the comparison.
                        if (UserInfoManager.getUserInfo(context).getUserLevel() >= Integer.valueOf(otherInfo.getOtherValue())) {
                            if (CheckUtil.isShiMing(context)) {
                                startActivity(new Intent(context, MenDianInfoActivity.class));
                            }
                        } else {
                            toast("当前级别不够");
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String message) {
                        toast(message);
                    }
                });
    }

    /**
     * 退出登录
     */
    private void loginout(final Context context) {
        // The parameter shadows the fragment's context field. Local state is cleared only after
        // the server confirms. The cache is emptied and the login flag is set false before
        // LoginActivity starts and the host activity finishes. On failure the user stays logged in
        // and only the message is toasted.
        RetrofitUtils.getApiUrl().loginOut()
                .compose(RxHelper.<String>observableIO2Main(context))
                .subscribe(new BaseObserver<String>(getActivity()) {
                    @Override
                    public void onSuccess(String s) {
                        UserInfoManager.clearUserInfo(context);
                        UserInfoManager.setLoginStatus(context, false);
                        Toast.makeText(context, "退出成功", Toast.LENGTH_SHORT).show();
                        context.startActivity(new Intent(context, LoginActivity.class));
                        getActivity().finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String message) {
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                });

    }

    @Override
    protected int initLayout() {
        // Layout resource for this fragment, supplied to BaseFragment through this override.
        return R.layout.fragment_mine;
    }

    private void getUserInfo() {
        // Persists the fresh user first and then calls setUserInfo, which re-reads the cache, so
        // the header shows server data. The two fields below are set only from the response, not
        // from the cache.
        RetrofitUtils.getApiUrl().getUserInfo()
                .compose(RxHelper.<UserInfo>observableIO2Main(context))
                .subscribe(new BaseObserver<UserInfo>(getActivity()) {
                    @Override
                    public void onSuccess(UserInfo model) {
                        UserInfoManager.saveUserInfo(context, model);
                        setUserInfo();
                        setText(R.id.tvAiXinPoint, Utils.tranferPoint(model.getIxPoint()));
                        // Appending "" turns the int count into a String for setText.
                        setText(R.id.tvIncomeTeam, model.getTeamOrderCount() + "");
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String message) {
                        toast(message);
                    }
                });
    }

    /**
     * 获取未读消息数量
     */
    private void getUnReadCount() {
        // Drives the same viewRedGeRen badge as getUserInfoExtra, from the notice count: shown
        // with the number when it is above 0, otherwise hidden but still taking space.
        RetrofitUtils.getApiUrl().
                getUnReadCount().compose(RxHelper.<UnReadCountInfo>observableIO2Main(this))
                .subscribe(new BaseObserver<UnReadCountInfo>(getActivity()) {
                    @Override
                    public void onSuccess(UnReadCountInfo model) {
                        int noticeCount = model.getNoticeCount();//系统消息未读数量
                        if (noticeCount > 0) {
                            getView(R.id.viewRedGeRen).setVisibility(View.VISIBLE);
                            setText(R.id.viewRedGeRen, noticeCount + "");
                        } else {
                            getView(R.id.viewRedGeRen).setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String message) {
                        toast(message);
                    }
                });

    }

    private void getUserInfoExtra() {
        // Updates two badges from one response. Each is shown with its number only when above 0,
        // so a waitSendCount of 3 shows "3" and 0 or a negative hides it.
        RetrofitUtils.getApiUrl().getUserInfoExtra()
                .compose(RxHelper.<UserInfoExtra>observableIO2Main(this))
                .subscribe(new BaseObserver<UserInfoExtra>(getActivity()) {
                    @Override
                    public void onSuccess(UserInfoExtra model) {
                        int noticeCount = model.getUnReadNoticeCount();//未读消息数量
                        if (noticeCount > 0) {
                            getView(R.id.viewRedGeRen).setVisibility(View.VISIBLE);
                            setText(R.id.viewRedGeRen, noticeCount + "");
                        } else {
                            getView(R.id.viewRedGeRen).setVisibility(View.INVISIBLE);
                        }

                        int count = model.getWaitSendCount();
                        if (count > 0) {
                            getView(R.id.tvDaiFaHuoCount).setVisibility(View.VISIBLE);
                            setText(R.id.tvDaiFaHuoCount, count + "");
                        } else {
                            getView(R.id.tvDaiFaHuoCount).setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String message) {
                        toast(message);
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String[] perms_storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] perms_camera = {Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (requestCode == 12) {
            if (EasyPermissions.hasPermissions(context, perms_camera)) {
                if (requestCode == 12) {
                    Intent intent = new Intent(context, CaptureActivity.class);
                    ZxingConfig zxingConfig = new ZxingConfig();
                    zxingConfig.setPlayBeep(true);//是否播放扫描声音
                    zxingConfig.setShake(true);//是否震动
                    zxingConfig.setDecodeBarCode(true);//是否扫描条形码
                    zxingConfig.setReactColor(R.color.color_blue_light_btn);//设置扫描框四个角的颜色
                    zxingConfig.setFrameLineColor(R.color.color_blue_light_btn);//设置扫描框边框颜色
                    zxingConfig.setScanLineColor(R.color.color_blue_light_btn);//设置扫描线的颜色
                    zxingConfig.setFullScreenScan(false);//是否全屏扫描
                    intent.putExtra("zxingConfig", zxingConfig);
                    startActivityForResult(intent, 12);
                }
            } else {
                // When RomUtils reports either of the two checked ROM families, no repeat request
                // is made, so the user has to tap the scan icon again.
                if (RomUtils.isOppo() || RomUtils.isVivo()) {
                    //这些机型上不再重复申请
                } else {
                    EasyPermissions.requestPermissions(this, "需要相机权限",
                            12, perms_camera);
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (requestCode == 12) {
            String[] perms_camera = {Manifest.permission.CAMERA};
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AlertDialog.Builder(context)
                        .setMessage("请开启相机权限，否则无法使用相关功能")
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        PermissionUtils.toSettingIntent(context);
                    }
                })
                        .show();
            }
        } else {
            if (requestCode != 12) {
                toast("拒绝权限，等待下次询问哦");
            }
        }
    }

    /**
     * ivScanQrcode 扫码
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles the scanner result. Anything other than RESULT_OK, or a null intent, is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 12) {
            if (resultCode != Activity.RESULT_OK) {
                return;
            }

            if (data == null) {
                return;
            }

            String result = data.getStringExtra("codedContent");//扫码结果
            // Trimming first means leading or trailing whitespace in the decoded text does not
            // defeat the case-sensitive prefix check.
            result = result.trim();
            if (result.startsWith("IYX")) {
                String[] split = result.split("_");
                // A result needs at least four underscore-separated parts. "IYX_a_b_c" splits into
                // 4 and opens the transfer screen with the whole trimmed text as "content".
                // "IYX_a" gives 2, and nothing happens, with no toast either.
                if (split.length >= 4) {
                    Intent intent = new Intent(context, ZhuanZhangQrcodeActivity.class);
                    intent.putExtra("content", result);
                    startActivity(intent);
                }
            } else {
                toast("无效二维码");
            }


        }
    }
}
