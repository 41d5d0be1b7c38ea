package reactive

import java.util.concurrent.Executor

/**
 * A value produced once per subscription (CreatedValue, MappedValue). observeOn hands the value
 * on through the given executor; subscribeOn starts the whole chain on it.
 */
abstract class ValueSource {
    abstract fun subscribe(emitter: Emitter<Any?>)

    fun observeOn(executor: Executor): ValueSource = ScheduledValue(this, executor, false)

    fun subscribeOn(executor: Executor): ValueSource = ScheduledValue(this, executor, true)
}

private class ScheduledValue(
    private val upstream: ValueSource,
    private val executor: Executor,
    private val onSubscribe: Boolean
) : ValueSource() {
    override fun subscribe(emitter: Emitter<Any?>) {
        if (onSubscribe) {
            executor.execute { upstream.subscribe(emitter) }
            return
        }
        upstream.subscribe(object : Emitter<Any?> {
            override fun onSuccess(value: Any?) = executor.execute { emitter.onSuccess(value) }

            override fun onError(error: Throwable) = executor.execute { emitter.onError(error) }
        })
    }
}
