package db

/** A query argument: its text, and whether it is a string (quoted) or a number. */
class DbArgument(@JvmField val value: String, @JvmField val isString: Boolean) {
    companion object {
        /** The arguments' texts in order, or null for no arguments. */
        @JvmStatic
        fun toArgs(arguments: List<*>?): Array<String>? = arguments?.map { (it as DbArgument).value }?.toTypedArray()
    }
}
