package db

/** The SDK's selection arguments for a database write, as the strings SQLite binds. */
object SelectionArgs {
    @JvmStatic
    fun toArray(args: List<*>?): Array<String>? = args?.map { it.toString() }?.toTypedArray()
}
