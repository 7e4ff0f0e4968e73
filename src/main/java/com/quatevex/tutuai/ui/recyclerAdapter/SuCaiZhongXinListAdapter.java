/*
 * Binds article posts showing author, avatar, time, description text and a grid of pictures split
 * from a comma-separated URL string. Tapping a picture opens DisplayImageDialog at that index,
 * tapping the row opens SuCaiZhongXinDetailActivity with the article id and content, the copy
 * button puts the description on the clipboard, and the download button saves the pictures.
 * Downloading needs storage permission, which is handled through EasyPermissions with request code
 * 1237. selInfo remembers whose pictures to fetch when a grant arrives later. Because the adapter
 * is the PermissionCallbacks target, the hosting activity has to pass its permission result to
 * this adapter's onRequestPermissionsResult before the grant or denial callbacks can run.
 */
package com.quatevex.tutuai.ui.recyclerAdapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.http.response.ArticleInfo;
import com.quatevex.tutuai.ui.ArticleDetailActivity;
import com.quatevex.tutuai.ui.SuCaiZhongXinDetailActivity;
import com.quatevex.tutuai.ui.adapter.ImagesGridViewAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.MyListBaseAdapter;
import com.quatevex.tutuai.ui.recyclerAdapter.base.SuperViewHolder;
import com.quatevex.tutuai.ui.widget.CustomGridView;
import com.quatevex.tutuai.ui.widget.DisplayImageDialog;
import com.quatevex.tutuai.utils.DateUtil;
import com.quatevex.tutuai.utils.DonwloadSaveImg;
import com.quatevex.tutuai.utils.PermissionUtils;
import com.quatevex.tutuai.utils.PicassoUtils;
import com.quatevex.tutuai.utils.RomUtils;
import com.quatevex.tutuai.utils.Utils;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class SuCaiZhongXinListAdapter extends MyListBaseAdapter<ArticleInfo> implements EasyPermissions.PermissionCallbacks {

    private OnLikeClick onLikeClick;
    private Activity activity;

    public SuCaiZhongXinListAdapter(Context context, Activity activity) {
        super(context);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_sucai_zhongxin;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        final ArticleInfo info = mDataList.get(position);
        // Binding also sets selInfo to the item just bound. checkPermission later overwrites it
        // with the tapped item, so selInfo is the download target only after a tap.
        this.selInfo = info;
        final LinearLayout itemView = holder.getView(R.id.llItem);
        holder.setTextView(R.id.tvName, info.getAuthor());
        holder.setTextView(R.id.tvCreateTime, DateUtil.getTime(info.getCreateTime(), 2));
        holder.setTextView(R.id.webView, info.getDescInfo());
        ImageView ivHead = holder.getView(R.id.ivHead);
        // Example: "a,b,c" yields three grid cells. An empty string yields one empty element, and
        // a null picUrl throws here.
        final String[] split = info.getPicUrl().split(",");

        CustomGridView gridView = holder.getView(R.id.gridView);
        gridView.setAdapter(new ImagesGridViewAdapter(mContext, split));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
                new DisplayImageDialog(activity, mContext, R.style.MyDialog, split, info.getPicUrl(), position).show();
            }
        });

        PicassoUtils.loadCropImageView(mContext, info.getAuthorAvatar(), ivHead);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, SuCaiZhongXinDetailActivity.class);
                intent.putExtra(ArticleDetailActivity.ID, info.getId());
                intent.putExtra(ArticleDetailActivity.CONTENT, info.getContent());
                mContext.startActivity(intent);
            }
        });

        holder.getView(R.id.tvCopy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the same description text that the row displays.
                ClipboardManager clipboard = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(info.getDescInfo());

                Toast.makeText(mContext, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

        holder.getView(R.id.tvDownLoadImages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through checkPermission, which downloads at once if both storage
                // permissions are already held.
                checkPermission(info);
            }
        });
    }

    public void setOnLikeClick(OnLikeClick onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    public interface OnLikeClick {
        public void onLike(int id);
    }

    private void setImageParams(ImageView iv) {
        float width = Utils.getScreenSize(mContext).widthPixels;
        int padding = Utils.dip2px(mContext, 64);
        int imageViewW = (int) (width - padding);
        int w = imageViewW / 3;
        ViewGroup.LayoutParams layoutParams = iv.getLayoutParams();
        layoutParams.height = w;
        layoutParams.width = w;
        iv.setLayoutParams(layoutParams);
    }

    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto; height:auto;}</style></head><body>";
        String foot = "</body></html>";
        return head + bodyHTML + foot;
    }

    private ArticleInfo selInfo;

    /**
     * The item is stored before any request, because the grant arrives in a later callback that
     * has no item argument.
     */
    private void checkPermission(ArticleInfo info) {
        // Remember the item whose images are wanted once the permission is granted
        selInfo = info;
        // hasPermissions is true only when every listed permission is granted, so both read and
        // write storage are required.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Without them, a request is made with code 1237, which onPermissionsGranted checks for.
        if (EasyPermissions.hasPermissions(mContext, perms)) {
            DonwloadSaveImg.donwloadImg(mContext, info.getPicUrl());
        } else {
            // Do not have permissions, request them now
            EasyPermissions.requestPermissions(activity, "需要手机储存权限", 1237, perms);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // A grant callback can cover only part of the requested set, so both permissions are
        // checked again before downloading selInfo's pictures.
        String[] perms2 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (requestCode == 1237) {
            if (EasyPermissions.hasPermissions(mContext, perms2)) {
                // Have permission, do the thing!
                DonwloadSaveImg.donwloadImg(mContext, selInfo.getPicUrl());

            } else {
                // If either permission is still missing, the request is repeated unless RomUtils
                // reports one of the two ROMs it checks for.
                if (!(RomUtils.isOppo())&&!(RomUtils.isVivo())){
                    EasyPermissions.requestPermissions(activity, "需要手机储存权限", 1237, perms2);
                }
             }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        String[] perms2 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // When a denied permission is marked as permanently denied, a dialog offers to open system
        // settings through PermissionUtils.toSettingIntent. Otherwise only a short toast is shown.
        // This runs for any request code sent here.
        if (EasyPermissions.somePermissionPermanentlyDenied(activity, perms)) {
            new AlertDialog.Builder(mContext)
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
                            PermissionUtils.toSettingIntent(mContext);
                        }
                    })
                    .show();
        } else {
            Toast.makeText(mContext, "拒绝权限，等待下次询问哦", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the raw result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this adapter.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        //EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
