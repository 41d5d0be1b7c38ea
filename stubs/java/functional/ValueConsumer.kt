// Stand-in for the feature-flag SDK's internals (LaunchDarkly is not served here): takes a validated
// value.
package functional

fun interface ValueConsumer {
    fun accept(value: String?)
}
