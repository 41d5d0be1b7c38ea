/*
 * Holds the resume state for HomeViewModel.refreshTracking and re-enters it each time that call
 * resumes.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class OwnerResumeContinuation extends ContinuationImpl {
   /**
    * Its sign bit is set on resume, so refreshTracking can tell re-entry from a first call.
    */
   public int label;
   public Object result;
   /**
    * Not set in this class.
    */
   public HomeViewModel savedOwner;
   public final HomeViewModel owner;

   public OwnerResumeContinuation(HomeViewModel owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Passes null as the first argument on every resume; refreshTracking then has to rebuild
      // whatever it needs from this continuation's fields.
      return this.owner.refreshTracking(null, this);
   }
}
