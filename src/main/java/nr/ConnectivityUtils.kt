package nr

/** Checks on the user attributes the SDK stores. */
object ConnectivityUtils {
    /** A key of 1..90 characters and a value of at most 1000 characters, neither blank. */
    @JvmStatic
    fun isValidAttribute(key: String?, value: String?): Boolean =
        key != null && value != null && key.isNotBlank() && key.length <= 90 && value.isNotBlank() && value.length <= 1000
}
