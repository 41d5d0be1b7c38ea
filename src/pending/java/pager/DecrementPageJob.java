/*
 * A coroutine body that moves a pager back one page relative to a target page, never below page 0.
 * It completes in a single pass without suspending.
 */
package pager;

import continuation.Continuation2;

import coroutines.CoroutineScope;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import results.ResultKt;

import suspending.SuspendLambda;

public final class DecrementPageJob extends SuspendLambda implements Function2 {
    public DecrementPageJob(PagerState pagerState, int i, Continuation2 continuation2) {
        super(2, continuation2);
        this.pagerState = pagerState;
        this.targetPage = i;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        // The receiver scope is ignored; only the captured pager state and target page are copied
        // into the new job.
        return new DecrementPageJob(this.pagerState, this.targetPage, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((DecrementPageJob) create((CoroutineScope) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        PagerState pagerState = this.pagerState;
        // Takes the smaller of the page before the target and the current page: with target 3 and
        // current 5 this gives 2; with target 0 it gives -1, which the next check raises to 0.
        int min = Math.min(this.targetPage - 1, pagerState.getCurrentPage());
        if (min < 0) {
            min = 0;
        }
        // Writes the state only on a real change, so moving from page 0 to page 0 leaves the state
        // untouched.
        if (min != pagerState.getCurrentPage()) {
            pagerState.currentPageState.setValue(min);
        }
        return Unit.INSTANCE;
    }

    public final PagerState pagerState;

    public final int targetPage;
}
