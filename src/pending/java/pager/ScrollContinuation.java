/*
 * A continuation frame for scrolling a pager to a page with an offset, saving its result and
 * resume flags between suspensions.
 */
package pager;

import continuation.Continuation2;

import suspending.ContinuationImpl;

public final class ScrollContinuation extends ContinuationImpl {
    public ScrollContinuation(PagerState pagerState, Continuation2 continuation2) {
        super(continuation2);
        this.owner = pagerState;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Stores the result, flags the resume and re-enters the suspending call.
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Resumes with page 0 and offset 0; the call reads its real arguments from this frame once
        // the resume bit is set.
        return this.owner.scrollToPage(0, 0.0f, this);
    }

    public final PagerState owner;

    public Object result;

    /**
     * These two fields are not written in this class; only result and label are.
     */
    public PagerState pagerState;

    public float offset;

    public int label;
}
