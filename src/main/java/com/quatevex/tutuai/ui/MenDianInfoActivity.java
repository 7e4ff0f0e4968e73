/*
 * Collects a store application (name, mobile, region and detailed address, ID number, two ID
 * photos, a licence picture, two in-store photos and an optional video) and submits it to the
 * server. On creation it prefills fields from the locally stored user, then fetches any earlier
 * application; that response may overwrite the fields and lock or unlock the form according to its
 * status. Tapping an image slot records the slot in curImgType and opens a picker dialog. The
 * chosen source passes through a permission check before the camera or gallery is launched.
 * onActivityResult compresses and uploads images, or resolves and uploads a video, and stores the
 * returned URL in that slot's field. storeApply checks the fields in a fixed order, sends the URLs
 * joined by commas, and on success marks the local user as having a store and closes the screen.
 */
package com.quatevex.tutuai.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseLocationActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.db.Idao;
import com.quatevex.tutuai.db.SimpleDaoImpl;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.StoreApplyReq;
import com.quatevex.tutuai.http.request.StoreInfoReq;
import com.quatevex.tutuai.http.response.ApplyStoreInfo;
import com.quatevex.tutuai.http.response.UploadPolicy;
import com.quatevex.tutuai.http.response.UserInfo;
import com.quatevex.tutuai.ui.widget.PickPhotoDialog;
import com.quatevex.tutuai.ui.widget.SelectAddressDialog;
import com.quatevex.tutuai.utils.FileUtil;
import com.quatevex.tutuai.utils.PermissionUtils;
import com.quatevex.tutuai.utils.PictureUtil;
import com.quatevex.tutuai.utils.RomUtils;

import java.io.File;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 门店信息
 */
public class MenDianInfoActivity extends BaseLocationActivity implements View.OnClickListener{

    /**
     * Request code for a still photo from the camera. The same value is passed to
     * startActivityForResult and to EasyPermissions, so a permission grant is routed back to the
     * launch it was waiting for, and the picker result is routed in onActivityResult.
     */
    public static final int REQUEST_TAKE_CAMERA=0x001;

    /**
     * Request code for picking an image from the gallery.
     */
    public static final int REQUEST_PICK_LOCAL=0x002;

    /**
     * Request code for recording a video with the camera. It is used only for slot 6.
     */
    public static final int REQUEST_TAKE_CAMERA_MEDIA=0x003;

    /**
     * Request code for picking a video from the gallery. It is used only for slot 6.
     */
    public static final int REQUEST_PICK_LOCAL_VIDEO=0x004;

    private PickPhotoDialog pickPhotoDialog;
    /**
     * File URI handed to the camera as EXTRA_OUTPUT. It is kept so onActivityResult can still find
     * the photo when the camera returns no data URI.
     */
    private Uri photoUri;
    /**
     * DCIM directory on external storage where camera photos are written. It ends with a
     * separator, so a file name can be appended directly, e.g. path + "IMG_..." + ".jpg".
     */
    private String path = Environment.getExternalStorageDirectory() + File.separator +
            Environment.DIRECTORY_DCIM + File.separator;

    /**
     * Region picker. Its commit callback fills province, city and area, which storeApply requires
     * to be non-empty.
     */
    private SelectAddressDialog dialog;
    private String province;
    private String city;
    private String area;
    /**
     * Detailed address taken from the map result. It is only used to prefill etAdressDetail;
     * storeApply declares its own local details read from that text field, and that local value is
     * what gets sent.
     */
    private String details;

    private EditText etAdressDetail;
    private EditText etIdCardNo;

    /**
     * URL fields for the uploaded files. They are filled from upload responses or from the fetched
     * application. storeApply requires every one of them except dianNei3 to be non-empty.
     */
    private String yingYeZhiZhao;
    private String dianNei1;
    private String dianNei2;
    private String dianNei3;
    private String idCardFan;
    private String idCardZheng;

    private EditText tvRealName;
    private EditText tvMobile;
    private ImageView ivDianNei3;

    /**
     * Both are set by getVideo from a content URI. upLoadVideo uploads videoPath, and on success
     * shows bitmap in ivDianNei3.
     */
    private String videoPath;
    private Bitmap bitmap;
    /**
     * Read from the intent extras and sent with both the fetch request and the submit request.
     */
    private String platform;
    private int hasStore;

