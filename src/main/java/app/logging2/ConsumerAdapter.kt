/*
 * Wraps a Kotlin function as a Java Consumer; every kind value calls it unchanged.
 */
package app.logging2

import java.util.function.Consumer

class ConsumerAdapter(val kind: Int, val function: (Any?) -> Unit) : Consumer<Any?>
{
    override fun accept(x: Any?) {
        when (kind) {
            0 -> function(x)
            else -> function(x)
        }
    }
}
