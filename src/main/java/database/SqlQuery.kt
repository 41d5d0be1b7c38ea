package database

/** A SQL query with its bound arguments (1-based), taken from a small pool and released after use. */
class SqlQuery private constructor(var sql: String, argCount: Int) {
    var args: Array<String?> = arrayOfNulls(argCount)
        private set

    fun bindNull(index: Int) {
        args[index - 1] = null
    }

    fun bindString(index: Int, value: String) {
        args[index - 1] = value
    }

    fun release() {
        synchronized(pool) { if (pool.size < 10) pool.add(this) }
    }

    companion object {
        private val pool = ArrayList<SqlQuery>()

        @JvmStatic
        fun acquire(argCount: Int, sql: String): SqlQuery = synchronized(pool) {
            pool.removeLastOrNull()?.also { it.sql = sql; it.args = arrayOfNulls(argCount) } ?: SqlQuery(sql, argCount)
        }
    }
}
