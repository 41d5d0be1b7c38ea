/*
 * Carries two Long values, expiresIn and issuedIn, as a plain data class.
 */
package com.gm.guardian.data.remote.guardian.model.emergencyToken

data class EmergencyTokenDecoded(val expiresIn: Long, val issuedIn: Long)
