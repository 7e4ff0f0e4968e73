/*
 * Centered, full-width loading dialog that shows a message above an image whose drawable plays as
 * an endless frame animation once the dialog is created.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;

public class LoadingDialog extends Dialog {

    private Context context;
    //view
    private ImageView ivDissmiss;
    //data
    private String content;

    public LoadingDialog(Context context) {
        super(context);

    }

    /**
     * content fills tvContent; the one-argument constructor leaves it null.
     */
    public LoadingDialog(Context context, int themeResId,String content) {
        super(context, themeResId);
        this.content=content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        // Back and outside taps close it, so callers cannot count on it staying up until their
        // work ends.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView tvContent=findViewById(R.id.tvContent);
        tvContent.setText(content);

        ImageView ivLoading=findViewById(R.id.ivLoading);

        // The layout's image must hold an AnimationDrawable, or this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoading.getDrawable();
        // Loop without end instead of stopping on the last frame.
        animationDrawable.setOneShot(false);
        //先停止动画，再重新开始
        if (animationDrawable.isRunning()) { //是否正在运行？
            animationDrawable.stop();
        }
        animationDrawable.start();

    }


}
