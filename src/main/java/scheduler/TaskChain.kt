package scheduler

import app.executor.Executors2

/** Tasks run one after another on the SDK's executor once the chain starts. */
class TaskChain private constructor() {
    private val tasks = ArrayList<Runnable>()

    fun then(task: Runnable): TaskChain {
        tasks.add(task)
        return this
    }

    fun start() {
        val chain = tasks.toList()
        Executors2.execute(Runnable { chain.forEach { it.run() } })
    }

    companion object {
        @JvmStatic
        fun create(): TaskChain = TaskChain()
    }
}
