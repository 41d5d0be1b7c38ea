/*
 * A stateless RealtimeResult case, normally used through its shared INSTANCE.
 */
package adviser;


public final class RealtimeStateEvent extends RealtimeResult {
    public static final RealtimeStateEvent INSTANCE = new RealtimeStateEvent();
}
