package sources

import emitters.StepsEmitter

/** Clears the stored user steps and reports the clearer to the emitter. */
interface EmitterSource {
    fun clearUserSteps(emitter: StepsEmitter)
}
