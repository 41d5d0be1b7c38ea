package vx

/** The project's shared helpers its callers reach under this name: the recording's frame capture (a stops it). */
object e_2 {
    @Volatile
    @JvmField
    var capturing = false

    @JvmStatic
    fun a() {
        capturing = false
    }
}
