package collectionutils

/** Collection helpers of the SDK. */
object CollectionUtils {
    @JvmStatic
    fun <T> listOf(vararg items: T): List<T> = items.toList()
}
