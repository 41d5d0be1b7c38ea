/*
 * Adapts a Kotlin function to a lifecycle Observer, passing every onChanged value straight to it.
 */
package app.review

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver<T>(
    val type: Int,
    private val function: Function1<T?, Unit>
) : Observer<T?>, FunctionAdapter {

    constructor(function: Function1<T?, Unit>) : this(0, function)

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T?) {
        function.invoke(value)
    }

    /**
     * Equal to any Observer that is also a FunctionAdapter wrapping an equal function, and
     * hashCode uses the same function, so two wrappers of one function count as the same observer.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && function == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int = function.hashCode()
}
