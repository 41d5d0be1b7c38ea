// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// Java class read through java.lang.Class.
package app.reflect.runtime

import app.reflect.java.JavaClassModel
import names.FqName
import names.Name

class ReflectedJavaClass(@JvmField val klass: Class<*>) : JavaClassModel {
    /** The dotted name, or null for local and anonymous classes. */
    fun qualifiedName(): FqName? = klass.canonicalName?.let { FqName(it) }

    fun simpleName(): Name = Name(klass.simpleName)
}
