/*
 * A stateless RealtimeResult case, normally used through its shared INSTANCE.
 */
package adviser;

public final class RealtimeNoopEvent extends RealtimeResult {

    public static final RealtimeNoopEvent INSTANCE = new RealtimeNoopEvent();
}
