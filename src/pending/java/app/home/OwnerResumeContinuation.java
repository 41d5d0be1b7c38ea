package app.home;

import continuations.ContinuationImpl;
import coroutines.Continuation2;

public final class OwnerResumeContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public HomeViewModel savedOwner;
   public final HomeViewModel owner;

   public OwnerResumeContinuation(HomeViewModel owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resume, so refreshTracking picks up at its saved label instead of
      // starting over.
      this.label |= Integer.MIN_VALUE;
      return this.owner.refreshTracking(null, this);
   }
}
