/*
 * Turns a picture Uri into a file-system path. A file Uri gives its path directly, and any other
 * Uri is looked up through the content resolver's DATA column. Null comes back when there is no
 * cursor or no row.
 */
package com.quatevex.tutuai.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtil {

    /**
     * 相册等返回的 Uri 对应的文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                }
            } finally {
                // The finally block closes the cursor even when getColumnIndexOrThrow throws
                // because the column is missing.
                cursor.close();
            }
        }
        return path;
    }
}
