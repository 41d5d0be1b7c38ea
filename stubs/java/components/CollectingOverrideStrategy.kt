// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): collects
// the members an override resolution produces; conflicts go to the error reporter.
package components

import app.report2.CacheWriter

class CollectingOverrideStrategy(
    private val errorReporter: CacheWriter,
    private val result: MutableSet<Any?>,
    val isStaticContext: Boolean
) {
    fun addFakeOverride(member: Any?) {
        result.add(member)
    }

    fun conflict(fromSuper: Any?, fromCurrent: Any?) {
        errorReporter.reportError(0, "Conflicting members: $fromSuper and $fromCurrent", null)
    }
}
