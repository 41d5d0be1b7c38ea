// Stand-in for an obfuscated type of the Kotlin reflection runtime internals (the type system)
// that com.gallevo.sdk.core.SdkUtils3 names (not on this build's class path under these names);
// members as its callers use them.
package nr

/** Builds type checker states. */
object a_2 {
    /** A checker state for the options given (an opaque value the checks take). */
    @JvmStatic
    fun D(errorTypesEqual: Boolean, stubTypesEqual: Boolean, preparator: Any?, refiner: Any?,
          context: Any?, mask: Int): Any = arrayOf(errorTypesEqual, stubTypesEqual, preparator, refiner, context, mask)
}
