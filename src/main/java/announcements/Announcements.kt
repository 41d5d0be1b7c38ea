package announcements

/** The announcements collected from the SDK's sources, in order. */
class Announcements {
    val items: MutableList<Any?> = ArrayList()
}
