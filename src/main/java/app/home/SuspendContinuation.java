/*
 * Resume state for HomeViewModel.refreshState: on resume it stores the result, flags stateBits and
 * reenters refreshState with itself.
 */
package app.home;

public final class SuspendContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public HomeViewModel currentService;
   // Coroutine label; the sign bit marks a resumed call.
   public int stateBits;

   public Object result;
   public final HomeViewModel service;

   public SuspendContinuation(HomeViewModel service, kotlin.coroutines.Continuation completion) {
      super(completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // -2147483648 is Integer.MIN_VALUE, so only bit 31 is set; label 1 becomes 0x80000001.
      this.stateBits |= -2147483648;
      return this.service.refreshState(this);
   }
}
