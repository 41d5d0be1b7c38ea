package app.connectivity

/** What the profile screen's photo picker is asked for. */
object ConnectivityUtils {
    /** The picker request: images of any type. */
    @JvmStatic
    fun createImagePickRequest(): String = "image/*"
}
