package sync

import configstore.ConfigStorage
import java.util.concurrent.Executor

/** Activates fetched config: the storage it writes to and the executor its results are handled on. */
class ConfigSync(@JvmField val storage: ConfigStorage, @JvmField val executor: Executor) {
    /** The snapshot that was activated last, or null before the first activation. */
    @Volatile
    @JvmField
    var activated: Any? = null
}
