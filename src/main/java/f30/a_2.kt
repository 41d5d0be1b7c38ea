package f30

/** Takes the state the SDK's features changed to. */
interface a_2 {
    fun accept(o: Any?)
}
