// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// package fragment with its qualified name.
package app.descriptorsimpl

import descriptors.DeclarationDescriptor
import descriptors.PackageDescriptor
import names.FqName

class PackageDescriptorImpl(val fqName: FqName) : PackageDescriptor {
    override fun getContainingDeclaration(): DeclarationDescriptor? = null
}
