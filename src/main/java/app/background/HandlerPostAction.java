/*
 * A suspend lambda that, when run in a coroutine, posts a task to a Handler on a captured Looper
 * and returns at once. The looper and the trip service are captured at construction, and create
 * copies them into each new instance.
 */
package app.background;

import android.os.Handler;
import android.os.Looper;

import com.gm.guardian.service.GuardianTripService;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HandlerPostAction extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final Looper $looper;
    public final GuardianTripService this$0;

    public HandlerPostAction(Looper looper, GuardianTripService guardianTripService, Continuation continuation) {
        super(2, continuation);
        this.$looper = looper;
        this.this$0 = guardianTripService;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new HandlerPostAction(this.$looper, this.this$0, continuation);
    }

    @Override
    public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
        // Builds a fresh instance bound to the given continuation and runs its body with Unit as
        // input, so each invocation has its own state.
        return ((HandlerPostAction) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure, before any work is done.
        ResultKt.throwOnFailure(obj);
        // The task runs later on the looper's thread; this block does not wait for it.
        // The posted task is the empty block that requestMcrCall posts.
        new Handler(this.$looper).post(() -> { });
        return Unit.INSTANCE;
    }
}
