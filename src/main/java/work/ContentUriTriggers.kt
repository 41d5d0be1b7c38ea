package work

import android.net.Uri

/** The content uris whose change starts a job. */
class ContentUriTriggers {
    val triggers: MutableSet<Pair<Uri, Boolean>> = LinkedHashSet()
}
