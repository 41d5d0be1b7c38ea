/*
 * A refresh cause with a single value, an automatic refresh.
 */
package adviser;

public enum RefreshReason {
    AutomaticRefresh;
}
