/*
 * Keeps the state of a suspended requestMcrCall on GuardianTripService so that it can resume. Its
 * fields hold a trip id, the service, a vehicle type, a saved object, a long and a status word;
 * only result and status are written here.
 */
package app.background;

import com.gm.guardian.service.GuardianTripService;
import com.gallevo.sdk.GallevoVehicleType;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TripStepContinuation extends ContinuationImpl {
    public Object result;
    public final GuardianTripService this$0;
    public String tripId;
    public GuardianTripService tripService;
    public GallevoVehicleType vehicleType;
    public Object savedValue;
    public long value;
    public int status;

    public TripStepContinuation(GuardianTripService guardianTripService, Continuation continuation) {
        super(continuation);
        this.this$0 = guardianTripService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of status marks this object as a resumption before re-entering
        // requestMcrCall with it.
        this.status |= Integer.MIN_VALUE;
        // The call receives 0L and two nulls in place of real arguments; nothing here reads
        // tripId, vehicleType or value to pass them along.
        return this.this$0.requestMcrCall(0L, null, null, this);
    }
}
