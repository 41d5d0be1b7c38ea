package app.reactive

/** Computes a value, on whatever thread runs it. */
interface Task2 {
    fun compute(): Any?
}
