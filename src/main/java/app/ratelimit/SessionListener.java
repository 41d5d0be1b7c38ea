package app.ratelimit;

/**
 * Receives session updates: duration as a long, count as an int, plus an active check.
 */
public interface SessionListener {

    boolean isActive();

    void updateDuration(long duration);

    void updateCount(int count);
}
