package app.tasks

/** Makes the SDK's [Task] for a key. */
interface TaskFactory {
    fun create(key: String): Task
}
