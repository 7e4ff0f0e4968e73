/*
 * Stand-in for SpringView (com.liaoinstan.springview), which no registry here serves: a container
 * that calls onRefresh on a pull down and, while the footer is enabled, onLoadmore on a pull up at
 * the end of its content; a disabled header or footer takes no pull. Only the members the app calls.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class SpringView extends FrameLayout {

    private static final int PULL_DISTANCE = 100;

    private OnFreshListener listener;
    private boolean enableHeader = true;
    private boolean enableFooter = true;
    private boolean loading;
    private float downY;

    public SpringView(Context context) {
        super(context);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The view is ignored in this stub, so nothing is drawn above the content on a pull; the real
     * SpringView shows its header while it is pulled down.
     */
    public void setHeader(View header) {
    }

    /**
     * The view is ignored in this stub, so nothing is drawn below the content on a pull; the real
     * SpringView shows its footer while it is pulled up.
     */
    public void setFooter(View footer) {
    }

    public void setEnableHeader(boolean enableHeader) {
        this.enableHeader = enableHeader;
    }

    public void setEnableFooter(boolean enableFooter) {
        this.enableFooter = enableFooter;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    /** Starts a refresh as a pull down does, each time, even while one is open. */
    public void callFresh() {
        if (listener != null) {
            loading = true;
            listener.onRefresh();
        }
    }

    public void onFinishFreshAndLoad() {
        loading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        }
        return pulled(event.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int pull = pulled(event.getY() - downY);
            if (pull > 0) {
                callFresh();
            } else if (pull < 0 && listener != null && !loading) {
                loading = true;
                listener.onLoadmore();
            }
        }
        return true;
    }

    /** 1 for a pull down at the top, -1 for a pull up at the end while the footer is enabled, else 0. */
    private int pulled(float dy) {
        View content = getChildAt(0);
        if (dy > PULL_DISTANCE && enableHeader && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -PULL_DISTANCE && enableFooter && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }
}
