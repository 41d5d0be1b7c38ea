package control

import serverdata.ServerDataCallback
import session.SessionHolder

/** Hands the server's configuration to the callback and keeps it with the session. */
class ServerDataListener(
    val callback: ServerDataCallback?,
    val serverConfiguration: Any,
    val sessionHolder: SessionHolder
)
