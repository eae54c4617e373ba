package com.selnerel.exchange22.Extras;

import android.os.Handler;
import android.os.Looper;

import com.selnerel.exchange22.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(GlobalVariables.getInstance().getString(R.string.app_url))
                    .addConverterFactory(GsonConverterFactory.create())
                    // answers on the main thread, as Retrofit does on a phone (it does not see Android under Robolectric)
                    .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                    .build();
        }
        return retrofit;
    }
}
