/*
 * Supplies an MsalAuthRepository for kind 0 or the app's WorkManager for any other kind. Both
 * providers change type with kind: for kind 0 they give an MsalAuthApi and an AuthSession,
 * otherwise a Context and an AppWorkerFactory.
 */
package app.injection

import dagger.internal.Factory
import javax.inject.Provider

import android.content.Context
import androidx.work.WorkManager
import app.auth3.MsalAuthApi
import app.auth3.MsalAuthRepository
import auth.AuthSession
import lifecycle.AppWorkerFactory

class ServiceProvider(
    val module: Any,
    val contextProvider: Provider<*>,
    val workerFactoryProvider: Provider<*>,
    val kind: Int
) : Factory<Any?> {

    override fun get(): Any? {
        return when (kind) {
            0 -> {
                val apiService = contextProvider.get() as MsalAuthApi
                val authSession = workerFactoryProvider.get() as AuthSession
                // A new repository is built on each get() call.
                MsalAuthRepository(apiService, authSession)
            }
            else -> {
                // WorkManager.getInstance returns the process-wide instance, so every call for
                // these kinds yields the same WorkManager.
                val context = contextProvider.get() as Context
                val factory = workerFactoryProvider.get() as AppWorkerFactory
                // The factory is the one GuardianApplication hands WorkManager as its configuration.
                WorkManager.getInstance(context)
            }
        }
    }
}
