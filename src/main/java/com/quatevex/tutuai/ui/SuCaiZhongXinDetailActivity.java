/*
 * Shows one material article fetched by the id passed in the intent: onCreate binds the views and
 * calls getArticleDetail, whose success callback fills the WebView, the text fields and an image
 * grid, and wires the copy and download buttons. The fetched ArticleInfo is kept in selInfo so the
 * download can go ahead later, once the storage permission is granted through EasyPermissions.
 * Android reports the permission result to onRequestPermissionsResult, which hands it to
 * EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied. A download first
 * needs both read and write storage permission under request code 1237.
 */
package com.quatevex.tutuai.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseActivity;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.http.MyObserver;
import com.quatevex.tutuai.http.RetrofitUtils;
import com.quatevex.tutuai.http.RxHelper;
import com.quatevex.tutuai.http.request.ArticleLikeReq;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.ui.adapter.ImagesGridViewAdapter;
import com.quatevex.tutuai.ui.widget.CustomGridView;
import com.quatevex.tutuai.ui.widget.DisplayImageDialog;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.DonwloadSaveImg;
import com.quatevex.tutuai.utils.PermissionUtils;
import com.quatevex.tutuai.utils.RomUtils;
import com.quatevex.tutuai.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SuCaiZhongXinDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    /**
     * Intent extra keys used by onCreate to read the content text and the article id.
     */
    public static String CONTENT = "content";
    public static String ID = "id";
    private ImageView imageView1;
    private WebView webView;
    private ImageView imageView2;
    private ImageView imageView3;
    private TextView tvDianZan;
    private String wanfa_content;
    private int id;
    /**
     * Last article loaded by getArticleDetail; the permission callback reads its picture URLs
     * after the permission request returns.
     */
    private ArticleInfo selInfo;
    private CustomGridView gridView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sucaizhongxin_detail);
        imageView1 = getView(R.id.imageView1);
        imageView2 = getView(R.id.imageView2);
        imageView3 = getView(R.id.imageView3);
        webView = getView(R.id.webView);
        tvDianZan = getView(R.id.tvDianZan);
        gridView = getView(R.id.gridView);
        wanfa_content = getIntent().getStringExtra(CONTENT);
        // Falls back to 0 when the caller puts no id in the intent, and that 0 is still sent to
        // the server.
        id = getIntent().getIntExtra(ID, 0);
        initTopBar("素材详情");
        getArticleDetail(id);
    }

    /**
     * 富文本内容显示
     */
    private String getHtmlData(String info) {
        // The viewport meta fits the page to the device width, and the img rule keeps every image
        // within the screen width at its own aspect ratio.
        String head = "<head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> "
                + "<style>img{max-width: 100%; width:auto; height:auto;}</style>"
                + "</head>";
        // Wraps the server's HTML fragment in a full document so the head rules above apply to it.
        return "<html>" + head + "<body>" + info + "</body></html>";
    }

    /**
     * 点赞
     */
    private void articleLike(int id) {
        // The like request reuses the request type that carries only an article id.
        ArticleLikeReq req = new ArticleLikeReq();
        req.setArticleId(id);
        RetrofitUtils.getApiUrl().articleLike(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<String>(this) {
                    @Override
                    public void onSuccess(String msg) {
                        toast("点赞成功");
                        // Fetches the article again after a like, so the page shows the server's
                        // current state.
                        getArticleDetail(id);
                    }

                    @Override
                    public void onFailure(Throwable e, int code, String msg) {
                        toast(msg);
                    }

                });
    }

    private void getArticleDetail(int id) {
        ArticleLikeReq req = new ArticleLikeReq();
        req.setArticleId(id);
        // Runs the request off the main thread and delivers the result on it, so onSuccess can
        // update views directly.
        RetrofitUtils.getApiUrl().getArticleDetail(req)
                .compose(RxHelper.observableIO2Main(this))
                .subscribe(new MyObserver<ArticleInfo>(this, this, true, "加载中...") {
                    @Override
                    public void onSuccess(final ArticleInfo info) {
                        String content = getHtmlData(info.getDescInfo());
                        // With a null base URL, relative links in the description have nothing to
                        // resolve against.
                        webView.loadDataWithBaseURL(null, "" + content, "text/html", "UTF-8", null);
                        setText(R.id.tvCreateTime, DateUtil.getTime(info.getCreateTime(), 2));
                        setText(R.id.tvFaBuZhe, info.getAuthor());
                        setText(R.id.tvArticleTitle, info.getTitle());
                        getView(R.id.tvDownLoadImages).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                        getView(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                                // Copies the raw description HTML, not the wrapped page built by
                                // getHtmlData.
                                cmb.setText(info.getDescInfo()); //将内容放入粘贴管理器,在别的地方长按选择"粘贴"即可
                                toast("复制成功");
                            }
                        });
                        // picUrl is a comma-separated list, so "a.jpg,b.jpg" becomes two grid
                        // cells; a value with no comma gives a single cell.
                        final String[] split = info.getPicUrl().split(",");
                        // Saved here, before the download button is wired, so selInfo is set by
                        // the time any tap can reach onPermissionsGranted.
                        selInfo = info;
                        // A view holds only one click listener, so this one replaces the listener
                        // set just above, and a tap on download goes to checkPermission.
                        getView(R.id.tvDownLoadImages).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                checkPermission(info);
                            }
                        });
                        //多图
                        gridView.setAdapter(new ImagesGridViewAdapter(SuCaiZhongXinDetailActivity.this, split));
                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The dialog gets the split list, the raw string and the tapped
                                // position, so it can open on the image that was tapped.
                                new DisplayImageDialog(SuCaiZhongXinDetailActivity.this, SuCaiZhongXinDetailActivity.this, R.style.MyDialog, split, info.getPicUrl(), position).show();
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
     * 动态设置图片的宽高
     */
    private void setImageParams(ImageView img) {
        // Fits three square images across the screen after taking off 16dp four times. For
        // example, on a 1080px screen where 64dp converts to 192px, each side is (1080 - 192) / 3
        // = 296px.
        int imgWidth = (Utils.getScreenSize(this).widthPixels - Utils.dip2px(this, 16 * 4)) / 3;
        ViewGroup.LayoutParams lp = img.getLayoutParams();
        lp.height = imgWidth;
        lp.width = imgWidth;
        img.setLayoutParams(lp);
    }

    /**
     * 下载图片
     */
    private void checkPermission(ArticleInfo info) {
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Downloads at once if both permissions are already held; otherwise asks for them, and the
        // answer comes back through the callbacks below under code 1237.
        if (EasyPermissions.hasPermissions(this, perms)) {
            //已经打开权限
            DonwloadSaveImg.donwloadImg(this, info.getPicUrl());
        } else {
            //没有打开相关权限、申请权限
            EasyPermissions.requestPermissions(this, "需要手机储存权限", 1237, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String[] perm = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Checks both permissions again, because this callback can fire when only part of the
        // requested set was granted.
        if (requestCode == 1237) {
            boolean hasPermission = EasyPermissions.hasPermissions(this, perm);
            if (hasPermission) {
                //已经打开权限
                DonwloadSaveImg.donwloadImg(this, selInfo.getPicUrl());
            } else {
                // On Oppo or Vivo ROMs nothing more happens here; on other ROMs the request is
                // made again.
                if (RomUtils.isOppo() || RomUtils.isVivo()) {
                } else {
                    EasyPermissions.requestPermissions(this, "需要手机储存权限", 1237, perm);
                }
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String[] perm = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A permanent denial means the system will no longer show the prompt, so the only way left
        // is the app settings page, which this dialog offers.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            //点击禁止权限

            new AlertDialog.Builder(this).setMessage("请开启读取手机储存权限，否则无法使用相关功能").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PermissionUtils.toSettingIntent(SuCaiZhongXinDetailActivity.this);//跳转到系统设置权限页面
                }
            }).show();
        } else {
            Toast.makeText(this, "拒绝权限，等待下次询问哦", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this call EasyPermissions never learns the result, and neither permission
        // callback runs.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
