package lifecycle

/** The screens' dialog-result callback (onFragmentResult(requestKey, result)) under the name some screens import. */
typealias FragmentContract = androidx.fragment.app.FragmentResultListener
