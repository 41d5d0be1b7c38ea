package app.tasks

/** Reads the stored surveys. */
interface Task2 {
    fun getSurveys(): ArrayList<Any?>
}
