// Stand-in for the crash reporter's application-part builder (Firebase Crashlytics is not served
// here): execution (first), custom attributes (second), background flag (third) and orientation
// (fourth), fresh or copied from a built part; it also stands as the type-qualifier holder built
// beside a type parameter resolver.
package builders

import reportmodel.EventApplicationImpl
import reportmodel.ImmutableEntries

class CompositeBuilder(val kind: Int) {
    var first: Any? = null
    var second: Any? = null
    var third: Any? = null
    var fourth: Any? = null

    constructor(owner: Any?, resolver: Any?) : this(25) {
        first = owner
        second = resolver
    }

    constructor(application: EventApplicationImpl) : this(9) {
        first = application.execution
        second = application.customAttributes
        third = application.background
        fourth = application.uiOrientation
    }

    fun build(): EventApplicationImpl {
        var missing = if (first == null) " execution" else ""
        if (fourth == null) missing += " uiOrientation"
        if (missing.isNotEmpty()) error("Missing required properties:$missing")
        return EventApplicationImpl(first, second as ImmutableEntries?, third as Boolean?, fourth as Int?)
    }
}
