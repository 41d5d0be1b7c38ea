/*
 * Handles a delayed main-thread message whose obj is a text change time in milliseconds, and turns
 * it into a text change event. handleMessage only wraps sendTextChangeEvent so that no Throwable
 * except ThreadDeath reaches the looper; other failures go to d_2.a. sendTextChangeEvent returns
 * early when d_2.d is set, when capture is paused, or when s_2.g(textView) or tracker.h() is true.
 * Otherwise it builds an event message stamped with the change time and, when available, the
 * view's info, and passes it to tracker.a.e.
 */
package app.tracking2;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.time.TimestampHelper;
import com.google.protobuf.GeneratedMessageLite;
import com.heapanalytics.android.core.d_2;
import com.heapanalytics.android.internal.EventProtos$Event;
import com.heapanalytics.android.internal.EventProtos$Message;
import com.heapanalytics.android.internal.EventProtos$ViewInfo;
import com.heapanalytics.android.internal.e_2;
import com.heapanalytics.android.internal.q_2;
import com.heapanalytics.android.internal.s_2;

/** Sends a text change event for a view once its delayed message is delivered. */
public final class TextChangeCallback implements Handler.Callback {
    public final TextView textView;
    public final ErrorState state;
    public final GeoMath config;

    public TextChangeCallback(TextView textView, ErrorState state, GeoMathImpl config) {
        this.textView = textView;
        this.state = state;
        this.config = config;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        try {
            try {
                sendTextChangeEvent(msg);
            } catch (ThreadDeath thd) {
                // ThreadDeath is rethrown so a stopping thread still stops; everything else is
                // caught.
                throw thd;
            } catch (Throwable t) {
                d_2.a(t);
            }
        } catch (Throwable ignored) {
            // nothing thrown here reaches the looper
        }
        // Returning true marks the message handled, so the Handler does not go on to its own
        // handleMessage.
        return true;
    }

    public final void sendTextChangeEvent(Message msg) {
        if (d_2.d) {
            return;
        }
        long interactionTime = (Long) msg.obj;
        s_2 tracker = (s_2) state;
        CaptureSettings settings = tracker.c;
        if (!settings.paused) {
            settings.update();
            if (!s_2.g(textView) && !tracker.h()) {
                MessageBuilder builder = tracker.b.h(MessageKind.EVENT);
                // The event carries the change time from msg.obj, not the later delivery time.
                builder.setTime(TimestampHelper.fromMillis(interactionTime));
                GeneratedMessageLite.Builder textChange = (q_2) builder.getEvent().E().p();
                GeneratedMessageLite.Builder viewInfo = tracker.c(textView, true);
                // With no view info, the text change is still sent, just without a view attached.
                if (viewInfo != null) {
                    textChange.d();
                    EventProtos$Event.TextChange.q((EventProtos$Event.TextChange) textChange.b,
                            (EventProtos$ViewInfo) viewInfo.b());
                }
                GeneratedMessageLite.Builder event = (e_2) builder.getEvent().p();
                event.d();
                EventProtos$Event.s((EventProtos$Event) event.b, (EventProtos$Event.TextChange) textChange.b());
                builder.setEvent((EventProtos$Event) event.b());
                EventProtos$Message message = (EventProtos$Message) builder.b();
                tracker.a.e(message);
            }
        }
    }
}
