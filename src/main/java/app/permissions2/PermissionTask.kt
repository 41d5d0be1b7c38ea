package app.permissions2

// One step of a chain of permission requests; finishing it hands on to the next step.
class PermissionTask(private val next: Runnable?) {
    fun finish() {
        next?.run()
    }
}
