/*
 * The required errorMessage is also passed on as the exception's message.
 */
package com.gm.guardian.data.remote

data class RemoteRequestException(val errorMessage: String): Exception(errorMessage)
