// Stand-in for the data transport runtime (Google's data transport is not served here): its clocks and the
// scheduler that stores and sends events.
package transportruntime

import scheduling.EventScheduler
import timing.Clock

class RuntimeImpl(val eventClock: Clock, val uptimeClock: Clock, val scheduler: EventScheduler) : RuntimeFacade