    /**
     * initView must run before setUserInfo and initListener, because they use the views and
     * dialogs it creates. getApplyStoreInfo runs last, so server values replace the local prefill
     * when they arrive. getExtras() must be non-null, so the launching intent has to carry a
     * "platform" extra.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mendian);
        initTopBar("门店信息");
        platform = getIntent().getExtras().getString("platform");
        hasStore = UserInfoManager.getUserInfo(this).getHasStore();
        initView();
        setUserInfo();
        initListener();
        getApplyStoreInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initView() {
        dialog = new SelectAddressDialog(this, R.style.MyDialog);
        pickPhotoDialog = new PickPhotoDialog(this, R.style.MyDialog);

        etAdressDetail = getView(R.id.etAdressDetail);
        etIdCardNo = getView(R.id.etIdCardNo);
        tvRealName = getView(R.id.tvRealName);
        tvMobile = getView(R.id.tvMobile);
        ivDianNei3 = getView(R.id.ivDianNei3);
    }

    /**
     * Copies only non-empty values, so an empty local name, mobile or ID number leaves the
     * matching field untouched.
     */
    private void setUserInfo() {
        UserInfo userInfo = UserInfoManager.getUserInfo(this);
        if (!TextUtils.isEmpty(userInfo.getRealName())) {
            setText(R.id.tvRealName, userInfo.getRealName());
        }

        if (!TextUtils.isEmpty(userInfo.getMobile())) {
            setText(R.id.tvMobile, userInfo.getMobile());
        }

        if (!TextUtils.isEmpty(userInfo.getIdCardNo())) {
            setText(R.id.etIdCardNo, userInfo.getIdCardNo());
        }
    }

    /**
     * Every clickable view routes to onClick. The two picker-dialog callbacks read curImgType,
     * which onClick has just set, to choose between the image request codes and the video request
     * codes.
     */
    private void initListener() {
        getView(R.id.tvAddress1).setOnClickListener(this);
        getView(R.id.ivUploadIdZheng).setOnClickListener(this);
        getView(R.id.ivUploadIdFan).setOnClickListener(this);
        getView(R.id.ivYingYeZhiZhao).setOnClickListener(this);
        getView(R.id.ivDianNei1).setOnClickListener(this);
        getView(R.id.ivDianNei2).setOnClickListener(this);
        getView(R.id.ivDianNei3).setOnClickListener(this);
        getView(R.id.tvSubmit).setOnClickListener(this);
        getView(R.id.llLoaction).setOnClickListener(this);
        dialog.setOnCommitClick(new SelectAddressDialog.OnCommitClick() {
            @Override
            public void onItemClick(String province, String city, String area, String adcode) {
                MenDianInfoActivity.this.province = province;
                MenDianInfoActivity.this.city = city;
                MenDianInfoActivity.this.area = area;
                // Shows the picked region joined by dashes; for example, province A, city B and
                // area C display as "A-B-C".
                setText(R.id.tvAddress1,MenDianInfoActivity.this.province + "-"+ MenDianInfoActivity.this.city+"-"+ MenDianInfoActivity.this.area);
            }
        });

        pickPhotoDialog.setOnCameraClick(new PickPhotoDialog.OnCameraClick() {
            @Override
            public void onCamera() {
                // Slot 6 (ivDianNei3) is the video slot, so in the camera path it records video
                // instead of taking a photo.
                if (curImgType == 6){
                    checkPermissionCamera(REQUEST_TAKE_CAMERA_MEDIA);
                }else {
                    checkPermissionCamera(REQUEST_TAKE_CAMERA);
                }

                pickPhotoDialog.dismiss();
            }
        });

        pickPhotoDialog.setOnPhotoClick(new PickPhotoDialog.OnPhotoClick() {
            @Override
            public void onPhoto() {

                // The gallery path also switches to video for slot 6, so both sources for that
                // slot go through getVideo and upLoadVideo instead of compressImage.
                if (curImgType == 6){
                    checkPermissionPickPhoto(REQUEST_PICK_LOCAL_VIDEO);
                }else {
                    checkPermissionPickPhoto(REQUEST_PICK_LOCAL);
                }

                pickPhotoDialog.dismiss();
            }
        });
    }

