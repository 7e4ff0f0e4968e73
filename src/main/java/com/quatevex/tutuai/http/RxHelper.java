/*
 * Supplies a transformer that subscribes the upstream on the IO scheduler and delivers its items
 * on the Android main thread. Network work and the interceptor's database read therefore stay off
 * the UI thread, while observers can touch views. The Fragment overload passes the fragment's
 * context on to the Context overload.
 */
package com.quatevex.tutuai.http;

import android.content.Context;

import androidx.fragment.app.Fragment;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 请求在 IO 线程，结果回到主线程
 */
public class RxHelper {

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> observableIO2Main(Context context) {
        return new ObservableTransformer<BaseResponse<T>, BaseResponse<T>>() {
            @Override
            public ObservableSource<BaseResponse<T>> apply(Observable<BaseResponse<T>> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public static <T> ObservableTransformer<BaseResponse<T>, BaseResponse<T>> observableIO2Main(Fragment fragment) {
        return observableIO2Main(fragment.getContext());
    }
}
