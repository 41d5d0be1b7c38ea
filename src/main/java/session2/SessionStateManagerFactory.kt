package session2

/** The session state observer the manager tells: the session state notifier. */
object SessionStateManagerFactory : () -> SessionStateObserver {
    override fun invoke(): SessionStateObserver = SessionStateNotifier
}
