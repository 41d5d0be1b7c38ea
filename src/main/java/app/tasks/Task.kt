package app.tasks

/** A unit of the SDK's work made by a [TaskFactory] for a key. */
interface Task
