package ui

import signals.FeatureOptions
import java.util.concurrent.CopyOnWriteArrayList

/** The feature options registered so far; [DEFAULT] is the value a handler starts from. */
class OptionsRegistry {
    companion object {
        @JvmField
        val DEFAULT = Any()

        @JvmField
        val registered = CopyOnWriteArrayList<FeatureOptions>()

        @JvmStatic
        fun register(options: FeatureOptions) {
            registered.add(options)
        }
    }
}
