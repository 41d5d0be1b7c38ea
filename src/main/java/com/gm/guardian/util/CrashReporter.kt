package com.gm.guardian.util

import android.app.Service
import android.content.Context
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob

/**
 * What the receivers and services call first: members injection through the Application's
 * injector (attach, injectMembers, injectReceiver, enableAdvanceLogging all inject the receiver),
 * and exception reporting to the log.
 */
object CrashReporter {

    @JvmStatic
    fun attach(receiver: Any, context: Context?) {
        if (context != null) ActivityInjector.injectReceiver(receiver, context)
    }

    @JvmStatic
    fun injectMembers(receiver: Any, context: Context?) = attach(receiver, context)

    @JvmStatic
    fun injectReceiver(receiver: Any, context: Context?) = attach(receiver, context)

    @JvmStatic
    fun enableAdvanceLogging(receiver: Any, context: Context?) = attach(receiver, context)

    @JvmStatic
    fun injectService(service: Service) = ActivityInjector.injectService(service)

    @JvmStatic
    fun recordException(e: Throwable) = ActivityInjector.logException(e)

    @JvmStatic
    fun logException(e: Throwable) = ActivityInjector.logException(e)

    @JvmStatic
    fun reportException(e: Throwable) = ActivityInjector.logException(e)

    @JvmStatic
    fun newJob(): Job = SupervisorJob()

    @JvmStatic
    fun createJob(): Job = SupervisorJob()
}
