package collections

// Copies the range [startIndex, endIndex) of source into destination at destinationOffset.
object ArrayCopy {
    @JvmStatic
    fun copyInts(destinationOffset: Int, startIndex: Int, endIndex: Int, source: IntArray, destination: IntArray) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
    }

    @JvmStatic
    fun copyObjects(destinationOffset: Int, startIndex: Int, endIndex: Int, source: Array<Any?>, destination: Array<Any?>) {
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex)
    }
}
