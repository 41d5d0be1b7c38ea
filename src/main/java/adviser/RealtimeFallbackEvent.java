/*
 * A stateless RealtimeResult case, normally used through its shared INSTANCE.
 */
package adviser;

public final class RealtimeFallbackEvent extends RealtimeResult {

    public static final RealtimeFallbackEvent INSTANCE = new RealtimeFallbackEvent();
}
