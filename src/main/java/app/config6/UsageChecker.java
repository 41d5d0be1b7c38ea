package app.config6;

/** Tells whether a feature's usage limit was exceeded. */
public interface UsageChecker {
    boolean isUsageExceeded();
}
