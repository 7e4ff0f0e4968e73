/*
 * Shows the user's masked phone number, level name and a QR code built from the user's code
 * string, all read once in onCreate from UserInfoManager.
 */
package com.quatevex.tutuai.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.utils.HideDataUtil;
import com.quatevex.tutuai.utils.QRCodeUtil;
import com.quatevex.tutuai.utils.Utils;

public class VipQrCodeActivity extends BaseActivity {
    private ImageView ivQrCode;
    private Bitmap qrImage;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_qrcode);
        initTopBar("会员码");
        ivQrCode = getView(R.id.ivQrCode);
        UserInfo userInfo = UserInfoManager.getUserInfo(this);
        setText(R.id.tvMobile, HideDataUtil.hidePhoneNo(userInfo.getMobile()));
        setText(R.id.tvUserLevel,userInfo.getUserLevelName());

        //用户code生成二维码
        qrImage = QRCodeUtil.createQRImage(userInfo.getCode(), (int) (Utils.getScreenWidth(this)/2f), (int) (Utils.getScreenWidth(this)/2f),BitmapFactory.decodeResource(getResources(), R.mipmap.icon_1) );

        ivQrCode.setImageBitmap(qrImage);
    }
}
