/*
 * Loads URLs into ImageViews through one lazily built Picasso instance, either as-is or fitted and
 * center-cropped.
 */
package com.quatevex.tutuai.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

public class PicassoUtils {

    private static Picasso picasso;

    /**
     * 用应用的 Context 建的 Picasso，不依赖 PicassoProvider 是否已启动
     */
    private static Picasso get(Context context) {
        // The instance is built from the application context so it doesn't hold on to the first
        // Activity that calls in. Later calls reuse it whatever context they pass.
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        return picasso;
    }

    public static void loadImageView(Context context, String url, ImageView imageView) {
        // Null or empty URLs are skipped, leaving the view's current image untouched.
        if (!TextUtils.isEmpty(url)) {
            get(context).load(url).into(imageView);
        }
    }

    public static void loadCropImageView(Context context, String url, ImageView imageView) {
        if (!TextUtils.isEmpty(url)) {
            get(context).load(url).fit().centerCrop().into(imageView);
        }
    }
}
