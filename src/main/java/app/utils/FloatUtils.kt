package app.utils

import app.lifecycle6.FragmentRegistry

object FloatUtils {
    /** Releases a fragment screen node: its children first, then its fragment callbacks. */
    @JvmStatic
    fun nullify(registry: FragmentRegistry) {
        registry.childNodes().forEach { (it as? FragmentRegistry)?.let(::nullify); registry.removeChild(it.id) }
        registry.forwarder?.let { registry.fragmentManager?.unregisterFragmentLifecycleCallbacks(it) }
    }
}
