/*
 * Six-cell password display that takes keys from a MyPwdInputMethodView. Digits fill the cells in
 * order, delete removes the last one, and reaching six digits fires onFinish with the full string.
 * setInputMethodView must be called to connect the keyboard.
 */
package com.quatevex.tutuai.ui.widget.paydialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 6 位支付密码框：由数字键盘输入，输满 6 位回调 onFinish
 */
public class MyPayPwdView extends LinearLayout {

    private static final int LENGTH = 6;

    /**
     * Holds the typed digits; its length stays between 0 and 6.
     */
    private StringBuilder password = new StringBuilder();
    private TextView[] tvPwds = new TextView[LENGTH];
    private OnInputFinish onInputFinish;

    public MyPayPwdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; i < LENGTH; i++) {
            tvPwds[i] = new TextView(context);
            tvPwds[i].setGravity(Gravity.CENTER);
            // Width 0 with weight 1 splits the row into six equal cells.
            addView(tvPwds[i], new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setInputMethodView(MyPwdInputMethodView inputMethodView) {
        inputMethodView.setInputReceiver(new MyPwdInputMethodView.InputReceiver() {
            @Override
            public void receive(String key) {
                if (MyPwdInputMethodView.DELETE.equals(key)) {
                    // Delete on an empty entry does nothing.
                    if (password.length() > 0) {
                        password.deleteCharAt(password.length() - 1);
                    }
                    showText();
                } else if (password.length() < LENGTH) {
                    password.append(key);
                    showText();
                    // Fires only on the step that makes the length exactly 6; for example, after
                    // 1,2,3,4,5,6 it reports "123456".
                    if (password.length() == LENGTH && onInputFinish != null) {
                        onInputFinish.onFinish(password.toString());
                    }
                }
            }
        });
    }

    public void clearText() {
        password.setLength(0);
        showText();
    }

    private void showText() {
        for (int i = 0; i < LENGTH; i++) {
            // Filled cells show a dot, never the digit.
            tvPwds[i].setText(i < password.length() ? "●" : "");
        }
    }

    public void setOnInputFinish(OnInputFinish onInputFinish) {
        this.onInputFinish = onInputFinish;
    }

    public interface OnInputFinish {
        void onFinish(String pwd);
    }
}
