/*
 * Declares suspending operations to insert, list and delete EncryptedTripLog records; insert
 * returns a Long.
 */
package com.gm.guardian.data.remote.guardian.model

interface EncryptedTripLogDao {
    suspend fun insertTripLog(encryptedTripLog: EncryptedTripLog): Long

    suspend fun getAll(): List<EncryptedTripLog>

    suspend fun delete(encryptedTripLog: EncryptedTripLog)
}
