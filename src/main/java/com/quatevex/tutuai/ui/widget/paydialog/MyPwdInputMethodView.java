/*
 * Numeric keypad built in code as four rows of three keys. Each tap on a non-blank key sends its
 * label to the InputReceiver that the password view in the same package sets.
 */
package com.quatevex.tutuai.ui.widget.paydialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 支付密码的数字键盘：1-9、0 和删除
 */
public class MyPwdInputMethodView extends LinearLayout {

    /**
     * MyPayPwdView compares keys against this to tell delete apart from digits.
     */
    static final String DELETE = "删除";
    /**
     * Laid out row by row: 1-2-3, 4-5-6, 7-8-9, then blank, 0, delete.
     */
    private static final String[] KEYS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", DELETE};

    private InputReceiver inputReceiver;

    public MyPwdInputMethodView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // Indexes 0, 3, 6 and 9 start a new row, so row is set before the first key is added.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                // Each row is 50dp high, which is 150px at density 3.0.
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (50 * getResources().getDisplayMetrics().density)));
            }
            final String key = KEYS[i];
            TextView tvKey = new TextView(context);
            tvKey.setText(key);
            tvKey.setGravity(Gravity.CENTER);
            tvKey.setTextSize(20);
            tvKey.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The blank key at index 9 has an empty label and sends nothing.
                    if (inputReceiver != null && key.length() > 0) {
                        inputReceiver.receive(key);
                    }
                }
            });
            row.addView(tvKey, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    void setInputReceiver(InputReceiver inputReceiver) {
        this.inputReceiver = inputReceiver;
    }

    interface InputReceiver {
        void receive(String key);
    }
}
