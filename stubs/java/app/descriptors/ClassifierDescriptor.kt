// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// classifier (class or type parameter) and the constructor of its type.
package app.descriptors

import app.types.TypeConstructor
import app.types.TypeParameter
import names.FqName

interface ClassifierDescriptor {
    fun getTypeConstructor(): TypeConstructor
}

/** A class known by its qualified name. */
open class ClassDescriptor(val fqName: FqName, parameters: List<TypeParameter>) : ClassifierDescriptor {
    private val typeConstructor = TypeConstructor(this, parameters)

    override fun getTypeConstructor(): TypeConstructor = typeConstructor

    override fun toString(): String = fqName.asString()
}
