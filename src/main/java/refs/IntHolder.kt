package refs

/** A count shared by callbacks, such as the attachments of one report uploaded so far. */
class IntHolder {
    @Volatile
    @JvmField
    var value: Int = 0
}
