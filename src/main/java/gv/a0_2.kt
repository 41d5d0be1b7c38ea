package gv

/** The project's shared helpers its callers reach under this name: the SDK's log store, made on first use ([s]). */
object a0_2 {
    @JvmField
    val s: Lazy<Any> = lazy { et.g_2() }
}
