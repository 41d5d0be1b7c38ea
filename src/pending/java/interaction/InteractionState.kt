package interaction

/** How the user has interacted with a survey: its state code and the recorded data. */
class InteractionState(@JvmField var state: Int) {
    /** The recorded interaction events. */
    class Data {
        @JvmField
        var events: ArrayList<Any?> = ArrayList()
    }

    @JvmField
    var data: Data = Data()
}
