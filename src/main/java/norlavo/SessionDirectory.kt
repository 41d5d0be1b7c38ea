/*
 * A directory under a session root, named by its session ID.
 */
package norlavo

import filestore.Directory

class SessionDirectory(
    val sessionId: String,
    parent: SessionDirectoryRoot
) : Directory(parent, sessionId)
