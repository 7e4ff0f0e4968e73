/*
 * Full-screen image pager: each page is a new ImageView loaded from its URL and added to the
 * container. Tapping any page calls the single OnItemClick listener, if one is set.
 */
package com.quatevex.tutuai.ui.viewPagerAdapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.quatevex.tutuai.utils.PicassoUtils;

/**
 * 大图浏览，点击图片关闭
 */
public class DisplayImagePagerAdapter extends PagerAdapter {

    private String[] urls;
    /**
     * Read at tap time, so it can be set after pages are created; when it is null, taps do
     * nothing.
     */
    private OnItemClick onItemClick;

    public DisplayImagePagerAdapter(String[] urls) {
        this.urls = urls;
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    @Override
    public int getCount() {
        return urls.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, so an identity comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(container.getContext());
        PicassoUtils.loadImageView(container.getContext(), urls[position], imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClick != null) {
                    onItemClick.onItemClick();
                }
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem returned.
        container.removeView((View) object);
    }

    public interface OnItemClick {
        void onItemClick();
    }
}
