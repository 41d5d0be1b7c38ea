/*
 * Singleton no-argument function whose invoke returns InstabugSdk.getContext(), the same body as
 * ContextProvider and ApplicationContextGetter.
 */
package factories;

import app.report3.InstabugSdk;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ContextSupplier extends FunctionReferenceImpl implements Function0 {
    public static final ContextSupplier INSTANCE = new ContextSupplier();

    public ContextSupplier() {
        // The name and signature passed up are reflective metadata only.
        super(0, InstabugSdk.class, "getApplicationContext", "getApplicationContext()Landroid/content/Context;", 0);
    }

    @Override
    public final Object invoke() {
        return InstabugSdk.getContext();
    }
}
