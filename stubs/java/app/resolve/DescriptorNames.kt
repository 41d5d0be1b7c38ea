// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// qualified name of a descriptor.
package app.resolve

import app.descriptors.ClassDescriptor
import app.descriptors.ClassifierDescriptor
import names.FqName

object DescriptorNames {
    @JvmStatic
    fun fqNameUnsafe(descriptor: ClassifierDescriptor): FqName =
        (descriptor as? ClassDescriptor)?.fqName ?: FqName(descriptor.toString())
}
