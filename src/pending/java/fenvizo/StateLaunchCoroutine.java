package fenvizo;

import app.brilaro.CoroutineLauncher;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Coroutine body that starts the LoadingActionHandler for one subscription step inside the given
 * scope.
 */
public final class StateLaunchCoroutine extends a40.i_2 implements Function2 {
    public Object p$;
    public final SubscriptionStep this_processSubscriptionStatus;
    public final FenviZoViewModel this$0;

    public StateLaunchCoroutine(FenviZoViewModel viewModel, SubscriptionStep step, y30.a_2 continuation) {
        this.this$0 = viewModel;
        this.this_processSubscriptionStatus = step;
        super(2, continuation);
    }

    @Override
    public final y30.a_2 create(Object obj, y30.a_2 continuation) {
        // Each invocation gets a new instance carrying the same view model and step, with the
        // scope stored in p$.
        StateLaunchCoroutine coroutine = new StateLaunchCoroutine(this.this$0, this.this_processSubscriptionStatus, continuation);
        coroutine.p$ = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((StateLaunchCoroutine) create((w60.b0_2) obj, (y30.a_2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        z30.a_2 coroutineSingletons = z30.a_2.COROUTINE_SUSPENDED;
        u30.l_2.b(obj);
        w60.b0_2 scope = (w60.b0_2) this.p$;
        // Launches a child and returns at once without suspending; the child runs independently of
        // this body.
        CoroutineLauncher.launch(scope, null, null, new LoadingActionHandler(this.this$0, this.this_processSubscriptionStatus, null), 3);
        return Unit.INSTANCE;
    }
}
