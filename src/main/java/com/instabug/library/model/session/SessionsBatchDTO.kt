package com.instabug.library.model.session

/** A batch of sessions sent in one request: the attributes they share, then each session's own. */
class SessionsBatchDTO(val commonAttributes: Map<String, Any?>, val sessions: List<SessionRemoteEntity>) {
    var productionUsage: String? = null
}
