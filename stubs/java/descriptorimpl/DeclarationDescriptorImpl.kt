// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// named declaration.
package descriptorimpl

import descriptors.DeclarationDescriptor
import names.Name

abstract class DeclarationDescriptorImpl(private val name: Name) : DeclarationDescriptor {
    fun getName(): Name = name
}
