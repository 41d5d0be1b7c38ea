// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// classifier declaration.
package descriptors

interface Descriptor : DeclarationDescriptor
