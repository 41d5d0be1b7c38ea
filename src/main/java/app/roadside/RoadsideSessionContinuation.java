/*
 * Resume frame for RoadsideViewModel.createRoadsideSession. It keeps the session and the view
 * model saved across a suspension, along with the step counter and last result.
 */
package app.roadside;

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideSession;
import com.gm.guardian.ui.roadside.NullGroupIdException;
import com.gm.guardian.ui.roadside.NullLocationException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RoadsideSessionContinuation extends ContinuationImpl {
   public RoadsideSession session;
   public Object result;
   public int label;
   public final RoadsideViewModel service;
   public RoadsideViewModel currentService;

   public RoadsideSessionContinuation(RoadsideViewModel service, Continuation continuation) {
      super(continuation);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit marks a resumption and the low bits keep the step number, before the method
      // is re-entered with this frame.
      this.label |= Integer.MIN_VALUE;
      return this.service.createRoadsideSession(this);
   }
}
