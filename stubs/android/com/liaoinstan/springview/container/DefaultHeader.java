/*
 * Stand-in for SpringView's header (com.liaoinstan.springview): a plain text line.
 */
package com.liaoinstan.springview.container;

import android.content.Context;
import android.widget.TextView;

public class DefaultHeader extends TextView {

    public DefaultHeader(Context context) {
        super(context);
        setText("下拉刷新");
    }
}
