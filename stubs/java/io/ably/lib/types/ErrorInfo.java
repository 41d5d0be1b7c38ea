// Replacement for the realtime messaging client (io.ably, not served here): an in-process
// service that keeps channels, history and presence in this process. Only the members the app calls.
package io.ably.lib.types;

public class ErrorInfo {
    public String message;
    public int statusCode;
    public int code;

    public ErrorInfo() {}

    public ErrorInfo(String message, int statusCode, int code) {
        this.message = message;
        this.statusCode = statusCode;
        this.code = code;
    }

    @Override public String toString() {
        return "ErrorInfo{" + code + " " + statusCode + ": " + message + "}";
    }
}
