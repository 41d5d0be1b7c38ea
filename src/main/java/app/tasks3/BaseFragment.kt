package app.tasks3

import androidx.fragment.app.Fragment

/** Base of the SDK's form screens: the form's binding once the view is made (null before). */
abstract class BaseFragment : Fragment() {
    @JvmField var formBinding: Any? = null
}
