package dbutils

import app.database.SessionDatabase
import database.DatabaseManager
import database.DbCursor
import db.DbArgument

/** One "?" per value, as an SQL list: "(?, ?)". */
fun List<*>.placeholders(): String = joinToString(", ", "(", ")") { "?" }

/** The values as bound string arguments, in order. */
fun List<String>.args(): List<DbArgument> = map { DbArgument(it, true) }

/** The rows of [table] that [where] selects (its clause and arguments); null when the query failed. */
fun SessionDatabase.query(table: String, where: Pair<String, List<DbArgument>>? = null): DbCursor? =
    DatabaseManager.query(this, table, null, where?.first, where?.second?.map { it.value })

/** Deletes the rows of [table] that [where] selects, its arguments bound from [args]; the rows deleted. */
fun SessionDatabase.delete(table: String, where: String?, args: List<DbArgument>?): Int =
    delete(table, where, args?.map { it.value })
