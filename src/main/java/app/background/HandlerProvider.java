/*
 * Supplies a new Handler on each invoke, through one shared zero-argument instance.
 */
package app.background;

import android.os.Handler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class HandlerProvider extends Lambda<Handler> implements Function0<Handler> {
    public static final HandlerProvider INSTANCE = new HandlerProvider(0);

    public HandlerProvider(int arity) {
        super(arity);
    }

    @Override
    public final Handler invoke() {
        // The no-argument constructor binds to the calling thread's Looper, so it throws on a
        // thread that has none.
        return new Handler();
    }
}
