/*
 * Runs pairing tasks on a dedicated background handler thread and tracks the current PairingState.
 * Callers schedule Resettable tasks with post or postDelayed; each task is wrapped in an
 * ActionRunnable and tagged with a token. setState is the only way the state changes, and each
 * change cancels every pending task. A task queued under an earlier state therefore never runs
 * after a transition, so a caller that moves to a new state must post that state's follow-up work
 * after calling setState.
 */
package app.pairing;

import android.os.BatteryManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Log;

import java.io.Serializable;
import app.phone.ActionRunnable;

public final class EvStateMachine {
    public final EvNetDispatcher client;
    public final PowerManager powerManager;
    public final BatteryManager batteryManager;
    /**
     * Volatile so post and other threads read the latest state without locking. setState and the
     * synchronized read in PairingEventTask use this object's monitor to order transitions.
     */
    public volatile PairingState state;
    public final Handler handler;

    public EvStateMachine(final EvNetDispatcher client, final PowerManager powerManager, final BatteryManager batteryManager) {
        // Pairing tasks run on their own background thread.
        final HandlerThread thread = new HandlerThread("android-pairing-handler-thread");
        // The thread must be started before getLooper, because a thread that has not started has
        // no looper to hand out. The thread is started here and is not quit anywhere in this
        // class.
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.client = client;
        this.powerManager = powerManager;
        this.batteryManager = batteryManager;
        this.state = PairingState.IDLE;
    }

    public final void post(final Resettable task) {
        // Uses the current state as the token. This token does not limit cancellation, because
        // setState removes every callback regardless of token.
        this.postDelayed(task, 0L, this.state);
    }

    public final void postDelayed(final Resettable task, final long delayMillis, final Serializable token) {
        // The time is measured on the uptime clock. For example, a 15000 ms delay fires once 15
        // seconds of uptime have passed, and the uptime clock does not advance while the device is
        // in deep sleep.
        this.handler.postAtTime(new ActionRunnable(task, 4), token, SystemClock.uptimeMillis() + delayMillis);
    }

    // Changing the state drops every task still pending on the handler.
    public final synchronized void setState(final PairingState state) {
        Log.d("HeapEVStateMachine", "Updating state from " + this.state.name() + " to " + state.name() + ".");
        // A null token removes every pending callback and message on this handler, including
        // delayed heartbeats and tasks posted under any earlier state.
        this.handler.removeCallbacksAndMessages(null);
        this.state = state;
    }
}
