package com.instabug.library.model.session

/** A session as the SDK stores it: its id, when it started (ms) and how long it lasted (ms). */
class SessionLocalEntity(
    @JvmField val id: String,
    @JvmField val startedAt: Long,
    @JvmField val duration: Long,
    @JvmField val userEmail: String? = null,
)
