// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// class: its constructors and the scope of its nested classifiers.
package descriptors

interface ClassDescriptorRef : Descriptor {
    fun getConstructors(): Collection<Any?>

    fun getNestedClassifierScope(): MemberScope
}
