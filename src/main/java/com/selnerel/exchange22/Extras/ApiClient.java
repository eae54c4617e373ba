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
