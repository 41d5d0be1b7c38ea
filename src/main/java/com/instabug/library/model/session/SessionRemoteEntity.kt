package com.instabug.library.model.session

/** One session of a batch as sent: its id and the attributes it does not share with the batch. */
class SessionRemoteEntity(val id: String, val attributes: Map<String, Any?>)
