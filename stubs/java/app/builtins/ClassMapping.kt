// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// read-only and mutable classes of each Kotlin collection.
package app.builtins

import app.descriptors.ClassDescriptor
import app.descriptorutil.BuiltInsAccess
import names.FqName

object ClassMapping {
    private val pairs = listOf("Iterable", "Collection", "List", "Set", "Map", "Iterator", "ListIterator")
        .map { FqName("kotlin.collections.Mutable$it") to FqName("kotlin.collections.$it") } +
        (FqName("kotlin.collections.MutableMap.MutableEntry") to FqName("kotlin.collections.Map.Entry"))

    @JvmField
    val mutableToReadOnly: Map<FqName, FqName> = pairs.toMap()

    @JvmField
    val readOnlyToMutable: Map<FqName, FqName> = pairs.associate { it.second to it.first }
}

object ClassMappingUtils {
    @JvmStatic
    fun convertReadOnlyToMutable(readOnly: ClassDescriptor): ClassDescriptor {
        val mutableName = ClassMapping.readOnlyToMutable[readOnly.fqName]
            ?: throw IllegalArgumentException("Given class $readOnly is not a read-only collection")
        return BuiltInsAccess.builtIns(readOnly).getBuiltInClassByFqName(mutableName)
    }
}
