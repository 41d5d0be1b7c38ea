// Stand-in for LaunchDarkly's analytics event model (the LaunchDarkly client is not served here): the
// events the client queues and the summary of flag evaluations it sends with them.
package app.events

import com.launchdarkly.sdk.EvaluationReason
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.LDValue

abstract class Event(@JvmField val creationDate: Long) {
    abstract val context: LDContext?
}

class FeatureRequestEvent(
    creationDate: Long,
    @JvmField val key: String,
    override val context: LDContext,
    @JvmField val version: Int,
    @JvmField val variation: Int,
    @JvmField val value: LDValue?,
    @JvmField val defaultValue: LDValue?,
    @JvmField val reason: EvaluationReason?,
    @JvmField val prereqOf: String?,
    @JvmField val debug: Boolean,
) : Event(creationDate)

class IdentifyEvent(creationDate: Long, override val context: LDContext) : Event(creationDate)

class IndexEvent(creationDate: Long, override val context: LDContext) : Event(creationDate)

class CustomEvent(
    creationDate: Long,
    @JvmField val key: String,
    override val context: LDContext,
    @JvmField val data: LDValue?,
    @JvmField val metricValue: Double?,
) : Event(creationDate)

/** Keys in ascending order with one value each. */
class SparseIntMap {
    @JvmField var keys = IntArray(0)
    @JvmField var values = arrayOfNulls<Any>(0)
    @JvmField var size = 0

    fun get(key: Int): Any? {
        val index = keys.binarySearch(key, 0, size)
        return if (index >= 0) values[index] else null
    }

    fun put(key: Int, value: Any?) {
        val index = keys.binarySearch(key, 0, size)
        if (index >= 0) {
            values[index] = value
            return
        }
        val at = -index - 1
        keys = keys.copyOf(size + 1).also { System.arraycopy(it, at, it, at + 1, size - at); it[at] = key }
        values = values.copyOf(size + 1).also { System.arraycopy(it, at, it, at + 1, size - at); it[at] = value }
        size++
    }
}

class CounterValue(@JvmField var count: Int, @JvmField val value: LDValue?)

/** The evaluations of one flag: by version, then by variation. */
class FlagSummary(@JvmField val defaultValue: LDValue?) {
    @JvmField val contextKinds = LinkedHashSet<Any?>()
    @JvmField val versionCounters = SparseIntMap()

    fun increment(version: Int, variation: Int, value: LDValue?, contextKind: String) {
        contextKinds.add(contextKind)
        val byVariation = versionCounters.get(version) as SparseIntMap? ?: SparseIntMap().also { versionCounters.put(version, it) }
        val counter = byVariation.get(variation) as CounterValue?
        if (counter == null) byVariation.put(variation, CounterValue(1, value)) else counter.count++
    }
}

class EventSummary {
    @JvmField val counters = LinkedHashMap<String, FlagSummary>()
    @JvmField var startDate = 0L
    @JvmField var endDate = 0L

    fun record(event: FeatureRequestEvent) {
        if (startDate == 0L || event.creationDate < startDate) startDate = event.creationDate
        if (event.creationDate > endDate) endDate = event.creationDate
        counters.getOrPut(event.key) { FlagSummary(event.defaultValue) }
            .increment(event.version, event.variation, event.value, event.context.i().a)
    }
}
