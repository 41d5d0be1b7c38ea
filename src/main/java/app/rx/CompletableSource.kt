package app.rx

import app.rx.emitter.CompletionEmitter

/** Work that only completes; it tells the emitter when it is done. */
interface CompletableSource {
    fun persistSession(emitter: CompletionEmitter)
}
