/*
 * Renders a QR code from the "code" extra and labels it with the "account" extra, reusing the VIP
 * QR layout. It hides the mobile field and sets its own tip text.
 */
package com.quatevex.tutuai.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.utils.QRCodeUtil;
import com.quatevex.tutuai.utils.Utils;

public class SLKQrCodeActivity extends BaseActivity {
    private Bitmap qrImage;
    private ImageView ivQrCode;
    private String code,account;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_qrcode);
        Bundle extras = getIntent().getExtras();
        // The extras bundle must be present; both strings are read without a null check.
        code = extras.getString("code");
        account = extras.getString("account");
        initTopBar("门店二维码");
        ivQrCode = getView(R.id.ivQrCode);
        getView(R.id.tvMobile).setVisibility(View.GONE);
        setText(R.id.tvTip,"扫码确认服务");
        UserInfoManager.getUserInfo(this);
        setText(R.id.tvUserLevel,"账号："+account);
        // The code is drawn square at half the screen width, e.g. 540×540 on a screen 1080 wide.
        int qrWidthHeight = (int) (Utils.getScreenWidth(this)/2f);
        qrImage = QRCodeUtil.createQRImage(code, qrWidthHeight, qrWidthHeight, null);
        ivQrCode.setImageBitmap(qrImage);
    }

}
