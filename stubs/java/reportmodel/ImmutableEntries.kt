// Stand-in for the crash reporter's report model (Firebase Crashlytics is not served here): a
// read-only list of report entries (threads, frames, images, attributes).
package reportmodel

import java.util.Collections

class ImmutableEntries(items: List<Any?>) : List<Any?> by Collections.unmodifiableList(ArrayList(items))
