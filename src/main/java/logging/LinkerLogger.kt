package logging

// Where the native-library lookup writes what it tries.
fun interface LinkerLogger {
    fun log(format: String, vararg args: Any?)
}
