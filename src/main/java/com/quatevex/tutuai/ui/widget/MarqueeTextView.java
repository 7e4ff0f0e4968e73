/*
 * Text view that cycles through a list of lines every three seconds, using a Runnable that reposts
 * itself on the view's queue. setTextArrays resets the cycle, stop cancels it, and a click reports
 * the index of the line shown.
 */
package com.quatevex.tutuai.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告：轮流显示每条文字，点击时回调当前条目的位置
 */
public class MarqueeTextView extends AppCompatTextView {

    /**
     * Milliseconds between lines.
     */
    private static final long INTERVAL = 3000;

    private List<String> texts = new ArrayList<>();
    private int current;
    private OnItemClickListener onItemClickListener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps to the start: with three lines, current 2 becomes (2 + 1) % 3 = 0.
            current = (current + 1) % texts.size();
            setText(texts.get(current));
            // Reposts itself, so the loop runs until stop removes it.
            postDelayed(this, INTERVAL);
        }
    };

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && !texts.isEmpty()) {
                    onItemClickListener.onItemClick(current);
                }
            }
        });
    }

    public void setTextArrays(List<String> list) {
        // Cancels any pending cycle so two loops never run at once.
        stop();
        texts = list;
        current = 0;
        setText(list.isEmpty() ? "" : list.get(0));
        // A single line stays still, and an empty list never posts next, which keeps the modulo
        // away from zero.
        if (list.size() > 1) {
            postDelayed(next, INTERVAL);
        }
    }

    public void stop() {
        removeCallbacks(next);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
