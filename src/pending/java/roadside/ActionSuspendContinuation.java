/*
 * Holds the state of a suspended RoadsideFormViewModel loadSessionData call. On resume,
 * invokeSuspend records the result, flags the label's sign bit and re-enters through
 * access$loadSessionData with this continuation.
 */
package roadside;

import a40.c_2;

import y30.a_2;

public final class ActionSuspendContinuation extends c_2 {
    public RoadsideFormViewModel L$0;
    public Object result;
    public int label;
    public final RoadsideFormViewModel this$0;

    public ActionSuspendContinuation(RoadsideFormViewModel roadsideFormViewModel, a_2 continuation) {
        super(continuation);
        this.this$0 = roadsideFormViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return RoadsideFormViewModel.access$loadSessionData(this.this$0, null, this);
    }
}
