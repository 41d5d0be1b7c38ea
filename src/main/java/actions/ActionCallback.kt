package actions

/** Told that an action ran, with the runner that ran it. */
interface ActionCallback {
    fun onAction(runner: ActionRunner)
}
