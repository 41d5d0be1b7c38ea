package com.gm.guardian.data.remote.papi

import com.gm.guardian.data.remote.RemoteRequestException

import g70.p0_2

import app.network2.t0_2

import o80.a_2
import o80.k_2
import o80.o_2

interface PapiService {

    @k_2("Accept: application/json")
    @o_2("api/v1/oauth/token")
    @Throws(RemoteRequestException::class)
    suspend fun getToken(@a_2 data: p0_2): t0_2<g70.t0_2>


    companion object {
        // Both scopes hold the same four words, only in a different order.
        const val NON_PROD_SCOPE = "sentinel gmoc onstar msso"
        const val PROD_SCOPE = "sentinel msso gmoc onstar"

    }
}
