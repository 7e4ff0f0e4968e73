/*
 * Transfers balance to a user whose mobile comes from scanned content passed in the "content"
 * extra, with no manual mobile entry. onCreate masks and shows the mobile and level, wires the
 * submit button, and fetches limits and balance into indexInfo. Submitting checks the amount,
 * looks up the recipient, and asks for the password in an EditPasswordDialog. The password
 * triggers transfer, whose success closes this screen and opens MyZhangDanActivity.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.QueryTeamReq;
import com.quatevex.tutuai.http.request.TransferPointReq;
import com.quatevex.tutuai.http.response.QueryTeamInfo;
import com.quatevex.tutuai.http.response.TransferIndexInfo;
import com.quatevex.tutuai.ui.widget.EditPasswordDialog;
import com.quatevex.tutuai.utils.HideDataUtil;
import com.quatevex.tutuai.utils.Utils;

public class ZhuanZhangQrcodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Unmasked mobile used for the lookup and the dialog title; stays null when the intent has no
     * extras.
     */
    private String mobile;
    private TransferIndexInfo indexInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhuanzhang_qrcode);
        initTopBar("转账");
        Bundle bundle = getIntent().getExtras();
        // The content string must split into at least four parts, or the indexing below throws.
        if (bundle != null) {
            // scanned content is "_"-separated; index 2 holds the mobile, index 3 the user level
            String[] info = bundle.getString("content").split("_");
            String type = info[0];
            // Only the displayed copy goes through HideDataUtil; the raw number is kept in mobile.
            setText(R.id.tvMobile, HideDataUtil.hidePhoneNo(info[2]));
            setText(R.id.tvUserLevel, info[3]);
            mobile = info[2];
        }
        // The button is wired before the limits arrive, and initListener runs again on success,
        // which just replaces the same listener.
        initListener();
        getTransferIndexInfo();
    }

    private void initListener() {
        getView(R.id.tvCommit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCommit:
                queryTeam();
                break;
        }
    }

    private void getTransferIndexInfo() {
        RetrofitUtils.getApiUrl().getTransferIndexInfo()
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<TransferIndexInfo>(this, this, true, "加载中...") {
            @Override
            public void onSuccess(TransferIndexInfo info) {
                indexInfo = info;
                initListener();
                setText(R.id.tvBalance, "余额：" + Utils.tranferPoint(info.getPoint()));
            }

            @Override
            public void onFailure(Throwable e, int code, String message) {
                toast(message);
            }
        });
    }

    private void queryTeam() {
        final String point = getEditTextViewStr(R.id.etPoint);

        if (TextUtils.isEmpty(point) || !Utils.checkNumber(point)) {
            toast("请输入转账金额");
            return;
        }

        if (indexInfo == null) {
            // Because the button is live before getTransferIndexInfo finishes, a submit during
            // loading is ignored silently here.
            return;
        }

        int transferPointMax = indexInfo.getTransferPointMax();
        int transferPointMin = indexInfo.getTransferPointMin();
        int balance = indexInfo.getPoint();
        // Amount in hundredths, e.g. "12.34" becomes 1234 after Math.round absorbs floating error;
        // it is checked against min, max and balance in that order, so only the first failing rule
        // is reported.
        double amount = Math.round(Double.valueOf(point) * 100);

        if (amount < transferPointMin) {
            toast("最小转账金额为" + Utils.tranferPoint(transferPointMin));
            return;
        }

        if (amount > transferPointMax) {
            toast("最大转账金额为" + Utils.tranferPoint(transferPointMax));
            return;
        }

        if (amount > balance) {
            toast("转账金额不能大于余额");
            return;
        }

        QueryTeamReq req = new QueryTeamReq();
        // Looks up the scanned mobile; the result's id becomes toUserId and its real name, if any,
        // is appended in the dialog title.
        req.setMobile(mobile);
        RetrofitUtils.getApiUrl().queryTeam(req)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<QueryTeamInfo>(this, this, true, "加载中...") {
            @Override
            public void onSuccess(final QueryTeamInfo result) {
                EditPasswordDialog dialog = new EditPasswordDialog(ZhuanZhangQrcodeActivity.this, R.style.MyDialog);
                dialog.show();
                if (TextUtils.isEmpty(result.getRealName()))
                    dialog.setContent(point, "向" + mobile + "转账", "", "");
                else
                    dialog.setContent(point, "向" + mobile + "(" + result.getRealName() + ")转账", "", "");
                // Hides the pay-type section, since the dialog only collects the password here.
                dialog.isShowPayTypeLayout(false);
                dialog.setOnPwdFinishListener(new EditPasswordDialog.OnPwdFinishListener() {
                    @Override
                    public void onPwdFinish(String pwd) {
                        // The same rounding is redone and cast to int for the request, so the sent
                        // amount equals the one that passed the checks.
                        transfer(pwd, result.getId(), (int) Math.round(Double.valueOf(point) * 100));
                    }
                });
            }

            @Override
            public void onFailure(Throwable e, int code, String message) {
                toast(message);
            }
        });
    }

    private void transfer(String secondPassword, int toUserId, int point) {
        TransferPointReq req = new TransferPointReq();
        req.setSecondPassword(secondPassword);
        req.setToUserId(toUserId);
        req.setPoint(point);
        RetrofitUtils.getApiUrl().tranferPoint(req)
                .compose(RxHelper.observableIO2Main(this)).subscribe(new MyObserver<String>(this, this, true, "转账中...") {
            @Override
            public void onSuccess(String data) {
                toast("转账成功");
                // finish() only schedules closing, so the following startActivity still opens the
                // statement screen with curPosition 2.
                finish();
                Intent intent = new Intent(ZhuanZhangQrcodeActivity.this, MyZhangDanActivity.class);
                intent.putExtra("curPosition", 2);
                startActivity(intent);
            }

            @Override
            public void onFailure(Throwable e, int code, String message) {
                toast(message);
            }
        });
    }

}
