package com.quatevex.tutuai.ui.widget;

import android.app.Activity;

/**
 * 位置信息权限的dailog（门店列表用）
 */
public class LocationPermissionDialog2 extends LocationPermissionDialog {

    public LocationPermissionDialog2(Activity context, int theme, String content) {
        super(context, theme, content);
    }
}
