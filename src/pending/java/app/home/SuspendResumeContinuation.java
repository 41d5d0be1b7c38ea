package app.home;

import continuations.ContinuationImpl;
import coroutines.Continuation2;

public final class SuspendResumeContinuation extends ContinuationImpl {
   public int label;
   public Object result;

   public SuspendResumeContinuation(Continuation2 completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit tells fetch that it is resuming with this frame, not starting fresh.
      this.label |= Integer.MIN_VALUE;
      return FetchByStringContinuation.fetch(false, this);
   }
}
