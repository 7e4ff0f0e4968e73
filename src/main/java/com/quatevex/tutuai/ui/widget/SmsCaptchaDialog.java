/*
 * Centered dialog that loads a captcha image from the given URL and collects the typed code. The
 * sure button closes the dialog, then passes the trimmed, non-empty code to an optional listener.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quatevex.tutuai.R;
import com.squareup.picasso.Picasso;

/**
 * 发送短信前的图片验证码
 */
public class SmsCaptchaDialog extends Dialog {
    //data
    private String url;

    //view
    private ImageView ivCaptcha;
    /**
     * Read only in the sure-button click, after onCreate has assigned it.
     */
    private EditText etCaptcha;

    public SmsCaptchaDialog(Context context, int theme, String url) {
        super(context, theme);
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sms_captcha);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        ivCaptcha = findViewById(R.id.ivCaptcha);
        etCaptcha = findViewById(R.id.etCaptcha);
        // Picasso loads the image asynchronously, so the dialog can appear before the picture
        // arrives.
        Picasso.get().load(url).into(ivCaptcha);

        findViewById(R.id.tvSure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Surrounding spaces are trimmed, so "  ab " is sent as "ab".
                String value = etCaptcha.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(getContext(), "请输入图片验证码", Toast.LENGTH_SHORT).show();
                    // Empty input keeps the dialog open and never calls the listener.
                    return;
                }
                dismiss();
                if (onSureClickListener != null) {
                    onSureClickListener.onSureClick(value);
                }
            }
        });
    }

    private OnSureClickListener onSureClickListener;

    public interface OnSureClickListener {
        void onSureClick(String value);
    }

    /**
     * Read at click time, so setting it after show() still works.
     */
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener = onSureClickListener;
    }
}
