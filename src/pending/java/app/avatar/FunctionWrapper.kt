/*
 * Returns DelegateFunction.INSTANCE as its function delegate, so any two wrappers compare equal
 * and share that instance's hash code.
 */
package app.avatar

import kotlin.jvm.internal.FunctionAdapter

class FunctionWrapper : FunctionAdapter {

    override val functionDelegate: Function<*>
        get() = DelegateFunction.INSTANCE

    override fun equals(other: Any?): Boolean =
        if (other is FunctionWrapper) DelegateFunction.INSTANCE == other.functionDelegate else false

    override fun hashCode(): Int = DelegateFunction.INSTANCE.hashCode()
}
