package adviser

import com.gm.guardian.util.logeIfDebug

/**
 * Reference to logeIfDebug, for use where a (tag, message) callback is expected.
 */
val LogeIfDebugRef: (String, String?) -> Unit = ::logeIfDebug
