package initializers

/** Gives the event bus an SDK helper listens on (its source). */
enum class SourceInitializer : () -> Any? {
    INSTANCE;

    override fun invoke(): Any? = eventbus.EventBus
}
