// Stand-in for the analytics core's upload limits (the Heap analytics core is not served here): the largest message it sends, in bytes.
package limits

object SessionRecord {
    @JvmField val maxMessageSize: Lazy<Any?> = lazy { 1_048_576L }
}
