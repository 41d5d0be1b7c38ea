package fragment.spans

import fragments.FragmentEvent

/** A fragment's lifecycle spans: what fragment ([metadata]), in which session, and its events. */
class FragmentSpans(@JvmField val metadata: Any?, @JvmField val sessionId: String?, @JvmField val events: List<FragmentEvent>)
