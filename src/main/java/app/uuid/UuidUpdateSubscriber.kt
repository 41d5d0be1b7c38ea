/*
 * Observes a UUID database update: success is ignored, and any error goes to a_2.y with a message.
 */
package app.uuid

import com.microsoft.identity.common.internal.commands.a_2
import reactive.CompletionObserver

class UuidUpdateSubscriber() : CompletionObserver() {
    override fun onComplete() {

    }

    override fun onError(e: Throwable) {
        a_2.y(
            e,
            StringBuilder("Error while updating UUID in db"), "IBG-Core"
        )
    }
}
