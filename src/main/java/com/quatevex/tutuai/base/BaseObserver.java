/*
 * Unwraps each BaseResponse: code 200 sends data to onSuccess, while any other code goes to
 * onFailure with a null throwable and the server's code and message. A stream error goes to
 * onFailure with code -1 and a fixed message. Subclasses override onSubscribe, as MyObserver does,
 * to act when a request begins.
 */
package com.quatevex.tutuai.base;

import android.content.Context;

import com.quatevex.tutuai.http.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 拆开服务器返回的 code、message、data
 */
public abstract class BaseObserver<T> implements Observer<BaseResponse<T>> {

    public static final int SUCCESS = 200;

    protected Context mContext;

    public BaseObserver() {
    }

    public BaseObserver(Context context) {
        this.mContext = context;
    }

    public abstract void onSuccess(T result);

    public abstract void onFailure(Throwable e, int errorCode, String msg);

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponse<T> response) {
        if (response.getCode() == SUCCESS) {
            // data is passed on as parsed and is null when the response has none, so onSuccess
            // must accept null.
            onSuccess(response.getData());
        } else {
            onFailure(null, response.getCode(), response.getMessage());
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, -1, "网络连接失败，请稍后重试");
    }

    @Override
    public void onComplete() {
    }
}
