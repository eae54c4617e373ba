package com.selnerel.exchange22.Extras;

import android.os.Handler;
import android.os.Looper;

import com.selnerel.exchange22.R;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(GlobalVariables.getInstance().getString(R.string.app_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // every call names the sport chosen at the time it is made, as the Volley calls do
                    .client(new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            return chain.proceed(request.newBuilder().url(request.url().newBuilder()
                                    .addQueryParameter("sport_type", AppUtils.getMultiSportsKey()).build()).build());
                        }
                    }).build())
                    // Answers on the main thread, as Retrofit gives them on a phone (it tells one by the VM's name).
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            new Handler(Looper.getMainLooper()).post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
