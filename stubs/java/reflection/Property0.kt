// Stand-in for kotlin-reflect's property with 0 receiver(s) (kotlin-reflect's internals are not served here).
package reflection

open class Property0(name: String, owner: Class<*>?) : PropertyReference(name, owner)
