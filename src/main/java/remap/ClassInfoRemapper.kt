/*
 * Remaps a ClassInfo in place with classMap, renaming component descriptors and passing
 * innerClasses through remapAll, then returns the same object.
 */
package remap

import app.geo.ClassInfo
import mapping.MapMerger
import util.remapAll

internal class ClassInfoRemapper : MapMerger {
    override fun remap(obfuscated: Any, classMap: LinkedHashMap<String, String>): Any {
        val classInfo = obfuscated as ClassInfo

        // Each list is read under the ClassInfo lock but mapped and assigned outside it; a null
        // list stays null.
        classInfo.components = synchronized(classInfo) {
            classInfo.components
        }?.map { MemberRemapper.remapDescriptor(it, classMap) }
        classInfo.innerClasses = synchronized(classInfo) {
            classInfo.innerClasses
        }?.remapAll(memberRemapper, classMap)

        return classInfo
    }

    companion object {
        @JvmField
        val memberRemapper = MemberRemapper()
    }
}
