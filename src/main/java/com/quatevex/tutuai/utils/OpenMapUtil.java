/*
 * Builds a driving-route deep link for one of three map apps from a destination name and
 * coordinates, and starts it with an ACTION_VIEW intent.
 */
package com.quatevex.tutuai.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 打开地图 App 导航到目的地
 */
public class OpenMapUtil {

    public static void openBaidu(Context context, String name, double lat, double lon) {
        // The name is percent-encoded so characters such as | or & can't break the query. The
        // coordinates go in as Java's double text, and the link declares them as gcj02.
        open(context, "baidumap://map/direction?destination=name:" + Uri.encode(name) + "|latlng:" + lat + "," + lon
                + "&coord_type=gcj02&mode=driving");
    }

    public static void openGaode(Context context, String name, double lat, double lon) {
        open(context, "androidamap://route?sourceApplication=tutuai&dname=" + Uri.encode(name) + "&dlat=" + lat
                + "&dlon=" + lon + "&dev=0&t=0");
    }

    public static void openTencent(Context context, String name, double lat, double lon) {
        open(context, "qqmap://map/routeplan?type=drive&to=" + Uri.encode(name) + "&tocoord=" + lat + "," + lon);
    }

    private static void open(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // NEW_TASK lets a non-Activity context start the map app. If no installed app handles the
        // scheme, startActivity throws ActivityNotFoundException.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
