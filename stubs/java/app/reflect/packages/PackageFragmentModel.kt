// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// part of a package one module holds, and the scope of its Java classes.
package app.reflect.packages

import app.reflect.descriptors.ClassifierScope
import names.FqName

class PackageFragmentModel(@JvmField val fqName: FqName) {
    @JvmField
    val scope = Scope(ClassifierScope(emptyMap()))

    class Scope(@JvmField val javaScope: ClassifierScope)
}
