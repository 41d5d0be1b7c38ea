package app.dispatch

/** A batcher of the SDK's log store: it decides when the current log batch file is archived. */
interface AddressEntryBinding
