// Stand-in for kotlin-reflect's property reference (kotlin-reflect's internals are not served here): the property it names, described.
package reflection

open class PropertyReference(val name: String, val owner: Class<*>?) {
    fun computeDescriptor(): Any = "property $name of ${owner?.name}"
}
