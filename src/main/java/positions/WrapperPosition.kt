package positions

import adapters.AdapterWrapper

/** A position inside one wrapped adapter; inUse marks the shared instance while it is handed out. */
class WrapperPosition {
    @JvmField
    var wrapper: AdapterWrapper? = null
    @JvmField
    var localPosition: Int = 0
    @JvmField
    var inUse: Boolean = false
}
