/*
 * Gives nowMillis as the device's elapsed realtime since boot plus whatever offset.a() returns.
 */
package app.telemetry;

import android.os.SystemClock;

import androidx.emoji2.text.TimeCapture;

public final class ServerClock {
    public final TimeCapture offset;

    public ServerClock(TimeCapture offset) {
        this.offset = offset;
    }

    public final long nowMillis() {
        return SystemClock.elapsedRealtime() + this.offset.a();
    }
}
