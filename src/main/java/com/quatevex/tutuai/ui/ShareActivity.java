/*
 * Invitation sharing screen. It fetches the user's invite link, shows it as text and as a QR code,
 * and lets the user copy the link, open the invite list or save the QR image to external storage.
 * This class attaches button listeners only in the success callback of getShareInfo, so before the
 * data arrives, or after a failure, these buttons get no listener from it. Saving goes through
 * checkPermission, which writes the bitmap when storage permission is held and otherwise asks
 * EasyPermissions for it. The denial callback then either points the user to system settings or
 * shows a toast.
 */
package com.quatevex.tutuai.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.response.ShareInfo;
import com.quatevex.tutuai.ui.widget.JiHuoDialog;
import com.quatevex.tutuai.utils.BitmapTool;
import com.quatevex.tutuai.utils.PermissionUtils;
import com.quatevex.tutuai.utils.QRCodeUtil;
import com.quatevex.tutuai.utils.Utils;

import java.io.File;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class ShareActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    /**
     * QR bitmap kept for saving; it stays null until getShareInfo succeeds.
     */
    private Bitmap qrImage;
    private TextView tvShareUrl;
    private ImageView ivQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initView();
        getShareInfo();
    }

    private void initView() {
        ivQrCode = getView(R.id.ivQrCode);
        tvShareUrl = getView(R.id.tvShareUrl);
    }

    private void initListener() {
        getView(R.id.ivBack).setOnClickListener(this);
        getView(R.id.btnShareList).setOnClickListener(this);
        getView(R.id.tvCopy).setOnClickListener(this);
        getView(R.id.btnSaveQRCode).setOnClickListener(this);
    }

    private void getShareInfo() {
        RetrofitUtils.getApiUrl()
                .getShareInfo()
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<ShareInfo>(this) {
                    @Override
                    public void onSuccess(ShareInfo shareInfo) {
                        // Listeners are attached only here, after the data arrives, so copy and
                        // save work on a filled-in link and QR image.
                        initListener();
                        setText(R.id.tvShareUrl, shareInfo.getInv_url());
                        // The QR code is square, with each side half the screen width; on a 1080
                        // px wide screen that is 540 px. The icon_1 bitmap is passed as the last
                        // argument.
                        qrImage = QRCodeUtil.createQRImage(shareInfo.getInv_url(),
                                (int) (Utils.getScreenWidth(ShareActivity.this) / 2.0f),
                                (int) (Utils.getScreenWidth(ShareActivity.this) / 2.0f),
                                BitmapFactory.decodeResource(getResources(), R.mipmap.icon_1));
                        ivQrCode.setImageBitmap(qrImage);
                    }

                    @Override
                    public void onFailure(Throwable e, int errorCode, String msg) {
                        // Error code -1002 opens a JiHuoDialog with the server message instead of
                        // showing a toast.
                        if (errorCode == -1002) {
                            new JiHuoDialog(ShareActivity.this, R.style.MyDialog, msg).show();
                        } else {
                            toast(msg);
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            case R.id.btnShareList:
                startActivity(new Intent(ShareActivity.this, ShareListActivity.class));
                break;
            case R.id.tvCopy:
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the trimmed text currently shown in tvShareUrl, which the success
                // callback set to the invite link.
                cmb.setText(tvShareUrl.getText().toString().trim());//很显然，就是这一句将内容复制到粘贴板上的
                toast("复制成功");
                break;
            case R.id.btnSaveQRCode:
                checkPermission();
                break;
            default:
                break;
        }
    }


    private void checkPermission() {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            // The file name is the current time in milliseconds, so each save creates a new PNG in
            // the root of external storage.
            String path = Environment.getExternalStorageDirectory() + File.separator + System.currentTimeMillis() + ".png";
            // Checks qrImage for null first, so saveBitmap2Local is never called before a QR code
            // exists. A missing image and a failed write both lead to the failure toast.
            if (qrImage != null && BitmapTool.saveBitmap2Local(this, qrImage, path)) {
                toast("二维码已保存至" + path);
            } else {
                toast("图片保存失败");
            }
        } else {
            // Request code 2 identifies this storage request in the EasyPermissions callbacks.
            EasyPermissions.requestPermissions(this, "需要手机储存权限", 2, perms
            );
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String[] perms2 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // If a permission was permanently denied, a dialog offers to open the app settings through
        // PermissionUtils; otherwise a toast says the app will ask again next time.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AlertDialog.Builder(this)
                    .setMessage("请开启读取手机储存权限，否则无法使用相关功能")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            PermissionUtils.toSettingIntent(ShareActivity.this);
                        }
                    })
                    .show();
        } else {
            toast("拒绝权限，等待下次询问哦");
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
