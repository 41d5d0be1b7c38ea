package adviser

import com.gm.guardian.util.logdIfDebug

/**
 * Reference to logdIfDebug, for use where a (tag, message) callback is expected.
 */
val LogdIfDebugRefB: (String, String?) -> Unit = ::logdIfDebug
