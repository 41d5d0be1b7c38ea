// Stand-in for the Kotlin reflection internals (kotlin-reflect is not on this build's class path): where a
// lookup comes from.
package lookup

interface LookupLocation {
    /** Where in the sources the lookup happens, when known. */
    fun getLocation(): Any?

    /** The package fragments the location sees for a package (none unless it provides packages). */
    fun packageFragments(fqName: names.FqName): List<app.reflect.packages.PackageFragmentModel> = emptyList()
}
