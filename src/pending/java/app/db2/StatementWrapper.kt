/*
 * Adapts an SQLiteStatement to DatabaseStatement and forwards insert and update-delete execution
 * straight to it.
 */
package app.db2

import android.database.sqlite.SQLiteStatement
import app.db.DatabaseStatement
import app.sqlite.ProgramWrapper

class StatementWrapper(delegate: SQLiteStatement) : ProgramWrapper(delegate), DatabaseStatement {
    val statement = delegate

    override fun executeInsert(): Long = statement.executeInsert()

    override fun executeUpdateDelete(): Int = statement.executeUpdateDelete()
}
