package fenvizo;

import app.brilaro.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that launches an EligibilityLoadingTask for the view model within the given
 * scope.
 */
public final class LaunchDataCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public Object p$;
    public final FenviZoViewModel this$0;

    public LaunchDataCoroutine(FenviZoViewModel viewModel, kotlin.coroutines.Continuation continuation) {
        this.this$0 = viewModel;
        super(2, continuation);
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // A new instance per invocation keeps each run's scope separate in p$.
        LaunchDataCoroutine coroutine = new LaunchDataCoroutine(this.this$0, continuation);
        coroutine.p$ = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LaunchDataCoroutine) create((w60.b0_2) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        z30.a_2 coroutineSingletons = z30.a_2.COROUTINE_SUSPENDED;
        u30.l_2.b(obj);
        w60.b0_2 scope = (w60.b0_2) this.p$;
        // Fire-and-forget: the task is launched as a child and this body completes without
        // suspending.
        CoroutineLauncher.launch(scope, null, null, new EligibilityLoadingTask(this.this$0, null), 3);
        return Unit.INSTANCE;
    }
}
