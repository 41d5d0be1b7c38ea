package results

/** The screens' dialog-result callback (onFragmentResult(requestKey, result)) under the name some screens import. */
typealias FragmentResultHandler = androidx.fragment.app.FragmentResultListener
