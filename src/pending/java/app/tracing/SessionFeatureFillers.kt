/*
 * Builds three feature fillers: a writer over a shared session cache, a writer over
 * FulfillmentUtils, and a session serializer. The session cache is held only through a
 * WeakReference on ServiceLocator. It is reused while still reachable, and is otherwise created
 * again and cached.
 */
package app.tracing

import app.compat.AppUtils
import app.featuresrefresh.FeaturesRefreshTask
import app.flow.session.SessionJsonSerializer
import jp.MultiServiceAdapter
import app.sessioncache.SessionCache
import app.sessiondata.SessionDataProvider
import app.tracing.fillers.FeatureFiller
import app.util2.FulfillmentUtils
import syrivex.SessionJsonWriter
import java.lang.ref.WeakReference

internal object SessionFeatureFillers : () -> Array<FeatureFiller?> {
    override fun invoke(): Array<FeatureFiller?> {
        // Reuse the weakly cached session cache, or create and cache a new one.
        val sessionCache = synchronized(ServiceLocator::class.java) {
            val cacheRef = ServiceLocator.sessionCacheRef
            val cached = cacheRef?.get() as SessionCache?
            if (cached != null) {
                cached
            } else {
                SessionCache(SessionDataProvider(29), FeaturesRefreshTask(0)).also {
                    ServiceLocator.sessionCacheRef = WeakReference(it)
                }
            }
        }
        return arrayOfNulls <FeatureFiller> (3).apply {
            this[0] = SessionJsonWriter(sessionCache)
            this[1] = SessionJsonWriter(FulfillmentUtils(26))
            this[2] = SessionJsonSerializer(AppUtils(), synchronized(ServiceLocator::class.java) { MultiServiceAdapter(0) })
        }
    }
}
