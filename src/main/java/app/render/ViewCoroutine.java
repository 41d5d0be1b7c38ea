/*
 * Runs a two-argument suspend lambda that holds a view. When invoked with a coroutine scope and a
 * completion, it builds a fresh copy bound to that completion and runs it straight through,
 * returning Unit without suspending.
 */
package app.render;

import android.view.View;
import kotlin.coroutines.Continuation;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final View view;

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ViewCoroutine(this.view, completion);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in is rethrown here before Unit is returned.
        ResultKt.throwOnFailure(obj);
        return Unit.INSTANCE;
    }

    public ViewCoroutine(View view, Continuation continuation) {
        super(2, continuation);
        this.view = view;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a CoroutineScope and the second a Continuation, or the casts
        // throw ClassCastException.
        return ((ViewCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }
}
