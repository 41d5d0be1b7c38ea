/*
 * A RealtimeResult case with no fields and no shared instance.
 */
package adviser;

public final class RealtimeDefaultEvent extends RealtimeResult {
}
