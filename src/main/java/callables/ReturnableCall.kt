package callables

import java.util.concurrent.Callable

/**
 * A unit of work that gives back a result when run; as a Callable it can be handed to an executor.
 */
interface ReturnableCall<T> : Callable<T> {
    fun run(): T

    override fun call(): T = run()
}
