package app.rx

import app.emitters.ValueEmitter

/** Runs once for each subscriber and hands its values to the subscriber's emitter. */
interface ValueConsumer {
    fun subscribe(emitter: ValueEmitter)
}
