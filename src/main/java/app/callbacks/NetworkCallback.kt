package app.callbacks

import app.settings4.CacheManager
import app.uuid.UuidMigrationHelper
import java.io.IOException

/**
 * A network answer, by [kind]: 10 and 11 hand the answer of a request sent by [owner] on to the
 * caller's callback ([delegate]); 15 is the answer to a user id migration ([owner] the old id,
 * [delegate] the new one): accepted, the migration is over; refused, it is tried again later.
 */
class NetworkCallback : app.network6.ResponseCallback {
    @JvmField val kind: Int
    @JvmField val owner: Any?
    @JvmField val delegate: Any?

    constructor(owner: Any?, delegate: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.delegate = delegate
    }

    constructor(kind: Int, oldUuid: Any?, newUuid: Any?) : this(oldUuid, newUuid, kind)

    override fun onSucceeded(response: Any?) {
        when (kind) {
            15 -> UuidMigrationHelper.clearMigration()
            else -> (delegate as app.network6.ResponseCallback?)?.onSucceeded(response)
        }
    }

    override fun parseResponse(response: Any?) {
        if (kind != 15) (delegate as app.network6.ResponseCallback?)?.parseResponse(response)
    }

    override fun onFailure2(e: IOException) {
        when (kind) {
            15 -> {
                CacheManager.getInstance()
                CacheManager.setUuidMigrationFlag(false)
            }
            else -> (delegate as app.network6.ResponseCallback?)?.onFailure2(e)
        }
    }
}
