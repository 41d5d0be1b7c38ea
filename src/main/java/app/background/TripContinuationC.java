/*
 * Holds the progress of a suspended showDeprecationNotification call on GuardianTripService, so
 * that the call can resume.
 */
package app.background;

import com.gm.guardian.service.GuardianTripService;
import com.gm.guardian.util.AppUpdateNotifier;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class TripContinuationC extends ContinuationImpl {
    public Object result;
    public final GuardianTripService this$0;
    public GuardianTripService tripService;
    /**
     * tripService and tripState are not written in this class and stay null until they are
     * assigned from outside.
     */
    public AppUpdateNotifier tripState;
    public int status;

    public TripContinuationC(GuardianTripService guardianTripService, Continuation continuation) {
        super(continuation);
        this.this$0 = guardianTripService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in status flags this object as a resumption, so the re-entered call can
        // tell it apart from a fresh start.
        this.status |= Integer.MIN_VALUE;
        return this.this$0.showDeprecationNotification(this);
    }
}
