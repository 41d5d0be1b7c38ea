package vx

/** The project's shared helpers its callers reach under this name: the recording's audio capture (p stops it). */
object a_2 {
    @Volatile
    @JvmField
    var capturing = false

    @JvmStatic
    fun p() {
        capturing = false
    }
}
