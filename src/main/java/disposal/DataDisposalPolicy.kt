package disposal

/** What data is disposed of when the app asks the SDK to forget it. */
class DataDisposalPolicy(val contract: DataContract)
