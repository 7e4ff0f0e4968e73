/*
 * Lets the user bind a bank card, or rebind one, and keeps the locally stored profile in step with
 * the server. It first fills the form from the stored user profile, then fetches the bank list,
 * and wires the bank picker and the submit button only once that list arrives. On submit it checks
 * three fields and asks for a second password through a dialog, but only when a card is already
 * bound. It then posts the card. On success it writes the new values back to the same profile
 * object through the DAO and closes the screen. The fields isBandBank, bankCode and passWord carry
 * state between these steps.
 */
package com.quatevex.tutuai.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.db.Idao;
import com.quatevex.tutuai.db.SimpleDaoImpl;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.BandBankReq;
import com.quatevex.tutuai.http.response.BankInfo;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.ui.widget.BandBankPasswordDialog;
import com.quatevex.tutuai.ui.widget.SelectBankDialog;
import com.quatevex.tutuai.utils.Utils;

import java.sql.SQLException;
import java.util.List;

public class BindBankActivity extends BaseActivity implements View.OnClickListener {


    /**
     * True when the stored profile already has a card number; it decides both whether the password
     * dialog appears and whether the request carries a second password.
     */
    private boolean isBandBank;
    /**
     * Seeded from the stored profile when a card exists and overwritten by each pick in the bank
     * dialog; on a first binding it stays null until a bank is picked.
     */
    private String bankCode;
    /**
     * Set only by the password dialog callback, just before bandBank reads it.
     */
    private String passWord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView fills the form from local data first; getBankList then runs asynchronously, and
        // the picker and submit button do nothing until it succeeds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank);
        initTopBar("银行卡");
        initView();
        getBankList();
    }

    private void initView() {
        UserInfo userInfo = UserInfoManager.getUserInfo(this);
        // A null or empty card number counts as no card bound, and the form fields are left blank.
        if (TextUtils.isEmpty(userInfo.getBankNo())) {
            isBandBank = false;
        }else{
            isBandBank=true;
            bankCode = userInfo.getBankCode();
            setText(R.id.etBankOpenAdd,userInfo.getOpenCardAddress());
            setText(R.id.tvBankName,userInfo.getBankName());
            setText(R.id.etBankNo,userInfo.getBankNo());
        }
    }

    private void getBankList() {
        RetrofitUtils.getApiUrl()
                .getBankList()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<List<BankInfo>>(this) {
                    @Override
                    public void onSuccess(final List<BankInfo> result) {
                        // The listeners are attached inside onSuccess so the picker closes over
                        // the fetched list; if the request fails, neither the picker nor the
                        // submit button responds.
                        getView(R.id.tvBankName).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SelectBankDialog dialog = new SelectBankDialog(BindBankActivity.this, R.style.MyDialog, result);
                                dialog.setOnItemClickListener(new SelectBankDialog.OnItemClickListener() {
                                    @Override
                                    public void setOnItemClick(BankInfo bankInfo) {
                                        // A pick updates the shown name and bankCode together, so
                                        // the name that is checked and the code that is sent
                                        // match.
                                        setText(R.id.tvBankName,bankInfo.getBankName());
                                        bankCode = bankInfo.getBankCode();
                                    }
                                });
                                dialog.show();
                            }
                        });

                        getView(R.id.tvCommit).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                final String bankNo = getEditTextViewStr(R.id.etBankNo);
                                final String bankName = getTextViewStr(R.id.tvBankName);
                                final String bankOpen = getEditTextViewStr(R.id.etBankOpenAdd);
                                // The checks run in this order: card number, bank name, opening
                                // branch; the first empty one shows its toast and stops the
                                // submit.
                                if (TextUtils.isEmpty(bankNo)) {
                                    toast("请输入银行卡号");
                                    return;
                                }
                                if (TextUtils.isEmpty(bankName)) {
                                    toast("请选择银行名称");
                                    return;
                                }
                                if (TextUtils.isEmpty(bankOpen)) {
                                    toast("请输入开户行名称");
                                    return;
                                }
                                Utils.hideInputMethod(BindBankActivity.this);
                                // For a rebind the request waits until the password dialog
                                // finishes; a first binding goes out at once with no password.
                                if (isBandBank) {
                                    BandBankPasswordDialog dialog = new BandBankPasswordDialog(BindBankActivity.this, R.style.MyDialog);
                                    dialog.setOnPwdFinishListener(new BandBankPasswordDialog.OnPwdFinishListener() {
                                        @Override
                                        public void onPwdFinish(String password) {
                                            // Kept in the field because bandBank reads passWord
                                            // rather than taking it as a parameter.
                                            passWord = password;
                                            bandBank(bankNo, bankCode, bankName, bankOpen);

                                        }
                                    });
                                    dialog.show();

                                } else {
                                    bandBank(bankNo, bankCode, bankName, bankOpen);
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * The request carries the number, code and branch; bankName is not sent, and is used only for
     * the local profile update on success.
     */
    private void bandBank(final String bankNo, final String bankCode, final String bankName, final String bankOpen) {
        BandBankReq bankReq = new BandBankReq();
        bankReq.setBankNo(bankNo);
        bankReq.setBankCode(bankCode);
        bankReq.setOpenCardAddress(bankOpen);
        // The second password is added only on the rebind path, the same path that showed the
        // dialog.
        if (isBandBank) {
            bankReq.setSecondPassword(passWord);
        }
        RetrofitUtils.getApiUrl()
                .bandBank(bankReq)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this, true, "绑定中...") {
                    @Override
                    public void onSuccess(String response) {
                        // Copies all four values into the stored profile and saves it, so a later
                        // initView sees a bound card and prefills it.
                        UserInfo userInfo = UserInfoManager.getUserInfo(BindBankActivity.this);
                        userInfo.setBankName(bankName);
                        userInfo.setBankNo(bankNo);
                        userInfo.setOpenCardAddress(bankOpen);
                        userInfo.setBankCode(bankCode);
                        Idao idao = new SimpleDaoImpl<>(BindBankActivity.this, UserInfo.class);
                        try {
                            idao.update(userInfo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        toast("绑定成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * Required by View.OnClickListener; every click here is handled by anonymous listeners, and
     * this switch has no cases.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
}
