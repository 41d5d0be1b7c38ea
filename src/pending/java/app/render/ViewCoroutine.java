package app.render;

import androidx.compose.ui.platform.i_2;
import continuation.Continuation2;
import core.ResultKt;
import coroutines.SuspendLambda;
import intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import scope.CoroutineScope;

/**
 * Suspend lambda that finishes at once with Unit. The view is only carried into the fresh copies
 * that create builds.
 */
public final class ViewCoroutine extends SuspendLambda implements Function2 {
    public final i_2 view;

    @Override
    public final Continuation2 create(Object value, Continuation2 completion) {
        return new ViewCoroutine(this.view, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if resumed with a failure result. Nothing here suspends, so COROUTINE_SUSPENDED
        // is never returned.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    public ViewCoroutine(i_2 view, Continuation2 continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a new instance, so no state is shared between runs.
        return ((ViewCoroutine) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
