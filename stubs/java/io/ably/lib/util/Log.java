// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
package io.ably.lib.util;

public class Log {
    public interface LogHandler {
        void println(int severity, String tag, String msg, Throwable tr);
    }
}
