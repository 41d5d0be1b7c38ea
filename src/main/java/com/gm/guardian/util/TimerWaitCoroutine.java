/*
 * Coroutine body that runs one timed wait for a CoroutineScopeHolder: it marks the holder started,
 * spins until its timestamp in milliseconds has passed or its cancelled flag turns true, then
 * marks it stopped and cancelled.
 */
package com.gm.guardian.util;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;


public final class TimerWaitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object scope;
  public final CoroutineScopeHolder owner;

  @Override
  public final Continuation create(Object value, Continuation completion) {
    TimerWaitCoroutine coroutine = new TimerWaitCoroutine(this.owner, completion);
    coroutine.scope = value;
    return coroutine;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    return ((TimerWaitCoroutine) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    // Throws CancellationException before touching the holder if the scope is no longer active,
    // leaving started and cancelled as they were.
    kotlinx.coroutines.CoroutineScopeKt.ensureActive((CoroutineScope) this.scope);
    CoroutineScopeHolder holder = this.owner;
    holder.started = true;
    // Cleared so a cancel left from an earlier run does not end this one at once.
    holder.cancelled = false;
    long startTime = System.currentTimeMillis();

    // Busy-wait until the duration has elapsed or the timer is cancelled.
    do {
    } while (System.currentTimeMillis() - startTime < holder.timestamp && !holder.cancelled);

    // Both flags are set on either exit, so after a 3000 ms wait or an early cancel the holder
    // reads started false and cancelled true.
    holder.started = false;
    holder.cancelled = true;
    return Unit.INSTANCE;
  }

  public TimerWaitCoroutine(CoroutineScopeHolder owner, Continuation continuation) {
    super(2, continuation);
    this.owner = owner;
  }
}
