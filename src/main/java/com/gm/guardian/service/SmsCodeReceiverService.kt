/*
 * Listens for SMS Retriever broadcasts while the service runs and passes them to the shared
 * NumberStateHolder, which acts as the receiver's listener. The service stops itself whenever that
 * holder's eventData reports a change. The receiver and observer are registered in onCreate and
 * released in onDestroy, so both stay active for the service's whole life.
 */
package com.gm.guardian.service

import android.content.Context
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.Observer
import app.driving.SmsRetrieverReceiver
import app.phone.NumberStateHolder

class SmsCodeReceiverService : Service(), LifecycleOwner {

    private var smsReceiver: SmsRetrieverReceiver? = null

    private val eventObserver = Observer<Any?> { stopSelf() }

    lateinit var pinCodeDataSource: NumberStateHolder

    override fun onBind(intent: Intent?): IBinder? {
        return Binder()
    }

    lateinit var lifecycleRegistry: LifecycleRegistry

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    override fun onCreate() {
        super.onCreate()
        lifecycleRegistry = LifecycleRegistry(this)
        // Reuses the process-wide NumberStateHolder instance, or creates and publishes one while
        // holding NumberStateHolder.lock.
        pinCodeDataSource = synchronized(NumberStateHolder.lock) {
            NumberStateHolder.instance ?: synchronized(NumberStateHolder.lock) {
                NumberStateHolder().also { NumberStateHolder.instance = it }
            }
        }
        val receiver = SmsRetrieverReceiver()
        smsReceiver = receiver
        val listener = pinCodeDataSource
        val filter = IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        filter.addAction("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
        receiver.smsListener = listener
        // Only senders holding the SMS Retriever SEND permission can deliver the broadcast.
        // RECEIVER_EXPORTED is required because the sender is Google Play services, a different
        // app.
        registerReceiver(
            receiver, filter,
            "com.google.android.gms.auth.api.phone.permission.SEND",
            null, Context.RECEIVER_EXPORTED
        )

        // observeForever is not bound to any lifecycle, so only the removeObserver call in
        // onDestroy detaches it.
        pinCodeDataSource.eventData.observeForever(eventObserver)
    }

    override fun onDestroy() {
        pinCodeDataSource.eventData.removeObserver(eventObserver)
        // smsReceiver is set in onCreate, so the null check matters only if onCreate failed before
        // assigning it.
        smsReceiver?.let {
            unregisterReceiver(it)
        }
        super.onDestroy()
    }

}
