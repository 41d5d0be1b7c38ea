// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): the
// annotations on a type, by their qualified names.
package app.annotations

interface Annotations {
    fun names(): List<String>

    fun isEmpty(): Boolean = names().isEmpty()

    companion object {
        @JvmField
        val EMPTY: Annotations = SimpleAnnotations(emptyList())
    }
}

class SimpleAnnotations(private val names: List<String>) : Annotations {
    override fun names(): List<String> = names
}

/** Several annotation sets read as one; [kind] tells how they were joined. */
class CompositeAnnotations(private val delegates: List<Annotations>, val kind: Int) : Annotations {
    override fun names(): List<String> = delegates.flatMap { it.names() }
}
