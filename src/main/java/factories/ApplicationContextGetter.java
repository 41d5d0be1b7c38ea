/*
 * Singleton no-argument function that returns InstabugSdk.getContext(); UploadQueueFactory passes
 * it to RootDirProvider.
 */
package factories;

import app.report3.InstabugSdk;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ApplicationContextGetter extends FunctionReferenceImpl implements Function0 {
    public static final ApplicationContextGetter INSTANCE = new ApplicationContextGetter();

    public ApplicationContextGetter() {
        // Arity 0, owner, name and signature are reflective metadata only; invoke does not read
        // them.
        super(0, InstabugSdk.class, "getApplicationContext", "getApplicationContext()Landroid/content/Context;", 0);
    }

    @Override
    public final Object invoke() {
        return InstabugSdk.getContext();
    }
}
