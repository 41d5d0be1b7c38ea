package time

/** The agent's clock. */
interface TimeProvider
