/*
 * Runs a Callable on a shared cached thread pool and posts its result back to the main looper,
 * where the Callback runs. If the Callable throws, null is posted instead. All instances share the
 * one pool, while each instance has its own main-thread Handler.
 */
package com.quasarix.otoreport.library;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Runs a Callable on a background thread and hands its result to a callback on the main thread.
 */
public class TaskRunner {
    /**
     * Static, so every TaskRunner uses the same threads. A cached pool creates threads on demand
     * and reuses idle ones.
     */
    private static final Executor executor = Executors.newCachedThreadPool();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface Callback {
        void onComplete(Object result);
    }

    /** A Callable that throws hands null to the callback. */
    public void executeAsync(Callable callable, Callback callback) {
        executor.execute(() -> {
            Object result;
            try {
                result = callable.call();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            // Copied into a final local because the posted lambda can capture only effectively
            // final variables.
            final Object value = result;
            // The callback always runs on the main thread, even when the call failed, so callers
            // must handle a null result.
            handler.post(() -> callback.onComplete(value));
        });
    }
}
