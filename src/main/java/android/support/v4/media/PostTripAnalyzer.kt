package android.support.v4.media

/**
 * The views of the standard guardian dialog (layout dialog_standard), found once and held for
 * GuardianDialogFragment: the scroll root, the content layout, the button divider, the image, the
 * message, the message header, the title and its underline.
 */
class PostTripAnalyzer {
    @JvmField var motionSource: Any? = null
    @JvmField var gpsSource: Any? = null
    @JvmField var beaconSource: Any? = null
    @JvmField var tripProcessor: Any? = null
    @JvmField var context: Any? = null
    @JvmField var database: Any? = null
    @JvmField var tripTypeSource: Any? = null
    @JvmField var paint: Any? = null
}
