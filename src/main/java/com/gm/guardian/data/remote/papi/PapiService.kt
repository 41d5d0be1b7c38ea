/*
 * Declares a Retrofit call that POSTs a caller-built body to the OAuth token endpoint and returns
 * the raw response. It also holds two scope strings with the same words in different order.
 */
package com.gm.guardian.data.remote.papi

import com.gm.guardian.data.remote.RemoteRequestException

import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Response

import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface PapiService {

    @Headers("Accept: application/json")
    @POST("api/v1/oauth/token")
    @Throws(RemoteRequestException::class)
    suspend fun getToken(@Body data: RequestBody): Response<ResponseBody>


    companion object {
        const val NON_PROD_SCOPE = "sentinel gmoc onstar msso"
        const val PROD_SCOPE = "sentinel msso gmoc onstar"

    }
}
