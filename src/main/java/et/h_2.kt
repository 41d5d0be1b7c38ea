package et

/** The SDK's log store. */
interface h_2
