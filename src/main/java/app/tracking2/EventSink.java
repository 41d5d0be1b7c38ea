package app.tracking2;

import app.state3.EventEnvelope;
import com.heapanalytics.android.core.f_2;

/**
 * A null event, or one that is not an f_2, still throws at the cast.
 */
public final class EventSink implements com.heapanalytics.android.core.h_2 {
    public ProtoBuilder target;

    @Override
    public final void a(EventEnvelope envelope) {
        // Only the event type is read; no type is acted on here.
        ((f_2) envelope.event).ordinal();
    }
}
