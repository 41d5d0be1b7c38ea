// Stand-in for the analytics capture SDK's event pipeline types (that SDK is not served here): cleans
// event and property names.
package sanitizing

fun interface NameSanitizer {
    fun sanitize(name: String): String
}
