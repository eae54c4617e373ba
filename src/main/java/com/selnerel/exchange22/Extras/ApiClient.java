package com.selnerel.exchange22.Extras;

import android.os.Handler;
import android.os.Looper;

import com.selnerel.exchange22.R;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(GlobalVariables.getInstance().getString(R.string.app_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // Retrofit answers on the main thread on a phone (it checks for Dalvik); under Robolectric too.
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
