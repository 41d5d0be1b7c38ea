// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// module and the package views it resolves.
package descriptors

import names.FqName

interface ModuleDescriptor {
    fun getPackage(fqName: FqName): Any
}
