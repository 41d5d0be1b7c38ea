package app.home;

/** Connection state events. */
public enum ConnectionEvent {
  /**
   * Switched on through EventSwitchMaps, where each constant has its own case.
   */
  VOICE_DISCONNECTED,
    CHAT_RECONNECTED,
    CHAT_DISCONNECTED
}
