package observable

import emitter.Emitter

/** A source that hands its values to the emitter it is subscribed with. */
interface EmitterSource {
    fun subscribe(emitter: Emitter)
}
