/*
 * Builds a new Retrofit instance on each call, with a base URL picked from Configuration by kind,
 * the injected OkHttpClient and a Moshi converter. Kind 0 uses registrationUrl, kind 1 papiUrl
 * plus guardianPath, kind 3 registrationUrl plus guardianPath, and kind 2 or any other kind
 * papiUrl alone.
 */
package app.injection

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import dagger.internal.Factory
import javax.inject.Provider

import com.gm.guardian.data.local.Configuration
import app.compat.AppUtils
import java.util.Objects

class RetrofitProvider(
    val module: AppUtils,
    val okHttpClientProvider: Provider<*>,
    val moshiProvider: Provider<*>,
    val configurationProvider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    /**
     * All three providers are resolved before any URL is set, so a wrongly typed provider fails
     * before the base URL is checked.
     */
    private fun createRetrofit(): Retrofit {
        val httpClient = okHttpClientProvider.get() as OkHttpClient
        val moshi = moshiProvider.get() as Moshi
        val config = configurationProvider.get() as Configuration
        val retrofit = Retrofit.Builder()

        when (kind) {
            0 -> retrofit.baseUrl(config.registrationUrl)
            // The parts are joined by plain string concatenation, so papiUrl "x/" and guardianPath
            // "g/" give "x/g/"; Retrofit's baseUrl rejects a base URL whose path does not end in
            // '/' with IllegalArgumentException.
            1 -> retrofit.baseUrl(config.papiUrl + config.guardianPath)
            2 -> retrofit.baseUrl(config.papiUrl)
            3 -> retrofit.baseUrl(config.registrationUrl + config.guardianPath)
            else -> retrofit.baseUrl(config.papiUrl)
        }

        // A null client fails here with NullPointerException "client == null" before the client is
        // set.
        Objects.requireNonNull(httpClient, "client == null")
        retrofit.client(httpClient)
        // This Moshi instance decides JSON mapping for every service created from the built
        // Retrofit.
        retrofit.addConverterFactory(MoshiConverterFactory.create(moshi))
        return retrofit.build()
    }

    override fun get(): Any? = when (kind) {
        0 -> createRetrofit()
        1 -> createRetrofit()
        2 -> createRetrofit()
        3 -> createRetrofit()
        else -> createRetrofit()
    }
}
