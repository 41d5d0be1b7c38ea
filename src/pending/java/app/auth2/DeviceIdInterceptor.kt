package app.auth2

import com.gm.guardian.util.DeviceInfo
import g70.c0_2
import g70.l0_2
import g70.m0_2
import g70.r0_2
import l70.f_2

class DeviceIdInterceptor(private val deviceUtil: DeviceInfo) : c0_2 {

    /**
     * Copies the request, sets device-id from deviceUtil.androidId and forwards it. Everything
     * else passes through as it was.
     */
    override fun a(chain: f_2): r0_2 {
        val requestBuilder: l0_2 = chain.e.b()

        run {
            val deviceId = deviceUtil.androidId
            requestBuilder.a("device-id", deviceId)
        }

        // Build new request
        val request: m0_2 = requestBuilder.b()

        return chain.b(request) // pass chain forward
    }
}
