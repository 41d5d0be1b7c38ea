/*
 * Suspend lambda that launches EligibilityLoadingTask for the view model in the given coroutine
 * scope and finishes without suspending. create builds a fresh instance that holds the scope, and
 * invoke runs it at once with Unit.
 */
package fenvizo;

import app.brilaro.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LaunchDataCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object p$;
    public final FenviZoViewModel this$0;

    public LaunchDataCoroutine(FenviZoViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        LaunchDataCoroutine coroutine = new LaunchDataCoroutine(this.this$0, continuation);
        // The scope is kept in p$ so that invokeSuspend can read it.
        coroutine.p$ = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchDataCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the incoming value carries a failure, before any task is launched.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.p$;
        // This lambda never suspends; it returns Unit as soon as launch returns.
        CoroutineLauncher.launch(scope, null, null, new EligibilityLoadingTask(this.this$0, null), 3);
        return Unit.INSTANCE;
    }
}
