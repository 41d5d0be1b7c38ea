/*
 * Supplies the factory behind BrilaRo's list: onCreate injects the repository, and
 * onGetViewFactory passes it, with the adapter intent carrying the widget id, to
 * BrilaRoRemoteViewsFactory.
 */
package com.gm.guardian.widget

import android.content.Intent
import android.widget.RemoteViewsService
import com.gm.guardian.util.ActivityInjector
import app.brilaro.BrilaRoRemoteViewsFactory
import javax.inject.Inject
import app.remote.GuardianRemoteRepository

class BrilaRoListViewService : RemoteViewsService() {

    @Inject
    lateinit var customerRepository: GuardianRemoteRepository

    override fun onCreate() {
        super.onCreate()
        ActivityInjector.injectService(this)
    }


    override fun onGetViewFactory(intent: Intent?): RemoteViewsFactory {
        return BrilaRoRemoteViewsFactory(this, intent, customerRepository)
    }
}
