package executor

import java.util.concurrent.ConcurrentHashMap

/** The keys the SDK has registered; a [KeyRemover] takes them out again. */
object KeyRegistry {
    @JvmField
    val keys: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
