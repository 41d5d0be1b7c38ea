/*
 * Coroutine body that starts a timer for CoroutineScopeHolder: it checks that the holder's
 * timestamp has been set, then launches a TimerWaitCoroutine in the given scope and returns
 * without waiting for it.
 */
package com.gm.guardian.util;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import app.brilaro.CoroutineLauncher;

public final class StartTimerCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object scope;
  public final CoroutineScopeHolder owner;

  public StartTimerCoroutine(CoroutineScopeHolder owner, Continuation continuation) {
    super(2, continuation);
    this.owner = owner;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    // Each create gives a new instance carrying the scope value, and invoke runs that instance, so
    // this object's own scope field is left unchanged.
    StartTimerCoroutine coroutine = new StartTimerCoroutine(this.owner, completion);
    coroutine.scope = value;
    return coroutine;
  }

  @Override
  public final Object invoke(Object o, Object o1) {
    return ((StartTimerCoroutine) create((CoroutineScope) o, (Continuation) o1)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    try {
      CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
      ResultKt.throwOnFailure(result);
      CoroutineScope scope = (CoroutineScope) this.scope;
      // A timestamp of 0 means no duration was set, so the launch is refused with a checked
      // Exception naming the setter to call first.
      if (this.owner.timestamp == 0L) {
        throw new Exception("setTimerDuration method must be called to set the duration.");
      } else {
        TimerWaitCoroutine waitCoroutine = new TimerWaitCoroutine(this.owner, null);
        // The timer runs in its own coroutine, so this body finishes with Unit right after the
        // launch.
        CoroutineLauncher.launch(scope, null, null, waitCoroutine, 3);
        return Unit.INSTANCE;
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
