package app.injection

import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager
import okhttp3.OkHttpClient
import coil.ImageLoader
import coil.util.CoilUtils

import dagger.internal.Factory
import javax.inject.Provider

import android.content.Context
import app.compat.AppUtils
import com.gm.guardian.data.local.Configuration

class ChuckerProvider(
    val module: AppUtils,
    val contextProvider: Provider<*>,
    val dependencyProvider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    @Suppress("DEPRECATION", "DEPRECATION_ERROR")
    override fun get(): Any? {
        // Context is resolved for every kind, before the branch. dependencyProvider must supply a
        // Configuration for kind 0, a ChuckerCollector for kind 1 and a OkHttpClient otherwise.
        val context = contextProvider.get() as Context
        return when (kind) {
            0 -> {
                val configuration = dependencyProvider.get() as Configuration
                val showNotification = configuration.chuckerVisible()
                val retentionPeriod = RetentionManager.Period.ONE_WEEK
                ChuckerCollector(context, showNotification, retentionPeriod)
            }
            1 -> {
                val collector = dependencyProvider.get() as ChuckerCollector
                ChuckerInterceptor(context, collector)
            }
            else -> {
                val delegateClient = dependencyProvider.get() as OkHttpClient
                ImageLoader.Builder(context).let {
                    val clientBuilder = OkHttpClient.Builder()
                    // coil 2 (the served one) no longer makes this cache (CoilUtils.createDefaultCache
                    // throws "Unsupported"): it is made here, at its smallest size, in a folder of its
                    // own, as coil 2 keeps its own disk cache in "image_cache".
                    clientBuilder.cache(okhttp3.Cache(java.io.File(context.cacheDir, "image_http_cache"), 10L * 1024 * 1024))
                    // The client is set before build() is called.
                    it.okHttpClient(clientBuilder.build())
                    it.build()
                }
            }
        }
    }
}
