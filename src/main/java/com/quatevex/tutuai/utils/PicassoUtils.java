package com.quatevex.tutuai.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

public class PicassoUtils {

    private static Picasso picasso;

    private static RequestCreator load(Context context, String url) {
        if (picasso == null) {
            picasso = new Picasso.Builder(context.getApplicationContext()).build();
        }
        // Picasso 不接受空字符串，没有图片地址时只清空
        return picasso.load(TextUtils.isEmpty(url) ? null : url);
    }

    public static void loadImageView(Context context, String url, ImageView imageView) {
        load(context, url).into(imageView);
    }

    public static void loadCropImageView(Context context, String url, ImageView imageView) {
        load(context, url).fit().centerCrop().into(imageView);
    }
}
