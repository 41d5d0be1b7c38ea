// Stand-in for an obfuscated type of the Kotlin reflection runtime internals (the type system)
// that com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package l60

/** A type: its constructor (I0) and the same type made nullable or not (P0_2). */
abstract class n1_2 {
    /** The constructor of a type, with the declaration it stands for (n). */
    interface Constructor {
        fun n(): Any?
    }

    abstract fun I0(): Constructor

    open fun P0_2(nullable: Boolean): n1_2 = this
}
