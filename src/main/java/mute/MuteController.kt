package mute

/** The call screen's microphone switch: [muteButton] shows it, [isMuted] is what was last applied. */
class MuteController {
    @JvmField
    var muteButton: MuteButton? = null

    @JvmField
    var isMuted = false
}

/** A two-state button: [E] is on (microphone open); s turns it off, t turns it on. */
class MuteButton {
    @JvmField
    var E = false

    fun s() {
        E = false
    }

    fun t() {
        E = true
    }
}
