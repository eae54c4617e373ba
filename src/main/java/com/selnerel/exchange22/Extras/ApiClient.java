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
                    // the answers reach the main thread, as on a phone (Retrofit finds the phone only on Dalvik)
                    .callbackExecutor(new Executor() {
                        final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
