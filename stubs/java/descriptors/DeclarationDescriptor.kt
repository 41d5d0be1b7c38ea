// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// declaration and the declaration that contains it (null at the top).
package descriptors

interface DeclarationDescriptor {
    fun getContainingDeclaration(): DeclarationDescriptor?
}
