/*
 * Banner of plain image URL strings: the library's image holder supplies the ImageView, and each
 * bind loads the URL through the crop variant in PicassoUtils. No click handling is set here.
 */
package com.quatevex.tutuai.ui.adapter;

import android.content.Context;

import com.quatevex.tutuai.utils.PicassoUtils;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 图片地址的轮播图（门店详情）
 */
public class ImageBannerAdapter extends BannerImageAdapter<String> {

    private Context context;

    public ImageBannerAdapter(Context context, List<String> urls) {
        super(urls);
        this.context = context;
    }

    @Override
    public void onBindView(BannerImageHolder holder, String url, int position, int size) {
        PicassoUtils.loadCropImageView(context, url, holder.imageView);
    }
}
