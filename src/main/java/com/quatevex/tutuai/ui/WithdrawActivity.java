/*
 * Withdrawal screen that shows the stored name, bank card and balance, fetches limits and the fee
 * ratio from the server, previews the fee while the amount is typed, and submits after a second
 * password. withdrawIndex stays null until getWithdrawIndex succeeds; until then the fee preview
 * does nothing and tapping withdraw returns without a message. Amounts are typed in the display
 * unit and sent as an integer scaled by 100, and that scaled value is what gets compared with the
 * server's min, max and balance. A successful request closes this screen and opens
 * MyZhangDanActivity at position 1.
 */
package com.quatevex.tutuai.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.WithdrawReq;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.http.response.WithdrawIndex;
import com.quatevex.tutuai.ui.widget.EditPasswordDialog;
import com.quatevex.tutuai.utils.NumberUtils;
import com.quatevex.tutuai.utils.Utils;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    private UserInfo userInfo;
    private EditText etWithdrawPoint;

    /**
     * Holds the limits, fee ratio and withdrawable balance; it is null until the request in
     * getWithdrawIndex succeeds.
     */
    private WithdrawIndex withdrawIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        initTopBar("收益提现");
        etWithdrawPoint = getView(R.id.etWithdrawPoint);
        initData();
        initListener();
        getWithdrawIndex();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData(){
        userInfo = UserInfoManager.getUserInfo(this);
        setText(R.id.tvRealName,userInfo.getRealName());
        setText(R.id.tvBankNo,userInfo.getBankNo());
        setText(R.id.tvBankName,userInfo.getBankName());
        // The balance from the cached profile is shown first and is replaced when the server
        // response arrives.
        setText(R.id.tvBalance,"可提现金额："+ Utils.tranferPoint(userInfo.getPoint()));

    }

    private void initListener(){
        getView(R.id.tvAllWithdraw).setOnClickListener(this);
        getView(R.id.tvWithdraw).setOnClickListener(this);
        etWithdrawPoint.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input leaves the previous fee figures on screen, and text that contains
                // spaces only gets a toast.
                if(!TextUtils.isEmpty(s.toString().trim())){
                    if(Utils.checkEnterNoSpace(s.toString().trim())){
                        setShouXuFei(s.toString().trim());
                    }else{
                        toast("输入内容不能含有空格");
                    }
                }

            }
        });
    }

    /**
     * The fee is the amount times the server ratio, shown to two places through NumberUtils, and
     * the net amount is the amount minus that fee. For example, 100 with a ratio of 0.006 gives a
     * fee of 0.6 and a net of 99.4. Non-numeric text returns before any parsing.
     */
    private void setShouXuFei(String str){
        if(!Utils.checkNumber(str)){
            return;
        }
        double point = Double.valueOf(str);
        if(withdrawIndex != null){
            //手续费按比率算
            double shouxufei = point * withdrawIndex.getWithdrawalFeeBili();
            setText(R.id.tvShouXuFei,NumberUtils.getTwoPoint(shouxufei)+"");
            setText(R.id.tvShiJiDaoZhang,(point - shouxufei)+"");

        }
    }

    private void getWithdrawIndex(){
        RetrofitUtils.getApiUrl().getWithdraw()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<WithdrawIndex>(this) {
                    @Override
                    public void onSuccess(WithdrawIndex data) {
                        setText(R.id.tvBalance,"可提现金额："+Utils.tranferPoint(data.getPoint()));
                        withdrawIndex = data;
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvAllWithdraw:
                // Fills the box with the cached profile balance, which fires the text watcher and
                // so updates the fee preview.
                etWithdrawPoint.setText(Utils.tranferPoint(userInfo.getPoint()));
                break;
            case R.id.tvWithdraw:
                String point = etWithdrawPoint.getText().toString().trim();
                if(TextUtils.isEmpty(point) || !Utils.checkNumber(point)){
                    toast("请输入提现金额");
                    return;
                }
                if(withdrawIndex == null){
                    return;
                }
                // Rounding keeps input such as 0.29, whose double times 100 is 28.999999999999996,
                // at 29 instead of truncating it to 28.
                int enterPoint = (int) Math.round(Double.valueOf(point) * 100);
                if(enterPoint < withdrawIndex.getWithdrawalPointMin()){
                    toast("最小提现金额" + Utils.tranferPoint(withdrawIndex.getWithdrawalPointMin()));
                    return;
                }
                if(enterPoint > withdrawIndex.getWithdrawalPointMax()){
                    toast("最大提现金额" + Utils.tranferPoint(withdrawIndex.getWithdrawalPointMax()));
                    return;
                }

                // This check comes after min and max, so an amount within the limits but above the
                // server balance gets the balance message.
                if(enterPoint > withdrawIndex.getPoint()) {
                    toast("可提现金额为" + Utils.tranferPoint(withdrawIndex.getPoint()));
                    return;
                }

                Utils.hideInputMethod(this);
                EditPasswordDialog editPasswordDialog = new EditPasswordDialog(this,R.style.MyDialog);
                editPasswordDialog.show();
                editPasswordDialog.isDefault(true);
                // The dialog shows the typed text and the fee text currently on screen, which is
                // the last preview computed by setShouXuFei.
                editPasswordDialog.setContent(etWithdrawPoint.getText().toString().trim(),"收益提现","手续费",getTextViewStr(R.id.tvShouXuFei));
                editPasswordDialog.setOnPwdFinishListener(new EditPasswordDialog.OnPwdFinishListener() {
                    @Override
                    public void onPwdFinish(String pwd) {
                        // Sends the scaled integer captured when withdraw was tapped, not the
                        // current text.
                        withdraw(enterPoint,pwd);
                    }
                });

                break;
        }
    }

    private void withdraw(int point,String pwd){
        WithdrawReq withdrawReq = new WithdrawReq();
        withdrawReq.setPoint(point);
        withdrawReq.setSecondPassword(pwd);
        RetrofitUtils.getApiUrl().withdraw(withdrawReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String data) {
                        toast("申请提现成功");
                        // finish runs before the bill screen starts, so going back from that
                        // screen does not return here.
                        finish();

                        Intent intent = new Intent(WithdrawActivity.this,MyZhangDanActivity.class);
                        intent.putExtra("curPosition",1);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

}
