/*
 * Singleton no-argument function that returns InstabugSdk.getContext(); JobFactory reads it into a
 * local while building its StorageConfig.
 */
package factories;

import app.report3.InstabugSdk;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContextProvider extends FunctionReferenceImpl implements Function0 {
    public static final ContextProvider INSTANCE = new ContextProvider();

    public ContextProvider() {
        // Arity 0, name and signature are reflective metadata; invoke does not use them.
        super(0, InstabugSdk.class, "getApplicationContext", "getApplicationContext()Landroid/content/Context;", 0);
    }

    @Override
    public final Object invoke() {
        return InstabugSdk.getContext();
    }
}
