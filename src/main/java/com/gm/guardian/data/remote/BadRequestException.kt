/*
 * errorMessage is not passed to Exception, so message stays null.
 */
package com.gm.guardian.data.remote

data class BadRequestException(val errorMessage: String? = null): Exception()
