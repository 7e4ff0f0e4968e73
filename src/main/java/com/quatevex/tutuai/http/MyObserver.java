/*
 * Adds a loading dialog to BaseObserver. The dialog is built only when isShowLoading is true and
 * is shown in onSubscribe unless the activity is finishing. It is dismissed before the result or
 * error is passed on to onSuccess or onFailure.
 */
package com.quatevex.tutuai.http;

import android.app.Activity;
import android.content.Context;

import com.quatevex.tutuai.R;
import com.quatevex.tutuai.base.BaseObserver;
import com.quatevex.tutuai.ui.widget.LoadingDialog;

import io.reactivex.disposables.Disposable;

/**
 * 请求时显示加载框
 */
public abstract class MyObserver<T> extends BaseObserver<T> {

    private Activity activity;
    private boolean isShowLoading;
    private LoadingDialog loadingDialog;

    public MyObserver(Activity activity, Context context, boolean isShowLoading, String content) {
        super(context);
        this.activity = activity;
        this.isShowLoading = isShowLoading;
        if (isShowLoading) {
            loadingDialog = new LoadingDialog(context, R.style.MyDialog, content);
        }
    }

    @Override
    public void onSubscribe(Disposable d) {
        if (isShowLoading && !activity.isFinishing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        dismiss();
        super.onNext(response);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        super.onError(e);
    }

    /**
     * Does nothing when loading is off and the dialog is null, or when the dialog is not showing,
     * as when the activity was finishing at subscribe.
     */
    private void dismiss() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
