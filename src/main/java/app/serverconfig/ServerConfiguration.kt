package app.serverconfig

/** The configuration the server last sent the agent. */
typealias ServerConfiguration = config.ServerConfiguration
