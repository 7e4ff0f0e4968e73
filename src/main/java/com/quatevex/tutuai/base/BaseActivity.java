package com.quatevex.tutuai.base;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.liaoinstan.springview.widget.SpringView;
import com.quatevex.tutuai.R;
import com.quatevex.tutuai.utils.PicassoUtils;

/**
 * getView casts to whatever type the caller assigns, so an id of the wrong view type fails with
 * ClassCastException at the call site.
 */
public class BaseActivity extends FragmentActivity {

    protected SpringView springView;
    protected TextView tvTitleRight;

    /**
     * Returns null when the id is not in the current layout.
     */
    public <T extends View> T getView(int id) {
        return findViewById(id);
    }

    /**
     * 标题栏：标题和返回
     */
    protected void initTopBar(String title) {
        setText(R.id.tvTitle, title);
        getView(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * 标题栏右侧文字
     */
    protected void initTopBarRight(String text) {
        // The layout must contain tvRight. The view is made visible here.
        tvTitleRight = getView(R.id.tvRight);
        tvTitleRight.setText(text);
        tvTitleRight.setVisibility(View.VISIBLE);
    }

    public void setText(int id, String text) {
        TextView textView = getView(id);
        textView.setText(text);
    }

    public void setTextColor(int id, int colorId) {
        TextView textView = getView(id);
        textView.setTextColor(ContextCompat.getColor(this, colorId));
    }

    /**
     * Both text getters trim the text, so a field holding only spaces reads as an empty string.
     */
    public String getTextViewStr(int id) {
        TextView textView = getView(id);
        return textView.getText().toString().trim();
    }

    public String getEditTextViewStr(int id) {
        EditText editText = getView(id);
        return editText.getText().toString().trim();
    }

    /**
     * 加载网络图片
     */
    public void setImageFromUrl(int id, String url) {
        ImageView imageView = getView(id);
        PicassoUtils.loadImageView(this, url, imageView);
    }

    /**
     * 开始刷新，由 springView 回调 onRefresh
     */
    protected void autoFresh() {
        // Does nothing unless the subclass has assigned springView.
        if (springView != null) {
            springView.callFresh();
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
