/*
 * Writes a bitmap to a file path as PNG and reports whether the write succeeded.
 */
package com.quatevex.tutuai.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapTool {

    /**
     * 图片保存到本地路径
     */
    public static boolean saveBitmap2Local(Context context, Bitmap bitmap, String path) {
        // try-with-resources closes the stream on every way out of the method.
        try (FileOutputStream out = new FileOutputStream(path)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A path that cannot be opened ends here with false.
            return false;
        }
    }
}
