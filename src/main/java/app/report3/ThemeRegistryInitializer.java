package app.report3;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Makes ThemeRegistry's value once per process: the id of this launch of the app (a random uuid). */
public final class ThemeRegistryInitializer extends Lambda implements Function0 {
    public static final ThemeRegistryInitializer INSTANCE = new ThemeRegistryInitializer(0);

    public ThemeRegistryInitializer(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return UUID.randomUUID().toString();
    }
}
