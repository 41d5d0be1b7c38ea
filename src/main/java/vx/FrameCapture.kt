package vx

/** The recording's frame capture (a stops it). */
object FrameCapture {
    @Volatile
    @JvmField
    var capturing = false

    @JvmStatic
    fun a() {
        capturing = false
    }
}
