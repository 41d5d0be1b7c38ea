package app.home;

import continuations.ContinuationImpl;
import coroutines.Continuation2;

public final class ConnectContinuation extends ContinuationImpl {
   public int label;
   public Object result;
   public HomeViewModel savedOwner;
   public final HomeViewModel owner;

   public ConnectContinuation(HomeViewModel owner, Continuation2 completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit tells connectRealtime that it is resuming with this frame, not being called
      // fresh.
      this.label |= Integer.MIN_VALUE;
      return this.owner.connectRealtime(this);
   }
}
