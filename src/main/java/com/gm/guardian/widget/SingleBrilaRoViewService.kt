/*
 * Supplies the adapter for the widget's flipper: once onCreate has injected the repository, each
 * onGetViewFactory call builds a SingleBrilaRoFactory from this service, the binding intent
 * carrying the widget id, and that repository.
 */
package com.gm.guardian.widget

import android.content.Intent
import android.widget.RemoteViewsService

import com.gm.guardian.util.ActivityInjector
import app.brilaro.SingleBrilaRoFactory
import javax.inject.Inject
import app.remote.GuardianRemoteRepository

class SingleBrilaRoViewService : RemoteViewsService() {

    @Inject
    lateinit var customerRepository: GuardianRemoteRepository

    override fun onCreate() {
        super.onCreate()
        ActivityInjector.injectService(this) // Inject our dependencies.
    }

    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return SingleBrilaRoFactory(
            context = this, intent = intent, customerRepository = customerRepository
        )
    }
}
