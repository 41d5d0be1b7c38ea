package com.gm.guardian.common.components.databinding

import androidx.databinding.n_2
import androidx.databinding.q_2

import app.binding.BindingFactory
import app.binding.BindingLifecycleOwner

internal class BaseNotifiableObservable : BindingLifecycleOwner {
    /**
     * Created lazily, so an observable that never gets a callback never allocates a registry.
     */
    val registry: Lazy<n_2> = lazy(BindingFactory)
    lateinit var delegator: BindingLifecycleOwner

    override fun removeOnPropertyChangedCallback(callback: q_2) {
        registry.value.g(callback)
    }

    override fun addOnPropertyChangedCallback(callback: q_2) {
        registry.value.a(callback)
    }
}
