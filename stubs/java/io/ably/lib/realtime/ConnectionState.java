// Replacement for the realtime messaging client (io.ably, not served here); see CompletionListener.
package io.ably.lib.realtime;

public enum ConnectionState { initialized, connecting, connected, disconnected, suspended, closing, closed, failed }
