package vx

/** The recording's audio capture (p stops it). */
object AudioCapture {
    @Volatile
    @JvmField
    var capturing = false

    @JvmStatic
    fun p() {
        capturing = false
    }
}
