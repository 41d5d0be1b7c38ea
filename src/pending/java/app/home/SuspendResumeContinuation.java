/*
 * Holds the resume state for FetchByStringContinuation.fetch. Each time it resumes, it calls fetch
 * again with false and this frame.
 */
package app.home;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class SuspendResumeContinuation extends ContinuationImpl {
   /**
    * Its sign bit is set on each resume, so fetch can tell a resumption from a fresh call.
    */
   public int label;
   public Object result;

   public SuspendResumeContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      // Passes false on every resume, whatever argument the first call used.
      return FetchByStringContinuation.fetch(false, this);
   }
}
