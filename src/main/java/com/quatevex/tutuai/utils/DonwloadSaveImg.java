/*
 * Downloads each comma-separated image URL on a background thread into the public Pictures
 * directory, and asks the media scanner to index each file. It then shows one toast on the main
 * thread with the overall result. Downloads run in order and stop at the first exception, so
 * pictures saved before it stay on disk while the toast reports failure.
 */
package com.quatevex.tutuai.utils;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * 下载图片（多张以逗号分隔）并保存到相册
 */
public class DonwloadSaveImg {

    public static void donwloadImg(final Context context, final String urls) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String msg = "图片已保存到相册";
                try {
                    File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    dir.mkdirs();
                    for (String url : urls.split(",")) {
                        // The current millis plus the URL's last path segment keeps file names
                        // apart across calls.
                        File file = new File(dir, "tutuai_" + System.currentTimeMillis() + "_" + Uri.parse(url).getLastPathSegment());
                        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int n;
                            // Copies in 8 KB chunks until read reports the end of the stream.
                            // try-with-resources closes both streams even when a copy fails.
                            while ((n = in.read(buffer)) > 0) {
                                out.write(buffer, 0, n);
                            }
                        }
                        // Scanning the new file makes it show up in the gallery app.
                        MediaScannerConnection.scanFile(context, new String[]{file.getPath()}, null, null);
                    }
                } catch (Exception e) {
                    msg = "图片保存失败";
                }
                final String toast = msg;
                // A Toast needs a thread with a Looper, so the result is posted to the main looper
                // instead of being shown from this worker thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }
}
