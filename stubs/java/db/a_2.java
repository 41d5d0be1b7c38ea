// Stand-in for an outside monitoring agent's logger (obfuscated name; the agent is not served):
// l logs a warning under a tag. Written from app.device.WakeLockHolder.
package db;

import android.util.Log;

public final class a_2 {
    private a_2() {
    }

    public static void l(String tag, String message) {
        Log.w(tag, message);
    }
}
