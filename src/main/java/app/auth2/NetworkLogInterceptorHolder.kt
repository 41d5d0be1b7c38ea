package app.auth2

import apm.okhttp.ApmOkhttpInterceptor
import okhttp3.Interceptor

/**
 * The network-log interceptor of every HTTP client (UtilityProvider's last kind): the APM's OkHttp
 * interceptor, which logs each call's request and response in a network log.
 */
object NetworkLogInterceptorHolder {
    val interceptor: Interceptor = ApmOkhttpInterceptor()
}
