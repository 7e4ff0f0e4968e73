/*
 * Centered prompt that shows a caller-given message. The close icon only closes it. Cancel closes
 * it and finishes the host activity. Confirm first starts ShangPinZxActivity, then closes the
 * dialog and finishes the host, so the user moves on to that screen instead of going back to the
 * host.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.ui.ShangPinZxActivity;

/**
 *没有激活商品提示窗
 */
public class JiHuoDialog extends Dialog {
    //data
    private String content;

    //view
    private ImageView ivDissmiss;

    private TextView tvTitle,tvContent;
    private Button btnCancle,btnSure;

    /**
     * Host activity, held so that both buttons can finish it.
     */
    private Activity mContext;

    /**
     * content becomes the message text; the host is needed as an Activity, not just a Context, for
     * finish().
     */
    public JiHuoDialog(Activity context, int theme, String content) {
        super(context, theme);
        this.content=content;
        mContext=context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_jihuo);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);

        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initView();
        initListener();
    }


    private void initView() {
        tvTitle=findViewById(R.id.tvTitle);
        tvContent =findViewById(R.id.tvContent);
        ivDissmiss = findViewById(R.id.ivDissmiss);
        btnCancle=findViewById(R.id.btnCancle);
        btnSure=findViewById(R.id.btnSure);

        // Set once at creation; changing content later has no effect on the shown text.
        tvContent.setText(content);
    }

    private void initListener() {
        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                mContext.finish();
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Launched before finish() so the new screen replaces the host being closed.
                getContext().startActivity(new Intent(getContext(),ShangPinZxActivity.class));
                dismiss();
                mContext.finish();
            }
        });
    }


    /**
     * Stored for callers through setOnSureClickListener.
     */
    private OnSureClickListener onSureClickListener;
    public interface OnSureClickListener{
        void onSureClick();
    }
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener=onSureClickListener;
    }
}
