/*
 * Immutable record of one crash occurrence, its error and optional user attributes.
 */
package crash

data class CrashMetadata internal constructor(
    val occurrenceId: String,
    val errorCode: String,
    val errorType: String,
    val errorDescription: String?,
    val userAttributes: Map<String?, String?>?
)
