package et

/** The SDK's log store. */
interface LogStore
