package com.instabug.library.model.session

import android.content.ContentValues
import annotations.SerializedField
import app.network6.RequestBuilder
import app.network6.RequestHolder
import org.json.JSONArray
import org.json.JSONObject

/** Maps stored sessions to the session table's columns and to the batches the sessions request sends. */
object SessionMapper {
    @JvmStatic
    fun toContentValues(entity: SessionLocalEntity): ContentValues = ContentValues().apply {
        put("session_id", entity.id)
        put("started_at", entity.startedAt)
        put("duration", entity.duration)
        put("user_email", entity.userEmail)
    }

    @JvmStatic
    fun toIDs(batch: SessionsBatchDTO): List<String> = batch.sessions.map { it.id }

    /** A session's sent fields by name; null values are left out. */
    @JvmStatic
    fun toRemoteEntity(session: CoreSession): SessionRemoteEntity {
        val map = HashMap<String, Any?>()
        for (field in session.javaClass.declaredFields) {
            val annotation = field.getAnnotation(SerializedField::class.java) ?: continue
            field.isAccessible = true
            val key = if (session.isUsersPageEnabled && annotation.usersPageName.isNotEmpty()) annotation.usersPageName else annotation.name
            field.get(session)?.let { map[key] = it }
        }
        return SessionRemoteEntity(session.id, map)
    }

    @JvmStatic
    fun toRemoteEntity(id: String, attributes: Map<String, Any?>): SessionRemoteEntity = SessionRemoteEntity(id, attributes)

    @JvmStatic
    fun toDTO(entity: SessionRemoteEntity): SessionsBatchDTO = SessionsBatchDTO(emptyMap(), listOf(entity))

    @JvmStatic
    fun toDTO(commonAttributes: Map<String, Any?>, sessions: List<SessionRemoteEntity>): SessionsBatchDTO =
        SessionsBatchDTO(commonAttributes, sessions)

    /** {"common": {...}, "sessions": [{"id": ..., ...}], "production_usage": ...} */
    @JvmStatic
    fun toJson(batch: SessionsBatchDTO): JSONObject {
        val sessions = JSONArray()
        batch.sessions.forEach { s -> sessions.put(JSONObject(s.attributes).put("id", s.id)) }
        return JSONObject()
            .put("common", JSONObject(batch.commonAttributes))
            .put("sessions", sessions)
            .putOpt("production_usage", batch.productionUsage)
    }

    /** The sessions request carrying the batch. */
    @JvmStatic
    fun toRequest(json: JSONObject): RequestHolder {
        val builder = RequestBuilder()
        builder.endpoint = "/sessions/v3"
        builder.method = "POST"
        builder.jsonBody = json
        return builder.build()
    }
}
