package com.gm.guardian.data.remote.guardian.model

import app.repository.BaseRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.io.IOException

/**
 * Base of the Guardian repositories: [safeApiCall] from [BaseRepository], and the mapping of a
 * failed call's exception to a [GuardianApiError]. The backend answers an error with a JSON body
 * holding "code" and "message"; that body is the exception's message (see BaseRepository).
 */
open class GuardianApiRepository(private val moshi: Moshi = Moshi.Builder().build()) : BaseRepository() {

    fun extractGuardianError(exception: Exception): GuardianApiError = exception.extractGuardianError()

    @JvmName("extractGuardianErrorOf")
    fun Exception.extractGuardianError(): GuardianApiError {
        if (this is IOException) {
            return GuardianApiError(GuardianErrorType.NO_NETWORK.status, message.orEmpty())
        }
        val body = try {
            message?.let { errorAdapter.fromJson(it) }
        } catch (e: Exception) {
            null
        }
        val code = (body?.get("code") as? Number)?.toInt()
            ?: (body?.get("code") as? String)?.toIntOrNull()
            ?: GuardianErrorType.GENERAL.status
        return GuardianApiError(code, body?.get("message") as? String ?: message.orEmpty())
    }

    private val errorAdapter by lazy {
        moshi.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )
    }
}
