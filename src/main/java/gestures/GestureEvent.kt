package gestures

/** One user gesture as a repro step: when, which gesture, its description and the view it hit. */
class GestureEvent {
    var timestamp: Long = 0L
    private var gestureType: String? = null
    var screen: String? = null
    var description: String? = null
    var viewInfo: ViewInfo? = null

    fun getGesture(): String? = gestureType

    fun setGesture(gesture: String) {
        gestureType = gesture
    }
}
