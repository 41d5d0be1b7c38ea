// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// built-in classes a descriptor's module sees, one descriptor per name.
package app.descriptorutil

import app.descriptors.ClassDescriptor
import app.descriptors.ClassifierDescriptor
import app.types.TypeParameter
import names.FqName
import java.util.concurrent.ConcurrentHashMap

object BuiltInsAccess {
    @JvmStatic
    fun builtIns(descriptor: ClassifierDescriptor): BuiltIns = BuiltIns

    object BuiltIns {
        private val classes = ConcurrentHashMap<FqName, ClassDescriptor>()

        /** The parameters of a built-in collection follow its name: maps take two, the others one. */
        fun getBuiltInClassByFqName(fqName: FqName): ClassDescriptor = classes.getOrPut(fqName) {
            val params = if (fqName.asString().contains("Map")) listOf("K", "V") else listOf("E")
            ClassDescriptor(fqName, params.map { TypeParameter(it) })
        }
    }
}
