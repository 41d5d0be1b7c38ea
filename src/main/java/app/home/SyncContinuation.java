/*
 * Holds the resume state for the static HomeViewModel.sync and calls it again with the saved owner
 * whenever it resumes.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SyncContinuation extends ContinuationImpl {
   /**
    * Its sign bit is set on each resume, so sync can tell that it is being re-entered.
    */
   public int label;
   public Object result;
   /**
    * Not set in this class.
    */
   public HomeViewModel savedOwner;
   public final HomeViewModel owner;

   public SyncContinuation(HomeViewModel owner, Continuation completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Calls the static form with the owner passed in, since sync takes the view model as an
      // explicit argument.
      return HomeViewModel.sync(this.owner, this);
   }
}
