/*
 * Banner adapter that shows each BannerInfo's image in a full-size, centre-cropped ImageView.
 * Tapping an item whose isGo is 1 opens H5UrlActivity with the banner's URL, using the banner name
 * as title. For any other isGo value a tap has no effect.
 */
package com.quatevex.tutuai.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.quatevex.tutuai.http.response.BannerInfo;
import com.quatevex.tutuai.ui.H5UrlActivity;
import com.quatevex.tutuai.utils.PicassoUtils;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

/**
 * 轮播图：显示图片，可跳转的（isGo 为 1）点击后打开它的链接
 */
public class ImageAdapter extends BannerAdapter<BannerInfo, ImageAdapter.BannerViewHolder> {

    private Context context;

    public ImageAdapter(Context context, List<BannerInfo> datas) {
        super(datas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The holder view is built in code, so no layout file is involved; MATCH_PARENT in both
        // directions fills the banner page.
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, final BannerInfo data, int position, int size) {
        PicassoUtils.loadImageView(context, data.getBannerImgurl(), holder.imageView);
        // The listener is replaced on each bind, so a reused holder opens the link of the banner
        // now bound, not of an earlier one.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getIsGo() == 1) {
                    Intent intent = new Intent(context, H5UrlActivity.class);
                    intent.putExtra(H5UrlActivity.URL, data.getUrl());
                    intent.putExtra(H5UrlActivity.TITLE, data.getBannerName());
                    context.startActivity(intent);
                }
            }
        });
    }

    /**
     * Keeps the ImageView so binding needs no view lookup.
     */
    public static class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        BannerViewHolder(ImageView view) {
            super(view);
            imageView = view;
        }
    }
}
