// Stand-in for the event transport of the crash reporter (Google's data transport is not served
// here): the encoding of a payload (e.g. "json").
package transport

class PayloadEncoding(val name: String) {
    override fun toString(): String = "Encoding{name=\"$name\"}"
}
