// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): resolves
// which supertype members a class inherits: each member of a supertype not overridden by a
// member of the class itself (same string form) is handed on as a fake override.
package overriding

import components.CollectingOverrideStrategy
import descriptors.ClassDescriptorRef
import names.Name

open class MemberCollector {
    open fun generateOverrides(
        name: Name,
        membersFromSupertypes: Collection<*>,
        membersFromCurrent: Collection<*>,
        current: ClassDescriptorRef,
        strategy: CollectingOverrideStrategy
    ) {
        val declared = membersFromCurrent.map { it.toString() }.toSet()
        for (member in membersFromSupertypes) {
            if (member.toString() !in declared) strategy.addFakeOverride(member)
        }
    }
}
