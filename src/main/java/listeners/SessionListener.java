package listeners;

/** Told about the SDK's sessions: a new one started, the SDK was reset or shut down. */
public interface SessionListener {
    void onSessionStarted(String sessionId);

    void onReset();

    void onShutdown();
}
