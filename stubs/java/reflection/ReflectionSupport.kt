// Stand-in for kotlin-reflect's descriptor resolution (kotlin-reflect's internals are not served here): a descriptor stands for itself.
package reflection

object ReflectionSupport {
    @JvmStatic
    fun resolve(descriptor: Any?): Any? = descriptor
}
