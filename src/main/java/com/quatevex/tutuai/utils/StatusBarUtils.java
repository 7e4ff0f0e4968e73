/*
 * Makes an Activity's status bar transparent with the content drawn behind it, and switches the
 * status bar icons between dark and light. transparencyBar replaces the system UI flags outright.
 * setLightStatusBar keeps whatever flags are already set, so call it after transparencyBar.
 */
package com.quatevex.tutuai.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusBarUtils {

    /**
     * 透明状态栏
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag would draw its own scrim over the color set below, so it is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // setStatusBarColor only takes effect while the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏文字颜色：dark 为深色文字
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean isFullScreen) {
        View decor = activity.getWindow().getDecorView();
        // Starting from the current flags keeps layout flags such as those set by transparencyBar.
        int flags = decor.getSystemUiVisibility();
        if (isFullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (dark) {
            // The light-status-bar flag gives dark icons for a light background. Clearing it
            // brings back light icons.
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
