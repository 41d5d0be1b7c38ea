package app.bugs.db

/** Columns of the bugs table, each with whether its value is stored encrypted. */
object BugColumns {
    @JvmField
    val temporaryServerTokenColumn: Pair<String, Any?> = "temporary_server_token" to false

    @JvmField
    val stateColumn: Pair<String, Any?> = "bug_state" to false

    @JvmField
    val connectionErrorColumn: Pair<String, Any?> = "connection_error" to false
}
