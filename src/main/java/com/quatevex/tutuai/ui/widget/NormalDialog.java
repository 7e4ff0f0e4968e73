/*
 * Centered confirm dialog whose title, body and both button labels come from the constructor and
 * are applied in onCreate. Cancel closes it, while sure closes it and then notifies the optional
 * OnSureClickListener.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevex.tutuai.R;

/**
 * 通用提示窗：标题、内容、取消和确定
 */
public class NormalDialog extends Dialog {
    //data
    private String title, content, cancle, sure;

    public NormalDialog(Context context, int theme, String title, String content, String cancle, String sure) {
        super(context, theme);
        this.title = title;
        this.content = content;
        this.cancle = cancle;
        this.sure = sure;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_normal);
        // Back press and taps outside both close the dialog without calling the listener.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        // Full screen width, with height only as tall as the content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ((TextView) findViewById(R.id.tvTitle)).setText(title);
        ((TextView) findViewById(R.id.tvContent)).setText(content);
        TextView tvCancle = findViewById(R.id.tvCancle);
        TextView tvSure = findViewById(R.id.tvSure);
        // Labels come straight from the constructor; TextView shows a null label as empty text.
        tvCancle.setText(cancle);
        tvSure.setText(sure);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissed first, then the listener runs; without a listener the button only
                // closes the dialog.
                dismiss();
                if (onSureClickListener != null) {
                    onSureClickListener.onSureClick();
                }
            }
        });
    }

    /**
     * Read at click time, so setting it after show() still takes effect.
     */
    private OnSureClickListener onSureClickListener;

    public interface OnSureClickListener {
        void onSureClick();
    }

    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }
}
