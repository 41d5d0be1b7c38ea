/*
 * Holds the state of a suspended RoadsideFormViewModel.submitVehicle call. When resumed,
 * invokeSuspend stores the incoming result and re-enters submitVehicle with this same
 * continuation.
 */
package roadside;

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideVehicle;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.Continuation;

public final class VehicleSuspendContinuation extends ContinuationImpl {
    public RoadsideFormViewModel L$0;
    public RoadsideVehicle L$1;
    public Object result;
    public int label;
    public final RoadsideFormViewModel this$0;

    public VehicleSuspendContinuation(RoadsideFormViewModel roadsideFormViewModel, Continuation continuation) {
        super(continuation);
        this.this$0 = roadsideFormViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit is the flag Kotlin suspend functions use to tell a resumed
        // continuation of their own from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.submitVehicle(null, null, this);
    }
}
