package validation

/** Argument checks of the cryptor: each throws IllegalArgumentException with the message. */
object Checks {
    @JvmStatic
    fun notNull(value: Any?, message: String) {
        require(value != null) { message }
    }

    @JvmStatic
    fun isTrue(condition: Boolean, message: String) {
        require(condition) { message }
    }

    @JvmStatic
    fun hasLength(length: Int, name: String, array: ByteArray) {
        require(array.size == length) { "$name should be $length bytes long." }
    }
}
