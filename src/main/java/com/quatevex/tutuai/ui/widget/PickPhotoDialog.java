/*
 * Bottom dialog with camera, album and cancel buttons. Camera and album each call their own
 * listener, which the caller sets through the two setters, while cancel only closes the dialog.
 */
package com.quatevex.tutuai.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.quatevex.tutuai.R;

/**
 * 拍照或从相册选择
 */
public class PickPhotoDialog extends Dialog {

    private OnCameraClick onCameraClick;
    private OnPhotoClick onPhotoClick;

    public PickPhotoDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pick_photo);
        getWindow().setGravity(Gravity.BOTTOM);
        // Spans the screen width and is only as tall as its buttons.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tvCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnCameraClick must have been called before this button can be tapped. The
                // dialog stays open, so closing it is left to the listener's owner.
                onCameraClick.onCamera();
            }
        });
        findViewById(R.id.tvPhoto).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the camera button: the photo listener must be set, and the dialog
                // is not closed here.
                onPhotoClick.onPhoto();
            }
        });
        findViewById(R.id.tvCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setOnCameraClick(OnCameraClick onCameraClick) {
        this.onCameraClick = onCameraClick;
    }

    public void setOnPhotoClick(OnPhotoClick onPhotoClick) {
        this.onPhotoClick = onPhotoClick;
    }

    public interface OnCameraClick {
        void onCamera();
    }

    public interface OnPhotoClick {
        void onPhoto();
    }
}
