package app.features

import androidx.fragment.app.Fragment

/** The screen showing one feature request; its presenter holds the view it drives. */
open class FeatureDetailsFragment : Fragment() {
    @JvmField
    val presenter = FeatureDetailsPresenter(this)
}

/** Drives a feature request's details screen; [view] is null once the screen is gone. */
class FeatureDetailsPresenter(@JvmField var view: Any?)
