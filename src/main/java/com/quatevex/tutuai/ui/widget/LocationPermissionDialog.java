/*
 * Centered dialog asking about location permission that back and outside taps cannot close, built
 * on the same layout as LocationFailDialog. The close icon only dismisses, while cancel also
 * finishes the host activity. Confirm dismisses and, if an OnSureClickListener is set, hands
 * control to it alone. Otherwise it opens this app's system details screen with request code 12345
 * and leaves the host running.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quatevex.tutuai.R;

/**
 * 位置信息权限的dailog
 */
public class LocationPermissionDialog extends Dialog {
    //data
    private String content;
    /**
     * Host activity, used to finish on cancel and to start the settings screen.
     */
    private Activity mContext;
    //view
    private ImageView ivDissmiss;

    private TextView tvTitle,tvContent;
    private Button btnCancle,btnSure;

    public LocationPermissionDialog(Activity context, int theme, String content) {
        super(context, theme);
        this.content=content;
        mContext=context;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_location_permission);
        // Not cancellable, so the user must pick one of the three controls.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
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
                dismiss();
                // The return skips the default settings jump whenever the caller supplies its own
                // handling.
                if (onSureClickListener != null) {
                    onSureClickListener.onSureClick();
                    return;
                }

                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Same version split as LocationFailDialog: level 9 and up uses the package: URI
                // for app details, level 8 and below names the old settings class.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                    intent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());
                }
                // Unlike LocationFailDialog, the host is not finished, so it can receive the
                // result under request code 12345.
                mContext.startActivityForResult(intent, 12345);

            }
        });
    }


    /**
     * When set, replaces the default settings jump on confirm.
     */
    private OnSureClickListener onSureClickListener;
    public interface OnSureClickListener{
        void onSureClick();
    }
    public void setOnSureClickListener(OnSureClickListener onSureClickListener) {
        this.onSureClickListener=onSureClickListener;
    }
}
