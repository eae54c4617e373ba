package com.selnerel.exchange22;

import androidx.work.impl.WorkManagerImpl;

import java.lang.reflect.Field;

/** WorkManager keeps its instance in statics, bound to the first test's application: each test starts it anew. */
public final class FreshWorkManager {

    private FreshWorkManager() {
    }

    public static void reset() throws Exception {
        // Both the default instance and the delegate are cleared; either one left set would be
        // handed to the next test's application.
        Field instance = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        WorkManagerImpl.setDelegate(null);
    }
}
