package reactive

/** The value of another ValueSource passed through a mapper; kind is the caller's role tag. */
class MappedValue(
    private val upstream: ValueSource,
    private val mapper: ValueMapper<Any?, Any?>,
    @JvmField val kind: Int
) : ValueSource() {
    override fun subscribe(emitter: Emitter<Any?>) {
        upstream.subscribe(object : Emitter<Any?> {
            override fun onSuccess(value: Any?) {
                val mapped = try {
                    mapper.apply(value)
                } catch (e: Exception) {
                    emitter.onError(e)
                    return
                }
                emitter.onSuccess(mapped)
            }

            override fun onError(error: Throwable) = emitter.onError(error)
        })
    }
}
