package dbtasks

/** A unit of database work the SDK runs on its database executor; [runTask] answers its result. */
interface DatabaseTask {
    fun runTask(): Any?
}
