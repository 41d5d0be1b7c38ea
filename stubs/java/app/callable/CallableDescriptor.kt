// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// function or property and its value parameters.
package app.callable

import descriptors.DeclarationDescriptor
import descriptors.ValueParameter

interface CallableDescriptor : DeclarationDescriptor {
    val valueParameters: List<ValueParameter>
}
