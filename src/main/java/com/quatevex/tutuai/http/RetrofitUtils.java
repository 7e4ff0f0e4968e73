/*
 * Lazily builds one ApiUrl proxy backed by an OkHttp client and reuses it. An interceptor reads
 * the stored user on each request and adds its token as a "token" header when present, so logging
 * in or out takes effect on the next request without rebuilding the client. Responses are parsed
 * by Gson and returned as RxJava 2 Observables, and the base URL comes from the base_url string
 * resource.
 */
package com.quatevex.tutuai.http;

import com.quatevex.tutuai.App;
import com.quatevex.tutuai.R;
import com.quatevex.tutuai.db.UserInfoManager;
import com.quatevex.tutuai.http.response.UserInfo;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtils {

    private static ApiUrl apiUrl;

    public static ApiUrl getApiUrl() {
        if (apiUrl == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request.Builder builder = chain.request().newBuilder();
                            // Runs on the thread executing the call, an IO thread when RxHelper is
                            // used, so this per-request database query stays off the main thread.
                            UserInfo userInfo = UserInfoManager.getUserInfo(App.getContext());
                            if (userInfo != null && userInfo.getToken() != null) {
                                builder.header("token", userInfo.getToken());
                            }
                            return chain.proceed(builder.build());
                        }
                    })
                    .build();
            apiUrl = new Retrofit.Builder()
                    .baseUrl(App.getContext().getString(R.string.base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(ApiUrl.class);
        }
        return apiUrl;
    }
}
