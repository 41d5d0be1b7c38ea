package spans

import fragments.FragmentEvent

/** Finds a lifecycle event by its callback name. */
object FragmentEvents {
    @JvmStatic
    fun find(name: String, events: List<FragmentEvent>): FragmentEvent? = events.firstOrNull { it.name == name }
}
