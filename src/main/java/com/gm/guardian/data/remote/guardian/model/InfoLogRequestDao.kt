/*
 * Suspending storage contract for InfoLogRequest records: insert returning a Long, list, delete.
 */
package com.gm.guardian.data.remote.guardian.model

interface InfoLogRequestDao {
  suspend fun insertInfoLogRequest(infoLogRequest: InfoLogRequest): Long

  suspend fun getAll(): List<InfoLogRequest>

  suspend fun delete(infoLogRequest: InfoLogRequest)
}
