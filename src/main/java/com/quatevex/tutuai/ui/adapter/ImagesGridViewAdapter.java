/*
 * Grid adapter over an array of image URLs: each cell is an ImageView, and getItem returns the URL
 * at that position.
 */
package com.quatevex.tutuai.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quatevex.tutuai.utils.PicassoUtils;
import com.quatevex.tutuai.utils.Utils;

/**
 * 九宫格图片
 */
public class ImagesGridViewAdapter extends BaseAdapter {

    private Context context;
    private String[] urls;

    public ImagesGridViewAdapter(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public Object getItem(int position) {
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // A new view is built only when none is recycled. Its height is 100 dp converted to pixels
        // and its width fills the column, using the AbsListView.LayoutParams type a grid expects.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dip2px(context, 100)));
        }
        // The image loads on every bind, so a recycled view gets the URL for its new position.
        PicassoUtils.loadCropImageView(context, urls[position], imageView);
        return imageView;
    }
}
