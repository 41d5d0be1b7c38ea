/*
 * Resumption state for GuardianTripService.fetchCrmNotification: invokeSuspend stores the value it
 * is resumed with, sets the top bit of status, and calls fetchCrmNotification again with this
 * object.
 */
package app.background;

import com.gm.guardian.service.GuardianTripService;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TripContinuationE extends ContinuationImpl {
    public Object result;
    public final GuardianTripService this$0;
    public GuardianTripService tripService;
    /**
     * Typed as GuardianTripService like tripService; neither field is set in this class.
     */
    public GuardianTripService tripState;
    public int status;

    public TripContinuationE(GuardianTripService guardianTripService, Continuation continuation) {
        super(continuation);
        this.this$0 = guardianTripService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.status |= Integer.MIN_VALUE;
        return this.this$0.fetchCrmNotification(this);
    }
}
