package app.tasks

/** A unit of work run on a background thread; what it returns depends on the task. */
interface Task2 {
    fun run(): Any?
}
