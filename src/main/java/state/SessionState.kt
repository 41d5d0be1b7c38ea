package state

/** The state of the SDK's session as its observers hear it. */
interface SessionState
