/*
 * Builds a b1_2 that wraps an Executor looked up in a b_2 container, with the lookup key chosen by
 * variant. Four shared instances cover variants 0 to 3, and c just delegates to createExecutor.
 */
package executors2

import java.util.concurrent.Executor
import nj.d_2
import nj.p_2
import w60.b1_2
import app.core3.b_2

class ExecutorFactory(
    val variant: Int,
) : d_2 {

    override fun c(container: b_2): Any {
        return createExecutor(container)
    }

    fun createExecutor(container: b_2): b1_2 {
        val executor = when (variant) {
            // Each key pairs an lj class with Executor::class; the result is cast, so an entry
            // that is not an Executor throws.
            ACTOR_VARIANT -> container.t(p_2(lj.a_2::class.java, Executor::class.java)) as Executor
            COROUTINE_DEFAULT_VARIANT -> container.t(p_2(lj.c_2::class.java, Executor::class.java)) as Executor
            COROUTINE_IO_VARIANT -> container.t(p_2(lj.b_2::class.java, Executor::class.java)) as Executor
            else -> container.t(p_2(lj.d_2::class.java, Executor::class.java)) as Executor
        }
        return b1_2(executor)
    }

    companion object {
        private const val ACTOR_VARIANT = 0
        private const val COROUTINE_DEFAULT_VARIANT = 1
        private const val COROUTINE_IO_VARIANT = 2
        private const val COROUTINE_MAIN_VARIANT = 3

        val zeroVariant = ExecutorFactory(variant = ACTOR_VARIANT)
        val oneVariant = ExecutorFactory(variant = COROUTINE_DEFAULT_VARIANT)
        val twoVariant = ExecutorFactory(variant = COROUTINE_IO_VARIANT)
        val threeVariant = ExecutorFactory(variant = COROUTINE_MAIN_VARIANT)
    }
}
