package app.auth2

import app.http.ProceedInterceptor
import okhttp3.Interceptor

/**
 * The network-log interceptor of every HTTP client (UtilityProvider's last kind). The bug-report
 * SDK's network logger is not in the build, so requests pass on unchanged.
 */
object NetworkLogInterceptorHolder {
    val interceptor: Interceptor = ProceedInterceptor()
}
