// Stand-in for a context key of an obfuscated library (not served here): the primary element.
package capabilities

object CapabilityKeys {
    @JvmField val PRIMARY: Any = "primary"
}
