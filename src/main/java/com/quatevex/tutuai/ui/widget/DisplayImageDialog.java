/*
 * Shows a list of image URLs in a swipeable pager inside a centered dialog, with a "current /
 * total" counter and a save action. onCreate builds the views and attaches the listeners, then
 * sets the counter and jumps to the chosen page, so urls and selPos must be valid before the
 * dialog is shown. Saving first checks storage read/write permissions through EasyPermissions and,
 * if they are missing, asks through the host activity. The answer reaches this dialog only when
 * the host passes it to onRequestPermissionsResult, which then calls onPermissionsGranted or
 * onPermissionsDenied. The close icon, view1 to view6, the pager and an image tap each close the
 * dialog.
 */
package com.quatevex.tutuai.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.viewPagerAdapter.DisplayImagePagerAdapter;
import com.quatevex.tutuai.utils.DonwloadSaveImg;
import com.quatevex.tutuai.utils.PermissionUtils;
import com.quatevex.tutuai.utils.RomUtils;
import com.quatevex.tutuai.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 显示图片的dialog
 */
public class DisplayImageDialog extends Dialog implements EasyPermissions.PermissionCallbacks {

    //data
    private Context mContext;
    /**
     * Built in initView from urls; its item-click callback closes the dialog.
     */
    private DisplayImagePagerAdapter adapter;
    /**
     * Image URLs in page order; the counter's total and the save target both index into this
     * array.
     */
    private String[] urls;
    /**
     * Zero-based index of the page shown first; the counter shows it plus one, so index 2 of 5
     * reads "3 / 5".
     */
    private int selPos=1;
    /**
     * Kept from the constructor; saving reads the URL of the page now on screen from urls instead.
     */
    private String imgUrl;

    //view
    private View view1,view2,view3,view4,view5,view6;
    private ImageView ivGuanBi;
    private TextView tvCount,tvSave;
    private ViewPager viewPager;
    /**
     * Host activity that EasyPermissions requests permissions through and checks for permanent
     * denial; it may differ from mContext.
     */
    private Activity activity;

    /**
     * selectIndex is a zero-based index into urls; themeResId goes straight to Dialog.
     */
    public DisplayImageDialog(Activity activity,Context context, int themeResId,String[] urls,String imgUrl,int selectIndex) {
        super(context, themeResId);
        this.mContext=context;
        this.urls=urls;
        this.selPos=selectIndex;
        this.imgUrl=imgUrl;
        this.activity=activity;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_display_image);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        int width = Utils.getScreenSize(mContext).widthPixels;
        int height = Utils.getScreenSize(mContext).heightPixels;
        int navigationMenuBarHeight= Utils.dip2px(mContext,90);
        // Full width and 87% of screen height, truncated by the cast: a 2000-pixel-tall screen
        // gives (int)(2000*0.87) = 1740 pixels.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (height*0.87));


        // Views must be found before listeners are attached and before the counter and page are
        // set below.
        initView();
        initListener();
        // Set directly because opening on the page the pager is already on (e.g. selPos 0) need
        // not fire onPageSelected.
        tvCount.setText((selPos+1)+" / "+urls.length);
        viewPager.setCurrentItem(selPos);
    }

    private void initView() {
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        view5 = findViewById(R.id.view5);
        view6 = findViewById(R.id.view6);

        ivGuanBi = findViewById(R.id.ivGuanBi);
        tvCount=findViewById(R.id.tvCount);
        tvSave=findViewById(R.id.tvSave);
        viewPager=findViewById(R.id.viewPager);
        adapter=new DisplayImagePagerAdapter(urls);
        viewPager.setAdapter(adapter);
        adapter.setOnItemClick(new DisplayImagePagerAdapter.OnItemClick() {
            @Override
            public void onItemClick() {
                dismiss();
            }
        });
    }

    private void initListener() {
        ivGuanBi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Keeps the counter in step with swipes; position 0 of 4 shows "1 / 4".
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tvCount.setText((position+1)+" / "+urls.length);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Saving goes through the permission check, so a download starts only once storage access
        // is held.
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });
        // view1 to view6 behave the same: a tap on any of them closes the dialog, like the close
        // icon.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        view6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        viewPager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }



    /**
     * Stored for callers through setOnSureClickListener.
     */
    private OnSureClickListener onSureClickListener;
    public interface OnSureClickListener{
        void onSureClick();
    }
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener=onSureClickListener;
    }


    /**
     * 检查是否有读存的权限
     */
    private void checkPermission() {
        // Read and write are checked as a pair; if either is missing, the request asks for both.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            // Saves whichever page is visible now, not the one the dialog opened on.
            String imgUrl=urls[viewPager.getCurrentItem()];
            DonwloadSaveImg.donwloadImg(getContext(),imgUrl);
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(activity, "需要手机储存权限",
                    1237, perms);
        }
    }
    /**
     * Receives only the permissions granted in this round, so it checks the full pair again before
     * downloading; on ROMs other than OPPO or vivo, a pair still incomplete is requested again.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        String[] perms1 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Only 1237, the code checkPermission uses, is handled here.
        if (requestCode == 1237) {
            //有存储的权限
           if (EasyPermissions.hasPermissions(mContext, perms1)) {
                String imgUrl=urls[viewPager.getCurrentItem()];
                DonwloadSaveImg.donwloadImg(getContext(),imgUrl);
           } else if (RomUtils.isOppo() || RomUtils.isVivo()) {

           } else {
               EasyPermissions.requestPermissions(activity, "需要手机储存权限",
                       1237, perms1);
           }
        }
    }

    /**
     * If any denied permission is marked "don't ask again", an alert offers to open the settings
     * screen through PermissionUtils; otherwise a short toast says the app will ask again next
     * time.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String[] perms1 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            new AlertDialog.Builder(mContext)
                    .setMessage("请开启读取手机储存权限，否则无法使用相关功能")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    PermissionUtils.toSettingIntent(mContext);
                }
            }).show();

        }else {
            Toast.makeText(mContext, "拒绝权限，等待下次询问哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 申请权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限列表
     * @param grantResults 成功|失败列表
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The host activity must pass its permission results here; EasyPermissions then calls back
        // onPermissionsGranted or onPermissionsDenied on this dialog.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }


    private void initBanner(String[] urls) {

    }

}
