// Stand-in for the APM agent's event store (its generated database code is not served here): a query and
// the arguments bound to its placeholders (from 1).
package sqlite

import android.database.Cursor

class PreparedQuery(val sql: String, argumentCount: Int) {
    private val args = arrayOfNulls<String>(argumentCount)

    fun bindLong(index: Int, value: Long) {
        args[index - 1] = value.toString()
    }

    fun bindString(index: Int, value: String?) {
        args[index - 1] = value
    }

    fun query(database: BaseDatabase): Cursor = database.database.rawQuery(sql, args)

    companion object {
        @JvmStatic
        fun acquire(argumentCount: Int, sql: String): PreparedQuery = PreparedQuery(sql, argumentCount)
    }
}
