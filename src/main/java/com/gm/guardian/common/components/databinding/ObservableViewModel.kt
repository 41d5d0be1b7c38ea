/*
 * Makes a view model a data binding Observable by forwarding callback registration to a
 * BaseNotifiableObservable it owns. notifyPropertyChanged then sends a field id to every
 * registered callback, with this view model named as the sender through the helper's delegator. No
 * registry is created by notifying alone.
 */
package com.gm.guardian.common.components.databinding

import androidx.databinding.Observable

import app.auth3.MsalAuthRepository
import app.binding.BindingLifecycleOwner
import app.remote.GuardianRemoteRepository
import app.review.BaseViewModel
import app.review.DispatcherProvider

import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.LogoutHelper
import com.gm.guardian.data.local.RemoteLogoutRelay
import com.gm.guardian.util.FeatureFlagManager

open class ObservableViewModel(
    dispatcherProvider: DispatcherProvider,
    configuration: Configuration,
    logoutHelper: LogoutHelper,
    remoteLogoutRelay: RemoteLogoutRelay,
    customerRepository: GuardianRemoteRepository,
    msalRepository: MsalAuthRepository,
    featureFlagProvider: FeatureFlagManager
) : BaseViewModel(dispatcherProvider, configuration, logoutHelper, remoteLogoutRelay, customerRepository, msalRepository, featureFlagProvider), BindingLifecycleOwner {

    /**
     * The delegator is assigned at construction because the lateinit property would throw if
     * notifyPropertyChanged read it unset.
     */
    private val notifiableObservable: BaseNotifiableObservable = BaseNotifiableObservable().also {
        it.delegator = this
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        notifiableObservable.removeOnPropertyChangedCallback(callback)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        notifiableObservable.addOnPropertyChangedCallback(callback)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        // Nothing to notify until a callback has created the registry
        if (notifiableObservable.registry.isInitialized()) {
            // Each callback receives this view model and fieldId; the null is the optional payload
            // argument.
            notifiableObservable.registry.value.notifyCallbacks(notifiableObservable.delegator, fieldId, null)
        }
    }
}
