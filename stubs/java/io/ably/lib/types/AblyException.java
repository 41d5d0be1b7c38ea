// Replacement for the realtime messaging client (io.ably, not served here); see ErrorInfo.
package io.ably.lib.types;

public class AblyException extends Exception {
    public final ErrorInfo errorInfo;

    public AblyException(ErrorInfo errorInfo) {
        super(errorInfo.message);
        this.errorInfo = errorInfo;
    }

    public static AblyException fromErrorInfo(ErrorInfo errorInfo) {
        return new AblyException(errorInfo);
    }
}
