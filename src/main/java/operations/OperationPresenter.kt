package operations

/**
 * Runs database operations for the SDK's executors: [prepare] opens the database when needed,
 * then [runOperation] runs one operation on it (null when it could not run; [errorMessage] is
 * logged).
 */
interface OperationPresenter {
    fun prepare()

    fun runOperation(errorMessage: String?, operation: Function1<Any?, Any?>?): Any?
}
