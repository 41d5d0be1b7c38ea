// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// classifiers declared in a package or class, by name.
package descriptors

import lookup.LookupLocation
import names.Name

open class MemberScope(private val classifiers: Map<Name, Any> = emptyMap()) {
    open fun getContributedClassifier(name: Name, location: LookupLocation): Any? = classifiers[name]
}
