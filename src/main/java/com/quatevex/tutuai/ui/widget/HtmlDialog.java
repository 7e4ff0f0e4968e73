/*
 * Centered dialog, full width and 60% of screen height, that renders a given HTML string in a
 * WebView under a title, with a close icon.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.utils.Utils;

public class HtmlDialog extends Dialog {
    //data
    private String htmlContent;

    //view
    private ImageView ivDissmiss;
    private WebView webView;
    private TextView tvTitle;

    public HtmlDialog(Context context,int theme,String htmlContent) {
        super(context,theme);
        this.htmlContent=htmlContent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_html);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.CENTER);
        // Height is truncated by the cast: a 2400-pixel-tall screen gives (int)(0.6*2400) = 1440
        // pixels.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (0.6 * Utils.getScreenHeight(getContext())));
        initView();
        initListener();
    }



    private void initView() {
        ivDissmiss = findViewById(R.id.ivDissmiss);
        webView = findViewById(R.id.webView);
        // Renders the string itself as UTF-8 text/html with no base URL, instead of loading a
        // page.
        webView.loadDataWithBaseURL(null,htmlContent, "text/html", "UTF-8", null);
        tvTitle= findViewById(R.id.tvTitle);
    }

    /**
     * Takes a String, so a String argument picks this method over Dialog.setTitle(CharSequence);
     * tvTitle is bound in onCreate, so call it after show.
     */
    public void setTitle(String title){
        tvTitle.setText(title);
    }
    private void initListener() {
        ivDissmiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
}
