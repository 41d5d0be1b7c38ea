package app.dynamicconfig

/** Where the event manager reads the agent's dynamic state: the session holder the server's answers update. */
typealias DynamicConfigSource = session.SessionHolder
