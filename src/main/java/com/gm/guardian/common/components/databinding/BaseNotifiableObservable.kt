/*
 * Keeps a lazily created registry of property-change callbacks and adds or removes callbacks on
 * it; the owner sets delegator as the sender passed to each notification.
 */
package com.gm.guardian.common.components.databinding

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry

import app.binding.BindingFactory
import app.binding.BindingLifecycleOwner

internal class BaseNotifiableObservable : BindingLifecycleOwner {
    /**
     * Built only on first add or remove, so an untouched registry means no callback has been
     * registered.
     */
    val registry: Lazy<PropertyChangeRegistry> = lazy(BindingFactory.INSTANCE)
    lateinit var delegator: BindingLifecycleOwner

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.value.remove(callback)
    }

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        registry.value.add(callback)
    }
}
