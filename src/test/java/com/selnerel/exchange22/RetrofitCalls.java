package com.selnerel.exchange22;

import android.os.Looper;

import com.selnerel.exchange22.Extras.ApiClient;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.robolectric.Shadows.shadowOf;

/**
 * For a screen that sends the same call twice at once: both answers look alike on the screen, so this waits until
 * the app's Retrofit client has no call left without its answer (a call hands its answer to the main looper before
 * it ends), then runs the main looper once so that the answers are shown.
 */
public final class RetrofitCalls {

    private RetrofitCalls() {
    }

    public static void awaitAnswers() throws InterruptedException {
        Dispatcher dispatcher = ((OkHttpClient) ApiClient.getClient().callFactory()).dispatcher();
        // Running and queued calls must both reach zero. A queued call has not started yet, so
        // counting running calls alone could end the wait early.
        StandIn.idleUntil(() -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0);
        // Each call posts its answer to the main looper before it leaves the dispatcher, so one
        // more idle shows every answer.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
