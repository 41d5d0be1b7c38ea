// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): a
// package fragment.
package descriptors

interface PackageDescriptor : DeclarationDescriptor
