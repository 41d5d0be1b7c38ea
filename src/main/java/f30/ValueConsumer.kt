package f30

/** Takes one value (the state the SDK's features changed to, or a value of the drive SDK's enum maps). */
interface ValueConsumer<T> {
    fun accept(o: T)
}
