/*
 * A three-argument suspend callback. For each scope and float it receives, it launches a
 * ScaleEffect holding that float and the shared ScaleState in the given scope, then completes with
 * Unit without waiting for the launched work.
 */
package app.render;

import app.coroutine.Continuation2;
import app.coroutine.CoroutineSingletons;
import app.coroutine.SuspendLambda;
import app.functional.TriFunction;
import app.result.ResultKt;
import app.scope.CoroutineScope;
import app.brilaro.CoroutineLauncher;
import kotlin.Unit;

public final class FloatCollector extends SuspendLambda implements TriFunction {
    public final ScaleState state;
    public float scale;
    public CoroutineScope scope;

    public FloatCollector(ScaleState state, Continuation2 continuation) {
        super(3, continuation);
        this.state = state;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object result = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        CoroutineScope captured = scope;
        float incoming = scale;
        // The mask 3 follows the Kotlin default-argument convention and marks the first two null
        // arguments as defaulted.
        CoroutineLauncher.launch$default(captured, null, null,
                new ScaleEffect(incoming, state, null), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Object apply(Object s, Object f, Object cont) {
        float flt = ((Number) f).floatValue();
        // A fresh instance for each call keeps scope and scale separate per invocation, because
        // these mutable fields would otherwise be overwritten by a later call.
        FloatCollector collector = new FloatCollector(state, (Continuation2) cont);
        collector.scope = (CoroutineScope) s;
        collector.scale = flt;
        return collector.invokeSuspend(Unit.INSTANCE);
    }
}
