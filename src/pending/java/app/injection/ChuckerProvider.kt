package app.injection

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

    override fun get(): Any? {
        // Context is resolved for every kind, before the branch. dependencyProvider must supply a
        // Configuration for kind 0, an m9.a_2 for kind 1 and a g70.i0_2 otherwise.
        val context = contextProvider.get() as Context
        return when (kind) {
            0 -> {
                val configuration = dependencyProvider.get() as Configuration
                configuration.chuckerVisible()
                val retentionPeriod = m9.c_2.ONE_WEEK
                m9.a_2()
            }
            1 -> {
                val collector = dependencyProvider.get() as m9.a_2
                m9.b_2()
            }
            else -> {
                val delegateClient = dependencyProvider.get() as g70.i0_2
                b8.j_2(context).let {
                    val clientBuilder = g70.h0_2()
                    clientBuilder.k = h1.c_2.H0(context)
                    // it.b is set before it.a() is called.
                    it.b = g70.i0_2(clientBuilder)
                    it.a()
                }
            }
        }
    }
}
