package app.norlavo

/** The session replay's configurations provider: its settings as the server and the app set them. */
typealias NorlaVoConfigsProviderImpl = rx.NorlaVoConfig
