/*
 * Holds a composite event handler as its flows handler; vitalsFlow is not stored.
 */
package app.zalvolio.api

import io.CompositeEventHandler
import io.EventHandler
import io.TransitionFilter

class FlowBundle(flows: CompositeEventHandler, vitalsFlow: TransitionFilter) {
    val flows: EventHandler = flows
}
