/*
 * Stateless zero-argument Kotlin function, held as a singleton, that returns
 * CrashLogTags.getInstance() each time it is invoked.
 */
package app.monitor;

import app.crashlog.CrashLogTags;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class InstanceGetter extends Lambda implements Function0 {
    public static final InstanceGetter INSTANCE;

    static {
        INSTANCE = new InstanceGetter(0);
    }

    public InstanceGetter(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return CrashLogTags.getInstance();
    }
}
