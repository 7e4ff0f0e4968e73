/*
 * Wraps the path FileUtil.getPath finds for a Uri in a File. That path must not be null, because a
 * null path makes the File constructor throw.
 */
package com.quatevex.tutuai.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class PictureUtil {

    /**
     * 拍照返回的 Uri 对应的文件
     */
    public static File uriToFile(Uri uri, Context context) {
        return new File(FileUtil.getPath(context, uri));
    }
}
