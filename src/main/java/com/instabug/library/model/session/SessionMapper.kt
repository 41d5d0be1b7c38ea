package com.instabug.library.model.session

import android.content.ContentValues

/** Maps a stored session to and from the session table's columns. */
object SessionMapper {
    @JvmStatic
    fun toContentValues(entity: SessionLocalEntity): ContentValues = ContentValues().apply {
        put("session_id", entity.id)
        put("started_at", entity.startedAt)
        put("duration", entity.duration)
        put("user_email", entity.userEmail)
    }
}
