/*
 * A coroutine body that converts a size held as a float into whole pixels through a density and
 * stores the result as the pager's page size. It finishes in one pass without suspending.
 */
package pager;

import continuation.Continuation2;

import coroutines.CoroutineScope;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import results.ResultKt;

import suspending.SuspendLambda;

import unit.Density;

public final class ScrollToPageJob extends SuspendLambda implements Function2 {
    public ScrollToPageJob(Density density, PagerState pagerState, float f, Continuation2 continuation2) {
        super(2, continuation2);
        this.scrollState = density;
        this.pagerState = pagerState;
        this.targetOffset = f;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // The receiver scope is ignored; the new job copies only the captured density, pager state
        // and value.
        return new ScrollToPageJob(this.scrollState, this.pagerState, this.targetOffset, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScrollToPageJob) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // The value is rounded to whole pixels before it is stored, so the page size state always
        // holds an integer.
        this.pagerState.pageSizeState.setValue(Integer.valueOf(this.scrollState.roundToPx(this.targetOffset)));
        return Unit.INSTANCE;
    }

    public final Density scrollState;

    public final PagerState pagerState;

    public final float targetOffset;
}
