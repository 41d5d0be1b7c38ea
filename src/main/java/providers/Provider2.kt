package providers

/** Marks an SDK object that provides values to the SDK's streams. */
interface Provider2
