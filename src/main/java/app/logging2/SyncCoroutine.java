/*
 * Coroutine body for a Scrutinizer that, once run in a CoroutineScope, launches a
 * LocationUploadCoroutine and then a RefreshCoroutine in that scope. create binds a fresh copy to
 * the scope, and invoke builds that copy and runs it straight away.
 */
package app.logging2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.brilaro.CoroutineLauncher;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.Continuation;

public final class SyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object scope;

    public final Scrutinizer owner;

    public SyncCoroutine(Scrutinizer scrutinizer, Continuation continuation) {
        super(2, continuation);
        owner = scrutinizer;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        SyncCoroutine syncCoroutine = new SyncCoroutine(owner, continuation);
        syncCoroutine.scope = obj;
        return syncCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows a failure carried by the resume value before either child is launched.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        CoroutineLauncher.launch(coroutineScope, null, null, new LocationUploadCoroutine(owner, null), 3);
        // Both children start without waiting; only the second launch's return value is passed
        // back.
        return CoroutineLauncher.launch(coroutineScope, null, null, new RefreshCoroutine(owner, null), 3);
    }
}