    /**
     * Slot numbers: 1 ivUploadIdZheng, 2 ivUploadIdFan, 3 ivYingYeZhiZhao, 4 ivDianNei1, 5
     * ivDianNei2, 6 ivDianNei3. The value persists until another slot is tapped, and upPhoto reads
     * it again when the upload returns.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llLoaction:
                // 777 is the request code for MapActivity; onActivityResult handles it only when
                // the result is RESULT_OK.
                startActivityForResult(new Intent(this,MapActivity.class),777);
                break;
            case R.id.tvAddress1:
                dialog.show();
                break;
            case R.id.ivUploadIdZheng:
                curImgType = 1;
                pickPhotoDialog.show();
                break;
            case R.id.ivUploadIdFan:
                curImgType = 2;
                pickPhotoDialog.show();
                break;
            case R.id.ivYingYeZhiZhao:
                curImgType = 3;
                pickPhotoDialog.show();
                break;
            case R.id.ivDianNei1:
                curImgType = 4;
                pickPhotoDialog.show();
                break;
            case R.id.ivDianNei2:
                curImgType = 5;
                pickPhotoDialog.show();
                break;
            case R.id.ivDianNei3:
                curImgType = 6;
                pickPhotoDialog.show();
                break;
            case R.id.tvSubmit:
                storeApply();
                break;
        }

    }

    /**
     * Checks run in a fixed order, and the first one that fails shows a toast and returns without
     * sending anything.
     */
    private void storeApply() {

        // When both coordinates are still zero, the location dialog from the base class is shown.
        // The method does not return here, so the checks continue and a request can be sent with
        // coordinates (0, 0).
        if (latitude ==0 && longitude == 0 && !locationDialogTip.isShowing()){
            locationDialogTip.show();
        }

        String realName = tvRealName.getText().toString().trim();
        if (TextUtils.isEmpty(realName)){
            toast("姓名不能为空");
            return;
        }

        String mobile = tvMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)){
            toast("手机号码不能为空");
            return;
        }

        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city) || TextUtils.isEmpty(area)){
            toast("请先选择所在区域");
            return;
        }

        String details = etAdressDetail.getText().toString().trim();
        if (TextUtils.isEmpty(details)){
            toast("请输入详细地址");
            return;
        }

        String idCardNo = etIdCardNo.getText().toString().trim();
        if (TextUtils.isEmpty(idCardNo)){
            toast("请输入身份证号码");
            return;
        }

        if (TextUtils.isEmpty(idCardZheng)){
            toast("请上传身份证正面照");
            return;
        }

        if (TextUtils.isEmpty(idCardFan)){
            toast("请上传身份证反面照");
            return;
        }

        if (TextUtils.isEmpty(yingYeZhiZhao)){
            toast("请上传营业执照");
            return;
        }

        // dianNei3 is not checked, so the video slot is optional for submission.
        if (TextUtils.isEmpty(dianNei1) || TextUtils.isEmpty(dianNei2) ){
            toast("请上传两张店内照片");
            return;
        }

        StoreApplyReq req = new StoreApplyReq();
        req.setLatitude(latitude);
        req.setLongitude(longitude);
        req.setUserName(realName);
        req.setMobile(mobile);
        req.setIdCardNo(idCardNo);
        req.setProvince(province);
        req.setCity(city);
        req.setArea(area);
        req.setDetails(details);
        // Front URL first, then back URL; for example, "u1" and "u2" are sent as "u1,u2".
        // getApplyStoreInfo relies on this order when it splits the value back.
        req.setIdCardPicUrls(idCardZheng + "," + idCardFan);
        req.setBusinessLicencePicUrls(yingYeZhiZhao);
        // When no video was uploaded, dianNei3 is null and Java string concatenation turns it into
        // "null", so the value becomes "s1,s2,null". getApplyStoreInfo checks for that literal
        // when reading it back.
        req.setStorePicUrls(dianNei1 + "," + dianNei2 + "," + dianNei3);
        req.setPlatform(platform);

        RetrofitUtils.getApiUrl().storeApply(req)
                .compose(RxHelper.<String>observableIO2Main(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String s) {

                        // On success, hasStore is set to 1 and persisted through SimpleDaoImpl
                        // before the screen closes. A SQLException is only printed, so the toast
                        // and finish still happen.
                        UserInfo userInfo = UserInfoManager.getUserInfo(MenDianInfoActivity.this);
                        userInfo.setHasStore(1);
                        Idao idao = new SimpleDaoImpl<UserInfo>(MenDianInfoActivity.this,
                                UserInfo.class);
                        try {
                            idao.update(userInfo);
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        toast("提交成功");
                        finish();
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }


    private void getUploadInfo() {
        RetrofitUtils.getApiUrl().getUploadPolicy()
                .compose(RxHelper.<UploadPolicy>observableIO2Main(this))
                .subscribe(new BaseObserver<UploadPolicy>(this) {
                    @Override
                    public void onSuccess(UploadPolicy uploadPolicy) {

                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {

                    }
                });
    }

    /**
     * Shared by onClick, the picker callbacks and upPhoto's success handler. It is 0 until a slot
     * is tapped, and upPhoto has no case for 0 or 6.
     */
    private int curImgType;

    /**
     * Only RESULT_OK is handled, so a cancelled camera, gallery or map screen leaves every slot
     * and field unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_PICK_LOCAL) {
                // FileUtil.getPath turns the gallery URI into a file path that Luban can load.
                // This branch expects data to be non-null.
                String realPathFromUri = FileUtil.getPath(this, data.getData());
                File file = new File(realPathFromUri);
                compressImage(file);
            } else if (requestCode==REQUEST_TAKE_CAMERA) {
                //从data中取出数据
                Uri imageUri = null;
                // A camera launched with EXTRA_OUTPUT may return no data URI. In that case the
                // photoUri saved when the camera was launched is used.
                if (data != null && data.getData() != null) {
                    imageUri = data.getData();
                }else if (imageUri == null && photoUri != null) {
                    imageUri = photoUri;
                }
                File file = PictureUtil.uriToFile(imageUri, this);
                compressImage(file);
        } else if(requestCode==REQUEST_TAKE_CAMERA_MEDIA || requestCode == REQUEST_PICK_LOCAL_VIDEO){
            // getVideo clears videoPath first, so a URI it cannot resolve leaves the path null and
            // the upload is skipped.
            getVideo(data == null ? null : data.getData());
            if (videoPath != null) {
                upLoadVideo();
            }
        } else if (requestCode == 777) {
            // The map result fills region, detailed address and coordinates, replacing the
            // latitude and longitude held by the base class. Missing coordinate extras default to
            // 0.0, which storeApply treats as having no location.
            if (data != null) {
                province = data.getStringExtra("province");
                city = data.getStringExtra("city");
                area = data.getStringExtra("area");
                details = data.getStringExtra("jiedao");
                latitude = data.getDoubleExtra("latitude",0.0);
                longitude = data.getDoubleExtra("longitude",0.0);
                setText(R.id.tvAddress1,province + "-"+ city+"-"+ area);
                etAdressDetail.setText(details);
            }
        }
        }

    }

    private void crop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 250);
        intent.putExtra("outputY", 250);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 1236);

    }

    /**
     * Only content URIs are resolved. The first row gives the file path from the DATA column and
     * the _ID used for a MICRO_KIND thumbnail. A null URI, or one with another scheme, leaves
     * videoPath null.
     */
    private void getVideo(Uri data) {//拿到视频路径和缩略图
        videoPath = null;
        if(null!=data && data.getScheme().toString().equals("content")){
            ContentResolver contentResolver = getContentResolver();
            Cursor cursor = this.getContentResolver().query(data, null, null, null, null);
            if(cursor.moveToNext()){
                videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                int index = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                bitmap = MediaStore.Video.Thumbnails.getThumbnail(contentResolver, index, MediaStore.Images.Thumbnails.MICRO_KIND, null);
            }
            cursor.close();
        }
    }

    /**
     * Sends the video as the multipart part "file", with the user's mobile in a separate text
     * part. On success, the returned URL becomes dianNei3, the thumbnail from getVideo is shown,
     * ivTianJia is hidden and ivShiPin is shown.
     */
    private void upLoadVideo() {

        String mobile = UserInfoManager.getUserInfo(this).getMobile();

        File file = new File(videoPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        MultipartBody.Part part = MultipartBody.Part
                .createFormData("file", file.getName(), requestBody);

        RequestBody description = RequestBody.create(MediaType.parse("video/mp4"), mobile);
        RetrofitUtils.getApiUrl().upLoadFile(description,part)
                .compose(RxHelper.<String>observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this,true, "上传中...") {
                    @Override
                    public void onSuccess(String s) {
                        toast("上传成功");
                        dianNei3 = s;
                        ivDianNei3.setImageBitmap(bitmap);
                        getView(R.id.ivTianJia).setVisibility(View.GONE);
                        getView(R.id.ivShiPin).setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });

    }

    /**
     * Luban with ignoreBy(100) leaves files under 100 KB uncompressed. launch() works
     * asynchronously, and onSuccess passes the resulting file to upPhoto.
     */
    private void compressImage(File file) {
        Luban.with(this)
                .load(file)
                .ignoreBy(100)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("aaa","开始压缩");

                    }
                    @Override
                    public void onSuccess(File file) {
                        Log.e("aaa","压缩成功");
                        upPhoto(file);
                    }

                    // A compression failure is only logged, so no upload happens and the slot's
                    // field keeps its previous value.
                    @Override
                    public void onError(Throwable e) {
                        Log.e("aaa","压缩失败"+e.getMessage());
                    }
                }).launch();    //启动压缩
    }

    /**
     * Builds the same two-part request as upLoadVideo: the image as "file" plus the user's mobile.
     */
    private void upPhoto(File file) {

        String mobile = UserInfoManager.getUserInfo(this).getMobile();

        RequestBody requestBody = RequestBody.create(MediaType.parse("img/jpg"), file);
        MultipartBody.Part part = MultipartBody.Part
                .createFormData("file", file.getName(), requestBody);
        RequestBody description = RequestBody.create(MediaType.parse("img/jpg"), mobile);

        RetrofitUtils.getApiUrl().upLoadImg(part,description)
                .compose(RxHelper.<String>observableIO2Main(this))
                .subscribe(new MyObserver<String>(this, this,true, "上传中...") {
                    @Override
                    public void onSuccess(String s) {
                        toast("上传成功");
                        // The slot is taken from curImgType at response time, so it must still
                        // hold the value set when this picker was opened.
                        switch (curImgType){
                            case 1:
                                setImageFromUrl(R.id.ivUploadIdZheng,s);
                                idCardZheng = s;
                                getView(R.id.tvIdZheng).setVisibility(View.GONE);
                                break;
                            case 2:
                                setImageFromUrl(R.id.ivUploadIdFan,s);
                                idCardFan = s;
                                getView(R.id.tvIdFan).setVisibility(View.GONE);
                                break;
                            case 3:
                                setImageFromUrl(R.id.ivYingYeZhiZhao,s);
                                yingYeZhiZhao = s;
                                getView(R.id.tvYingYe).setVisibility(View.GONE);
                                break;
                            // Slots reveal one after another: a first store photo shows
                            // ivDianNei2, and a second store photo shows the third slot with
                            // ivTianJia visible and ivShiPin hidden until a video is uploaded.
                            case 4:
                                setImageFromUrl(R.id.ivDianNei1,s);
                                dianNei1 = s;
                                getView(R.id.tvDianNei).setVisibility(View.GONE);
                                getView(R.id.ivDianNei2).setVisibility(View.VISIBLE);
                                break;
                            case 5:
                                setImageFromUrl(R.id.ivDianNei2,s);
                                dianNei2 = s;
                                getView(R.id.ivDianNei3).setVisibility(View.VISIBLE);
                                getView(R.id.rlDianNei3).setVisibility(View.VISIBLE);
                                getView(R.id.ivTianJia).setVisibility(View.VISIBLE);
                                getView(R.id.ivShiPin).setVisibility(View.GONE);
                                break;

                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });

    }

    /**
     * Loads any earlier application for this platform. A null response keeps the prefill from
     * setUserInfo.
     */
    private void getApplyStoreInfo() {
        StoreInfoReq req = new StoreInfoReq();
        req.setPlatform(platform);
        RetrofitUtils.getApiUrl().getApplyStoreInfo(req)
                .compose(RxHelper.<ApplyStoreInfo>observableIO2Main(this))
                .subscribe(new MyObserver<ApplyStoreInfo>(this, this,true, "加载中...") {
                    @Override
                    public void onSuccess(ApplyStoreInfo applyStoreInfo) {

                        if (applyStoreInfo == null) return;

                        tvRealName.setText(applyStoreInfo.getUserName());
                        tvMobile.setText(applyStoreInfo.getMobile());
                        province = applyStoreInfo.getProvince();
                        city = applyStoreInfo.getCity();
                        area = applyStoreInfo.getArea();
                        setText(R.id.tvAddress1,applyStoreInfo.getProvince() + "-"+ applyStoreInfo.getCity()+"-"+ applyStoreInfo.getArea());
                        etAdressDetail.setText(applyStoreInfo.getDetails());
                        etIdCardNo.setText(applyStoreInfo.getIdCardNo());
                        // Expects at least two comma-separated URLs, front then back, matching
                        // storeApply's format; for example, "f,b" gives ["f","b"]. A single URL
                        // would make index 1 throw.
                        String[] idCardPics = spitStr(applyStoreInfo.getIdCardPicUrls());
                        setImageFromUrl(R.id.ivUploadIdZheng,idCardPics[0]);
                        setImageFromUrl(R.id.ivUploadIdFan,idCardPics[1]);
                        idCardZheng = idCardPics[0];
                        idCardFan = idCardPics[1];
                        getView(R.id.tvIdZheng).setVisibility(View.GONE);
                        getView(R.id.tvIdFan).setVisibility(View.GONE);
                        setImageFromUrl(R.id.ivYingYeZhiZhao,applyStoreInfo.getBusinessLicencePicUrls());
                        yingYeZhiZhao = applyStoreInfo.getBusinessLicencePicUrls();
                        getView(R.id.tvYingYe).setVisibility(View.GONE);

                        // storePics[0] is always taken as the first store photo. Lengths 1 to 3
                        // fill the slots; more than three entries assign only dianNei1.
                        String[] storePics = spitStr(applyStoreInfo.getStorePicUrls());
                        dianNei1 = storePics[0];
                        if (storePics.length == 1){
                            setImageFromUrl(R.id.ivDianNei1,storePics[0]);
                        }else if (storePics.length == 2){
                            setImageFromUrl(R.id.ivDianNei1,storePics[0]);
                            setImageFromUrl(R.id.ivDianNei2,storePics[1]);
                            dianNei2 = storePics[1];
                            getView(R.id.ivDianNei2).setVisibility(View.VISIBLE);
                        }else if (storePics.length == 3) {
                            setImageFromUrl(R.id.ivDianNei1,storePics[0]);
                            setImageFromUrl(R.id.ivDianNei2, storePics[1]);
                            dianNei2 = storePics[1];
                            dianNei3 = storePics[2];
                            getView(R.id.ivDianNei2).setVisibility(View.VISIBLE);
                            // "null" here is the literal text storeApply sends when no video
                            // existed; for example, "s1,s2,null" splits into three parts and hides
                            // the video slot.
                            if (storePics[2].equals("null")){
                                getView(R.id.rlDianNei3).setVisibility(View.GONE);
                            }else {
                                getView(R.id.rlDianNei3).setVisibility(View.VISIBLE);
                                // The video frame is read on a separate thread because
                                // MediaMetadataRetriever must open the URL. The bitmap, which may
                                // be null, is then posted back with runOnUiThread, since views may
                                // only be changed on the UI thread.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap bitmap = createVideoThumbnail(storePics[2], 60, 60);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ((ImageView) getView(R.id.ivDianNei3)).setImageBitmap(bitmap);
                                            }
                                        });
                                    }
                                }).start();
                                getView(R.id.ivShiPin).setVisibility(View.VISIBLE);
                            }
                        }
                        // Status 0 or 2 hides submit and disables every input and slot; status 3
                        // enables them again. Any other status leaves the views as they are.
                        int status = applyStoreInfo.getStatus();
                        if (status == 0 || status == 2){
                            getView(R.id.tvSubmit).setVisibility(View.GONE);
                            getView(R.id.tvRealName).setEnabled(false);
                            getView(R.id.tvMobile).setEnabled(false);
                            getView(R.id.tvAddress1).setEnabled(false);
                            getView(R.id.etAdressDetail).setEnabled(false);
                            getView(R.id.etIdCardNo).setEnabled(false);
                            getView(R.id.ivUploadIdZheng).setEnabled(false);
                            getView(R.id.ivUploadIdFan).setEnabled(false);
                            getView(R.id.ivYingYeZhiZhao).setEnabled(false);
                            getView(R.id.ivDianNei1).setEnabled(false);
                            getView(R.id.ivDianNei2).setEnabled(false);
                            getView(R.id.ivDianNei3).setEnabled(false);
                            getView(R.id.llLoaction).setEnabled(false);
                        }else if (status == 3){
                            getView(R.id.tvSubmit).setVisibility(View.VISIBLE);
                            getView(R.id.tvRealName).setEnabled(true);
                            getView(R.id.tvMobile).setEnabled(true);
                            getView(R.id.tvAddress1).setEnabled(true);
                            getView(R.id.etAdressDetail).setEnabled(true);
                            getView(R.id.etIdCardNo).setEnabled(true);
                            getView(R.id.ivUploadIdZheng).setEnabled(true);
                            getView(R.id.ivUploadIdFan).setEnabled(true);
                            getView(R.id.ivYingYeZhiZhao).setEnabled(true);
                            getView(R.id.ivDianNei1).setEnabled(true);
                            getView(R.id.ivDianNei2).setEnabled(true);
                            getView(R.id.ivDianNei3).setEnabled(true);
                            getView(R.id.llLoaction).setEnabled(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * split(",") drops trailing empty strings, so "a,b," gives ["a","b"]. A null source throws.
     */
    private String[] spitStr(String source){
        return source.substring(0,source.length()).split(",");
    }

    /**
     * setDataSource(url, headers) accepts a network URL. getFrameAtTime() with no argument lets
     * the retriever pick a representative frame. A RuntimeException yields null, and the finally
     * block releases the retriever on every path.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private Bitmap createVideoThumbnail(String url, int width, int height) {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                retriever.setDataSource(url, new HashMap());
            } else {
                retriever.setDataSource(url);
            }
            bitmap = retriever.getFrameAtTime();
        } catch (RuntimeException ex) {
            // 无法读取视频帧时返回 null
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                // 释放失败时忽略
            }
        }
        return bitmap;
    }

    //--------6.0权限处理-----------------------------------------------------------------
    /**
     * 调用相机
     */
    protected void checkPermissionCamera(int requestCode) {
        // When every permission is already held, the capture starts here. Otherwise the same
        // requestCode is passed to EasyPermissions, so onPermissionsGranted can repeat this
        // launch.
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(this, perms)) {
            //有权限
            if(requestCode==REQUEST_TAKE_CAMERA_MEDIA){
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                startActivityForResult(intent,REQUEST_TAKE_CAMERA_MEDIA);
            }else{
                String storageStatus = Environment.getExternalStorageState();
                // The photo path needs mounted external storage. If it is not mounted, nothing is
                // launched and the picker dialog is already gone.
                if (storageStatus.equals(Environment.MEDIA_MOUNTED)) {
                    File fileDir = new File(path);
                    if(!fileDir.exists()){
                        // mkdir creates only the last directory level, so this works only while
                        // its parent directory exists.
                        fileDir.mkdir();
                    }
                    String filename = getPhotoFileName()+".jpg";
                    Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // Saved in photoUri so onActivityResult can fall back to it when the camera
                    // returns no data URI.
                    photoUri = Uri.fromFile(new File(path + filename));
                    intent_camera.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                    startActivityForResult(intent_camera, REQUEST_TAKE_CAMERA);
                }
            }
        } else {
            //没有权限申请权限
            EasyPermissions.requestPermissions(this, "需要相机权限", requestCode, perms);
        }

    }

    /**
     * 从相册上传
     * 权限处理
     */
    protected void checkPermissionPickPhoto(int requestCode) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if (EasyPermissions.hasPermissions(this, perms)) {

            if(requestCode==REQUEST_PICK_LOCAL){
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_LOCAL);
            }else{
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_PICK_LOCAL_VIDEO);
            }

        } else {
            //没有权限申请权限
            EasyPermissions.requestPermissions(this, "需要读取手机内存权限", requestCode, perms);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted and/or
        // onPermissionsDenied on this activity with the same request code.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults,this);
    }

    /**
     * The granted list may hold only some of the requested permissions, so the full set is checked
     * again before launching anything. If it is still incomplete, nothing happens on Oppo or Vivo
     * devices; on other devices the permissions are requested again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {//请求成功   权限也被申请成功了
        String[] perms1 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        String[] perms2 = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

        if(requestCode==REQUEST_TAKE_CAMERA || requestCode==REQUEST_TAKE_CAMERA_MEDIA){
            if (EasyPermissions.hasPermissions(this, perms2)) {
                if(requestCode==REQUEST_TAKE_CAMERA){
                    String storageStatus = Environment.getExternalStorageState();
                    if (storageStatus.equals(Environment.MEDIA_MOUNTED)) {
                        File fileDir = new File(path);
                        if(!fileDir.exists()){
                            fileDir.mkdir();
                        }
                        String filename = getPhotoFileName()+".jpg";
                        Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        photoUri = Uri.fromFile(new File(path + filename));
                        intent_camera.putExtra(MediaStore.EXTRA_OUTPUT,photoUri);
                        startActivityForResult(intent_camera, REQUEST_TAKE_CAMERA);
                    }
                }else{
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    startActivityForResult(intent,REQUEST_TAKE_CAMERA_MEDIA);
                }

            } else if(RomUtils.isOppo() || RomUtils.isVivo()){
                return;
            }else{
                EasyPermissions.requestPermissions(this, "需要相机权限", requestCode, perms2);
            }
        }else if(requestCode==REQUEST_PICK_LOCAL){
            if (EasyPermissions.hasPermissions(this, perms1)) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_LOCAL);
            } else if(!RomUtils.isOppo() && !RomUtils.isVivo()){
                EasyPermissions.requestPermissions(this, "需要读取手机内存权限", REQUEST_PICK_LOCAL, perms1);
            }
        }else if(requestCode==REQUEST_PICK_LOCAL_VIDEO){
            if (EasyPermissions.hasPermissions(this, perms1)) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("video/*");
                startActivityForResult(intent, REQUEST_PICK_LOCAL_VIDEO);
            } else if(!RomUtils.isOppo() && !RomUtils.isVivo()){
                EasyPermissions.requestPermissions(this, "需要读取手机内存权限", REQUEST_PICK_LOCAL_VIDEO, perms1);
            }
        }


    }

    /**
     * When a camera or image-gallery permission is permanently denied, a dialog offers the system
     * settings through PermissionUtils. REQUEST_PICK_LOCAL_VIDEO has no branch of its own, so it
     * always gets the toast, even when permanently denied. Request code 1234 shows nothing.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {//请求失败
        if(requestCode==REQUEST_TAKE_CAMERA || requestCode==REQUEST_TAKE_CAMERA_MEDIA){
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AlertDialog.Builder(this)
                        .setMessage("请开启相机权限，否则无法使用相关功能")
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
                                PermissionUtils.toSettingIntent(MenDianInfoActivity.this);
                            }
                        }).show();
            }
        }  else if(requestCode==REQUEST_PICK_LOCAL){
            if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
                new AlertDialog.Builder(this)
                        .setMessage("请开读取手机内存权限，否则无法使用相关功能")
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
                                PermissionUtils.toSettingIntent(MenDianInfoActivity.this);
                            }
                        }).show();
            }
        }else if(requestCode != 1234){
            toast("拒绝权限，等待下次询问哦");
        }
    }

    /**
     * Produces "IMG_" followed by eight date digits, an underscore and six time digits. The
     * resolution is one second, so two calls in the same second return the same name.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        return "IMG_" + dateFormat.format(date);
    }

}
