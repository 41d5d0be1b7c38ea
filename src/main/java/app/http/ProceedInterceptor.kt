/*
 * Passes each request down the OkHttp chain unchanged and returns its response.
 */
package app.http

import okhttp3.Interceptor
import okhttp3.Response

class ProceedInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
