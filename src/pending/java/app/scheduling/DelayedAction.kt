/*
 * execute suspends on f2_2.b with 10000L and a new TimeoutBlock, and returns its result.
 */
package app.scheduling

import w60.f2_2

class DelayedAction {
    suspend fun execute(): Any? {
        return f2_2.b(10000L, TimeoutBlock(2, null))
    }
}
