package app.telemetry;

import android.os.SystemClock;

import androidx.emoji2.text.u_2;

public final class ServerClock {
    public final u_2 offset;

    public ServerClock(u_2 offset) {
        this.offset = offset;
    }

    /**
     * elapsedRealtime is monotonic, so wall-clock changes never shift this result.
     */
    public final long nowMillis() {
        return SystemClock.elapsedRealtime() + this.offset.a();
    }
}
