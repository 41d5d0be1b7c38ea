package app.lifecycle6

import androidx.fragment.app.FragmentManager

/**
 * A screen that can hold fragment screens: its fragment manager, and the fragment callbacks
 * registered on it.
 */
abstract class FragmentRegistry(val fragmentManager: FragmentManager?) : ScreenNode, ScreenContainer {
    open val forwarder: FragmentManager.FragmentLifecycleCallbacks? = null
}
