package app.home;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

/** Makes the emergency chat's coroutine scope, on the main thread, when it is first used. */
public final class CoroutineScopeFactory implements Function0<CoroutineScope> {
    public static final CoroutineScopeFactory INSTANCE = new CoroutineScopeFactory();

    @Override
    public CoroutineScope invoke() {
        return CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
    }
}
