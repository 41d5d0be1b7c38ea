package inject

/** Makes a new instance each time it is asked. */
interface InstanceFactory {
    fun get(): Any
}
