package emitters

/** Receives what clearing the user steps gives, then the end of it. */
interface StepsEmitter {
    fun emit(value: Any)

    fun complete()
}
