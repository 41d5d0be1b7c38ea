package app.tasks

/** A unit of work run on a background thread (what it returns depends on the task), or one that reads the stored surveys. */
interface Task2 {
    fun run(): Any?

    fun getSurveys(): ArrayList<Any?> = ArrayList()
}
