/*
 * Rebuilds each request with its device-id header set to deviceUtil.androidId, replacing any
 * existing value, and passes the new request on down the chain unchanged otherwise.
 */
package app.auth2

import com.gm.guardian.util.DeviceInfo
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DeviceIdInterceptor(private val deviceUtil: DeviceInfo) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val requestBuilder: Request.Builder = chain.request().newBuilder()

        run {
            val deviceId = deviceUtil.androidId
            requestBuilder.header("device-id", deviceId)
        }

        // Build new request
        val request: Request = requestBuilder.build()

        return chain.proceed(request) // pass chain forward
    }
}
