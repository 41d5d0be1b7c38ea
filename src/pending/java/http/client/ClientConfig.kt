/*
 * Holds connect and read timeouts plus a copied header map, and applies them to g70 types.
 * buildHeaders copies every header into a new y_2, and applyTo sets timeouts and connection
 * options on an h0_2 builder. The companion shutdown releases resources held by an i0_2. Both
 * timeouts are passed on as milliseconds.
 */
package http.client

import adapters.ResolverAdapter
import com.gallevo.sdk.core.p_2
import g70.b_2
import g70.h0_2
import g70.i0_2
import g70.y_2
import java.net.Proxy
import java.util.concurrent.TimeUnit
import javax.net.SocketFactory
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import screenshot.Resolver

class ClientConfig(
	connectTimeout: Long,
	headers: HashMap<String, String>,
	readTimeout: Long,
) {
	val connectTimeout: Long
	val headers: Map<String, String>
	val readTimeout: Long

	// Timeouts that are not positive fall back to 10 seconds.
	init {
		this.connectTimeout = if (connectTimeout <= 0) 10000L else connectTimeout
		// Copies the caller's map, so later changes to it do not reach this config.
		this.headers = HashMap(headers)
		this.readTimeout = if (readTimeout <= 0) 10000L else readTimeout
	}

	val resolver: Resolver? = null
	val proxy: Proxy? = null
	val proxyAuthenticator: b_2? = null
	val socketFactory: SocketFactory? = null
	val sslSocketFactory: SSLSocketFactory? = null
	val trustManager: X509TrustManager? = null

	fun buildHeaders(): y_2 {
		val copyHeaders = headers
		val builder = y_2()

		if (resolver != null) {
			HashMap<String, String>(copyHeaders)
			resolver.adapter as ResolverAdapter
			// This path always throws.
			throw NullPointerException()
		} else {
			// Headers are added through a in HashMap iteration order, which is unspecified.
			copyHeaders.forEach { (name, value) ->
				builder.a(name, value)
			}
		}

		return builder
	}

	fun applyTo(
		builder: h0_2) {
		// Every call replaces builder.b with a new p_2 instance.
		builder.b = p_2(5, 5L, TimeUnit.SECONDS)

		if (connectTimeout > 0) {
			builder.d(connectTimeout, TimeUnit.MILLISECONDS)
		}
		if (readTimeout > 0) {
			// The same read timeout value goes to both e and g.
			builder.e(readTimeout, TimeUnit.MILLISECONDS)
			builder.g(readTimeout, TimeUnit.MILLISECONDS)
		}

		builder.f = false

		if (socketFactory != null) {
			require(socketFactory !is SSLSocketFactory) {
				"socketFactory instanceof SSLSocketFactory"
			}

			if (socketFactory != builder.p) {
				builder.D = null
			}

			builder.p = socketFactory
		}

		if (sslSocketFactory != null) {
			builder.f(sslSocketFactory, trustManager)
		}

		if (proxy != null) {
			if (proxy != builder.m) {
				builder.D = null
			}

			builder.m = proxy

			if (proxyAuthenticator != null) {
				if (proxyAuthenticator != builder.o) {
					builder.D = null
				}
				builder.o = proxyAuthenticator
			}
		}
	}

	companion object {
		@JvmStatic
		fun shutdown(http: i0_2) {
			http.a?.let {
				it.e()
				it.h()
				it.h().shutdown()
			}
			http.b?.o()
			// An exception from close is swallowed, so shutdown returns normally once the earlier
			// steps have run.
			http.k?.let {
				try {
					it.close()
				} catch (e: Exception) {
				}
			}
		}
	}
}
