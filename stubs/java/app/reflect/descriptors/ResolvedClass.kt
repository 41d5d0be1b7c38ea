// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// class resolved from Java and the scope of its inner classes.
package app.reflect.descriptors

import app.reflect.lookup.LookupOrigin
import app.reflect.runtime.ReflectedJavaClass
import names.Name

open class ResolvedClass(@JvmField val javaClass: ReflectedJavaClass) {
    fun innerClassesScope(): ClassifierScope = ClassifierScope(
        javaClass.klass.declaredClasses.associate { Name(it.simpleName) to ResolvedClass(ReflectedJavaClass(it)) },
    )
}

/** Classifiers by simple name. */
open class ClassifierScope(private val classifiers: Map<Name, Any>) {
    fun findClassifier(name: Name, origin: LookupOrigin): Any? = classifiers[name]

    /** The class [klass] named [name] in this scope, resolved on first request. */
    fun findClassifierByJavaClass(name: Name, klass: ReflectedJavaClass): ResolvedClass? =
        classifiers[name] as? ResolvedClass ?: ResolvedClass(klass)
}
