package gv

/** The project's shared helpers its callers reach under this name: the SDK's log store, made on first use ([s]). */
object a0_2 {
    @JvmField
    val s: Lazy<Any> = lazy { et.InMemoryLogStore() }

    // Stand-in for an obfuscated type of an outside library that app.widget.CommonUtils names (its
    // outlined helpers; the library is not served under this name); members as its callers use them.
    /** A new, empty tracker. */
    @JvmStatic
    fun f(): fw.f_2 = fw.f_2()
}
