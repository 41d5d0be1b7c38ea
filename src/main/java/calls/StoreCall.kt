package calls

import configstore.ConfigSnapshot
import configstore.ConfigStorage
import java.util.concurrent.Callable

/** Writes a config snapshot to its storage; kind is the caller's role tag. */
class StoreCall(
    @JvmField val kind: Int,
    @JvmField val storage: ConfigStorage,
    @JvmField val snapshot: ConfigSnapshot
) : Callable<Any?> {
    override fun call(): Any? {
        storage.write(snapshot)
        return null
    }
}
