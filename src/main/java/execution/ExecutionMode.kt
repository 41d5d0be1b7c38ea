package execution

import java.util.concurrent.Callable

/** How the crash SDK runs a piece of work: [execute] runs it and answers its result. */
fun interface ExecutionMode {
    fun execute(task: Callable<*>): Any?
}
