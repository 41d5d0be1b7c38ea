package app.flags

/** The server data a parsed config response carries on to the agent. */
class ServerDataUpdate
