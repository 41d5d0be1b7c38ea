/*
 * Renames a ComponentDescriptor through classMap, both as a MapMerger and through a static helper
 * that the other remappers call directly.
 */
package remap

import app.geo.ComponentDescriptor
import mapping.MapMerger

class MemberRemapper : MapMerger {
    override fun remap(obfuscated: Any, classMap: LinkedHashMap<String, String>): Any {
        return remapDescriptor(obfuscated as ComponentDescriptor, classMap)
    }

    companion object {
        @JvmStatic
        fun remapDescriptor(
            obfuscated: ComponentDescriptor,
            classMap: LinkedHashMap<String, String>
        ): ComponentDescriptor {
            // A name absent from classMap returns the same instance unchanged; for example, with
            // "a" mapped to "Foo", a descriptor named "a" yields a copy named "Foo".
            val name = classMap[obfuscated.name]
            return if (name != null) {
                obfuscated.copy(name = name)
            } else {
                obfuscated
            }
        }
    }
}
