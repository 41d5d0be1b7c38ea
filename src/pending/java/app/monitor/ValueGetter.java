/*
 * Singleton zero-argument Kotlin function that reads CrashLogTags.reproListenerLazy on each invoke
 * and returns its value cast to ReproListener.
 */
package app.monitor;

import app.crashlog.CrashLogTags;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import repro2.ReproListener;

public final class ValueGetter extends Lambda implements Function0 {
    public static final ValueGetter INSTANCE;

    static {
        INSTANCE = new ValueGetter(0);
    }

    public ValueGetter(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return (ReproListener) CrashLogTags.reproListenerLazy.getValue();
    }
}
