/*
 * Passes messages to a delegate only while a flag is on; the flag is switched by envelopes whose
 * payload is TRACKING_ENABLED or TRACKING_DISABLED.
 */
package app.tracking2;

import app.state3.EventEnvelope;
import com.heapanalytics.android.core.f_2;
import com.heapanalytics.android.core.h_2;
import com.heapanalytics.android.core.j_2;
import com.heapanalytics.android.internal.EventProtos;

/** Forwards messages to the delegate only while tracking is enabled. */
public final class TrackingGatedSender implements j_2, h_2 {

    /**
     * Volatile so a change made in a() is seen by whichever thread later calls e().
     */
    public volatile boolean trackingEnabled;

    public j_2 delegate;

    @Override
    public final void a(EventEnvelope envelope) {
        // A payload that is not an f_2 throws ClassCastException; other f_2 values leave the flag
        // unchanged.
        switch ((f_2) envelope.payload) {
            case TRACKING_ENABLED:
                trackingEnabled = true;
                break;
            case TRACKING_DISABLED:
                trackingEnabled = false;
                break;
            default:
                break;
        }
    }

    @Override
    public final synchronized void e(EventProtos.Message eventProtos$Message) {
        // The flag starts false, so messages before the first TRACKING_ENABLED are dropped.
        if (!trackingEnabled) {
            return;
        }
        delegate.e(eventProtos$Message);
    }

    @Override
    public final synchronized void g() {
        j_2 delegate = this.delegate;
        // g() tolerates an unset delegate, but e() needs one once tracking is on.
        if (delegate != null) {
            delegate.g();
        }
    }
}
