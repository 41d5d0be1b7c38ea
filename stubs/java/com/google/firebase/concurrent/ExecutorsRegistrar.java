package com.google.firebase.concurrent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import javax.inject.Provider;

/**
 * Stand-in for Firebase's shared executors (Firebase is not served here): three lazily made
 * scheduled executors.
 */
public final class ExecutorsRegistrar {
    public static final Provider<ScheduledExecutorService> a = once(4);
    public static final Provider<ScheduledExecutorService> b = once(1);
    public static final Provider<ScheduledExecutorService> c = once(2);

    private ExecutorsRegistrar() {
    }

    private static Provider<ScheduledExecutorService> once(int threads) {
        return new Provider<ScheduledExecutorService>() {
            private ScheduledExecutorService executor;

            @Override
            public synchronized ScheduledExecutorService get() {
                if (executor == null) {
                    executor = Executors.newScheduledThreadPool(threads);
                }
                return executor;
            }
        };
    }
}
