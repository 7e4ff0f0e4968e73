/*
 * A bottom sheet offering three map choices and a cancel row. The dialog itself is the click
 * listener for all four rows and dispatches on the view id. A map row passes the text and the
 * coordinates given to the constructor to the matching OpenMapUtil method, then closes. Cancel
 * only closes.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.utils.OpenMapUtil;

public class SelectMapDialog extends Dialog implements View.OnClickListener {
    private OnPhotoClick onPhotoClick;
    private OnCameraClick onCameraClick;
    private TextView tvTengXun ,tvGaoDe,tvCancle,tvBaidu;
    /**
     * The latitude and longitude are handed unchanged to whichever map helper is chosen.
     */
    private double lat;
    private double lon;

    /**
     * Text passed to the map helper together with the coordinates.
     */
    private String content;
    public SelectMapDialog(Context context, int themeResId, String content, double lat, double lon) {
        super(context, themeResId);
        this.content = content;
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_map);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        // Full width, and only as tall as the layout needs, unlike the other sheets, which use a
        // fraction of the screen height.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        initView();
        initListener();
    }

    private void initView() {
        tvTengXun=findViewById(R.id.tvTengXun);
        tvGaoDe = findViewById(R.id.tvGaoDe);
        tvBaidu = findViewById(R.id.tvBaidu);
        tvCancle = findViewById(R.id.tvCancle);
    }

    private void initListener() {
        tvTengXun.setOnClickListener(this);
        tvGaoDe.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvBaidu.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Each map branch opens its app through OpenMapUtil before dismissing. A view id not
        // listed here does nothing.
        switch (v.getId()){
            case R.id.tvBaidu:
                OpenMapUtil.openBaidu(getContext(), content, lat, lon);
                dismiss();
                break;
            case R.id.tvCancle:
                // Cancel closes the sheet without opening anything.
                dismiss();
                break;
            case R.id.tvGaoDe:
                OpenMapUtil.openGaode(getContext(), content, lat, lon);
                dismiss();
                break;
            case R.id.tvTengXun:
                OpenMapUtil.openTencent(getContext(), content, lat, lon);
                dismiss();
                break;
        }
    }

    private void openCamera(){
        Intent intent=new Intent("android.media.action.IMAGE_CAPTURE");
        intent.putExtra(MediaStore.EXTRA_OUTPUT,"mImageUri");
    }

    public void setOnPhotoClick(OnPhotoClick onPhotoClick){
        this.onPhotoClick = onPhotoClick;
    }

    public void setOnCameraClick(OnCameraClick onCameraClick) {
        this.onCameraClick = onCameraClick;
    }

    public interface OnPhotoClick{
        void onPhoto();
    }

    public interface OnCameraClick{
        void onCamera();
    }
}
