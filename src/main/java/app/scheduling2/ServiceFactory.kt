/*
 * Supplies a zero-argument factory that builds a new SessionMetadataHandler over the shared
 * SessionDatabase instance on each invoke.
 */
package app.scheduling2

import app.database.SessionDatabase
import app.norlavo.SessionMetadataHandler
import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function0

object ServiceFactory : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any {
        return SessionMetadataHandler(SessionDatabase.getInstance())
    }
}
