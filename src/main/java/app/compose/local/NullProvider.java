/*
 * Zero-argument function singleton whose invoke always returns null; it is the default value
 * factory for LocalViewModelStoreOwner.
 */
package app.compose.local;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class NullProvider extends Lambda implements Function0 {
    public static final NullProvider INSTANCE = new NullProvider(0);

    public NullProvider(int i) {
        super(i);
    }

    @Override
    public final Object invoke() {
        return null;
    }
}
