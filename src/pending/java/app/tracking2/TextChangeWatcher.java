package app.tracking2;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.heapanalytics.android.core.d_2;
import com.heapanalytics.android.internal.s_2;

/** Text watcher that schedules a delayed text change event through {@link TextChangeCallback}. */
public final class TextChangeWatcher implements TextWatcher {

    public final GeoMath config;
    public final ErrorState state;
    public final Handler handler;

    public TextChangeWatcher(TextView textView, ErrorState state, GeoMathImpl config) {
        this.config = config;
        this.state = state;
        // The callback runs on the main looper, whichever thread builds this watcher.
        this.handler = new Handler(Looper.getMainLooper(), new TextChangeCallback(textView, state, config));
    }

    /** Schedules a text change event unless text changes are excluded or capturing is paused. */
    public final void scheduleTextChange() {
        if (d_2.d) {
            return;
        }
        CaptureSettings settings = ((s_2) state).c;
        if (!settings.excludedTypes.contains(InteractionType.TEXT_CHANGE) && !settings.paused) {
            enqueueTextChangeEvent();
        }
    }

    private void enqueueTextChangeEvent() {
        // Taken at the change itself, so the event is stamped with when the user typed, not when
        // it is sent.
        long textEventTime = System.currentTimeMillis();
        handler.removeMessages(0);
        // a pending message is replaced, so only the last change within a second is sent
        Message message = handler.obtainMessage(0, textEventTime);
        // Example: changes at t and t+400 ms send one event, stamped t+400, at about t+1400.
        handler.sendMessageDelayed(message, 1000);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // no-op
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Failures in scheduling go to d_2.a instead of reaching the text field's caller.
        try {
            scheduleTextChange();
        } catch (ThreadDeath thd) {
            throw thd;
        } catch (Throwable t) {
            d_2.a(t);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // no-op
    }

}
