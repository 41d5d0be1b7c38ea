package lifecycle

/**
 * Marks a fragment whose members are injected when it attaches (see DaggerFragmentCallbacks).
 */
interface FragmentResultListener
