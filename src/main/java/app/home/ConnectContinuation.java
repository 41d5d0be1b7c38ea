/*
 * Holds the resume state for HomeViewModel.connectRealtime when that call suspends, and sends each
 * resumption back into it.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class ConnectContinuation extends ContinuationImpl {
   /**
    * Its sign bit is set on each resume, so connectRealtime can tell that it is being re-entered
    * with this frame.
    */
   public int label;
   public Object result;
   /**
    * Not set in this class.
    */
   public HomeViewModel savedOwner;
   public final HomeViewModel owner;

   public ConnectContinuation(HomeViewModel owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit and keeps the lower bits as they were, then re-enters with this same
      // object.
      this.label |= Integer.MIN_VALUE;
      return this.owner.connectRealtime(this);
   }
}
