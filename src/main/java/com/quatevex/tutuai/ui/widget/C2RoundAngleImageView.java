/*
 * Image view that clips its drawing to a rounded rectangle with a fixed 6dp corner radius.
 */
package com.quatevex.tutuai.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 */
public class C2RoundAngleImageView extends AppCompatImageView {

    private Path path = new Path();
    private float radius;

    public C2RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 6dp to pixels; at density 3.0 this gives 18px.
        radius = 6 * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Rebuilt on every draw so the clip follows the view's current size.
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, Path.Direction.CW);
        // The clip must be set before super.onDraw, or the image corners are drawn square.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
