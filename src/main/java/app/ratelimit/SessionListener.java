package app.ratelimit;

/**
 * Receives session updates: duration as a long, count as an int, plus an active check.
 */
public interface SessionListener {

    boolean isActive();

    void updateDuration(long duration);

    void updateCount(int count);

    /** Told that an activity of the host app is ready; listeners that wait for one override it. */
    default void onActivityReady() {
    }
}
