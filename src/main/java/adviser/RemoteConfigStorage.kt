package adviser

/**
 * Where the remote settings the backend sends (publish gaps, refresh cooldowns) are kept. The
 * repository writes them through [PrefsRemoteConfigStorage]; readers cast to the store they know.
 */
interface RemoteConfigStorage
