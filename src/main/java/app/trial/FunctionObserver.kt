/*
 * Adapts a function or a ChoiceAdapter to LiveData's Observer and exposes the target through
 * getFunctionDelegate, so equals and hashCode compare targets rather than wrapper instances.
 */
package app.trial

import androidx.lifecycle.Observer
import app.choice.ChoiceAdapter
import kotlin.jvm.internal.FunctionAdapter
import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Observer that forwards each value to a function (cases 0 and 1) or to [ChoiceAdapter.setValues]
 * (case 2). Equality and hash code follow the function delegate.
 */
class FunctionObserver private constructor(
    private val case: Int,
    private val target: Any
) : Observer<Any?>, FunctionAdapter {

    constructor(case: Int, onChanged: (Any?) -> Unit) : this(
        case, onChanged as Any
    )

    constructor(adapter: ChoiceAdapter<*>) : this(
        2, adapter as Any
    )

    override fun onChanged(t: Any?) {
        // Cases 0 and 1 behave the same way, and any case other than 0 and 1 is treated as the
        // adapter case.
        when(this.case){
            0 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            1 -> {
                (target as (Any?) -> Unit).invoke(t)
            }
            else -> {
                // The adapter case requires a List value; anything else throws ClassCastException.
                val items = t as List<*>
                (target as ChoiceAdapter<*>).apply {
                    setValues(items)
                }
            }
        }

    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * For the adapter case, every call builds a new function reference that is bound to the
     * adapter and names setValues.
     */
    override fun getFunctionDelegate(): Function<*> =
        when(this.case){
        0 -> target as Function1<*, *>
        1 -> target as Function1<*, *>
        else -> FunctionReferenceImpl(1, target, ChoiceAdapter::class.java, "setValues", "setValues(Ljava/util/List;)V", 0)
    }


    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }
}
