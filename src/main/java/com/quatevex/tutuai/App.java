/*
 * Stores the application context statically in onCreate so code without a Context of its own, like
 * RetrofitUtils, can reach it; it is null before then.
 */
package com.quatevex.tutuai;

import android.app.Application;
import android.content.Context;

public class App extends Application {

    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
