package reactive

/** A ValueSource whose value comes from an EmitterSource; kind is the caller's role tag. */
class CreatedValue(private val source: EmitterSource<Any?>, @JvmField val kind: Int) : ValueSource() {
    override fun subscribe(emitter: Emitter<Any?>) {
        try {
            source.subscribe(emitter)
        } catch (e: Exception) {
            emitter.onError(e)
        }
    }
}
