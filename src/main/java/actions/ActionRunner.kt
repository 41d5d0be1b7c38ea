package actions

/** Runs an action and reports to its callback. */
interface ActionRunner {
    fun execute(callback: ActionCallback)
}
