package app.sessions

import app.completion.Completion

/** A change to the stored sessions, run on the database; [store] is told when it is done. */
interface SessionAction {
    fun execute(store: Completion)
}
