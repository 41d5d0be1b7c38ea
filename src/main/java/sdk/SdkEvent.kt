/*
 * An immutable value pairing an event key with its count.
 */
package sdk

data class SdkEvent(
    val key: String,
    val count: Int,
)
