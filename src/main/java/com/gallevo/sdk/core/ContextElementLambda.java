/*
 * Coroutine body of arity two that reads the Job from the CoroutineScope it runs in and hands it
 * to a ResultCallback3. invoke builds a fresh instance through create, which stores the scope, and
 * then runs invokeSuspend at once; the body never suspends and returns Unit.
 */
package com.gallevo.sdk.core;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.ResultKt;

public final class ContextElementLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object scope;
    public final ResultCallback3 callback;

    public ContextElementLambda(ResultCallback3 callback, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.callback = callback;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        ContextElementLambda lambda = new ContextElementLambda(callback, continuation);
        // scope is set only here, so invokeSuspend relies on running on an instance made by
        // create.
        lambda.scope = value;
        return lambda;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        return ((ContextElementLambda) create((CoroutineScope) arg1, (Continuation) arg2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here, before the scope is read.
        ResultKt.throwOnFailure(result);
        // Hands the element stored under the key in the scope's context to the callback.
        CoroutineContext.Element element = ((CoroutineScope) scope).getCoroutineContext().get(Job.Key);
        // CoroutineContext.get returns null when the context holds no Job, so the callback can
        // receive null.
        callback.onResult(element);
        return Unit.INSTANCE;
    }
}
