/*
 * Wraps a Kotlin Boolean function as a Java Predicate; test returns its result for every kind.
 */
package app.logging2

import java.util.function.Predicate

class PredicateAdapter(val kind: Int, val function: (Any?) -> Boolean) : Predicate<Any?>
{
    override fun test(x: Any?): Boolean = when (kind) {
        0 -> function(x)
        1 -> function(x)
        else -> function(x)
    }
}
