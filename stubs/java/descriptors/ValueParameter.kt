// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// value parameter of a function.
package descriptors

interface ValueParameter : DeclarationDescriptor
