package serverdata

/** Told of the configuration the server sends back with each response. */
interface ServerDataCallback
