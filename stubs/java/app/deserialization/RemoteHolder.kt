// Stand-in for kotlin-reflect's member deserializer (obfuscated app.deserialization.RemoteHolder):
// its context names the declaration being read and the components that load its annotations.
package app.deserialization

import app.descriptors.Declaration

class RemoteHolder(@JvmField val context: Context) {
    /** The container whose members are read: the declaration itself. */
    fun asContainer(declaration: Declaration): Any? = declaration

    class Context(@JvmField val declaration: Any?, @JvmField val components: Any?)
}
