package lifecycle

/**
 * The marker of a fragment whose members DaggerFragmentCallbacks injects: the same interface as
 * [FragmentResultListener], which that callback checks.
 */
typealias Injectable = FragmentResultListener
