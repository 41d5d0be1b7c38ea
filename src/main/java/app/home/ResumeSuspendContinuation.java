/*
 * Continuation for the static HomeViewModel.resumeSession. On resume it stores the result, marks
 * the label as resumed and calls resumeSession with the captured view model and itself.
 */
package app.home;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeSuspendContinuation extends ContinuationImpl {
    public final HomeViewModel outer;
    public HomeViewModel owner;
    public int label;
    public Object result;

    public ResumeSuspendContinuation(HomeViewModel outer, Continuation continuation) {
        super(continuation);
        this.outer = outer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sign bit marks a resumed call
        this.label |= Integer.MIN_VALUE;
        return HomeViewModel.resumeSession(this.outer, this);
    }
}
