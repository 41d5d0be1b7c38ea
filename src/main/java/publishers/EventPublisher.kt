package publishers

/** The view side a presenter bus is built for; the bus holds it weakly. */
interface EventPublisher
