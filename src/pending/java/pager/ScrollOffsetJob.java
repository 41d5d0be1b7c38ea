/*
 * A scroll block that scrolls a pager by a fraction of one page step, where a step is the page
 * size plus the page spacing. The receiver given to create becomes the scroll delegate used in
 * invokeSuspend, so create must run first; invoke does this.
 */
package pager;

import continuation.Continuation2;

import gestures.ScrollDelegate;

import intrinsics.CoroutineSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import lazy.FamilyWidgetServiceTarget;

import results.ResultKt;

import suspending.SuspendLambda;

public final class ScrollOffsetJob extends SuspendLambda implements Function2 {
    public ScrollOffsetJob(FamilyWidgetServiceTarget brilaRoServiceTarget, PagerState pagerState, float f, Continuation2 continuation2) {
        super(2, continuation2);
        this.pageInfo = brilaRoServiceTarget;
        this.pagerState = pagerState;
        this.offset = f;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        ScrollOffsetJob scrollOffsetJob = new ScrollOffsetJob(this.pageInfo, this.pagerState, this.offset, continuation2);
        // Stored untyped and cast back to a scroll delegate in invokeSuspend; invoke casts the
        // receiver to a scroll delegate before passing it here.
        scrollOffsetJob.scope = obj;
        return scrollOffsetJob;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ScrollOffsetJob) create((ScrollDelegate) obj, (Continuation2) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result is rethrown here before any scrolling happens.
        ResultKt.throwOnFailure(obj);
        ScrollDelegate scrollDelegate = (ScrollDelegate) this.scope;
        // With page size 300, spacing 20 and offset 0.5, this scrolls by 320 × 0.5 = 160; a
        // negative offset scrolls the other way.
        scrollDelegate.scrollBy((((Number) this.pagerState.pageSizeState.getValue()).intValue() + this.pageInfo.spacing) * this.offset);
        return Unit.INSTANCE;
    }

    public Object scope;

    public final float offset;

    public final PagerState pagerState;

    public final FamilyWidgetServiceTarget pageInfo;
}
