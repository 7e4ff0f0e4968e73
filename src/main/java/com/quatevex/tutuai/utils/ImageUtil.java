/*
 * Sizes an ImageView in proportion to the screen width, taking its dimensions from a
 * 750-pixel-wide design.
 */
package com.quatevex.tutuai.utils;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ImageUtil {

    /**
     * 按 750 宽的设计图尺寸（width x height）缩放图片控件，setWidth 为 true 时宽度也按设计图设置
     */
    public static void setImageParams(Context context, ImageView imageView, float width, float height, boolean setWidth) {
        // On a 1080-pixel-wide screen the scale is 1.44, so a design height of 200 becomes 288
        // pixels. The view must already have layout params.
        float scale = Utils.getScreenWidth(context) / 750f;
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        lp.height = (int) (height * scale);
        if (setWidth) {
            lp.width = (int) (width * scale);
        }
        imageView.setLayoutParams(lp);
    }
}
