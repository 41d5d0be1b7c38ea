package lifecycle

/**
 * The fragments' result callback (onFragmentResult(requestKey, result)); a fragment that has it is
 * also one whose members DaggerFragmentCallbacks injects.
 */
typealias FragmentResultListener = androidx.fragment.app.FragmentResultListener
