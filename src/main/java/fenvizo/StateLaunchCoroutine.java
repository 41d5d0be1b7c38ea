/*
 * Suspend lambda that launches LoadingActionHandler with the view model and a SubscriptionStep in
 * the given coroutine scope, then returns Unit without suspending. create copies both captured
 * values into a new instance and stores the scope in p$; invoke builds that instance and runs
 * invokeSuspend at once.
 */
package fenvizo;

import app.brilaro.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class StateLaunchCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object p$;
    public final SubscriptionStep this_processSubscriptionStatus;
    public final FenviZoViewModel this$0;

    public StateLaunchCoroutine(FenviZoViewModel viewModel, SubscriptionStep step, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
        this.this_processSubscriptionStatus = step;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Both captured values are copied, so the new instance launches the same step for the same
        // view model.
        StateLaunchCoroutine coroutine = new StateLaunchCoroutine(this.this$0, this.this_processSubscriptionStatus, continuation);
        coroutine.p$ = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateLaunchCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, so nothing is launched.
        kotlin.ResultKt.throwOnFailure(obj);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.p$;
        CoroutineLauncher.launch(scope, null, null, new LoadingActionHandler(this.this$0, this.this_processSubscriptionStatus, null), 3);
        return Unit.INSTANCE;
    }
}
